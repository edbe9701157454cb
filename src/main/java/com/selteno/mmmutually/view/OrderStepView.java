/*
 * Draws a five-stage order progress bar by switching each stage's icon, label weight and connector
 * image. Each later step method first calls the one before it, so one call shows all earlier
 * stages as complete and the next stage as current. The views come from a binding made in init,
 * dropped on detach and remade on attach, so the step methods need the view to be attached.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selteno.mmmutually.R;

public class OrderStepView extends ConstraintLayout {

    /**
     * Null between a detach and the next attach; the lifecycle callbacks test it so that binding
     * and unbinding each happen once.
     */
    Unbinder bind;
    /**
     * Stages 1 to 5 each have an icon and a label; only stages 1 to 4 have a connector line.
     */
    @BindView(R.id.ivStep1)
    ImageButton ivStep1;
    @BindView(R.id.ivLine1)
    ImageView ivLine1;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.ivStep2)
    ImageButton ivStep2;
    @BindView(R.id.ivLine2)
    ImageView ivLine2;
    @BindView(R.id.tvStep2)
    TextView tvStep2;
    @BindView(R.id.ivStep3)
    ImageButton ivStep3;
    @BindView(R.id.ivLine3)
    ImageView ivLine3;
    @BindView(R.id.tvStep3)
    TextView tvStep3;
    @BindView(R.id.ivStep4)
    ImageButton ivStep4;
    @BindView(R.id.ivLine4)
    ImageView ivLine4;
    @BindView(R.id.tvStep4)
    TextView tvStep4;
    @BindView(R.id.ivStep5)
    ImageButton ivStep5;
    @BindView(R.id.tvStep5)
    TextView tvStep5;

    public OrderStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With this view as root, inflate adds the layout's children here and returns this view,
        // which the binding then searches.
        View view = View.inflate(getContext(), R.layout.view_order_step, this);
        bind = ButterKnife.bind(view);
    }


    /**
     * Marks stage 1 as current with a bold label and an incomplete connector, and touches no other
     * stage.
     */
    public void step() {
        ivLine1.setBackgroundResource(R.mipmap.icon_order_line_incomplete);
        ivStep1.setImageResource(R.mipmap.icon_order_current);
        tvStep1.setTypeface(Typeface.DEFAULT_BOLD);
        tvStep1.setText("待接单");
    }

    /**
     * Does not call step(); it sets its own text on the first label, completes stage 1 and its
     * connector, and makes stage 2 current.
     */
    public void step1() {
        tvStep1.setText("已接单");
        tvStep1.setTypeface(Typeface.DEFAULT);
        ivStep1.setImageResource(R.mipmap.icon_order_complete);
        ivLine1.setBackgroundResource(R.mipmap.icon_order_line_complete);
        ivStep2.setImageResource(R.mipmap.icon_order_current);
        tvStep2.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void step2() {
        step1();
        tvStep2.setTypeface(Typeface.DEFAULT);
        ivStep2.setImageResource(R.mipmap.icon_order_complete);
        ivLine2.setBackgroundResource(R.mipmap.icon_order_line_complete);
        ivStep3.setImageResource(R.mipmap.icon_order_current);
        tvStep3.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void step3() {
        // For example, step3() runs step1, then step2, then these lines, leaving stages 1 to 3
        // complete and stage 4 current.
        step2();
        tvStep3.setTypeface(Typeface.DEFAULT);
        ivStep3.setImageResource(R.mipmap.icon_order_complete);
        ivLine3.setBackgroundResource(R.mipmap.icon_order_line_complete);
        ivStep4.setImageResource(R.mipmap.icon_order_current);
        tvStep4.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void step4() {
        step3();
        tvStep4.setTypeface(Typeface.DEFAULT);
        ivStep4.setImageResource(R.mipmap.icon_order_complete);
        ivLine4.setBackgroundResource(R.mipmap.icon_order_line_complete);
        ivStep5.setImageResource(R.mipmap.icon_order_current);
        tvStep5.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 完成
     */
    public void complete() {
        // Stage 5 has no connector, so only its icon and label change after the chain completes
        // stages 1 to 4.
        step4();
        tvStep5.setTypeface(Typeface.DEFAULT);
        ivStep5.setImageResource(R.mipmap.icon_order_complete);
        tvStep5.setTypeface(Typeface.DEFAULT);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound again after a detach, so the step methods work once reattached.
        if (bind == null) {
            bind = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // After unbind every bound field is null, so the step methods must only run while
        // attached. Unbound once; onAttachedToWindow binds again.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        super.onDetachedFromWindow();
    }
}
