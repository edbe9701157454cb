/*
 * Compound input field that inflates an edit text and a clear icon into itself. Tapping the icon
 * empties the text, while the caller sets up the field through setAttrs and decides when the icon
 * shows.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selteno.mmmutually.R;

public class ClearEditTextView extends LinearLayoutCompat {

    AppCompatEditText editText;
    ImageView ivClear;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        View view = View.inflate(getContext(), R.layout.view_clear_et, this);
        editText = view.findViewById(R.id.etView);
        ivClear = view.findViewById(R.id.ivClear);


        ivClear.setOnClickListener((v) -> editText.setText(""));
    }

    public void setAttrs(String hintText, int inputType, int maxLength, TextWatcher textWatch) {
        editText.setHint(hintText);
        editText.setInputType(inputType);
        // Replaces any existing filters with a single length limit. The watcher, by contrast, is
        // added, so calling setAttrs twice leaves two watchers attached.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(textWatch);
    }


    public void showIvClear() {
        ivClear.setVisibility(VISIBLE);
    }

    public void hideIvClear() {
        ivClear.setVisibility(GONE);
    }


    public String getText() {
        // Returned trimmed, so spaces the user typed at either end are dropped.
        return editText.getText().toString().trim();
    }

    public void setText(String text, boolean canEdit) {
        editText.setText(text);
        // Passing canEdit false disables the field, so the text shows read-only.
        editText.setEnabled(canEdit);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }


}
