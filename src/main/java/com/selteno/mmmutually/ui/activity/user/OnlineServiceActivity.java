/*
 * Shows a greeting with the signed-in user's nickname and a list of suggested questions, each
 * opening a web page when it has a link. init sets up the title bar's feedback action and the
 * greeting, builds the adapter, then loads the questions once behind a loading dialog. The adapter
 * must exist before getList, because the success callback replaces its data. No paging or refresh
 * is set up, so the list is loaded only when the activity starts.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.QuestionBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;

import java.util.List;

/**
 * 功能描述: 在线客服
 */

public class OnlineServiceActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rvFaq)
    RecyclerView rvFaq;
    private BaseQuickAdapter<QuestionBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_service;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleLayout.setRightTv("我要反馈",R.color.color_3F3C4D, v -> {
            // isFastClick drops quick repeat taps so the feedback screen is not opened twice.
            if(!ViewClickUtils.isFastClick()){
                ActivityUtils.startActivity(FeedBackActivity.class);
            }
        });
        UserBean user = UserManager.getInstance().getUser();
        // With no stored user the greeting falls back to plain "Hi".
        if(user != null){
            tvName.setText(String.format("Hi，%s",user.getNickName()));
        }else{
            tvName.setText("Hi");
        }
        initRv();
        getList();
    }

    private void initRv() {
        rvFaq.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_online_service) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionBean item) {
                holder.setText(R.id.tvTitle,item.getContent());
                holder.itemView.setOnClickListener(v -> {
                    if(ViewClickUtils.isFastClick()) return;
                    // Questions with an empty or null jump address do nothing when tapped.
                    if(!TextUtils.isEmpty(item.getJumpAddress())){
                        // web_title and web_url are the extras passed to WebViewActivity; the
                        // question text also serves as the page title.
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", item.getContent());
                        bundle.putString("web_url", item.getJumpAddress());
                        ActivityUtils.startActivity(bundle,WebViewActivity.class);
                    }
                });
            }
        };
        rvFaq.setAdapter(adapter);
    }

    /**
     * 猜你想问
     */
    private void getList(){
        CommonEngine.getAllGuessQuestion()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<QuestionBean>>(new CommonLoadingDialog(getContext())) {

                    @Override
                    public void success(List<QuestionBean> questionBeans) {
                        // Replaces any earlier list with the server result.
                        adapter.setNewData(questionBeans);
                    }
                });
    }

}
