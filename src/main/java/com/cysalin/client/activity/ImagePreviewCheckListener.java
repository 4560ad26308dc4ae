/*
 * Passes each change of the preview screen's select checkbox to the preview adapter as its new
 * checked state.
 */
package com.cysalin.client.activity;

import android.widget.CompoundButton;

class ImagePreviewCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ImagePreviewActivity activity;

    ImagePreviewCheckListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.previewAdapter.setChecked(isChecked);
    }
}
