/*
 * Collects a demand's service schedule (single or multiple, how many times, start date, per-day
 * time plan) and posts it back as a HomeCommonBean on EventBus when the title's right button is
 * tapped. State sits in the frequency, startTime and whatTime fields plus addView's count.
 * initData seeds them from the intent, and changeTvFrequency restyles the toggle and rebuilds the
 * schedule dialog whenever the frequency is set.
 */
package com.selteno.mmmutually.ui.activity.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.WhatTimeBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.view.SelectDateAddView;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.ScheduleDialog;
import com.selteno.mmmutually.view.dialog.SelectSingleDateDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择服务时间
 */

public class SelectDemandDateActivity extends BaseActivity {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tvSingle)
    TextView tvSingle;
    @BindView(R.id.tvMulti)
    TextView tvMulti;
    @BindView(R.id.llFrequency)
    QMUILinearLayout llFrequency;
    @BindView(R.id.addView)
    SelectDateAddView addView;
    @BindView(R.id.llTotal)
    QMUILinearLayout llTotal;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.llStartTime)
    QMUILinearLayout llStartTime;
    @BindView(R.id.tvWhatTime)
    TextView tvWhatTime;
    @BindView(R.id.llWhatTime)
    QMUILinearLayout llWhatTime;

    /**
     * Set to "1" by tvSingle, which locks the count at 1, or to "2" by tvMulti; any other value,
     * null included, gets the multi styling.
     */
    private String frequency = "1";
    private String startTime;
    /**
     * JSON list of WhatTimeBean from the schedule dialog; cleared whenever the frequency is
     * switched.
     */
    private String whatTime;
    /**
     * Rebuilt by every changeTvFrequency call; initData makes one before any tap can reach
     * llWhatTime.
     */
    private ScheduleDialog scheduleDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_demand_date;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Sends the state as it stands, without checks: total is addView's count as a string, the
        // bean is posted with event code 8, then the screen closes.
        titleLayout.setRightTv("完成", R.color.color_FD4763, v -> {
            HomeCommonBean bean = new HomeCommonBean();
            bean.setFrequency(frequency);
            bean.setTotal("" + addView.getCount());
            bean.setStartTime(startTime);
            bean.setWhatTime(whatTime);
            EventBus.getDefault().post(new MessageEvent<>(8, bean));
            finish();
        });
        initData();
        initLLBg(llFrequency);
        initLLBg(llTotal);
        initLLBg(llStartTime);
        initLLBg(llWhatTime);
    }

    private void initData() {
        HomeCommonBean bean = getIntent().getParcelableExtra(PublishDemandActivity.DEMAND_BEAN);
        if (bean != null) {
            frequency = bean.getFrequency();
            if (!TextUtils.isEmpty(bean.getTotal())) {
                // Total arrives as a string, e.g. "3" sets the counter to 3; with frequency "1",
                // changeTvFrequency then resets it to 1.
                addView.setCount(Integer.parseInt(bean.getTotal()));
            }
            startTime = bean.getStartTime();
            if (!TextUtils.isEmpty(startTime)) {
                tvStartTime.setText(startTime);
            }
            whatTime = bean.getWhatTime();
            if (!TextUtils.isEmpty(whatTime))
                tvWhatTime.setText("已安排,详见日程表");
        }
        // Called last, so the restored frequency and whatTime are in place when the dialog is
        // rebuilt.
        changeTvFrequency();
    }

    private void initScheduleDialog() {
        scheduleDialog = new ScheduleDialog(getContext(), times -> {
            List<WhatTimeBean> timeBeans = new ArrayList<>();
            for (Calendar calendar : times) {
                WhatTimeBean bean = new WhatTimeBean();
                // Month and day are not zero-padded.
                bean.setDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                // The scheme holds an hour range marked with 点, e.g. "10点-18点" becomes "10-18",
                // splits into ["10", "18"] and gives start "10:00" and end "18:00".
                String[] startAndEndTime = calendar.getScheme().replace("点", "").split("-");
                if (startAndEndTime[0].length() == 1) {
                    bean.setStartTime("08:00");
                } else {
                    bean.setStartTime(startAndEndTime[0] + ":00");
                }
                bean.setEndTime(startAndEndTime[1] + ":00");
                timeBeans.add(bean);
            }
            // An empty pick keeps the earlier schedule and label.
            if (!timeBeans.isEmpty()) {
                tvWhatTime.setText("已安排,详见日程表");
                whatTime = GsonUtils.toJson(timeBeans);
            }
        }, addView.getCount()).builder();
        // Restores the saved picks, so reopening the dialog shows them.
        if (!TextUtils.isEmpty(whatTime))
            scheduleDialog.upDateSelect(whatTime);
    }


    /**
     * Gives every row the same rounded corners and grey shadow, with dp converted to px so the
     * look follows screen density.
     */
    private void initLLBg(QMUILinearLayout linearLayout) {
        linearLayout.setRadiusAndShadow(SizeUtils.dp2px(2), 0, SizeUtils.dp2px(2)
                , ContextCompat.getColor(getContext(), R.color.color_dfdfdf), 0.5f);
    }

    @OnClick({R.id.tvSingle, R.id.tvMulti, R.id.llStartTime, R.id.llWhatTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llStartTime:
                new SelectSingleDateDialog(getContext(), dateTime -> {
                    startTime = dateTime;
                    tvStartTime.setText(dateTime);
                }).show();
                break;
            case R.id.llWhatTime:
                // The counter may have changed since the dialog was built, so its count is
                // refreshed first.
                scheduleDialog.upDateCount(addView.getCount());
                scheduleDialog.show();
                break;
            case R.id.tvMulti:
                // The old schedule was built for the old count, so it is dropped and
                // changeTvFrequency rebuilds the dialog empty.
                whatTime = "";
                frequency = "2";
                changeTvFrequency();
                break;
            case R.id.tvSingle:
                whatTime = "";
                frequency = "1";
                changeTvFrequency();
                break;
        }
    }

    private void changeTvFrequency() {
        if (TextUtils.equals(frequency, "1")) {
            tvSingle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvSingle.setBackgroundResource(R.drawable.shape_radius17_startfd4763_endff7e77);
            tvMulti.setBackgroundColor(Color.TRANSPARENT);
            tvMulti.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
            //只有一个需要的次数为 1
            addView.setEnable(false);
            addView.setCount(1);
        } else {
            tvMulti.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvMulti.setBackgroundResource(R.drawable.shape_radius17_startfd4763_endff7e77);
            tvSingle.setBackgroundColor(Color.TRANSPARENT);
            tvSingle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_585E67));
            addView.setEnable(true);
        }
        // Runs after the count is fixed above, so the dialog is sized to it.
        initScheduleDialog();
    }
}
