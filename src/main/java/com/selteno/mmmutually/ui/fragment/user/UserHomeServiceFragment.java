/*
 * Shows the services a user offers, grouped by pet type, inside a ListContainer that holds a type
 * adapter and a goods adapter. init reads the arguments and fetches the user's pet types; with
 * none it shows the empty view, and otherwise it adds the types to the type adapter and calls
 * getPetGoods. getPetGoods sends one request per type, gathers the answers in a map keyed by type
 * id and, once every type has answered, hands the combined list to the container in type order.
 * serviceType picks shop or regular service endpoints, self picks the user's own list or the list
 * for uid, and a requestCode 15 event fetches the goods again for the types already known.
 */
package com.selteno.mmmutually.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseFragment;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.http.NetResponseObserver;
import com.selteno.mmmutually.http.engine.CommonEngine;
import com.selteno.mmmutually.http.engine.ServicesEngine;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.view.shopcar.GoodsAdapter;
import com.selteno.mmmutually.view.shopcar.GoodsBean;
import com.selteno.mmmutually.view.shopcar.ListContainer;
import com.selteno.mmmutually.view.shopcar.TypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHomeServiceFragment extends BaseFragment {

    @BindView(R.id.listContainer)
    ListContainer listcontainer;
    @BindView(R.id.rlViewEmpty)
    RelativeLayout rlViewEmpty;
    @BindView(R.id.tvEmptyDes)
    TextView tvEmptyDes;

    /**
     * Kept so the requestCode 15 event can fetch goods again; it stays null until the types
     * request succeeds.
     */
    private List<PetsBean> petsBeans;
    private String uid;
    private boolean self;
    private String serviceType;

    public static UserHomeServiceFragment newInstance(boolean self, String uid, String serviceType) {
        Bundle args = new Bundle();
        args.putBoolean("self", self);
        args.putString("id", uid);
        args.putString("serviceType", serviceType);
        UserHomeServiceFragment fragment = new UserHomeServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The empty view stays hidden while the types load, so it does not show before the answer
        // arrives.
        rlViewEmpty.setVisibility(View.GONE);
        tvEmptyDes.setText("暂无服务发布");
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString("id");
            serviceType = arguments.getString("serviceType");
            self = arguments.getBoolean("self", false);
        }
        listcontainer.setSelf(self);
        // The pet types are always fetched for uid, even when self is true.
        CommonEngine.getPetTypesForUser(uid).compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<PetsBean>>() {
            @Override
            public void success(List<PetsBean> source) {
                petsBeans = source;
                if (petsBeans != null && !petsBeans.isEmpty()) {
                    rlViewEmpty.setVisibility(View.GONE);
                    listcontainer.setVisibility(View.VISIBLE);
                    // addData appends, which is safe only because the types request runs once,
                    // from init.
                    getTypeAdapter().addData(source);
                    getPetGoods(source);
                } else {
                    rlViewEmpty.setVisibility(View.VISIBLE);
                    listcontainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public GoodsAdapter getGoodsAdapter() {
        return listcontainer.goodsAdapter;
    }

    public TypeAdapter getTypeAdapter() {
        return listcontainer.typeAdapter;
    }

    private void getPetGoods(List<PetsBean> petsBeanList) {
        // A new map is made on each call, so a reload after an event counts answers from zero, and
        // each callback writes under its own type id.
        Map<String, List<GoodsBean>> map = new HashMap<>();
        for (final PetsBean petsBean : petsBeanList) {
            // Shop services are used for any service type other than "1"
            boolean shop = !TextUtils.isEmpty(serviceType) && !TextUtils.equals(serviceType, "1");
            (self
                    ? (shop ? ServicesEngine.shopFindList(petsBean.getId()) : ServicesEngine.findList(petsBean.getId()))
                    : (shop ? ServicesEngine.shopFindUserList(uid, petsBean.getId()) : ServicesEngine.findUserList(uid, petsBean.getId())))
                    .compose(bindToLifecycle()).subscribe(new NetResponseObserver<List<GoodsBean>>() {
                @Override
                public void success(List<GoodsBean> source) {
                    // A type without a list (none, or a failed request) still counts, so the
                    // others show.
                    map.put(petsBean.getId(), source);
                    // The list is built only when the last type answers, e.g. with three types the
                    // third response, in any order, triggers it.
                    if (map.size() == petsBeanList.size()) {
                        List<GoodsBean> goodsBeans = new ArrayList<>();
                        // Walking petsBeanList instead of the map keeps the goods in type order,
                        // since a HashMap keeps no order.
                        for (PetsBean pet : petsBeanList) {
                            List<GoodsBean> petGoods = map.get(pet.getId());
                            if (petGoods != null) {
                                goodsBeans.addAll(petGoods);
                            }
                        }
                        // The hosting context must be a UserHomeActivity; any other host makes
                        // this cast throw.
                        listcontainer.setAddClick((UserHomeActivity) UserHomeServiceFragment.this.getContext(), goodsBeans, self);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    super.onFailure(code, msg);
                    success(null);
                }
            });
        }
    }

    @Override
    public void eventMain(MessageEvent event) {
        // Events that arrive before the types have loaded are ignored.
        if (event.requestCode == 15 && petsBeans != null) {
            getPetGoods(petsBeans);
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home_service;
    }
}
