/*
 * Declares payment endpoints as a Retrofit interface. unifiedOrder creates a payment for an order
 * and returns a PaymentBean, check and close act on an outTradeNo, and two calls bind an Alipay or
 * WeChat account for withdrawals. payType is an int sent as form text.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.PaymentBean;
import com.selteno.mmmutually.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc　支付相关
 */
public interface PayService {
    /**
     * 统一下单
     */
    @POST("payment/unifiedorder")
    @FormUrlEncoded
    Observable<HttpResult<PaymentBean>> unifiedOrder(@Field("orderId") String orderId,
                                                     @Field("orderType") String orderType,
                                                     @Field("payType") int payType);
    /**
     * desc 支付结果查询
     */
    @GET("payment/check")
    Observable<HttpResult<String>> check(@Query("outTradeNo") String outTradeNo) ;
    /**
     * 关闭支付
     */
    @GET("payment/close")
    Observable<HttpResult<Object>> close(@Query("outTradeNo") String outTradeNo);
    /**
      * desc 提现时绑定支付宝
     */
    @POST("walletCashRecord/bindAliAccount")
    @FormUrlEncoded
    Observable<HttpResult<Object>> bindAliAccount(@Field("authCode") String authCode,@Field("aliUserId") String aliUserId);
    /**
     * The token goes out under the form key access_token, not under its parameter name, alongside
     * openid.
     */
    @POST("walletCashRecord/bindWxAccount")
    @FormUrlEncoded
    Observable<HttpResult<Object>> bindWxAccount(@Field("access_token") String token,@Field("openid") String openid);
}
