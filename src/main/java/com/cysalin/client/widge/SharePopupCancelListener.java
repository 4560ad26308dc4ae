/*
 * Cancel-button handler that closes the share popup it was created for.
 */
package com.cysalin.client.widge;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener {
    final SharePopupWindow popup;

    SharePopupCancelListener(SharePopupWindow popup) {

        this.popup= popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
