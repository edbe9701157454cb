/*
 * Wraps an edit text and a toggle label inflated from view_pwd_et. The show flag is the only
 * state: every change goes through setShow, which sets the input type, the label text and the
 * cursor together. The owner supplies the hint, the length limit and a watcher through setAttrs
 * and reads the entered text through getText.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selteno.mmmutually.R;

/**
 * Password field with a toggle that shows or hides what was typed.
 */
public class PwdEditTextView extends LinearLayoutCompat {

    AppCompatEditText editText;
    TextView tvEye;
    private boolean show;

    public PwdEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout to this view, so the two finds below
        // look inside it.
        View view = View.inflate(getContext(), R.layout.view_pwd_et, this);
        editText = view.findViewById(R.id.etView);
        tvEye = view.findViewById(R.id.tvEye);
        // Runs before the click listener is set, so the field always starts masked.
        setShow(false);
        tvEye.setOnClickListener((v) -> setShow(!show));
    }

    private void setShow(boolean show) {
        this.show = show;
        // A visible-password variation shows the characters while keeping a password keyboard
        // without suggestions; the password variation masks them.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        tvEye.setText(show ? "隐藏" : "显示");
        // Changing the input type moves the cursor to the start, so it is put back at the end.
        editText.setSelection(editText.length());
    }

    public void setAttrs(String hintText, int maxLength, TextWatcher textWatch) {
        editText.setHint(hintText);
        // setFilters replaces any filters the edit text already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Each call adds one more watcher, so calling setAttrs twice makes every watcher fire on
        // each edit.
        editText.addTextChangedListener(textWatch);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
