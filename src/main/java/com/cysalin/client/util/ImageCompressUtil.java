/*
 * Decodes image files to bitmaps, optionally scaled down, and turns bitmaps into Base64 text of
 * their JPEG or PNG bytes. encodeBase64 chains decodeBitmap and bitmapToBase64, and returns null
 * when the file cannot be decoded.
 */
package com.cysalin.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与Base64编码
 */
public class ImageCompressUtil {

    /** 未要求原图时，解码后的宽高都不超过这个值 */
    private static final int MAX_SIDE = 1024;

    /**
     * 从文件解码图片
     *
     * @param fullSize true 按原尺寸解码；false 按2的倍数缩小到不超过 MAX_SIDE
     */
    public static Bitmap decodeBitmap(String path, boolean fullSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only width and height and allocates no pixel memory.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longer side fits: 4000 x 3000 checks 4000, 2000, then 1000
        // at sample 4, giving about 1000 x 750. When the bounds cannot be read the sizes are
        // negative and the sample stays 1.
        while (!fullSize && Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 解码文件并编码为JPEG的Base64 */
    public static String encodeBase64(String path, boolean fullSize) {
        Bitmap bitmap = decodeBitmap(path, fullSize);
        if (bitmap == null) {
            return null;
        }
        return bitmapToBase64(bitmap);
    }

    /** JPEG（质量80）的Base64 */
    public static String bitmapToBase64(Bitmap bitmap) {
        return compressToBase64(bitmap, Bitmap.CompressFormat.JPEG, 80);
    }

    /** PNG的Base64 */
    public static String bitmapToPngBase64(Bitmap bitmap) {
        // PNG is lossless, so the quality argument has no effect.
        return compressToBase64(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    private static String compressToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
