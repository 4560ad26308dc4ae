/*
 * Stand-in for the Umeng social SDK's AnimationBaseDialog, the base of AnimationDialog: a dialog
 * with no title and a transparent window, and the window diagonal AnimationDialog sizes its
 * frames by.
 */
package com.umeng.socialize.view.animation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;

public class AnimationBaseDialog extends Dialog {

    public AnimationBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The diagonal of the screen in pixels. */
    protected double getWindowDiagonalLength(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.hypot(metrics.widthPixels, metrics.heightPixels);
    }
}
