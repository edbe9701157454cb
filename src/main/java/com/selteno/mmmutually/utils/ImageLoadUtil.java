/*
 * Wraps Glide loads into an ImageView: plain, with caller options, with placeholder and error
 * images, or cropped to a circle or rounded corners. The loadImageMore variants accept a possibly
 * comma-separated URL string. They fall back to the launcher icon when it is empty, and otherwise
 * delegate to the matching loadImage overload with the first entry.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selteno.mmmutually.R;

public class ImageLoadUtil {
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    public static void loadImage(Context context, String imageUrl, RequestOptions requestOptions, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImage(Context context, int imageRes, ImageView imageView) {
        Glide.with(context)
                .load(imageRes)
                .into(imageView);
    }

    /**
     * For example, "a.jpg,b.jpg" loads only a.jpg, while null or "" shows R.mipmap.ic_launcher
     * through the resource overload.
     */
    public static void loadImageMore(Context context, String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            loadImage(context, R.mipmap.ic_launcher, imageView);
        } else {
            if (imageUrl.contains(",")) {
                String[] split = imageUrl.split(",");
                loadImage(context, split[0], imageView);
            } else {
                loadImage(context, imageUrl, imageView);
            }
        }
    }

    /**
     * Same selection as the overload above, but the caller's RequestOptions apply only to URL
     * loads. The empty-string fallback to the launcher icon goes through the resource overload and
     * ignores them.
     */
    public static void loadImageMore(Context context, String imageUrl, RequestOptions requestOptions, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            loadImage(context, R.mipmap.ic_launcher, imageView);
        } else {
            if (imageUrl.contains(",")) {
                String[] split = imageUrl.split(",");
                loadImage(context, split[0], requestOptions, imageView);
            } else {
                loadImage(context, imageUrl, requestOptions, imageView);
            }
        }
    }

    public static void loadImage(Context context, String imageUrl, int defaultImg, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(defaultImg)
                .into(imageView);
    }

    /**
     * The placeholder shows while loading and errorImg replaces it if the request fails; both are
     * drawable resource ids.
     */
    public static void loadImage(Context context, String imageUrl, int defaultImg, int errorImg, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .placeholder(defaultImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String imageUrl, int defaultImg, int errorImg, ImageView imageView) {
        // CircleCrop transforms only the loaded image, so the placeholder and error drawables
        // appear uncropped.
        Glide.with(context)
                .load(imageUrl)
                .transform(new CircleCrop())
                .placeholder(defaultImg)
                .error(errorImg)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param roundingRadius：圆角大小
     */
    public static void loadRoundedCornersImage(Context context, String imageUrl, int roundingRadius, ImageView imageView) {
        // roundingRadius is in pixels and is passed straight to RoundedCorners.
        Glide.with(context)
                .load(imageUrl)
                .transform(new RoundedCorners(roundingRadius))
                .into(imageView);
    }
}
