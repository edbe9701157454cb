// Stand-in for Umeng social SDK's UMImage (Umeng not served): a share thumbnail from a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
