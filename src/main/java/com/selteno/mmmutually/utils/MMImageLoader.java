/*
 * Implements the image picker's loader interface with Glide. Thumbnails and previews load the same
 * way, bound to the image view's context, and clearing drops Glide's memory cache.
 */
package com.selteno.mmmutually.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selteno.mmmutually.base.MMApplication;
import com.selteno.mmmutually.view.imagepicker.utils.ImageLoader;

public class MMImageLoader implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so it needs no view; Glide expects clearMemory on the main
        // thread.
        Glide.get(MMApplication.getApplication()).clearMemory();
    }
}
