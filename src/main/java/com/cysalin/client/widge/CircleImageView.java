package com.cysalin.client.widge;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar: the picture is cut to the largest circle centred in the view.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(TYPE_CIRCLE);
    }
}
