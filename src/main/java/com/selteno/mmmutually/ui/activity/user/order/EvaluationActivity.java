/*
 * Builds the screen where a user rates a finished order and publishes a comment on it. init reads
 * the order id and type from the launching intent, adds a publish action to the title bar and
 * requests the label list; the response adds one checkable tag view per label. The radio listener
 * sets score, and each tag listener adds or removes its text in tagList. On publish, commit sends
 * the text, the score and the comma-joined tags, then posts three events and closes.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.LabelBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.view.EvaTagView;
import com.selteno.mmmutually.view.TitleLayout;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.rbBad)
    RadioButton rbBad;
    @BindView(R.id.rbGeneral)
    RadioButton rbGeneral;
    @BindView(R.id.rbGood)
    RadioButton rbGood;
    @BindView(R.id.rgEva)
    RadioGroup rgEva;
    @BindView(R.id.flTag)
    QMUIFloatLayout flTag;
    @BindView(R.id.etComment)
    AppCompatEditText etComment;

    /**
     * Read from the intent extras in init and sent as they are in commit; each is null if the
     * launcher did not supply that extra.
     */
    private String orderId;
    private String orderType;
    /**
     * Holds "-1", "0" or "1" from the radio group; it stays null until a button is checked, and
     * that null is what blocks publishing.
     */
    private String score;

    /**
     * Texts of the currently checked tags, kept in the order they were checked; commit joins them
     * into the label parameter.
     */
    private List<String> tagList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Checks run in order: empty trimmed text stops first, then a missing score, so commit
        // only ever sees non-empty content and a non-null score.
        titleLayout.setRightTv("发布", R.color.color_FD4763,v -> {
            String content=etComment.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                ToastUtils.showShort("请输入评论内容");
                return;
            }
            if(TextUtils.isEmpty(score)){
                ToastUtils.showShort("请给订单打分");
                return;
            }
            commit(content);
        });
        orderId = getIntent().getStringExtra("orderId");
        orderType =getIntent().getStringExtra("orderType");

        // Labels are requested once per init, so each call adds a fresh set of tag views to the
        // float layout.
        getLabels("false");
    }

    @Override
    public void setListener() {

        // Example: checking the middle button sets score to "0"; a checked id that matches none of
        // the three cases leaves the previous score unchanged.
        rgEva.setOnCheckedChangeListener((RadioGroup group, int checkedId)-> {
                switch (checkedId){
                    case R.id.rbBad:
                        score="-1";
                        break;
                    case R.id.rbGeneral:
                        score="0";
                        break;
                    case R.id.rbGood:
                        score="1";
                        break;
                }
        });
    }

    private void commit(String content){

        // Joins the tags with commas and no trailing separator: ["a","b","c"] gives "a,b,c", and
        // no checked tags gives "".
        StringBuilder builder=new StringBuilder();
        if(!tagList.isEmpty()){
            int listSize=tagList.size();
            for(int i=0;i<listSize;i++){
                builder.append(tagList.get(i));
                if(i<listSize-1){
                    builder.append(",");
                }
            }
        }

        Map<String,String> params=new HashMap<>();
        params.put("orderType",orderType);
        params.put("orderId",orderId);
        params.put("content",content);
        params.put("score",score);
        params.put("label",builder.toString());


        // bindToLifecycle ties the request to this activity's lifecycle, and the loading dialog is
        // handed to the observer for the request.
        OrderEngine.comment(params).compose(bindToLifecycle()).subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {

            @Override
            public void success(Object o) {
                // Three events with codes 12, 13 and 9 are posted before the toast and finish, so
                // subscribers get them while this screen is still open.
                EventBus.getDefault().post(new MessageEvent<>(12));
                EventBus.getDefault().post(new MessageEvent<>(13));
                EventBus.getDefault().post(new MessageEvent<>(9));
                ToastUtils.showShort("评价成功");
                EvaluationActivity.this.finish();
            }
        });

    }

    private void getLabels(String type){

        OrderEngine.getLabels(type).compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<LabelBean>>(new CommonLoadingDialog(getContext())) {

            @Override
            public void success(List<LabelBean> labelBeans) {
                int listSize=labelBeans.size();
                for(int i=0;i<listSize;i++){
                    // Each label gets its own tag view, and its name is the text that reaches the
                    // listener and ends up in tagList.
                    EvaTagView tagView=new EvaTagView(EvaluationActivity.this.getContext());
                    tagView.setText(labelBeans.get(i).getName());
                    tagView.setOnCheckChangeListener((isCheck,tag)->{
                        if(isCheck){
                            tagList.add(tag);
                        }else{
                            // List.remove(Object) drops only the first equal string, so two labels
                            // with the same name share entries in tagList.
                            tagList.remove(tag);
                        }
                        Logger.json(GsonUtils.toJson(tagList));
                    });
                    flTag.addView(tagView);
                }
            }
        });
    }

}
