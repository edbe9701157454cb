package com.selteno.mmmutually.listener;

import android.content.Intent;

public interface ActivityResultListener {
    /**
     * Passes back the request code together with the result Intent.
     */
    void result(int requestCode, Intent intent);
}
