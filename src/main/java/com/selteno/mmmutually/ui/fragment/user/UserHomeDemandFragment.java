/*
 * Shows a user's demand posts in a two-column grid, where each cell shows a title, price, place,
 * time and image and opens the demand's detail screen when tapped. The self argument chooses the
 * list: findNeedsList for the current user, or findUserList with the uid for someone else. The
 * list loads once on the first onResume and again on each requestCode 15 event, and each result
 * replaces every cell, with no paging.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.DemandBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.NeedsEngine;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.utils.EmptyViewUtil;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.view.LeanTextView;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class UserHomeDemandFragment extends BaseFragment {
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private BaseQuickAdapter<DemandBean, BaseViewHolder> adapter;

    private String uid;
    private boolean self;
    /**
     * Makes onResume load only once; later reloads come only from the requestCode 15 event.
     */
    private boolean first = false;

    public static UserHomeDemandFragment newInstance(boolean self, String uid) {
        Bundle args = new Bundle();
        args.putBoolean("self", self);
        args.putString("id", uid);
        UserHomeDemandFragment fragment = new UserHomeDemandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString("id");
            self = arguments.getBoolean("self", false);
        }
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!first) {
            first = true;
            getDemand();
        }
    }

    private void initRv() {
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.addItemDecoration(new RecyclerSpace(10));
        adapter = new BaseQuickAdapter<DemandBean, BaseViewHolder>(R.layout.item_user_home_demand) {
            @Override
            protected void convert(BaseViewHolder helper, DemandBean item) {
                LeanTextView leanTv = helper.getView(R.id.leanTv);
                QMUIRadiusImageView ivPic = helper.getView(R.id.ivPic);
                // leanTv is shown only for status "3"; both branches are needed because a recycled
                // cell could still show it from another item.
                if (TextUtils.equals(item.getStatus(), "3")) {
                    leanTv.setVisibility(View.VISIBLE);
                } else {
                    leanTv.setVisibility(View.GONE);
                }
                // e.g. money "50" gives "¥50", and city "A" with area "B" gives "A | B";
                // createTime is shown as received, without the relative formatting the activity
                // list uses.
                helper.setText(R.id.tvContent, item.getTitle())
                        .setText(R.id.tvPrice, "¥" + item.getMoney())
                        .setText(R.id.tvAddress, item.getCity() + " | " + item.getArea())
                        .setText(R.id.tvTime, item.getCreateTime());
                ImageLoadUtil.loadImageMore(UserHomeDemandFragment.this.getContext(), item.getImgUrl(), ivPic);
                // Only the demand id is passed to the detail screen.
                helper.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    ActivityUtils.startActivity(bundle, DemandDetailActivity.class);
                });
            }
        };
        adapter.setEmptyView(EmptyViewUtil.getEmptyView(getContext(), "暂无需求发布"));
        rvList.setAdapter(adapter);
    }

    /**
     * The condition is negated, so the branch that sends uid is the one for another user's
     * demands.
     */
    private void getDemand() {
        (!self ? NeedsEngine.findUserList(uid) : NeedsEngine.findNeedsList())
                .compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<DemandBean>>() {
            @Override
            public void success(List<DemandBean> source) {
                // A null result keeps the current cells, and with no onFailure override a failed
                // request also leaves them as they are.
                if (source != null) {
                    adapter.setNewData(source);
                }
            }
        });
    }

    @Override
    public void eventMain(MessageEvent event) {
        // requestCode 15 reloads the whole grid; the service list reacts to the same code.
        if (event.requestCode == 15) {
            getDemand();
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home_demand;
    }
}
