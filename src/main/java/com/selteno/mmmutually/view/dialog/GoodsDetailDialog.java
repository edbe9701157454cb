/*
 * Shows one item's title, description and price in a full-width centered sheet. It lets the user
 * add the item to a selection or, when self is set, edit or delete it. onCreate inflates the
 * layout, and init() binds the fields and buttons. Adding changes the passed GoodsBean's selected
 * count and broadcasts the bean on the EventBus; edit opens a publish screen with the bean; delete
 * calls the server and reports success through DeleteListener. The serviceType string picks
 * branches: "2" alone gets a stock check on add, and "1" routes edit and delete to the service
 * variants.
 */
package com.selteno.mmmutually.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.ui.activity.publish.PublishServiceActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishShopActivity;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailDialog extends Dialog {

    private Context context;
    private GoodsBean bean;
    /**
     * When true, the owner controls are shown and wired; when false, the layout's default
     * visibility is kept and edit and delete get no listeners.
     */
    private boolean self;
    private DeleteListener deleteListener;

    public GoodsDetailDialog(Context context, GoodsBean bean, boolean self, DeleteListener deleteListener) {
        super(context, R.style.MMTheme_AnimSlideDialog);
        this.context = context;
        this.bean = bean;
        this.self = self;
        this.deleteListener = deleteListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_detail);

        init();
    }

    protected void init() {
        if (getWindow() != null) {
            getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        }

        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvTitle   = findViewById(R.id.tvTitle);
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvPrice   = findViewById(R.id.tvPrice);
        LinearLayout llSelf = findViewById(R.id.llSelf);
        LinearLayout llOther = findViewById(R.id.llOther);
        QMUIRoundButton btnEdit = findViewById(R.id.btnEdit);
        QMUIRoundButton btnDelete = findViewById(R.id.btnDelete);

        if (self) {
            llSelf.setVisibility(View.VISIBLE);
            llOther.setVisibility(View.GONE);
            btnEdit.setOnClickListener(v -> edit());
            btnDelete.setOnClickListener(v -> delete());
        }

        QMUIRoundButton btnAdd = findViewById(R.id.btnAdd);

        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        String money = bean.getMoney();
        // Whole amounts drop the ".00": "12.00" shows as "¥12", while "12.50" keeps its decimals
        // as "¥12.50".
        if (!TextUtils.isEmpty(money) && money.endsWith(".00")) {
            tvPrice.setText("¥" + money.replace(".00", ""));
        } else {
            tvPrice.setText("¥" + money);
        }

        btnAdd.setOnClickListener(v -> {
            long selectCount = bean.getSelectCount();
            //  是商品
            if (TextUtils.equals(bean.getServiceType(), "2")) {
                String stock = bean.getStock();
                // A count equal to the stock blocks the add. For example, stock "3" with 3 already
                // selected shows the out-of-stock toast and leaves the dialog open. An empty stock
                // string skips the check.
                if (!TextUtils.isEmpty(stock) && selectCount == Long.parseLong(stock)) {
                    ToastUtils.showShort("库存不足");
                    return;
                }
            }
            // The count is raised on the shared bean itself, so receivers of event code 5 get the
            // same object with the new count.
            bean.setSelectCount(selectCount + 1);
            EventBus.getDefault().post(new MessageEvent<>(5, bean));
            dismiss();
        });


        ivClose.setOnClickListener(v -> dismiss());
    }

    private void edit() {
        Bundle b = new Bundle();
        // The bean travels as a Parcelable under the key "bean".
        b.putParcelable("bean", bean);

        ActivityUtils.startActivity(b,
                TextUtils.equals(bean.getServiceType(), "1") ? PublishServiceActivity.class : PublishShopActivity.class);
        dismiss();
    }

    private void delete() {

        if (TextUtils.equals(bean.getServiceType(), "1")) {
            ServicesEngine.delete(bean.getId())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                        @Override
                        public void success(Object o) {
                            // On success the listener is notified first and this dialog is closed
                            // after it; both happen inside the null check.
                            if (deleteListener != null) {
                                deleteListener.delete();
                                GoodsDetailDialog.this.dismiss();
                            }
                        }
                    });
        } else {
            ServicesEngine.shopDelete(bean.getId())
                    .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                        @Override
                        public void success(Object o) {
                            if (deleteListener != null) {
                                deleteListener.delete();
                                GoodsDetailDialog.this.dismiss();
                            }
                        }
                    });
        }
    }

    public interface DeleteListener {
        void delete();
    }
}
