/*
 * Adapts the banner library's image loader to Glide, loading whatever path model it is given
 * center-cropped into the banner's image view.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
