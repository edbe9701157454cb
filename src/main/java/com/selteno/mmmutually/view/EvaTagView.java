/*
 * Selectable tag chip. A click on the tag row flips a boolean, swaps the check icon, background
 * and text color, then tells the listener the new state along with the tag text. ButterKnife wires
 * the views and the click handler in init and wires them again on reattach. Clicks pass through
 * the app-wide fast-click guard first.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.utils.ViewClickUtils;

public class EvaTagView extends LinearLayout {
    Unbinder bind;

    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.llTag)
    LinearLayout llTag;

    /**
     * Starts false, but no styling is applied until the first toggle, so the initial look comes
     * from the layout.
     */
    private boolean check = false;

    private OnCheckChangeListener listener;

    public EvaTagView(Context context) {
        super(context);
        init();
    }

    public EvaTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.view_eva_tag, this);
        // View.inflate with this as the root returns this, so the bindings target the tag itself.
        bind = ButterKnife.bind(view);

    }

    @OnClick(R.id.llTag)
    public void onViewClicked() {
        // The guard's timestamp is shared with every other caller, so a tap less than 600 ms after
        // any other guarded click is ignored here too.
        if (ViewClickUtils.isFastClick()) return;

        if (check) {
            changeNor();
        } else {
            changeCheck();
        }

        if (listener != null) {
            // Passes the state after the flip, taken from check, which changeNor and changeCheck
            // have just set.
            listener.change(check, tvTag.getText().toString());
        }
    }

    public void setText(String text) {
        tvTag.setText(text);
    }

    private void changeNor() {
        check = false;
        ivCheck.setVisibility(GONE);
        llTag.setBackgroundResource(R.drawable.eva_nor);
        tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bbbbbb));
    }

    private void changeCheck() {
        check = true;
        ivCheck.setVisibility(VISIBLE);
        llTag.setBackgroundResource(R.drawable.eva_check);
        tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound again after a detach, so a reattached tag shows text and toggles.
        if (bind == null) {
            bind = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding nulls the bound views and removes the click listener, so while detached,
        // clicks no longer toggle. Unbound once; onAttachedToWindow binds again.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        super.onDetachedFromWindow();
    }


    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void change(boolean isCheck, String string);
    }

}
