/*
 * Static helpers for drawing a pie chart view: unit conversion, switching the layer type, number
 * formatting, text height and a signed vector length.
 */
package com.cysalin.client.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * 饼状图所需的一些工具方法
 */
public class PieChartUtils {
    private static final String TAG = "DrawPieChartUtils";

    /**
     * dp转px
     */
    public static float dp2px(float dp) {
        // Uses the system display density rather than that of a particular context. With density
        // 2.0, 8dp becomes 16px.
        Resources r = Resources.getSystem();
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    @SuppressLint("NewApi")
    public static void enableHardwareLayer(View view) {
        // Skipped in the layout editor and below API 11, where setLayerType does not exist.
        if (!view.isInEditMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @SuppressLint("NewApi")
    public static void disableHardwareLayer(View view) {
        if (!view.isInEditMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static String formatValue(float value, boolean withDecimals) {
        String formattedValue;
        if (withDecimals) {
            formattedValue = value + "";
        } else {
            // The int cast truncates toward zero: 3.7 gives "3" and -3.7 gives "-3".
            formattedValue = ((int) value) + "";
        }
        return formattedValue;
    }

    public static float textHeight(Paint paint, String text) {
        Rect rect = new Rect();
        // When text is null, a fixed sample string is measured instead, so a height is still
        // returned.
        String str = "MgHITasger";
        if (text != null) {
            str = text;
        }
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    public static float signedMagnitude(float dx, float dy, float sdx, float sdy) {
        // Returns the length of (dx, dy), signed by its cross product with (sdx, sdy). With dx=3,
        // dy=4, sdx=1 and sdy=0, the length 5 is multiplied by sign(4), giving 5. Parallel vectors
        // give 0.
        float mag = (float) Math.sqrt(dx * dx + dy * dy);
        float sign = Math.signum(sdx * dy - sdy * dx);
        return mag * sign;
    }

}
