/*
 * Orders camera sizes by width, widest first. Heights are ignored, so 1280x720 and 1280x960
 * compare as equal.
 */
package com.cysalin.client.widge;

import android.hardware.Camera;

import java.util.Comparator;

class PictureSizeComparator implements Comparator<Camera.Size> {
    final MovieRecorderView view;

    PictureSizeComparator(MovieRecorderView view) {
        this.view = view;
    }

    @Override
    public int compare(Camera.Size arg0, Camera.Size arg1) {
        // compare only delegates, so compareSizes gives the same ordering when called directly.
        return compareSizes(arg0, arg1);
    }

    // larger width sorts first
    public int compareSizes(Camera.Size a, Camera.Size b) {
        return a.width > b.width ? -1 : a.width == b.width ? 0 : 1;
    }
}
