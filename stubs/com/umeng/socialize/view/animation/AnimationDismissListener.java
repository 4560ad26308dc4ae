/*
 * Stand-in for the Umeng social SDK's dismiss listener of AnimationDialog: stops the dialog's
 * frame Timer when the dialog goes away (show starts a new one).
 */
package com.umeng.socialize.view.animation;

import android.content.DialogInterface;

public class AnimationDismissListener implements DialogInterface.OnDismissListener {

    private final AnimationDialog dialog;

    public AnimationDismissListener(AnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.mTimer != null) {
            dialog.mTimer.cancel();
            dialog.mTimer = null;
        }
    }
}
