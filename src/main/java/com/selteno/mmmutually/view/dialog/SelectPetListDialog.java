/*
 * Shows a bottom-sheet dialog with a wheel picker of pet names and hands the chosen PetsBean to a
 * SelectPetListener. The constructor stores the list and listener. onCreate sizes the window,
 * wires the cancel and select buttons, and fills the wheel through initWv only when the list has
 * entries. Pressing select reads the wheel's current index back into the same list, so the wheel
 * rows must stay in list order.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.listener.SelectPetListener;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.List;

public class SelectPetListDialog extends Dialog {
    /**
     * Shared by the wheel adapter and the select handler; the index from getCurrentItem is used
     * directly as an index into this list.
     */
    private List<PetsBean> petsBeans;
    private SelectPetListener listener;
    private WheelView wvPets;

    public SelectPetListDialog(@NonNull Context context, List<PetsBean> petsBeans, SelectPetListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.petsBeans = petsBeans;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pet_list);
        if (getWindow() != null) {
            // Full width, a fixed 228 dp high and anchored to the bottom, so the dialog sits as a
            // sheet at the foot of the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(228));
            getWindow().setGravity(Gravity.BOTTOM);
        }
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvSelect = findViewById(R.id.tvSelect);
        tvTitle.setText("宠物分类");
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        wvPets = findViewById(R.id.wvPets);
        llBg.setRadius(SizeUtils.dp2px(8), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);
        // Enlarges the tap area around each small text button by 20.
        QMUIViewHelper.expendTouchArea(tvCancel, 20);
        QMUIViewHelper.expendTouchArea(tvSelect, 20);
        tvCancel.setOnClickListener(v -> dismiss());
        tvSelect.setOnClickListener(v -> {
            // Only report a pet when there is one to pick
            if (listener != null && petsBeans != null && !petsBeans.isEmpty()) {
                listener.getPetBean(petsBeans.get(wvPets.getCurrentItem()));
            }
            dismiss();
        });
        // With no pets the wheel gets no adapter, so only cancel and the guarded select path do
        // anything.
        if (petsBeans == null || petsBeans.isEmpty()) {
            return;
        }
        initWv();
    }

    private void initWv() {
        // Five rows are visible, and scrolling is not cyclic, so the wheel stops at the first and
        // last pet instead of wrapping.
        wvPets.setItemsVisibleCount(5);
        wvPets.setTextSize(21);
        wvPets.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.color_FE3A73));
        wvPets.setTextColorOut(ContextCompat.getColor(getContext(), R.color.color_A5A5A5));
        wvPets.setCyclic(false);
        wvPets.setGravity(Gravity.CENTER);
        wvPets.setDividerColor(Color.TRANSPARENT);
        wvPets.setAlphaGradient(true);
        wvPets.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return petsBeans.size();
            }

            @Override
            public Object getItem(int index) {
                // The wheel shows each pet's name, while the listener receives the whole bean at
                // the same index.
                return petsBeans.get(index).getName();
            }

            @Override
            public int indexOf(Object o) {
                // Any object maps to index 0 here.
                return 0;
            }
        });
        // Starts on the first row, so pressing select without scrolling reports petsBeans.get(0).
        wvPets.setCurrentItem(0);
    }
}
