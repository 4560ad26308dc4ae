/*
 * Click handler that closes the image preview screen by finishing its activity, without setting a
 * result here.
 */
package com.cysalin.client.activity;

import android.view.View;

class ImagePreviewCloseListener implements View.OnClickListener {

    final ImagePreviewActivity activity;

    ImagePreviewCloseListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
