package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.PaymentBean;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.PayService;

import io.reactivex.Observable;

public class PayEngine {

    private static PayService service = ApiFactory.getApiService(PayService.class);

    /**
     * payType is an int with no range check here.
     */
    public static Observable<HttpResult<PaymentBean>> unifiedOrder(String orderId, String orderType, int payType) {
        return service.unifiedOrder(orderId, orderType, payType).compose(NetScheduler.compose());
    }

    /**
     * check and close both take an outTradeNo, and this class keeps no state between them.
     */
    public static Observable<HttpResult<String>> check(String outTradeNo) {
        return service.check(outTradeNo).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> close(String outTradeNo) {
        return service.close(outTradeNo).compose(NetScheduler.compose());
    }

    /**
     * authCode and aliUserId are both Strings in this order, so swapping them still compiles; the
     * same holds for bindWxAccount.
     */
    public static Observable<HttpResult<Object>> bindAliAccount(String authCode, String aliUserId) {
        return service.bindAliAccount(authCode, aliUserId).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> bindWxAccount(String accessToken, String openid) {
        return service.bindWxAccount(accessToken, openid).compose(NetScheduler.compose());
    }

}
