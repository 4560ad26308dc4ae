/*
 * Sets SchoolRollNewActivity's window alpha back to 1.0, fully opaque, when this popup closes,
 * undoing any dimming applied while it was shown.
 */
package com.cysalin.client.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class SchoolRollNewPopupDismissListener2 implements PopupWindow.OnDismissListener {
    final SchoolRollNewActivity activity;

    SchoolRollNewPopupDismissListener2(SchoolRollNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp2 = activity.getWindow().getAttributes();
        lp2.alpha = 1.0f; // 0.0-1.0
        activity.getWindow().setAttributes(lp2);
    }
}
