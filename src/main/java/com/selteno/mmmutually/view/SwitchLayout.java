/*
 * A row with a text label and a SwitchButton. The label text comes from the switch_text attribute.
 * Every public method acts on the switch itself, not on the row.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.kyleduo.switchbutton.SwitchButton;
import com.selteno.mmmutually.R;

public class SwitchLayout extends LinearLayoutCompat {

    private SwitchButton switchBtn;
    private String text;

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The title text is read before init() because init() writes it into the title view.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchLayout);
        text = ta.getString(R.styleable.SwitchLayout_switch_text);
        ta.recycle();
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_swich_layout, this);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        switchBtn = view.findViewById(R.id.switchBtn);
        tvTitle.setText(text);
    }

    public boolean getSwitchStatus() {
        return switchBtn.isChecked();
    }

    public void setSwitchStatus(boolean status) {
        switchBtn.setChecked(status);
    }

    public void setEnable(boolean isEnable) {
        switchBtn.setEnabled(isEnable);
    }

    /**
     * The tag is stored on the switch, so a click listener set through setOnClickListener gets the
     * switch as its view and can read this tag with v.getTag().
     */
    public void setTag(int tag) {
        switchBtn.setTag(tag);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes on the switch rather than this layout, so taps on the label or
        // elsewhere in the row do not fire it.
        switchBtn.setOnClickListener(l);
    }
}
