/*
 * Shows the user's wallet balance and the target account, takes a withdrawal amount that is capped
 * at that balance, and submits it. init reads the type and NickName extras and the cached user.
 * setListener checks each edit against the wallet value that init parsed. A commit click calls
 * submitCash, and only after it succeeds does getUserDetail reload the user, save it, post a
 * MessageEvent with code 7 and close the screen.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.view.MoneyValueFilter;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 提现
 */
public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvAccountNo)
    TextView tvAccountNo;
    @BindView(R.id.tvManage)
    TextView tvManage;
    @BindView(R.id.etMoney)
    AppCompatEditText etMoney;

    /**
     * Nick name from the NickName extra, used whenever type is not 1; if it is null or empty, the
     * label is shown alone.
     */
    String aliNickName;
    private int type; //1微信  2支付宝
    /**
     * Balance parsed once in init and used as the input cap. It stays 0 when the cached wallet
     * string is empty, so any positive entry is then clamped to "0.0".
     */
    private double wallet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        QMUIViewHelper.expendTouchArea(tvManage,20);
        // A missing type extra defaults to 1. The value is later sent to submitCash as a string,
        // e.g. 2 becomes "2".
        type = getIntent().getIntExtra("type", 1);
        aliNickName = getIntent().getStringExtra("NickName");
        UserBean userBean = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(userBean.getWallet())){
            wallet = Double.parseDouble(userBean.getWallet());
        }

        //余额
        String tempMoney = userBean.getWallet() ;
        // Trims a whole-number balance for display, e.g. "120.00" shows as "¥120", while "120.50"
        // is shown unchanged.
        if (!TextUtils.isEmpty(tempMoney) && tempMoney.endsWith(".00")) {
            tempMoney = tempMoney.replace(".00", "");
        }

        tvMoney.setText("¥" + tempMoney);

        if (type == 1) {
            titleLayout.setTitle("提现到微信");
            tvAccountNo.setText("微信(" + userBean.getNickName() + ")");
        } else {
            titleLayout.setTitle("提现到支付宝");
            if (!TextUtils.isEmpty(aliNickName))
            tvAccountNo.setText("支付宝(" +aliNickName+")");
            else
                tvAccountNo.setText("支付宝");
        }
    }

    @Override
    public void setListener() {
        etMoney.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempEtMoney = etMoney.getText().toString().trim();
                // Clamps the entry to the balance, e.g. wallet 50.5 and input 60 gives "50.5". The
                // setText re-enters this callback, but the new value is not above wallet, so it
                // stops there. A lone "." (left after deleting the digits before it) is no amount yet.
                if (!TextUtils.isEmpty(tempEtMoney)&&!TextUtils.equals(tempEtMoney, ".")&&Double.parseDouble(tempEtMoney)>wallet){
                    // Uses the double's string form, so a wallet of 50 writes "50.0" into the
                    // field.
                    etMoney.setText(wallet+"");
                }
            }
        });
    }


    @OnClick({R.id.tvManage, R.id.btnCommit})
    public void onViewClicked(View view) {
        if (view. getId() == R.id.btnCommit) {
            commit();
        }
    }
    //提交
    private void commit() {
        String tempEtMoney = etMoney.getText().toString().trim();
        // An empty field or a lone "." never reaches the server; amounts above the balance were
        // already clamped while typing.
        if (TextUtils.isEmpty(tempEtMoney) || TextUtils.equals(tempEtMoney, ".")) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }

        // bindToLifecycle disposes the request when this activity ends, so the success callback
        // does not run on a destroyed screen.
        UserEngine.submitCash(tempEtMoney, type + "")
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("提现成功");
                        // Reloads the user before closing so that the cached balance reflects the
                        // withdrawal.
                        getUserDetail();
                    }
                });
    }

    //修改用户信息
    private void getUserDetail() {
        UserEngine.getUserDetail()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<UserBean>() {
                    @Override
                    public void success(UserBean userBean) {
                        // The fresh user is saved before event 7 is posted, so listeners that read
                        // UserManager see the new data; finish comes after both.
                        UserManager.getInstance().saveUser(userBean);
                        EventBus.getDefault().post(new MessageEvent<>(7));
                        finish();
                    }
                });
    }

}
