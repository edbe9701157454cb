/*
 * Runs Alipay payment and authorization-login flows for an activity and reports the outcome
 * through listener interfaces. aliPay and aliLogin store the activity, request string and listener
 * in the shared singleton. They then run the SDK call on a new thread, which posts the result map
 * to mHandler, and handleMessage turns it into a PayResult or AuthResult and calls the listener.
 * Because these fields are shared, a second call made before the first result arrives replaces the
 * activity and listener that result reaches.
 */
package com.selteno.mmmutually.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.selteno.mmmutually.bean.AuthResult;
import com.selteno.mmmutually.bean.PayResult;

import java.util.Map;

public class PayUtil {
    /**
     * Message what values telling handleMessage whether msg.obj holds a payment or an
     * authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Activity activity;
    private boolean finish;
    private String orderInfo;
    private String authInfo;
    private PaySuccessListener paySuccessListener;
    private AuthSuccessListener authSuccessListener;

    private static PayUtil instance;

    /**
     * Lazily creates one instance; that first call also creates mHandler, so it fixes the thread
     * on which results are delivered.
     */
    public static PayUtil getInstance() {
        if (instance == null) {
            instance = new PayUtil();
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * that thread needs a looper and is where the listeners run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status 9000 calls success and, if requested, finishes the stored activity.
                    // Status 8000 only shows a toast and calls no listener. Any other status calls
                    // failed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (paySuccessListener != null) {
                            paySuccessListener.success();
                        }
                        if (finish) {
                            activity.finish();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (paySuccessListener != null) {
                            paySuccessListener.failed();
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                        // 传入，则支付账户为该授权账户
                        if (authSuccessListener != null) {
                            authSuccessListener.success(authResult);
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (authSuccessListener != null) {
                            authSuccessListener.failed();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void aliPay(Activity mActivity, String mOrderInfo, boolean mFinish, PaySuccessListener listener) {
        // With mFinish true, mActivity is finished after a 9000 result. A null listener is
        // allowed: the finish or toast still happens.
        activity = mActivity;
        finish = mFinish;
        orderInfo = mOrderInfo;
        paySuccessListener = listener;
        pay();
    }

    /**
     * 支付宝授权登录业务
     */
    public void aliLogin(Activity mActivity, String mAuthInfo, AuthSuccessListener listener) {
        activity = mActivity;
        authInfo = mAuthInfo;
        authSuccessListener = listener;
        auth();
    }

    /**
     * 支付宝支付业务
     */

    private void pay() {
        // Runs the synchronous SDK call on a worker thread and sends the raw result map to
        // mHandler tagged SDK_PAY_FLAG.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝账户授权业务
     */
    private void auth() {
        // Same pattern as pay, tagged SDK_AUTH_FLAG; only the result status is logged.
        Runnable authRunnable = () -> {
            AuthTask authTask = new AuthTask(activity);
            Map<String, String> result = authTask.authV2(authInfo, true);
            // 只记录状态，不记录授权码等敏感信息
            Log.i("tag", "result:" + (result != null ? result.get("resultStatus") : null));
            Message msg = new Message();
            msg.what = SDK_AUTH_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * success fires only for status 9000; failed fires for any status other than 9000 and 8000.
     */
    public interface PaySuccessListener {
        void success();

        void failed();
    }

    /**
     * success receives the parsed result after status 9000 with result code 200; failed covers
     * every other outcome.
     */
    public interface AuthSuccessListener {
        void success(AuthResult authResult);

        void failed();
    }
}
