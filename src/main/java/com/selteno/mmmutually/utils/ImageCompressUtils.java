/*
 * Compresses one image with Luban into the app cache directory and reports the outcome through the
 * caller's listener.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressUtils {
    /**
     * 压缩图片，gif不压缩
     */
    public static void compressPic(Context context, String imageUrl, OnCompressListener compressListener) {
        // Files under 100 KB are left uncompressed, and the filter passes empty paths and any path
        // ending in .gif, in any case, through unchanged. Output goes to the cache directory that
        // CleanDataUtils.clearAllCache deletes.
        Luban.with(context)
                .load(imageUrl)
                .ignoreBy(100)
                .setTargetDir(context.getCacheDir().getAbsolutePath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase(Locale.getDefault()).endsWith(".gif")))
                .setCompressListener(compressListener)
                .launch();
    }
}
