/*
 * Bottom-sheet address chooser backed by a RecyclerView of AddressBean rows. builder() inflates
 * the layout and creates the adapter, and setData fills it. Tapping a row makes it the only
 * selected address, reports it to SelectAddressListener and closes the dialog. The add row and
 * each row's edit icon open AddAddressActivity, the edit icon passing the address.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.listener.SelectAddressListener;
import com.selteno.mmmutually.ui.activity.user.AddAddressActivity;
import com.selteno.mmmutually.view.shopcar.MaxHeightRecyclerView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;

public class SelectAddressDialog extends Dialog {

    private Context context;
    private MaxHeightRecyclerView rvAddress;
    private BaseQuickAdapter<AddressBean, BaseViewHolder> adapter;
    private SelectAddressListener listener;

    public SelectAddressDialog(@NonNull Context context,SelectAddressListener listener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Must be called before setData, since the adapter is created here. Callers chain it after the
     * constructor.
     */
    public SelectAddressDialog builder() {
        setContentView(R.layout.dialog_select_address);
        init();
        return this;
    }

    protected void init() {
        if (getWindow() != null) {
            getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        ImageButton ibClose = findViewById(R.id.ibClose);
        QMUILinearLayout llBg = findViewById(R.id.llBg);
        QMUIRoundLinearLayout llAdd = findViewById(R.id.llAdd);
        rvAddress = findViewById(R.id.rvAddress);
        // Rounds the background by 23dp with the bottom side's radius hidden, so only the top
        // corners look rounded.
        llBg.setRadius(SizeUtils.dp2px(23), QMUILinearLayout.HIDE_RADIUS_SIDE_BOTTOM);

        ibClose.setOnClickListener(v -> dismiss());
        // Opens the add screen with no extras. The dialog stays open, and the list is not
        // refreshed from here.
        llAdd.setOnClickListener(v -> ActivityUtils.startActivity(AddAddressActivity.class));
        rvAddress.setLayoutManager(new LinearLayoutManager(context));
        rvAddress.setHasFixedSize(true);

        adapter = new BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address_list) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, AddressBean item) {
                ImageView ivSelect = helper.getView(R.id.ivSelect);
                TextView tvTag = helper.getView(R.id.tvTag);
                TextView tvAddress = helper.getView(R.id.tvAddress);
                TextView tvName = helper.getView(R.id.tvName);
                TextView tvPhone = helper.getView(R.id.tvPhone);
                ImageView ivEdit = helper.getView(R.id.ivEdit);

                ivSelect.setVisibility(View.VISIBLE);
                // The select column is always shown; its icon reflects the bean's select flag, so
                // selection state lives in the data.
                if (item.isSelect()) {
                    ivSelect.setBackgroundResource(R.mipmap.icon_select_address);
                } else {
                    ivSelect.setBackgroundResource(R.mipmap.icon_un_select_address);
                }
                // Rows without a tag hide the tag view entirely, so an empty label takes no space.
                if (TextUtils.isEmpty(item.getTag())) {
                    tvTag.setVisibility(View.GONE);
                    tvTag.setText(item.getTag());
                } else {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(item.getTag());
                }
                tvAddress.setText(item.getDetailAddress());
                tvName.setText(item.getName());
                tvPhone.setText(item.getPhone());
                QMUIViewHelper.expendTouchArea(ivEdit, 20);
                // Passes the tapped address as a Parcelable under the key "address" to the same
                // add-address screen, which the add row opens with no extras.
                ivEdit.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("address", item);
                    ActivityUtils.startActivity(bundle, AddAddressActivity.class);
                });
                helper.itemView.setOnClickListener(v -> {
                    // Clears every bean's flag before setting the tapped one, so at most one
                    // address is marked selected at a time.
                    for (AddressBean bean : SelectAddressDialog.this.adapter.getData()) {
                        bean.setSelect(false);
                    }
                    item.setSelect(true);
                    notifyDataSetChanged();
                    if (SelectAddressDialog.this.listener !=null){
                        SelectAddressDialog.this.listener.getAddressBean(item);
                    }
                    // Closes the dialog after every row tap, whether or not a listener was given.
                    SelectAddressDialog.this.dismiss();
                });

            }
        };
        rvAddress.setAdapter(adapter);
    }

    /**
     * Data passed before builder() is ignored, because the adapter is still null then.
     */
    public void setData(List<AddressBean> data) {
        if (adapter != null) {
            adapter.setNewData(data);
            rvAddress.measure(rvAddress.getMeasuredWidth(), rvAddress.getMeasuredHeight());
        }
    }
}
