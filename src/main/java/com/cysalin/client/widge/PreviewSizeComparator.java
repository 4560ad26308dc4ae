/*
 * Sorts camera sizes by descending width. Sizes with equal width tie regardless of height, so for
 * example 640x480 and 640x360 return 0.
 */
package com.cysalin.client.widge;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator<Camera.Size> {
    final MovieRecorderView view;

    PreviewSizeComparator(MovieRecorderView view) {
        this.view = view;
    }

    @Override
    public int compare(Camera.Size arg0, Camera.Size arg1) {
        // compare simply forwards to compareSizes, so the two always agree.
        return compareSizes(arg0, arg1);
    }

    // larger width sorts first
    public int compareSizes(Camera.Size a, Camera.Size b) {
        return a.width > b.width ? -1 : a.width == b.width ? 0 : 1;
    }
}
