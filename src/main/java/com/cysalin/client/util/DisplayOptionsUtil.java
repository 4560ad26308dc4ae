/*
 * Builds Universal Image Loader display options. Every variant decodes to RGB_565, which uses two
 * bytes per pixel with no alpha, half the memory of ARGB_8888. The variants differ in caching,
 * placeholder image and rounded corners, and all but defaultOptions start from builder.
 */
package com.cysalin.client.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader 的显示参数
 */
public class DisplayOptionsUtil {

    /** 内存和磁盘缓存，无占位图 */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * @param cache    是否缓存到内存和磁盘
     * @param imageRes 加载中、空链接和失败时显示的图
     */
    public static DisplayImageOptions buildOptions(boolean cache, int imageRes) {
        return builder(cache, imageRes).build();
    }

    public static DisplayImageOptions buildOptionsWithCache(int imageRes) {
        return buildOptions(true, imageRes);
    }

    public static DisplayImageOptions buildOptionsNoCache(int imageRes) {
        return buildOptions(false, imageRes);
    }

    /** 圆角显示，cornerRadius、margin 为像素 */
    public static DisplayImageOptions buildOptionsWithRound(boolean cache, int cornerRadius,
                                                            int margin, int imageRes) {
        // The rounded displayer is added on top of the shared builder, so placeholders and caching
        // match buildOptions.
        return builder(cache, imageRes)
                .displayer(new RoundedBitmapDisplayer(cornerRadius, margin)).build();
    }

    private static DisplayImageOptions.Builder builder(boolean cache, int imageRes) {
        // One image resource serves as the loading, empty-link and failure picture; the single
        // cache flag turns memory and disk caching on or off together.
        return new DisplayImageOptions.Builder().showImageOnLoading(imageRes)
                .showImageForEmptyUri(imageRes).showImageOnFail(imageRes)
                .cacheInMemory(cache).cacheOnDisk(cache).bitmapConfig(Bitmap.Config.RGB_565);
    }
}
