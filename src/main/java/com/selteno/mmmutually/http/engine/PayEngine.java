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
     * amount is a String passed untouched, so its decimal format is whatever the caller builds.
     * tradeType is an int with no range check here.
     */
    public static Observable<HttpResult<PaymentBean>> unifiedOrder(String amount, String tradeId, int tradeType) {
        return service.unifiedOrder(amount, tradeId, tradeType).compose(NetScheduler.compose());
    }

    /**
     * check and close both take a transactionNo, and this class keeps no state between them.
     */
    public static Observable<HttpResult<String>> check(String transactionNo) {
        return service.check(transactionNo).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> close(String transactionNo) {
        return service.close(transactionNo).compose(NetScheduler.compose());
    }

    /**
     * Account and name are both Strings in this order, so swapping them still compiles; the same
     * holds for bindWxAccount.
     */
    public static Observable<HttpResult<Object>> bindAliAccount(String aliAccount, String aliName) {
        return service.bindAliAccount(aliAccount, aliName).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> bindWxAccount(String wxAccount, String wxName) {
        return service.bindWxAccount(wxAccount, wxName).compose(NetScheduler.compose());
    }

}
