/*
 * Stand-in for the Umeng social SDK's AnimationTimerTask: on each tick of the dialog's Timer it
 * moves the dialog's FrameAnimationView to the next frame, back to the first after the last.
 */
package com.umeng.socialize.view.animation;

import java.util.TimerTask;

public class AnimationTimerTask extends TimerTask {

    private final AnimationDialog dialog;

    public AnimationTimerTask(AnimationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.mNumFrames > 0 && dialog.mContentView != null) {
            dialog.mCurIndex = (dialog.mCurIndex + 1) % dialog.mNumFrames;
            dialog.mContentView.setFrameIndex(dialog.mCurIndex);
        }
    }
}
