/*
 * Shows the details and progress of one withdrawal record passed in the "bean" extra: the amount,
 * the account, the service fee and a three-row timeline. init fills the text rows and calls initRv
 * only when the record is present. initRv chooses three labels from the record's status code, and
 * its adapter colors each row by its position and that same status. The complete button closes the
 * screen whether or not a record arrived.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.WalletRecordBean;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Arrays;

public class WithdrawStatusActivity extends BaseActivity {
    @BindView(R.id.rvStatus)
    RecyclerView rvStatus;
    @BindView(R.id.llMoney)
    HCommonLinearLayout llMoney;
    @BindView(R.id.llAccountNo)
    HCommonLinearLayout llAccountNo;
    @BindView(R.id.llManageMoney)
    HCommonLinearLayout llManageMoney;
    @BindView(R.id.btnComplete)
    QMUIRoundButton btnComplete;

    /**
     * Record read from the intent. When it is null, the rows stay unfilled and the list gets no
     * adapter.
     */
    private WalletRecordBean bean;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bean = getIntent().getParcelableExtra("bean");

        if (bean != null) {
            initRv();
            llMoney.setContentText("¥"+bean.getMoney());

            // Account types "1" and "2" get different labels; any other value leaves the row's
            // text unchanged.
            if (TextUtils.equals(bean.getAccountType(),"1")){//微信
                llAccountNo.setContentText("微信账号("+bean.getAccountNo()+")");
            }else if (TextUtils.equals(bean.getAccountType(),"2")){//支付宝
                llAccountNo.setContentText("支付宝账号("+bean.getAccountNo()+")");
            }

            // Only the exact string "0.00" is shown as "¥0"; any other fee, such as "1.50", is
            // shown as it is.
            if (!TextUtils.equals(bean.getServiceFee(),"0.00")){
                llManageMoney.setContentText("¥"+bean.getServiceFee());
            }else {
                llManageMoney.setContentText("¥0");
            }


        }
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRv() {
        rvStatus.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_withdraw_status) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tvStatus, item);
                // Row 0 is always drawn as done and carries the amount breakdown, e.g. total 100
                // and fee 2 show as "-2" with an actual amount of 98.
                if (helper.getLayoutPosition() == 0) {
                    helper.getView(R.id.ivStatusLine).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatusDes, "提现：" + bean.getTotalFee() + "  管理费：-" + bean.getServiceFee() + "\n实际提现：" + bean.getMoney());
                    helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_FD4763));
                    helper.setBackgroundRes(R.id.ivStatus, R.mipmap.icon_withdraw_status_complete);
                    // While the status is "1", the link from row 0 uses the line image; any later
                    // status fills it with solid red.
                    if (TextUtils.equals(bean.getStatus(), "1")) {//申请中
                        helper.setBackgroundRes(R.id.ivStatusLine, R.mipmap.icon_withdraw_status_line);
                    } else {//其他状态
                        helper.setBackgroundColor(R.id.ivStatusLine, ContextCompat.getColor(getContext(), R.color.color_FD4763));
                    }
                } else if (helper.getLayoutPosition() == 1) {
                    helper.getView(R.id.ivStatusLine).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvStatusDes, "");
                    if (TextUtils.equals(bean.getStatus(), "1")) {//申请中
                        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_D8D8D8));
                        helper.setBackgroundColor(R.id.ivStatusLine, ContextCompat.getColor(getContext(), R.color.color_D8D8D8));
                        helper.setBackgroundRes(R.id.ivStatus, R.mipmap.icon_withdraw_status_wait);
                    } else {//其他状态
                        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_FD4763));
                        helper.setBackgroundRes(R.id.ivStatus, R.mipmap.icon_withdraw_status_complete);
                        helper.setBackgroundRes(R.id.ivStatusLine, R.mipmap.icon_withdraw_status_line);
                    }
                } else {
                    helper.getView(R.id.ivStatusLine).setVisibility(View.GONE);
                    helper.setText(R.id.tvStatusDes, "如提现失败，资金将原路返回");
                    // Trace: with status "2", row 1 is done but this row still waits; with "3",
                    // all three rows are red and done.
                    if (TextUtils.equals(bean.getStatus(), "1") || TextUtils.equals(bean.getStatus(), "2")) {//申请中 或者申请完成
                        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_D8D8D8));
                        helper.setBackgroundRes(R.id.ivStatus, R.mipmap.icon_withdraw_status_wait);
                    } else {//其他状态
                        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(getContext(), R.color.color_FD4763));
                        helper.setBackgroundRes(R.id.ivStatus, R.mipmap.icon_withdraw_status_complete);
                    }
                }
            }
        };

        // The status picks the three labels: "1" waiting for confirmation, "2" confirmed, "3"
        // rejected, "4" or "5" arrived. Any other value, including null, falls to the
        // transfer-failed text.
        if (TextUtils.equals(bean.getStatus(), "1")) {//申请中
            adapter.setNewData(Arrays.asList("提现申请成功", "等待官方确认", "预计7个自然日到账"));
        } else if (TextUtils.equals(bean.getStatus(), "2")) {//申请完成
            adapter.setNewData(Arrays.asList("提现申请成功", "官方确认完成", "预计7个自然日到账"));
        }else if (TextUtils.equals(bean.getStatus(), "3")) {//审核不通过
            adapter.setNewData(Arrays.asList("提现申请成功", "官方确认完成", "审核不通过"));
        } else if (TextUtils.equals(bean.getStatus(), "4")||TextUtils.equals(bean.getStatus(), "5")) {//已到账
            adapter.setNewData(Arrays.asList("提现申请成功", "官方确认完成", "已到账"));
        } else {//第三方支付转账失败
            adapter.setNewData(Arrays.asList("提现申请成功", "官方确认完成", "第三方支付转账失败"));
        }

        rvStatus.setAdapter(adapter);
    }
}
