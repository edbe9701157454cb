package com.selteno.mmmutually.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Label turned 45 degrees about its centre, background and text together, for a corner ribbon.
 */
public class LeanTextView extends AppCompatTextView {

    public LeanTextView(Context context) {
        this(context, null);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(45);
    }
}
