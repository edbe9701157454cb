/*
 * Collects a money amount from a custom three-column on-screen keypad in a bottom sheet and
 * returns it as text. Key taps append to selectMoney, the list of entered characters. Every change
 * rebuilds tvPrice from that list, so the displayed text is the single value read on confirm. The
 * confirm button checks that text against an amount pattern before passing it to
 * MoneyResultListener.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputMoneyDialog extends Dialog{

    /**
     * Grid order of the keys, three per row; the empty last cell is the key that closes the
     * keypad.
     */
    private static final String[] numberArray = new String[]{
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            ".", "0", ""
    };

    private RecyclerView rvKeyBoard;
    private TextView tvPrice;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * One string per pressed key, in order; it is the source of truth for tvPrice.
     */
    private List<String> selectMoney = new ArrayList<>();

    private MoneyResultListener listener;

    public InputMoneyDialog(Context context, MoneyResultListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_money);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(288));
            getWindow().setGravity(Gravity.BOTTOM);
        }



        tvPrice = findViewById(R.id.tvPrice);

        QMUILinearLayout llBg = findViewById(R.id.llBg);
        // Rounds only the top corners, leaving the bottom side square against the screen edge.
        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);

        rvKeyBoard = findViewById(R.id.rvKeyBoard);
        ImageButton btnDelete = findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(v -> {
            // Backspace removes the last key and redraws; with nothing entered it does nothing.
            if (!selectMoney.isEmpty()) {
                selectMoney.remove(selectMoney.size() - 1);
                StringBuilder sb = new StringBuilder();
                for (String s : selectMoney) {
                    sb.append(s);
                }
                tvPrice.setText(sb.toString());
            }
        });
        Button btnSure = findViewById(R.id.btnSure);
        btnSure.setOnClickListener(v -> {
            String money = tvPrice.getText().toString();
            // Accepts a whole part that is either 0 or starts with 1-9, with an optional point
            // followed by one or two digits. "0.5" and "12.34" pass, while "012", "5." and an
            // empty string fail with a toast.
            if (RegexUtils.isMatch("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$", money)) {
                if (listener != null) {
                    listener.getMoney(money);
                    dismiss();
                }
            } else {
                ToastUtils.showShort("请输入正确的金额");
            }
        });

        initRv();
    }

    private void initRv() {
        rvKeyBoard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvKeyBoard.addItemDecoration(new RecyclerSpace(1,
                ContextCompat.getColor(getContext(), R.color.color_F0F0F0)));

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_input_money,
                Arrays.asList(numberArray)) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                ImageView ivHide = holder.getView(R.id.ivHide);
                TextView tvMoney = holder.getView(R.id.tvMoney);
                // The empty key shows an icon instead of a label.
                if (TextUtils.isEmpty(item)) {
                    ivHide.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.GONE);
                } else {
                    ivHide.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tvMoney, item);
                holder.itemView.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(item)) {
                        dismiss();
                    } else {
                        if (TextUtils.equals(item, ".")) {
                            // A point is refused as the first key or when one is already present,
                            // so at most one point is stored.
                            if (selectMoney.contains(".") || selectMoney.isEmpty()) {
                                return;
                            }
                        }

                        // Digits are added without checks here, so leading zeros such as "00" can
                        // be typed; the confirm pattern rejects them.
                        selectMoney.add(item);

                        // Keeps at most two digits after the point. With "1", ".", "2", "5"
                        // entered, adding "7" makes the size 5 and the point index 1, so 5 - 1 - 1
                        // = 3 > 2 and the "7" is dropped again.
                        if (selectMoney.contains(".")) {
                            int i = selectMoney.indexOf(".");
                            if (selectMoney.size() - 1 - i > 2) {
                                selectMoney.remove(selectMoney.size() - 1);
                            }
                        }

                        StringBuilder sb = new StringBuilder();
                        for (String s : selectMoney) {
                            sb.append(s);
                        }
                        tvPrice.setText(sb.toString());
                    }
                });
            }
        };
        rvKeyBoard.setAdapter(adapter);
    }

    public interface MoneyResultListener {
        void getMoney(String money);
    }
}
