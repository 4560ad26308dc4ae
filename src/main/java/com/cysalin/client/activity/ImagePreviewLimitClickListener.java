/*
 * Enforces the picker's selection limit on the preview screen's select checkbox.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.widget.Toast;

import com.cysalin.client.R;

class ImagePreviewLimitClickListener implements View.OnClickListener {

    final ImagePreviewActivity activity;

    ImagePreviewLimitClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When more images are selected than the limit allows and the box is checked, the box is
        // toggled back off. A toast then shows the limit, formatted into a string resource.
        if (activity.imagePicker.getSelectedCount() > activity.imagePicker.getSelectLimit() && activity.selectCheckBox.isChecked()) {
            activity.selectCheckBox.toggle();

            String text = activity.getResources().getString(R.string.you_have_a_select_limit, activity.imagePicker.getSelectLimit());
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
