/*
 * Turns key events into a six-digit string shown across six boxes. The view declares itself a text
 * editor and hands the soft keyboard a minimal input connection, so digits and delete arrive in
 * onKeyDown. onKeyDown edits the shared code buffer, and changed() then redraws every box from it
 * and reports to the listener. A tap on the row or attaching it to a window takes focus, so keys
 * reach the view before anything is typed.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * A row of boxes for an SMS code. Digits typed on the keyboard fill the boxes from the left and
 * delete removes the last one. The listener hears every change, an emptied row and a full row.
 */
public class PassWordLayout extends LinearLayout {

    /**
     * Fixes both the number of boxes built and the length at which the code counts as full.
     */
    private static final int COUNT = 6;

    /**
     * Box i always shows character i of code, or nothing once i reaches the code length.
     */
    private final TextView[] boxes = new TextView[COUNT];
    /**
     * Holds only the characters '0' to '9' and never more than COUNT of them, because onKeyDown is
     * the only code that appends to it.
     */
    private final StringBuilder code = new StringBuilder();
    private pwdChangeListener listener;

    public interface pwdChangeListener {
        void onChange(String pwd);

        void onFinished(String pwd);

        void onNull();
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Both focus flags are needed so that requestFocus() succeeds in touch mode; without
        // focus, no key events arrive.
        setFocusable(true);
        setFocusableInTouchMode(true);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(SizeUtils.dp2px(1), Color.GRAY);
            border.setCornerRadius(SizeUtils.dp2px(4));
            box.setBackground(border);
            LayoutParams params = new LayoutParams(0, SizeUtils.dp2px(48), 1);
            params.leftMargin = params.rightMargin = SizeUtils.dp2px(5);
            addView(box, params);
            boxes[i] = box;
        }
        // showKeyboard() requests focus again before asking for the keyboard, because the keyboard
        // attaches only to the focused view.
        setOnClickListener(v -> showKeyboard());
    }

    public void setPwdChangeListener(pwdChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes focus as soon as the row is shown, so a hardware key or an already open keyboard
        // fills it without a tap.
        requestFocus();
    }

    private void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Returning true lets the input method treat this plain layout as a text target and call
     * onCreateInputConnection.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A number input type asks the keyboard for digits, and the no-extract flag keeps it from
        // opening a full-screen edit box in landscape.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // Not a full editor: committed text reaches onKeyDown as key events.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Relies on KEYCODE_0 to KEYCODE_9 being consecutive, as they are in KeyEvent.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Once six digits are in, further digits are swallowed (true is still returned)
            // without changing the code or calling the listener.
            if (code.length() < COUNT) {
                // The offset from KEYCODE_0 gives the digit: KEYCODE_7 minus KEYCODE_0 is 7, and
                // '0' + 7 is '7'.
                code.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                changed();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (code.length() > 0) {
                code.deleteCharAt(code.length() - 1);
                changed();
            }
            return true;
        }
        // Every other key, such as back, keeps its normal handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only after the code really changed, so a delete on an empty row or a seventh digit
     * reports nothing.
     */
    private void changed() {
        for (int i = 0; i < COUNT; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // The boxes are redrawn before this check, so the display stays right even with no
        // listener set.
        if (listener == null) {
            return;
        }
        String pwd = code.toString();
        // onChange always comes first; then deleting the last digit also gives onNull, and typing
        // the sixth gives onFinished.
        listener.onChange(pwd);
        if (pwd.isEmpty()) {
            listener.onNull();
        } else if (pwd.length() == COUNT) {
            listener.onFinished(pwd);
        }
    }
}
