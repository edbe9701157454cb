// Stand-in for Banner 1.4 (not served by Maven Central): the page animations a banner can take.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
