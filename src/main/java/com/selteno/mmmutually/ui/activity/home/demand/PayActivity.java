/*
 * Lets the user pay for an order with Alipay or WeChat Pay. On start it reads orderId and
 * orderType from the intent and loads the order to show its total. Tapping a method row sets type
 * and swaps the two check icons, and the pay button asks the server for a payment order of that
 * type. Alipay results are confirmed by polling the server, while eventMain finishes the payment
 * when requestCode 10 arrives. Either path posts events 12, 13 and 9 and then closes the screen.
 */
package com.selteno.mmmutually.ui.activity.home.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.OrderNeedDetailBean;
import com.selteno.mmmutually.bean.OrderServiceDetailBean;
import com.selteno.mmmutually.bean.PaymentBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.http.engine.PayEngine;
import com.selteno.mmmutually.utils.PayUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.utils.WXPayUtil;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvTimer)
    TextView tvTimer;
    @BindView(R.id.btnAliPay)
    ImageButton btnAliPay;
    @BindView(R.id.btnWxPay)
    ImageButton btnWxPay;

    /**
     * 2 selects Alipay and is the starting value; 1 selects WeChat, and pay() branches on it.
     */
    private int type = 2;
    private String orderId;
    private String orderType;
    /**
     * Counts failed server checks for the current Alipay payment; it is reset to 0 before the
     * first check.
     */
    private int payChecks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init(Bundle bundle) {
        // If the caller omits orderType it is null, which sends getDetail down the need-order
        // branch.
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        getDetail();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @OnClick({R.id.llAliPay, R.id.llWxPay, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAliPay:
                type = 2;
                btnAliPay.setImageResource(R.mipmap.icon_pay_check);
                btnWxPay.setImageResource(R.mipmap.icon_rb_nor);
                break;
            case R.id.llWxPay:
                type = 1;
                btnAliPay.setImageResource(R.mipmap.icon_rb_nor);
                btnWxPay.setImageResource(R.mipmap.icon_pay_check);
                break;
            case R.id.btnPay:
                pay();
                break;
            default:
                break;
        }
    }

    /**
     * An orderType of "1" loads a service order; any other value, null included, loads a need
     * order, and both branches show the total the same way.
     */
    private void getDetail() {
        if (TextUtils.equals(orderType, "1")) {
            OrderEngine.orderServiceDetail(orderId).compose(bindToLifecycle()).subscribe(new NetResponseObserver<OrderServiceDetailBean>(new CommonLoadingDialog(getContext())) {
                @Override
                public void success(OrderServiceDetailBean bean) {
                    String totalAmount = bean.getTotalAmount();
                    // A whole amount drops its ".00": "120.00" shows as "¥120", while "120.50"
                    // stays "¥120.50".
                    if (!TextUtils.isEmpty(totalAmount) && totalAmount.endsWith(".00")) {
                        tvMoney.setText("¥" + totalAmount.replace(".00", ""));
                    } else {
                        tvMoney.setText("¥" + totalAmount);
                    }
                }
            });
        } else {
            OrderEngine.orderNeedDetail(orderId).compose(bindToLifecycle()).subscribe(new NetResponseObserver<OrderNeedDetailBean>(new CommonLoadingDialog(getContext())) {
                @Override
                public void success(OrderNeedDetailBean bean) {
                    String totalAmount = bean.getTotalAmount();
                    if (!TextUtils.isEmpty(totalAmount) && totalAmount.endsWith(".00")) {
                        tvMoney.setText("¥" + totalAmount.replace(".00", ""));
                    } else {
                        tvMoney.setText("¥" + totalAmount);
                    }
                }
            });
        }

    }

    private void pay() {
        // Returns early when isFastClick() reports a fast repeat, so no second payment order is
        // requested for that tap.
        if (ViewClickUtils.isFastClick()) {
            return;
        }
        PayEngine.unifiedOrder(orderId, orderType, type).compose(bindToLifecycle()).subscribe(new NetResponseObserver<PaymentBean>(new CommonLoadingDialog(getContext())) {
            @Override
            public void success(PaymentBean data) {
                // A null body does nothing: no payment starts and no message is shown.
                if (data != null) {
                    if (type == 1) {
                        //微信支付
                        PaymentBean.ParamsBean params = data.getParams();
                        // No result callback is passed for WeChat, so nothing in this branch
                        // checks the payment or closes the screen.
                        WXPayUtil.getInstance().wxPay(getContext(), params);
                    } else {
                        PayUtil.getInstance().aliPay(getContext(), data.getOrderString(), false, new PayUtil.PaySuccessListener() {
                            @Override
                            public void success() {
                                // The counter is reset on every Alipay success callback, so each
                                // payment gets its full set of checks.
                                payChecks = 0;
                                checkPayResult(data);
                            }

                            @Override
                            public void failed() {
                                ToastUtils.showShort("支付失败");
                            }
                        });
                    }
                }
            }
        });
    }

    private void checkPayResult(PaymentBean data) {
        // The check is keyed by the payment's outTradeNo, and data is passed along so that each
        // retry checks the same trade.
        PayEngine.check(data.getOutTradeNo()).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<String>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(String s) {
                        ToastUtils.showShort("支付成功");
                        // eventMain posts the same three events in the same order, so a change to
                        // one list should be made to both.
                        EventBus.getDefault().post(new MessageEvent(12));
                        EventBus.getDefault().post(new MessageEvent(13));
                        EventBus.getDefault().post(new MessageEvent(9));
                        finish();
                    }

                    // The server may hear of the payment a moment after Alipay answers: it is asked
                    // again a second later, five times in all, and then its answer is shown.
                    @Override
                    public void onFailure(String code, String msg) {
                        // The pre-increment counts this failure first: failures 1 to 4 schedule
                        // another check and the fifth reaches super.onFailure, so the server is
                        // asked once plus four retries.
                        if (++payChecks < 5) {
                            getWindow().getDecorView().postDelayed(() -> {
                                // The retry is skipped once the activity is finishing, so no
                                // request starts for a closed screen.
                                if (!isFinishing()) checkPayResult(data);
                            }, 1000);
                        } else {
                            super.onFailure(code, msg);
                        }
                        // onComplete() runs on both branches, after a retry is scheduled or after
                        // the failure is reported.
                        onComplete();
                    }
                });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Only requestCode 10 is acted on; any other event reaching this screen is ignored.
        if (event.requestCode == 10) {
            EventBus.getDefault().post(new MessageEvent(12));
            EventBus.getDefault().post(new MessageEvent(13));
            EventBus.getDefault().post(new MessageEvent(9));
            finish();
        }
    }
}
