/*
 * Subclasses supply success and may override onFailure; the loading view is optional, and show and
 * dismiss are each guarded by isShowing, so a repeated call does nothing.
 */
package com.selteno.mmmutually.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps the envelope: code "200" goes to success(data), anything else to onFailure(code, msg).
 * An optional loading view is shown on subscribe and dismissed on complete or error.
 */
public abstract class NetResponseObserver<T> implements Observer<HttpResult<T>> {

    public static final String SUCCESS_CODE = "200";
    public static final String NET_ERROR_CODE = "-1";

    private ILoadingView loadingView;

    public NetResponseObserver() {
    }

    public NetResponseObserver(ILoadingView loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * Called only when the code equals "200"; data may be null if the envelope has none.
     */
    public abstract void success(T data);

    /**
     * Default: toast the server's message.
     */
    public void onFailure(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingView != null && !loadingView.isShowing()) {
            loadingView.show();
        }
    }

    @Override
    public void onNext(HttpResult<T> result) {
        if (TextUtils.equals(result.getCode(), SUCCESS_CODE)) {
            success(result.getData());
        } else {
            // After a failure code the stream still completes normally, so onComplete dismisses
            // the loading view.
            onFailure(result.getCode(), result.getMsg());
        }
    }

    /**
     * RxJava calls onError instead of onComplete, so the dialog is dismissed here too; the fixed
     * message goes to onFailure with code "-1", where the default toast shows it.
     */
    @Override
    public void onError(Throwable e) {
        Logger.e(e, "request failed");
        dismissLoading();
        onFailure(NET_ERROR_CODE, "网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
        }
    }
}
