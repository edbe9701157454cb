package com.selteno.mmmutually.listener;

import android.content.Intent;

public interface ActivityResultListener {
    /**
     * Passes back a type code together with the result Intent.
     */
    void result(int type, Intent intent);
}
