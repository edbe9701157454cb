/*
 * Lets the user pick a service day among the next 15 days, then one of three fixed time slots, and
 * reports "day slot" as a single string. Two lists sit side by side: initRvDay fills the days and
 * sets selectDay to today, and initRvHour fills the slots. The selected positions daySelectPos and
 * hourSelectPos are read by both adapters' convert methods. Each click changes them and refreshes
 * the lists so the highlight follows. A slot click sends the string to the StartDateListener and
 * closes the dialog.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.listener.StartDateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SelectServiceTimeDialog extends Dialog {
    private Context context;
    private StartDateListener listener;
    private String selectDay;
    private RecyclerView rvDay, rvHour;
    /**
     * -1 means no slot is checked; picking a new day resets it to this value.
     */
    private int hourSelectPos = -1;
    /**
     * Index of the highlighted day. 0 is today, which matches the initial selectDay.
     */
    private int daySelectPos = 0;
    private SimpleDateFormat simpleDateFormat;
    private BaseQuickAdapter<Long, BaseViewHolder> adpDay;
    private BaseQuickAdapter<String, BaseViewHolder> adpHour;

    public SelectServiceTimeDialog(@NonNull Context context, StartDateListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_service_time);
        init();
    }

    protected void init() {
        if (getWindow() != null) {
            getWindow().setLayout(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(306));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        ImageButton btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> dismiss());
        // Must be created before initRvDay, which formats today's timestamp straight away.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        rvDay = findViewById(R.id.rvDay);
        rvHour = findViewById(R.id.rvHour);
        initRvDay();
        initRvHour();
    }

    private void initRvDay() {
        rvDay.setLayoutManager(new LinearLayoutManager(getContext()));
        adpDay = new BaseQuickAdapter<Long, BaseViewHolder>(R.layout.item_service_time_day) {
            @Override
            protected void convert(BaseViewHolder helper, Long item) {
                // The label depends on row position: rows 0 to 2 get a relative day word plus the
                // weekday, and later rows get the plain yyyy-MM-dd date.
                int pos = helper.getLayoutPosition();
                switch (pos) {
                    case 0:
                        helper.setText(R.id.tvDay, "今天" + "(" + TimeUtils.getChineseWeek(item) + ")");
                        break;
                    case 1:
                        helper.setText(R.id.tvDay, "明天" + "(" + TimeUtils.getChineseWeek(item) + ")");
                        break;
                    case 2:
                        helper.setText(R.id.tvDay, "后天" + "(" + TimeUtils.getChineseWeek(item) + ")");
                        break;
                    default:
                        helper.setText(R.id.tvDay, TimeUtils.millis2String(item, simpleDateFormat));
                        break;
                }
                if (pos == daySelectPos) {
                    helper.getView(R.id.llDay).setBackgroundColor(ContextCompat.getColor(SelectServiceTimeDialog.this.getContext(), R.color.white));
                } else {
                    helper.getView(R.id.llDay).setBackgroundColor(ContextCompat.getColor(SelectServiceTimeDialog.this.getContext(), R.color.color_f5f5f5));
                }
                // Choosing a day clears the slot check mark and refreshes both lists, so the white
                // background moves to the tapped row.
                helper.itemView.setOnClickListener(v -> {
                    daySelectPos = pos;
                    hourSelectPos = -1;
                    selectDay = TimeUtils.millis2String(item, simpleDateFormat);
                    notifyDataSetChanged();
                    adpHour.notifyDataSetChanged();
                });
            }
        };
        // Fifteen entries starting today. Each is a fresh current time shifted by i days, so only
        // the date changes: i = 2 is the same clock time two days ahead.
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i);
            list.add(calendar.getTime().getTime());
        }
        // Today is preselected, so a slot can be chosen without touching the day list.
        selectDay = TimeUtils.millis2String(list.get(0), simpleDateFormat);
        adpDay.setNewData(list);
        rvDay.setAdapter(adpDay);
    }

    private void initRvHour() {
        rvHour.setLayoutManager(new LinearLayoutManager(getContext()));
        adpHour = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service_time_hour) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tvHour, item);
                ImageView ivCheck = helper.getView(R.id.ivCheck);
                if (helper.getLayoutPosition() == hourSelectPos) {
                    ivCheck.setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tvHour, ContextCompat.getColor(SelectServiceTimeDialog.this.getContext(), R.color.color_FE3A73));
                } else {
                    ivCheck.setVisibility(View.GONE);
                    helper.setTextColor(R.id.tvHour, ContextCompat.getColor(SelectServiceTimeDialog.this.getContext(), R.color.color_2b2b2e));
                }
                helper.itemView.setOnClickListener(v -> {
                    // The result is the formatted day and the slot joined by one space, such as a
                    // yyyy-MM-dd day followed by " 12:00-15:00".
                    hourSelectPos = helper.getLayoutPosition();
                    if (listener != null) {
                        listener.getDate(selectDay + " " + item);
                    }
                    notifyDataSetChanged();
                    dismiss();
                });
            }
        };
        // Three fixed slots; positions 0 to 2 are what hourSelectPos is compared against.
        adpHour.setNewData(Arrays.asList("9:00-12:00", "12:00-15:00", "15:00-18:00"));
        rvHour.setAdapter(adpHour);
    }
}
