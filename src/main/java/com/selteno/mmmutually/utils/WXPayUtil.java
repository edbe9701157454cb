package com.selteno.mmmutually.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.bean.PaymentBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app payment: turns the server's pay params into a PayReq and hands it to the WeChat app.
 * The result comes back through wxapi.WXPayEntryActivity.
 */
public class WXPayUtil {

    private static WXPayUtil instance;

    public static WXPayUtil getInstance() {
        if (instance == null) {
            instance = new WXPayUtil();
        }
        return instance;
    }

    public void wxPay(Context context, PaymentBean.ParamsBean params) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.getAppId());
        api.registerApp(params.getAppId());
        PayReq req = new PayReq();
        req.appId = params.getAppId();
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();
        // no WeChat app took the request (none here): unpaid
        if (!api.sendReq(req)) {
            ToastUtils.showShort("支付失败");
        }
    }
}
