/*
 * Stand-in for GridPasswordView: a row of six bordered cells, each showing a dot for one digit of
 * the password. The app types into it with its own keypad through setPassword and reads it back
 * with getPassWord.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {

    private static final int LENGTH = 6;
    private static final String MASK = "\u25CF";

    private final TextView[] cells = new TextView[LENGTH];
    private String password = "";

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int border = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(border, Color.GRAY);
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(20);
            cells[i].setBackground(frame);
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public String getPassWord() {
        return password;
    }

    /** Shows one dot per digit, in at most six cells. */
    public void setPassword(String password) {
        this.password = password == null ? "" : password;
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i < this.password.length() ? MASK : "");
        }
    }
}
