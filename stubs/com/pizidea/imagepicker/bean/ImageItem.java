/*
 * Stand-in for AndroidImagePicker's ImageItem: one image of the gallery.
 */
package com.pizidea.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
