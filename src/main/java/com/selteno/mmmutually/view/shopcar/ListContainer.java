/*
 * Links a category list (rvType) with a goods list (rvGoods) so that each one drives the other.
 * Tapping a category scrolls the goods list to the first goods entry with a matching pet type id.
 * Scrolling the goods list updates a sticky header and the highlighted category. The goods
 * adapter, sticky header and scroll listener are only set up in setAddClick; until then
 * goodsBeanList is null and category taps are ignored. The index and move fields carry a pending
 * jump from moveToPosition into the scroll listener.
 */
package com.selteno.mmmutually.view.shopcar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.view.RecyclerSpace;
import com.selteno.mmmutually.view.dialog.GoodsDetailDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListContainer extends LinearLayout {

    private Context mContext;
    private View stickView;
    private TextView tvStickyHeaderView;
    private RecyclerView rvGoods;
    private int index;
    private boolean move;
    private LinearLayoutManager linearLayoutManager;
    public TypeAdapter typeAdapter;
    public GoodsAdapter goodsAdapter;
    private List<GoodsBean> goodsBeanList;
    private boolean self;

    /**
     * Inflates nothing and leaves every view field and mContext null; only the two-argument
     * constructor, used by layout inflation, builds the lists.
     */
    public ListContainer(Context context) {
        super(context);
    }

    public ListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflate(context, R.layout.view_listcontainer, this);
        RecyclerView rvType = findViewById(R.id.rvType);
        rvType.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new TypeAdapter(new ArrayList<>());
        View footerView = new View(mContext);
        footerView.setMinimumHeight(SizeUtils.dp2px(50));
        typeAdapter.addFooterView(footerView);
        typeAdapter.bindToRecyclerView(rvType);

        RecyclerSpace decoration = new RecyclerSpace(1);
        rvType.addItemDecoration(decoration);
        // With change animations off, item-changed notifications such as the checked-state refresh
        // rebind in place instead of cross-fading.
        if (rvType.getItemAnimator() != null && rvType.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        rvType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (goodsBeanList == null) {
                    return;
                }
                // A tap is ignored while the goods list is still moving, so it cannot override a
                // scroll already in flight, including a pending jump.
                if (rvGoods.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Marks the selection as coming from a tap; the touch listener set in setAddClick
                // clears it as soon as the user touches the goods list.
                typeAdapter.fromClick = true;
                typeAdapter.setChecked(position);
                // Each category row's tag holds its pet type id, so the tag must be non-null.
                String petTypeId = view.getTag().toString();
                // Takes the first goods entry with that id; if none matches, the category stays
                // checked but nothing scrolls.
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    GoodsBean goodsBean = goodsBeanList.get(i);
                    if (goodsBean != null && TextUtils.equals(goodsBean.getPetTypeId(), petTypeId)) {
                        index = i;
                        moveToPosition(index);
                        break;
                    }
                }
            }
        });

        rvGoods = findViewById(R.id.rvGoods);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvGoods.setLayoutManager(linearLayoutManager);
        if (rvGoods.getItemAnimator() != null && rvGoods.getItemAnimator() instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) rvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        rvGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int id = view.getId();
                if (id == R.id.goods_main) {
                    GoodsBean bean = goodsBeanList.get(position);
                    // After a deletion the dialog callback posts event 15 and removes the row at
                    // the position captured when the row was tapped.
                    GoodsDetailDialog dialog = new GoodsDetailDialog(getContext(), bean, self, () -> {
                        EventBus.getDefault().post(new MessageEvent<>(15));
                        ToastUtils.showShort("删除成功");
                        adapter.remove(position);
                    });
                    dialog.show();
                }
            }
        });
    }


    /**
     * Example with rows 3 to 8 visible: for i=2, smoothScrollToPosition scrolls up until row 2
     * sits at the top. For i=5, the top of child 5-3=2 is the exact distance to scroll. For i=12,
     * the scroll only brings the row to the bottom edge, so move asks the scroll listener to
     * finish aligning it to the top.
     */
    private void moveToPosition(int i) {
        //菜单栏点击左右联动
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (i <= firstItem) { //滚动到屏幕头以上或头部
            rvGoods.smoothScrollToPosition(i);
        } else if (i <= lastItem) { //在当前屏幕中
            View childView = rvGoods.getChildAt(i - firstItem);
            int top = childView.getTop();
            rvGoods.smoothScrollBy(0, top);
        } else { //滚动到屏幕底部以下
            rvGoods.smoothScrollToPosition(i);
            move = true;
        }
    }


    public void setAddClick(AddWidget.OnAddClick listener, List<GoodsBean> goodsList, boolean self) {
        this.goodsBeanList = goodsList;
        goodsAdapter = new GoodsAdapter(goodsList, listener, self);
        View view = new View(mContext);
        view.setMinimumHeight(SizeUtils.dp2px(50));
        goodsAdapter.addFooterView(view);
        goodsAdapter.bindToRecyclerView(rvGoods);

        stickView = findViewById(R.id.stick_header);
        tvStickyHeaderView = findViewById(R.id.tv_header);
        // An empty list leaves the header text as inflated.
        if (!goodsList.isEmpty()) {
            tvStickyHeaderView.setText(goodsList.get(0).getPetTypeId());
        }

        // Returning false leaves the touch for the RecyclerView to handle as usual.
        rvGoods.setOnTouchListener((view1, motionEvent) -> {
            typeAdapter.fromClick = false;
            return false;
        });
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (move) {
                    move = false;
                    // Only the first onScrolled after the jump does this, and it clears move. If
                    // the target row is not yet among the children, the range check skips the
                    // correction.
                    int n = index - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.smoothScrollBy(0, top);
                    }
                } else {
                    // Probes the row under the horizontal centre, 5px below the top. Its content
                    // description, when present, is the pet type id shown in the header and
                    // selected in the category list.
                    View stickyInfoView = recyclerView.findChildViewUnder(stickView.getMeasuredWidth() >> 1, 5);
                    if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                        String petTypeId = String.valueOf(stickyInfoView.getContentDescription());
                        tvStickyHeaderView.setText(petTypeId);
                        typeAdapter.setType(petTypeId);
                    }
                    // Probes just below the header's bottom edge. The row's tag must be an Integer
                    // item type or the cast fails.
                    View transInfoView = recyclerView.findChildViewUnder(stickView.getMeasuredWidth() >> 1, stickView.getMeasuredHeight() + 1);
                    if (transInfoView != null && transInfoView.getTag() != null) {
                        int transInfoViewType = (int) transInfoView.getTag();
                        // Example: the header is 40px tall and the incoming type-2 row's top is
                        // 30, so dealtY is -10 and the header shifts up 10px. The header is pushed
                        // out as the next section arrives. A top of 0 or less resets the shift;
                        // other types leave it as is.
                        int dealtY = transInfoView.getTop() - stickView.getMeasuredHeight();
                        if (transInfoViewType == 2) { // 根据条目类型做响应的处理
                            if (transInfoView.getTop() > 0) { // 当顶部条目的位置大于0，说明已经到了最后一个，需要当前的headerView往上移动(往上推！)
                                // 向上移动要注意，刚好推到屏幕外，所以是负值
                                stickView.setTranslationY(dealtY);
                            } else {
                                stickView.setTranslationY(0);
                            }
                        } else if (transInfoViewType == 3) { // 吸顶HeaderView
                            stickView.setTranslationY(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the flag later passed to GoodsDetailDialog; setAddClick takes its own flag for the
     * adapter and does not change this field.
     */
    public void setSelf(boolean self) {
        this.self = self;
    }
}
