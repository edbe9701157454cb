package com.selteno.mmmutually.view.imagepicker.utils;

import android.widget.ImageView;

/**
 * How the picker loads thumbnails and full previews.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imageUrl);

    void loadPreImage(ImageView imageView, String imageUrl);

    void clearMemoryCache();
}
