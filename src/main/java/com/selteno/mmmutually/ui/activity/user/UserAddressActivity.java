/*
 * Shows the user's saved shipping addresses in a swipeable list and lets them set one as default,
 * delete one, or open the add/edit screen. On start the list is set up first and then filled from
 * a server request. Setting a default reloads the whole list, while a delete removes only the
 * tapped row once the server confirms. Both swipe buttons live in the inner adapter and are
 * matched by reference in the swipe callback. An event-bus message with request code 4 also
 * triggers a reload, so changes made on another screen show up here.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class UserAddressActivity extends BaseActivity {
    /**
     * Bound by the view binder before init runs; holds one row per address.
     */
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;

    /**
     * Created in initRv; the swipe callback reads it only when a row is swiped or tapped, so it is
     * always set by then.
     */
    private AddressAdapter addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initRv must run first: getUserAddress hands its result to addressAdapter, which is null
        // until initRv has run.
        initRv();
        getUserAddress();
    }

    /**
     * 新增收货地址
     */
    @OnClick(R.id.llAddAddress)
    public void onViewClicked() {
        ActivityUtils.startActivity(AddAddressActivity.class);
    }

    private void initRv() {
        // Swiping a row reveals the two buttons that each view holder registers in
        // onCreateViewHolder.
        new QMUIRVItemSwipeAction(true, new QMUIRVItemSwipeAction.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                addressAdapter.remove(viewHolder.getAdapterPosition());
            }

            @Override
            public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
                super.onClickAction(swipeAction, selected, action);
                // The adapter position can be NO_POSITION (-1) while the list is changing, and
                // getAddressBean then returns null: the tap is dropped.
                int pos = selected.getAdapterPosition();
                AddressBean addressBean = addressAdapter.getAddressBean(pos);
                if (addressBean == null) return;
                // Buttons are compared by reference against the two adapter fields, so only those
                // exact instances match; any other action just clears the swipe state.
                if (action == addressAdapter.mSetDefaultAction) {
                    setDefaultAddress(addressBean);
                } else if (action == addressAdapter.mDeleteAction) {
                    deleteAddress(addressBean, pos);
                } else {
                    swipeAction.clear();
                }
            }


            @Override
            public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return 1;
            }
        }).attachToRecyclerView(rvAddress);
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        addressAdapter = new AddressAdapter(getContext());
        rvAddress.setAdapter(addressAdapter);
    }

    private void getUserAddress() {
        // Shows a loading dialog while the request runs, and compose(bindToLifecycle()) ties the
        // subscription to this screen's lifecycle. A null result leaves the current list
        // untouched, while a non-null one, even an empty one, replaces it.
        UserEngine.getAddress().compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<AddressBean>>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(List<AddressBean> addressBeans) {
                        if (addressBeans != null) {
                            addressAdapter.setData(addressBeans);
                        }
                    }
                });
    }

    private void setDefaultAddress(AddressBean addressBean) {
        // Sends the address id; on success it shows a toast and refetches every address instead of
        // changing rows locally.
        UserEngine.setDefaultAddress(addressBean.getId()).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("设置成功");
                        getUserAddress();
                    }
                });
    }

    private void deleteAddress(AddressBean addressBean, int position) {
        // On success the row at the position captured when the button was tapped is removed
        // locally; no reload follows.
        UserEngine.deleteAddress(addressBean.getId()).compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object o) {
                        ToastUtils.showShort("删除成功");
                        addressAdapter.remove(position);
                    }
                });
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Other request codes are ignored by this screen.
        if (event.requestCode == 4) {
            getUserAddress();
        }
    }

    /**
     * Keeps its own list and fills it by copying, so later changes to a list passed to setData do
     * not reach the rows.
     */
    private class AddressAdapter extends RecyclerView.Adapter<QMUISwipeViewHolder> {
        private List<AddressBean> mData = new ArrayList<>();

        /**
         * Shared by every row; onClickAction tells the two buttons apart by comparing against
         * these fields.
         */
        final QMUISwipeAction mSetDefaultAction;
        final QMUISwipeAction mDeleteAction;

        public AddressAdapter(Context context) {
            // One builder serves both buttons: the 14sp text size and 14dp padding are set once,
            // and each build adds its own label and colors on top.
            QMUISwipeAction.ActionBuilder actionBuilder = new QMUISwipeAction.ActionBuilder()
                    .textSize(QMUIDisplayHelper.sp2px(context, 14))
                    .paddingStartEnd(QMUIDisplayHelper.dp2px(getContext(), 14));

            mSetDefaultAction = actionBuilder
                    .text("设为默认")
                    .textColor(ContextCompat.getColor(getContext(), R.color.color_aaaaaa))
                    .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_fff6f6f6))
                    .build();
            mDeleteAction = actionBuilder
                    .text("删除")
                    .textColor(Color.WHITE)
                    .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_ff4167))
                    .build();
        }

        public void setData(List<AddressBean> data) {
            // Clears before copying, so a null list leaves the adapter empty; notifyDataSetChanged
            // then redraws all rows.
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void remove(int position) {
            // ArrayList.remove throws for an index outside 0 to size minus one, so callers must
            // pass a current position.
            mData.remove(position);
            notifyItemRemoved(position);
        }

        public void add(int position, AddressBean data) {
            mData.add(position, data);
            notifyItemInserted(position);
        }

        public AddressBean getAddressBean(int position) {
            // Returns null rather than throwing for any index outside the list, for example -1 or
            // size.
            return position >= 0 && position < mData.size() ? mData.get(position) : null;
        }

        @NonNull
        @Override
        public QMUISwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, parent, false);
            QMUISwipeViewHolder holder = new QMUISwipeViewHolder(view);
            // Both buttons are attached once per holder, so recycled holders keep them without
            // re-adding on bind.
            holder.addSwipeAction(mSetDefaultAction);
            holder.addSwipeAction(mDeleteAction);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull QMUISwipeViewHolder holder, int position) {
            AddressBean addressBean = mData.get(position);
            TextView tvTag = holder.itemView.findViewById(R.id.tvTag);
            TextView tvAddress = holder.itemView.findViewById(R.id.tvAddress);
            TextView tvName = holder.itemView.findViewById(R.id.tvName);
            TextView tvPhone = holder.itemView.findViewById(R.id.tvPhone);
            ImageView ivEdit = holder.itemView.findViewById(R.id.ivEdit);
            // When the tag is empty the label is hidden; the text is still set so a recycled row
            // never shows a previous tag.
            if (TextUtils.isEmpty(addressBean.getTag())) {
                tvTag.setVisibility(View.GONE);
                tvTag.setText(addressBean.getTag());
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(addressBean.getTag());
            }
            tvAddress.setText(addressBean.getDetailAddress());
            tvName.setText(addressBean.getName());
            tvPhone.setText(addressBean.getPhone());
            // Grows the edit icon's tap area by 20 through the QMUI helper.
            QMUIViewHelper.expendTouchArea(ivEdit, 20);
            // The listener captures the bean bound now and passes it under the key "address" to
            // the same screen that the add row opens without a bundle.
            ivEdit.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putParcelable("address", addressBean);
                ActivityUtils.startActivity(bundle, AddAddressActivity.class);
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
