package com.selteno.mmmutually.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetScheduler {

    /**
     * Requests run on the io scheduler; results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
