/*
 * A single-choice option list that fills itself from static arrays or saved pet data, and hides
 * itself once a choice is made. The constructor inflates the layout and builds the adapter, reads
 * sort_type, then fills the adapter with the matching list. Tapping a row checks only that row,
 * passes it to the ResultListener, hides the view and calls gone(). Tapping the backdrop row
 * llView just hides the view and calls gone(). The first entry of every list starts checked.
 */
package com.selteno.mmmutually.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.bean.SortViewBean;
import com.selteno.mmmutually.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SortView extends LinearLayoutCompat {

    /**
     * SORT and SORT_ID are parallel arrays: the label at index i goes with the id at the same
     * index, so both must keep the same length and order.
     */
    private static final String[] SORT = new String[]{"综合排序", "距离最近", "好评优先", "接单量优先", "低价优先", "高价优先", "最新发布",};
    private static final String[] SORT_ID = new String[]{"0", "1", "2", "3", "4", "5", "6",};
    private static final String[] CATEGORY = new String[]{"全部", "喵星人", "汪星人", "水族/爬行", "其它",};
    private static final String[] CATEGORY_ID = new String[]{"", "1", "2", "3", "4",};
    private static final String[] SEX = new String[]{"全部", "女性", "男性",};
    /**
     * The sex ids are not in label order: the second label maps to "2" and the third to "1". The
     * empty id belongs to the leading "all" entry.
     */
    private static final String[] SEX_ID = new String[]{"", "2", "1",};
    /**
     * AGE has no id array, and age() gives every entry a null id, so a listener can only tell age
     * choices apart by name.
     */
    private static final String[] AGE = new String[]{"全部", "18-25岁", "26-35岁", "36-49岁", "50岁以上"};

    /**
     * 0 排序
     * 1 宠物
     * 2 性别
     * 3 年龄
     */
    private int sortType;
    private BaseQuickAdapter<SortViewBean, BaseViewHolder> adapter;
    private ResultListener listener;

    public SortView(Context context) {
        this(context, null);
    }

    public SortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() must run before initData(), because initData() fills the adapter that init()
        // creates.
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SortView);
        // sort_type picks the list (0 sort, 1 pets, 2 sex, 3 age) and defaults to 0. Any other
        // value leaves the list empty.
        sortType = ta.getInt(R.styleable.SortView_sort_type, 0);
        ta.recycle();
        initData();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.view_sort, this);
        // The backdrop click hides the view and reports gone() without calling select().
        inflate.findViewById(R.id.llView).setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) listener.gone();
        });
        RecyclerView rvSort = inflate.findViewById(R.id.rvSort);
        rvSort.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<SortViewBean, BaseViewHolder>(R.layout.item_sort_view) {
            @Override
            protected void convert(BaseViewHolder helper, SortViewBean item) {
                helper.setText(R.id.tvTag, item.getName());
                helper.setTextColor(R.id.tvTag, ContextCompat.getColor(SortView.this.getContext(), item.isCheck() ? R.color.color_FE3A73 : R.color.color_464B51));
                helper.getView(R.id.ivTag).setVisibility(item.isCheck() ? VISIBLE : GONE);
                // A tap clears the check on every row, checks this one, and rebinds all rows so
                // their colour and tick update. With a listener set, the item is reported, then
                // the view hides and gone() follows. With no listener, the check moves but the
                // view stays visible.
                helper.itemView.setOnClickListener(v -> {
                    for (SortViewBean data : adapter.getData()) {
                        data.setCheck(false);
                    }
                    item.setCheck(true);
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.select(item);
                        setVisibility(GONE);
                        listener.gone();
                    }
                });
            }
        };
        rvSort.setAdapter(adapter);
    }

    private void initData() {
        switch (sortType) {
            case 0:
                sort();
                break;
            case 1:
                category();
                break;
            case 2:
                sex();
                break;
            case 3:
                age();
                break;
        }
    }

    /**
     * Builds one unchecked entry per SORT label, except index 0, whose id is "0" and which starts
     * checked.
     */
    private void sort() {
        List<SortViewBean> temps = new ArrayList<>();
        for (int i = 0; i < SORT.length; i++) {
            if (i == 0)
                temps.add(new SortViewBean(SORT_ID[i], SORT[i], true));
            else
                temps.add(new SortViewBean(SORT_ID[i], SORT[i], false));
        }
        adapter.setNewData(temps);
    }

    /**
     * Reads the JSON saved under "pets" through SPUtils and parses it into PetsBean objects. It
     * then lists an "all" entry with an empty id, which starts checked, followed by one unchecked
     * entry per pet, using that pet's id and name.
     */
    private void category() {
        List<SortViewBean> temps = new ArrayList<>();
        String pets = SPUtils.getInstance().getString("pets");
        // The anonymous TypeToken subclass keeps the generic type List<PetsBean> at runtime, so
        // Gson builds PetsBean elements.
        Type type = new TypeToken<List<PetsBean>>() {
        }.getType();
        List<PetsBean> data = GsonUtils.getGson().fromJson(pets, type);
        temps.add(new SortViewBean("", "全部", true));
        for (int i = 0; i < data.size(); i++) {
            temps.add(new SortViewBean(data.get(i).getId(), data.get(i).getName(), false));
        }
        adapter.setNewData(temps);
    }

    private void sex() {
        List<SortViewBean> temps = new ArrayList<>();
        for (int i = 0; i < SEX.length; i++) {
            if (i == 0)
                temps.add(new SortViewBean(SEX_ID[i], SEX[i], true));
            else
                temps.add(new SortViewBean(SEX_ID[i], SEX[i], false));
        }
        adapter.setNewData(temps);
    }

    private void age() {
        List<SortViewBean> temps = new ArrayList<>();
        for (int i = 0; i < AGE.length; i++) {
            if (i == 0)
                temps.add(new SortViewBean(null, AGE[i], true));
            else
                temps.add(new SortViewBean(null, AGE[i], false));
        }
        adapter.setNewData(temps);
    }

    /**
     * The listener is read at click time, so it can be set any time after construction.
     */
    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public interface ResultListener {
        void select(SortViewBean sortViewBean);

        void gone();
    }
}
