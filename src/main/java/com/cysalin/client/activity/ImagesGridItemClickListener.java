/*
 * Handles taps on the image grid. It turns the grid position into an index into the picker's image
 * list and acts by picker mode: mode 1 hands the index to the activity, and mode 0 either opens
 * cropping or returns the single image.
 */
package com.cysalin.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImagesGridItemClickListener implements AdapterView.OnItemClickListener {

    final ImagesGridActivity activity;
    final boolean crop;

    ImagesGridItemClickListener(ImagesGridActivity activity, boolean crop) {
        this.activity = activity;
        this.crop = crop;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a camera cell at the front, grid position 0 is the camera, so position 3 maps to
        // image 2.
        if (activity.picker.hasCameraItem()) {
            position--;
        }
        if (activity.picker.getMode() == 1) {
            activity.onImageItemClicked(position);
        } else if (activity.picker.getMode() == 0){
            if (crop) {
                Intent intent = new Intent();
                intent.setClass(activity, ImageCropActivity.class);
                intent.putExtra("key_pic_path", activity.picker.getImageItems().get(position).path);
                // The crop screen gets the image path, and its result comes back under request
                // code 1431.
                activity.startActivityForResult(intent, 1431);
            }else {
                // The selection is cleared first, so only this one image is selected when
                // RESULT_OK is returned.
                activity.picker.clearSelection();
                activity.picker.setSelected(position, activity.picker.getImageItems().get(position));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
