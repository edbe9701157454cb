/*
 * Loading indicator contract NetResponseObserver uses to show and hide progress.
 */
package com.selteno.mmmutually.http;

public interface ILoadingView {

    boolean isShowing();

    void show();

    void dismiss();
}
