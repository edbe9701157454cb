/*
 * Lets the user confirm and submit a service order for the goods passed in the intent, or edit an
 * existing order when an order id is supplied. init sets up the address dialog, status-bar spacer
 * and goods list, then totals the goods and loads the saved addresses; in edit mode it also
 * fetches the order, which replaces the address, time, fee, note and goods. Quantity changes in
 * the list recompute the totals and are posted over EventBus. The commit button checks for an
 * address and a time, then sends either a new-order or an edit request built from the shared
 * fields.
 */
package com.selteno.mmmutually.ui.activity.user.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.OrderServiceDetailBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.OrderEngine;
import com.selteno.mmmutually.http.engine.UserEngine;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.ImageLoadUtil;
import com.selteno.mmmutually.utils.ViewClickUtils;
import com.selteno.mmmutually.view.HCommonLinearLayout;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.selteno.mmmutually.view.dialog.CommonLoadingDialog;
import com.selteno.mmmutually.view.dialog.SelectAddressDialog;
import com.selteno.mmmutually.view.dialog.SelectServiceTimeDialog;
import com.selteno.mmmutually.view.shopcar.AddWidget;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单
 */
public class CommitOrderActivity extends BaseActivity {

    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvNameAndPhone)
    TextView tvNameAndPhone;
    @BindView(R.id.tvServiceTime)
    TextView tvServiceTime;

    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;
    @BindView(R.id.btnExpend)
    ImageButton btnExpend;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.llNote)
    HCommonLinearLayout llNote;
    @BindView(R.id.btnCommit)
    QMUIRoundButton btnCommit;

    private SelectAddressDialog selectAddressDialog;

    /**
     * Goods handed in through the intent. The adapter is built over this list, so in new-order
     * mode it is also the data that calculationMoney and commitOrder read.
     */
    private ArrayList<GoodsBean> list;
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> adapter;
    /**
     * When false, the goods list shows only its first two rows; btnExpend toggles it.
     */
    private boolean exPend = false;
    private String userAddressId;
    /**
     * Order id from the intent. Empty means a new order and non-empty means editing, which
     * switches the request endpoint, the source of each serviceId and whether the default address
     * is applied.
     */
    private String id;
    private String serviceType;
    private String servantUid;
    private String serviceTime;
    private String servicePrice;
    private String note;
    /**
     * Decimal string written by calculationMoney and sent as totalAmount on commit.
     */
    private String totalAmount;
    private String serviceJson;


    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        serviceType = getIntent().getStringExtra("serviceType");
        list = getIntent().getParcelableArrayListExtra("list");

        // The dialog must exist before the address request returns, because its success handler
        // passes the list into it. The adapter must exist before calculationMoney, which reads
        // adapter.getData().
        initSelectAddressDialog();
        initViewStub(viewStub);
        initRv();

        calculationMoney();

        getUserAddress();

        if (!TextUtils.isEmpty(id)) {
            getOrderDetail();
        }


        // A result for request code NOTE stores the entered note for commit and shows it in the
        // note row.
        getActivityResult((requestCode, data) -> {
            if (requestCode == NOTE) {
                note = data.getStringExtra("note");
                llNote.setContentText(note);
            }
        });
    }

    /**
     * Lets the default address be picked only on the first address load, so later reloads from
     * eventMain refresh the dialog without overwriting the user's choice.
     */
    private boolean first = true;

    private void getUserAddress() {
        UserEngine.getAddress()
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<List<AddressBean>>() {
                    @Override
                    public void success(List<AddressBean> data) {
                        if (data == null) return;

                        selectAddressDialog.setData(data);
                        // 新下单时首次加载默认地址
                        if (first && TextUtils.isEmpty(id)) {
                            first = false;
                            for (AddressBean item : data) {
                                // The first address whose default flag equals "1" is applied. If
                                // none matches, no address is set and commit refuses until one is
                                // chosen.
                                if (TextUtils.equals(item.getDefaultFlag(), "1")) {
                                    initAddressData(item);
                                    break;
                                }
                            }
                        }
                    }
                });
    }


    private void initSelectAddressDialog() {
        selectAddressDialog = new SelectAddressDialog(getContext(), bean -> {
            initAddressData(bean);
        }).builder();
    }

    /**
     * Fills the address rows and records userAddressId for commit. A name 张三 with sex "1" shows as
     * 张(先生) followed by two spaces and the phone, and sex "2" gives 张(女士); any other sex shows the
     * full name.
     */
    private void initAddressData(AddressBean bean) {
        userAddressId = bean.getId();
        tvAddress.setText(bean.getDetailAddress());
        String name = bean.getName();
        char c = name.charAt(0);
        String sex = bean.getSex();
        String s = "";

        if (TextUtils.equals(sex, "1")) {
            s = "先生";
        } else if (TextUtils.equals(sex, "2")) {
            s = "女士";
        }
        if (TextUtils.isEmpty(s)) {
            tvNameAndPhone.setText(name + "  " + bean.getPhone());
        } else {
            tvNameAndPhone.setText(c + "(" + s + ")  " + bean.getPhone());
        }
    }

    /**
     * Sizes the spacer view to the status bar height so the content starts below it.
     */
    private void initViewStub(View view) {
        int height = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(layoutParams);
    }

    private void initRv() {
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.addItemDecoration(new RecyclerSpace(20));
        // With nested scrolling off, the list moves with its enclosing container instead of
        // scrolling on its own.
        rvGoods.setNestedScrollingEnabled(false);

        adapter = new BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_commit_order_goods, list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsBean item) {

                // 未展开时只显示前两项
                if (exPend) {
                    // Visibility and height are reset in every branch because view holders are
                    // recycled. A holder hidden at position 3 may be reused for position 0 and
                    // must be shown again.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    helper.itemView.setVisibility(View.VISIBLE);
                    helper.itemView.setLayoutParams(layoutParams);
                } else {
                    if (helper.getLayoutPosition() < 2) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        helper.itemView.setVisibility(View.VISIBLE);
                        helper.itemView.setLayoutParams(layoutParams);
                    } else {
                        // Rows past index 1 get zero height as well as GONE, so they take no
                        // space.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                0);
                        helper.itemView.setVisibility(View.GONE);
                        helper.itemView.setLayoutParams(layoutParams);
                    }
                }

                QMUIRadiusImageView imageView = helper.getView(R.id.ivGoods);
                AddWidget addWidget = helper.getView(R.id.addWidget);

                ImageLoadUtil.loadImageMore(CommitOrderActivity.this.getContext(), item.getImgUrl(), imageView);
                helper.setText(R.id.tvTitle, item.getTitle());
                helper.setText(R.id.tvContent, item.getContent());

                String money = item.getMoney();
                // A price ending in ".00" loses it, so "30.00" shows as "¥30" while "12.50" stays
                // "¥12.50".
                if (!TextUtils.isEmpty(money) && money.endsWith(".00")) {
                    helper.setText(R.id.tvPrice, "¥" + money.replace(".00", ""));
                } else {
                    helper.setText(R.id.tvPrice, "¥" + money);
                }


                // Both callbacks recompute the totals from the adapter data and post the changed
                // item under event code 5.
                addWidget.setData(new AddWidget.OnAddClick() {
                    @Override
                    public void onAddClick(View view, GoodsBean item) {
                        calculationMoney();

                        //通知数量变化
                        EventBus.getDefault().post(new MessageEvent<GoodsBean>(5, item));
                    }

                    @Override
                    public void onSubClick(GoodsBean item) {

                        // A decrement that reaches zero is set back to 1, so a row on this screen
                        // stays at one unit or more.
                        if (item.getSelectCount() == 0) {
                            item.setSelectCount(1);
                        }
                        calculationMoney();
                        //通知数量变化
                        EventBus.getDefault().post(new MessageEvent<GoodsBean>(5, item));
                    }
                }, item);
            }
        };
        rvGoods.setAdapter(adapter);
    }


    /**
     * Edit mode rebuilds an AddressBean from the order so initAddressData can show it. It copies
     * the order's time, fee and note into the fields used by commit and replaces the adapter data
     * with the order's items.
     */
    private void getOrderDetail() {
        OrderEngine.orderServiceDetail(id)
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<OrderServiceDetailBean>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(OrderServiceDetailBean data) {
                        if (data == null) return;

                        AddressBean addressBean = new AddressBean();
                        addressBean.setId(data.getUserAddressId());
                        addressBean.setProvince(data.getProvince());
                        addressBean.setCity(data.getCity());
                        addressBean.setArea(data.getArea());
                        addressBean.setDetailAddress(data.getDetailAddress());
                        addressBean.setName(data.getName());
                        addressBean.setPhone(data.getPhone());
                        addressBean.setSex(data.getSex());
                        initAddressData(addressBean);


                        servantUid = data.getServantUid();
                        serviceTime = data.getServiceTime();
                        servicePrice = data.getServicePrice();
                        note = data.getNote();
                        totalAmount = data.getTotalAmount();
                        tvServiceTime.setText(serviceTime);
                        tvFee.setText(String.format("¥%s", servicePrice));
                        llNote.setContentText(note);

                        // This local list shadows the intent list, and after setNewData the
                        // adapter holds these items instead.
                        List<GoodsBean> list = data.getItems();
                        if (list != null && !list.isEmpty()) {
                            // The serviceType for the edit request comes from the first item.
                            serviceType = list.get(0).getServiceType();
                            serviceJson = GsonUtils.toJson(list);
                            // Item counts arrive as strings and are parsed into selectCount, which
                            // calculationMoney and commitOrder read. An empty count leaves
                            // selectCount unchanged.
                            for (GoodsBean goodsBean : list) {
                                if (!TextUtils.isEmpty(goodsBean.getCount())) {
                                    goodsBean.setSelectCount(Long.parseLong(goodsBean.getCount()));
                                }
                            }
                        }

                        adapter.setNewData(list);

                        // Recomputes totalAmount from the items, replacing the total just copied
                        // from the order.
                        calculationMoney();
                    }
                });
    }


    /**
     * Requires an address and a service time; if either is missing it shows a toast and sends
     * nothing.
     */
    private void commitOrder() {

        if (TextUtils.isEmpty(userAddressId)) {
            ToastUtils.showShort("请选择用户地址");
            return;
        }

        if (TextUtils.isEmpty(serviceTime)) {
            ToastUtils.showShort("请选择服务时间");
            return;
        }

        // serviceJson becomes a JSON array with one serviceId/count entry per adapter row, e.g.
        // [{"serviceId":"s1","count":"2"}].
        List<Map<String, String>> list = new ArrayList<>();

        List<GoodsBean> data = adapter.getData();
        for (GoodsBean datum : data) {
            Map<String, String> map = new HashMap<>();

            if (TextUtils.isEmpty(id)) {//新下单时用商品id
                map.put("serviceId", datum.getId());
            } else {
                map.put("serviceId", datum.getServiceId());
            }

            map.put("count", "" + datum.getSelectCount());
            list.add(map);
        }

        serviceJson = GsonUtils.toJson(list);

        Map<String, String> map = new HashMap<>();
        // orderId is the intent id, which is empty or null for a new order, and servantUid is
        // taken from the first row's uid.
        map.put("orderId", id);
        map.put("serviceType", serviceType);
        map.put("userAddressId", userAddressId);
        map.put("serviceTime", serviceTime);
        map.put("servicePrice", servicePrice);
        map.put("totalAmount", totalAmount);
        map.put("note", note);
        map.put("serviceJson", serviceJson);
        map.put("servantUid", data.get(0).getUid());

        ( TextUtils.isEmpty(id) ? OrderEngine.orderServiceSubmit(map) : OrderEngine.edit(map) )
                .compose(bindToLifecycle())
                .subscribe(new NetResponseObserver<Object>(new CommonLoadingDialog(getContext())) {
                    @Override
                    public void success(Object data) {
                        ToastUtils.showShort("提交成功");

                        if (TextUtils.isEmpty(id)) {//新下单成功后跳转到业务助手
                            ActivityUtils.startActivity(BusinessAssistantActivity.class);
                        }
                        // The screen closes after success in both modes, and only a new order
                        // opens BusinessAssistantActivity first.
                        finish();
                    }
                });
    }

    /**
     * Sums price × selectCount over every row with a positive count, starting from a zero of scale
     * 2, so the result prints with at least two decimals. Rows 12.50×2 and 8.00×1 give "33.00",
     * which is shown in both price views.
     */
    private void calculationMoney() {
        BigDecimal bigDecimal = new BigDecimal(0.0).setScale(2, BigDecimal.ROUND_HALF_UP);
        List<GoodsBean> list = adapter.getData();
        for (GoodsBean item : list) {
            if (item.getSelectCount() > 0) {
                BigDecimal result = item.getPrice().multiply(BigDecimal.valueOf(item.getSelectCount()));
                bigDecimal = bigDecimal.add(result);
            }
        }
        totalAmount = bigDecimal + "";
        tvPrice.setText(String.format("¥%s", totalAmount));
        tvTotalPrice.setText(String.format("¥%s", totalAmount));


    }

    private SelectServiceTimeDialog selectServiceTimeDialog;

    @OnClick({R.id.tvAddress, R.id.tvServiceTime, R.id.btnExpend, R.id.btnCommit, R.id.llNote})
    public void onViewClicked(View view) {
        // Ignores taps that ViewClickUtils reports as coming too fast after the previous one.
        if (ViewClickUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tvAddress:
                selectAddressDialog.show();
                break;
            case R.id.tvServiceTime:
                // The time dialog is built on the first tap and reused after that; its callback
                // stores the picked time for commit.
                if (selectServiceTimeDialog != null) {
                    selectServiceTimeDialog.show();
                    return;
                }
                selectServiceTimeDialog = new SelectServiceTimeDialog(getContext(), time -> {
                    this.serviceTime = time;
                    tvServiceTime.setText(time);
                });
                selectServiceTimeDialog.show();
                break;
            case R.id.btnExpend:
                // Flips the expand flag and the arrow icon, then rebinds every row so convert
                // applies the new visibility.
                if (exPend) {
                    exPend = false;
                    btnExpend.setImageResource(R.mipmap.icon_arrow_down);
                } else {
                    exPend = true;
                    btnExpend.setImageResource(R.mipmap.icon_arrow_up);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnCommit:
                commitOrder();
                break;
            case R.id.llNote:
                // The result is handled by the callback registered in init, which matches NOTE.
                ActivityUtils.startActivityForResult(this, NoteActivity.class, NOTE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Event code 4 reloads the address list into the dialog.
        if (event.requestCode == 4) {
            getUserAddress();
        }
    }

    /**
     * Request code for NoteActivity, matched in the result callback registered in init.
     */
    public static final int NOTE = 100;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_order;
    }
}
