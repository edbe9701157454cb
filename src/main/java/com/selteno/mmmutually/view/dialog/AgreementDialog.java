/*
 * Shows a modal consent message whose agreement and privacy titles can be tapped, and records
 * acceptance in shared preferences. The constructor makes the dialog uncancelable. builder()
 * inflates the layout and wires both buttons, so it must run before the dialog is shown.
 * generateSpan turns each bracketed title in the message into a touchable span that opens
 * WebViewActivity with a page title and address.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class AgreementDialog extends Dialog {

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.MMTheme_AnimScaleDialog);
        // Back key and outside taps are both disabled, so only the two buttons close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public AgreementDialog builder() {
        setContentView(R.layout.dialog_agreement);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        TextView tvLeft = findViewById(R.id.tvLeft);
        TextView tvRight = findViewById(R.id.tvRight);
        llBg.setRadius(SizeUtils.dp2px(12));
        QMUISpanTouchFixTextView tvMsg = findViewById(R.id.tvMsg);
        // The span-touch text view needs this movement method for its touchable spans to react to
        // taps.
        tvMsg.setMovementMethodDefault();
        tvMsg.setNeedForceEventToParent(true);
        // The message text comes from the layout itself, so the titles must appear there exactly
        // as the searched strings.
        tvMsg.setText(generateSpan(tvMsg, tvMsg.getText().toString()));
        // Declining only closes the dialog and leaves the preference untouched.
        tvLeft.setOnClickListener(v -> dismiss());
        tvRight.setOnClickListener(v -> {
            // Accepting sets the "first_use" flag to false in this named preference file, then
            // closes.
            SPUtils.getInstance("mm_mutually_first_start_sp").put("first_use", false);
            dismiss();
        });
        return this;
    }

    private SpannableString generateSpan(TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        int startIndex = 0;
        int end = 0;
        //协议
        do {
            //找到“《服务协议》”
            startIndex = text.indexOf("《服务协议》", end);
            //未找到
            if (startIndex <= -1) {
                // indexOf returns -1 once no further match exists, which ends the loop.
                break;
            }
            //结束的位置
            end = startIndex + 6;
            // Each title is six characters including its brackets, so end lands just past the
            // closing bracket. Each search restarts at the previous end, so in "读《服务协议》和《服务协议》"
            // the spans cover 1 to 7 and 8 to 14.
            spannableString.setSpan(new QMUITouchableSpan(Color.parseColor("#19B3F9"),
                            Color.parseColor("#19B3F9"), 0, Color.parseColor("#33000000")) {
                        @Override
                        public void onSpanClick(View widget) {
                            Bundle mBundle = new Bundle();
                            // WebViewActivity receives the page title from a string resource and a
                            // fixed page address under these two bundle keys.
                            mBundle.putString("web_title", getContext().getString(R.string.mm_agreement));
                            mBundle.putString("web_url", "https://service.example/html/agreement.html");
                            ActivityUtils.startActivity(mBundle, WebViewActivity.class);
                        }
                    }
                    , startIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } while (true);
        // 隐私
        end = 0;
        // end was reset just above, so the privacy search starts again from the beginning of the
        // text rather than after the last agreement title.
        do {
            //找到“《隐私政策》”
            startIndex = text.indexOf("《隐私政策》", end);
            //未找到
            if (startIndex <= -1) {
                break;
            }
            //结束的位置
            end = startIndex + 6;
            spannableString.setSpan(new QMUITouchableSpan(Color.parseColor("#19B3F9"),
                            Color.parseColor("#19B3F9"), 0, Color.parseColor("#33000000")) {
                        @Override
                        public void onSpanClick(View widget) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("web_title", getContext().getString(R.string.mm_sercet));
                            mBundle.putString("web_url", "https://service.example/html/privacy.html");
                            ActivityUtils.startActivity(mBundle, WebViewActivity.class);
                        }
                    }
                    , startIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } while (true);
        return spannableString;
    }
}
