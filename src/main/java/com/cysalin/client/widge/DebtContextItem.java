/*
 * Builds one debt legend row: a rounded square filled with the item's color, placed beside the
 * item's label. Both values come from the ScoredItem given to the constructor. The layout is
 * inflated on the first getView call, and later calls return that same view.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.ScoredItem;
import com.cysalin.client.util.CommonUtil;

/**
 * 负债信息
 */
public class DebtContextItem extends BaseView {
    private static final String TAG = "DebtContextItem";

    private Context context;
    private View rootView;
    private ScoredItem data;
    private TextView ratioText;
    private ImageView iconView;
    private LayoutInflater inflater;

    public DebtContextItem(Context context, ScoredItem data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public View getView() {
        // The layout is built only once; icon and label are bound from data at that point and are
        // not refreshed later.
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied
        // until a caller adds it to a container.
        rootView = inflater.inflate(R.layout.item_debt_context, null);
        iconView = (ImageView) rootView.findViewById(R.id.imageView_ratio_color);
        ratioText = (TextView) rootView.findViewById(R.id.textView_ratio);

        Bitmap bitmap = createIconBitmap();
        iconView.setImageBitmap(bitmap);
        ratioText.setText(data.getLabel());
    }

    public Bitmap createIconBitmap() {
        // The bitmap and the rectangle use the same dp2px(15) size, so the rounded square fills
        // the whole bitmap; ARGB_4444 stores 16 bits per pixel.
        Bitmap output = Bitmap.createBitmap(CommonUtil.dp2px(15, context), CommonUtil.dp2px(15, context), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final RectF rectF = new RectF(0, 0, CommonUtil.dp2px(15, context), CommonUtil.dp2px(15, context));
        // The corner radius is 4 raw pixels and is not scaled by screen density.
        final float roundPx = 4;
        // getColor is used as a packed ARGB color value.
        paint.setColor(data.getColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        return output;
    }

}
