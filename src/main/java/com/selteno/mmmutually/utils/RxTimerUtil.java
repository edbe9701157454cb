/*
 * Runs a once-per-second countdown from a shared singleton. timer builds an interval stream, turns
 * each tick into the seconds left and reports them to a TimerCountListener on the main thread.
 * cancel disposes the subscription that onSubscribe stored. The instance and its one dispose field
 * are shared, so cancel stops only the most recently started timer.
 */
package com.selteno.mmmutually.utils;

import com.selteno.mmmutually.listener.TimerCountListener;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTimerUtil {

    private static RxTimerUtil rxTimerUtil;
    private Disposable dispose;

    public static RxTimerUtil getInstance() {
        if (rxTimerUtil == null) {
            synchronized (RxTimerUtil.class) {
                if (rxTimerUtil == null) {
                    rxTimerUtil = new RxTimerUtil();
                }
            }
        }
        return rxTimerUtil;
    }

    private RxTimerUtil() {

    }


    /**
     * 每秒回调一次剩余秒数，从 maxCount 倒数到 0
     */
    public void timer(int maxCount, LifecycleTransformer lifecycleTransformer, final TimerCountListener next) {

        // Ticks start at once, and take(maxCount + 1) limits them to 0..maxCount. With maxCount 3
        // the counts are 3, 2, 1, 0, and complete fires on the last one. With maxCount 0 there is
        // a single 0, so it completes at once. The lifecycle transformer can end the stream
        // earlier, and then complete is never called.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(maxCount + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every timer call overwrites this, so only the latest subscription stays
                        // reachable from cancel.
                        dispose = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        if (next != null) {

                            long count = maxCount - number;

                            next.count(count);

                            if (count == 0) {
                                // 倒计时完成
                                next.complete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cancel() {
        if (dispose != null && !dispose.isDisposed()) {
            dispose.dispose();
        }
    }

}
