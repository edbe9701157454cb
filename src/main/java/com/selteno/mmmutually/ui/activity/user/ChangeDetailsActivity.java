/*
 * Lists wallet records page by page from UserEngine.getAllForPage, with pull-to-refresh and
 * load-more. The page field is the shared state: refresh resets it to 1, load-more increments it,
 * and getList always requests its current value. On success, page 1 replaces the list and later
 * pages append to it, and load-more stops once page reaches the reported page count. A failed
 * load-more steps page back by one. Tapping a record whose status is not "0" opens
 * WithdrawStatusActivity with that record.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.WalletRecordBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ChangeDetailsActivity extends BaseActivity {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initRv, which init runs before the first getList, so the success callback always
     * has an adapter.
     */
    private BaseQuickAdapter<WalletRecordBean, BaseViewHolder> adapter;
    /**
     * One-based page number. The reply callback reads this field when the response arrives, not
     * the value the request was sent with.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRv must come first so the refresh listener and the adapter exist before any data
        // returns.
        initRv();
        getList();
    }

    private void initRv() {
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is made, and onFailure undoes it.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 1 so the success handler replaces the rows rather than appending to
                // them.
                page = 1;
                getList();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<WalletRecordBean, BaseViewHolder>(R.layout.item_change_details) {
            @Override
            protected void convert(BaseViewHolder holder, WalletRecordBean bean) {
                // Status "1" to "6" map to review and transfer states. Any other value, including
                // "0", gets the default label.
                switch (bean.getStatus()) {
                    case "1":
                        holder.setText(R.id.tvStatus, "待审核");
                        break;
                    case "2":
                        holder.setText(R.id.tvStatus, "审核通过");
                        break;
                    case "3":
                        holder.setText(R.id.tvStatus, "审核不通过");
                        break;
                    case "4":
                        holder.setText(R.id.tvStatus, "转账操作完成");
                        break;
                    case "5":
                        holder.setText(R.id.tvStatus, "操作完成");
                        break;
                    case "6":
                        holder.setText(R.id.tvStatus, "第三方支付转账失败");
                        break;
                    default:
                        holder.setText(R.id.tvStatus, "服务收入");
                        break;
                }
                // createTime is parsed as epoch milliseconds held in a string and shown as a
                // yyyy-MM-dd date in the device locale.
                holder.setText(R.id.tvTime, TimeUtils.millis2String(Long.parseLong(bean.getCreateTime()),new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                // Status "0" is the only status shown as money in, with a plus sign and its own
                // color. Every other status shows a minus sign and a second color.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    holder.setText(R.id.tvMoney, "+" + bean.getMoney());
                    holder.setTextColor(R.id.tvMoney, Color.parseColor("#FD4763"));
                } else {
                    holder.setText(R.id.tvMoney, "-" + bean.getMoney());
                    holder.setTextColor(R.id.tvMoney, Color.parseColor("#3D4147"));
                }
                // The fee line is hidden when the fee is null, empty or exactly "0.00". A fee of
                // "1.50" shows the line with "-1.50". INVISIBLE still reserves the line's space,
                // so rows keep one layout either way.
                if (TextUtils.isEmpty(bean.getServiceFee()) || TextUtils.equals(bean.getServiceFee(), "0.00")) {
                    holder.getView(R.id.tvDes).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.tvDes).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvDes, "平台信息管理费 -" + bean.getServiceFee());
                }
                holder.itemView.setOnClickListener(v -> {
                    if (ViewClickUtils.isFastClick()) {
                        return;
                    }
                    // Rows with status "0" open nothing. Only the other statuses have a detail
                    // screen.
                    if (TextUtils.equals(bean.getStatus(), "0")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", bean);
                    ActivityUtils.startActivity(bundle, WithdrawStatusActivity.class);
                });
            }
        };
        // Shown while the adapter holds no rows, for example after a first page that returns an
        // empty list.
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "您还没有提现记录"));
        rvList.setAdapter(adapter);
    }

    private void getList() {
        UserEngine.getAllForPage(page)
                .compose(this.bindToLifecycle())
                .subscribe(new NetResponseObserver<PageListResult<WalletRecordBean>>() {
                    @Override
                    public void success(PageListResult<WalletRecordBean> result) {
                        // Both indicators are finished because the callback does not track whether
                        // a refresh or a load-more started this request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A null result keeps the current rows and the current load-more state.
                        // Only the indicators have been stopped.
                        if (result != null) {
                            List<WalletRecordBean> records = result.getRecords();
                            String pages = result.getPages();
                            if (page == 1) {
                                if (records != null) {
                                    adapter.setNewData(records);
                                    // Turns load-more back on, since an earlier last-page reply
                                    // may have turned it off.
                                    smartRefresh.setNoMoreData(false);
                                    // A list that fits on its first page has no more to load.
                                    if (page >= Integer.parseInt(pages)) {
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // A first page with null records turns load-more off and keeps
                                    // the old rows, because setNewData is not called.
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                if (records != null) {
                                    // New rows go after the existing ones. For example, page 2
                                    // with pages "3" appends and leaves load-more on.
                                    adapter.addData(records);
                                    // pages is a string, so it is read as a number to compare. For
                                    // example, page 3 with pages "3" ends loading.
                                    if (page >= Integer.parseInt(pages)) {
                                        smartRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        // Stops both indicators on failure.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed load-more asks for the same page again.
                        if (page > 1) page--;
                    }
                });
    }
}
