/*
 * An ImageView that keeps the image it is given and, when that image is taller than the crop
 * height, cuts out its bottom strip of that height. The strip is stretched horizontally to the
 * app's screen width and painted over the normal image in onDraw. Each setter records a source
 * bitmap and calls cropBitmap, which replaces croppedBitmap or recycles it. setImageDrawable
 * records a source only while none has been recorded yet, whereas setImageBitmap and
 * setImageResource always replace it.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.cysalin.client.R;
import com.cysalin.client.activity.MyApplication;
import com.cysalin.client.util.Logger;

public class CropBottomImageView extends ImageView {
    private static final String TAG = "CropBottomImageView";
    /**
     * 默认高度：211dp
     */
    private final static int DEFAULT_HEIGHT_DP = 211;
    private static final int DEFAULT_ROWS = 2;
    /**
     * Height in pixels of the bottom strip to keep; a value of 0 turns cropping off in cropBitmap.
     */
    private int cropHeight;
    private int imageHeight;
    private Context context;

    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public CropBottomImageView(Context context) {
        this(context, null);
    }

    public CropBottomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CropBottomImageView);
        // The 211dp default converted to pixels for this screen; at a density of 2.0 it becomes
        // 422 px.
        int defaultHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP, getResources().getDisplayMetrics()));
        // Index 0 is the first attribute of the CropBottomImageView styleable; when the layout
        // does not set it, the converted default is used.
        cropHeight = array.getDimensionPixelSize(0, defaultHeight);
        array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The full drawable is drawn first, and the crop is then painted at the top-left corner
        // over it, so whatever the strip does not cover still shows the original image.
        super.onDraw(canvas);
        Logger.e(TAG, "onDraw");
        Drawable drawable = getDrawable();
        // With no drawable set nothing extra is drawn, even if an older crop still exists.
        if (drawable == null) {
            return;
        }
        if (croppedBitmap != null)
            canvas.drawBitmap(croppedBitmap, 0, 0, new Paint());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Replaces the source on every call, and cropBitmap crops it anew.
        sourceBitmap = bm;
        Logger.e(TAG, "setImageBitmap");
        cropBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A source recorded earlier by setImageBitmap or setImageResource is kept, and a drawable
        // set afterwards does not replace it.
        if (sourceBitmap == null) {
            sourceBitmap = drawableToBitmap(drawable);
            if (sourceBitmap != null) {
                Logger.e(TAG, "fromBitmap.getWidth():" + sourceBitmap.getWidth() + "...fromBitmap.getHeight():" + sourceBitmap.getHeight());
                cropBitmap();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // If the resource cannot be turned into a bitmap, sourceBitmap becomes null and cropBitmap
        // leaves the previous crop untouched.
        sourceBitmap = drawableToBitmap(getDrawable());
        Logger.e(TAG, "setImageResource");
        cropBitmap();
    }

    /**
     * Crops each new source; a source too short for a crop drops the old crop. It does nothing
     * while sourceBitmap is null.
     */
    private void cropBitmap() {
        if (sourceBitmap != null) {
            imageHeight = sourceBitmap.getHeight();
            // Example: a 1000 px tall source with cropHeight 422 keeps rows 578 to 999; a 400 px
            // tall source takes the else branch, so the old crop is dropped and nothing is painted
            // over the image.
            if (cropHeight != 0 && imageHeight > cropHeight) {
                int screenWidth = MyApplication.getInstance().screenWidth;
                // Only the width is scaled. A 540 px wide source on a 1080 px screen gives
                // scaleWidth 2.0, so the strip comes out 1080 by 422 px.
                float scaleWidth = ((float) screenWidth) / sourceBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, 1);
                croppedBitmap = Bitmap.createBitmap(sourceBitmap,
                        0,
                        imageHeight - cropHeight,
                        sourceBitmap.getWidth(),
                        cropHeight,
                        matrix, true
                );
                // Requests a redraw so onDraw paints the new strip.
                invalidate();
            } else if (croppedBitmap != null) {
                // Frees the old strip's pixels; setting the field to null then makes onDraw skip
                // drawing it.
                croppedBitmap.recycle();
                croppedBitmap = null;
            }
        }
    }

    /**
     * drawable转换成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // Returns null for a null drawable, or when the bitmap cannot be created.
        Bitmap bitmap = null;

        if (drawable != null) {
            // The drawable's own bitmap is returned as is, without drawing into a new one.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                return bitmapDrawable.getBitmap();
            }

            try {
                if (drawable instanceof ColorDrawable) {
                    // A ColorDrawable has no intrinsic size, so a fixed 2×2 bitmap is filled with
                    // its color instead.
                    bitmap = Bitmap.createBitmap(2, 2, CropBottomImageView.BITMAP_CONFIG);
                } else {
                    // A drawable with no intrinsic size reports -1, and createBitmap then throws
                    // IllegalArgumentException, which the catch below turns into a null result.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CropBottomImageView.BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);
                // Setting the bounds to the whole canvas makes the drawable fill the entire bitmap
                // when drawn.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            } catch (IllegalArgumentException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
