/*
 * Draws the two lines that frame a wheel's selected row, reading the width, border positions and
 * paint from the held MyWheelView on every draw.
 */
package com.cysalin.client.widge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {
    final MyWheelView wheel;

    DividerDrawable(MyWheelView wheelView) {
        this.wheel = wheelView;
    }

    public void draw(Canvas canvas) {
        // Both lines run from one sixth to five sixths of viewWidth using integer math. A 600 px
        // wheel gets lines from x 100 to x 500, drawn at the top and bottom border y values.
        canvas.drawLine((float) ((this.wheel.viewWidth * 1) / 6), (float) this.wheel.getSelectedAreaBorder()[0], (float) ((this.wheel.viewWidth * 5) / 6), (float) this.wheel.getSelectedAreaBorder()[0], this.wheel.paint);
        canvas.drawLine((float) ((this.wheel.viewWidth * 1) / 6), (float) this.wheel.getSelectedAreaBorder()[1], (float) ((this.wheel.viewWidth * 5) / 6), (float) this.wheel.getSelectedAreaBorder()[1], this.wheel.paint);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return 0;
    }
}
