/*
 * Static facade over ServicesService covering two groups of calls: service listings (search, find,
 * publish, edit, detail, delete) and shop goods (the shop methods). Each method calls the matching
 * method on a shared service proxy fetched once from ApiFactory and returns its Observable after
 * NetScheduler.compose(). Every map-taking call, in both groups, runs the caller's map through
 * MutuallyUtils.removeNullValue first. String-argument calls pass their values as given, nulls
 * included.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.ShopGoodsBean;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.ServicesService;
import com.selteno.mmmutually.utils.MutuallyUtils;
import com.selteno.mmmutually.view.shopcar.GoodsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ServicesEngine {

    /**
     * Initialised once with the class and shared by both the service group and the shop group.
     */
    private static ServicesService service = ApiFactory.getApiService(ServicesService.class);

    public static Observable<HttpResult<PageListResult<HomeCommonBean>>> search(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.search(map)
                .compose(NetScheduler.compose());
    }

    /**
     * Returns a plain List of GoodsBean with no paging. find is the paged variant, taking
     * currentPage and size.
     */
    public static Observable<HttpResult<List<GoodsBean>>> findList(String petTypeId) {
        return service.findList(petTypeId).compose(NetScheduler.compose());
    }

    /**
     * uid is the only addition over findList; both calls return the same list type.
     */
    public static Observable<HttpResult<List<GoodsBean>>> findUserList(String uid, String petTypeId) {
        return service.findUserList(uid, petTypeId).compose(NetScheduler.compose());
    }

    /**
     * The three Strings go out in the order petTypeId, currentPage, size, so swapping any two still
     * compiles. None of them is passed through removeNullValue.
     */
    public static Observable<HttpResult<PageListResult<GoodsBean>>> find(String petTypeId, String currentPage, String size) {
        return service.find(petTypeId, currentPage, size).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> publish(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.publish(map)
                .compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> edit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.edit(map)
                .compose(NetScheduler.compose());
    }

    /**
     * Returns one HomeCommonBean, the same bean type that search pages over, so listing entries
     * and detail share a model.
     */
    public static Observable<HttpResult<HomeCommonBean>> detail(String id){
        return service.detail(id).compose(NetScheduler.compose());
    }

    /**
     * Takes only an id. shopDelete is the separate call for shop goods.
     */
    public static Observable<HttpResult<Object>> delete(String id) {
        return service.delete(id).compose(NetScheduler.compose());
    }

    /**
     * 店铺相关
     */

    public static Observable<HttpResult<PageListResult<HomeCommonBean>>> shopSearch(Map<String, String> map){
        // Same cleanup as search, but the processed map goes to shopSearch, which pages over the
        // same HomeCommonBean type.
        MutuallyUtils.removeNullValue(map);
        return service.shopSearch(map).compose(NetScheduler.compose());
    }

    /**
     * shopFind takes currentPage and size, while shopFindList and shopFindUserList take a
     * petTypeId.
     */
    public static Observable<HttpResult<ShopGoodsBean>> shopFind(String currentPage, String size) {
        // Unlike the other paged calls, the result is a single ShopGoodsBean rather than a
        // PageListResult.
        return service.shopFind(currentPage, size).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> shopPublish(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.shopPublish(map).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> shopEdit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.shopEdit(map).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> shopDelete(String id) {
        return service.shopDelete(id).compose(NetScheduler.compose());
    }

    /**
     * Mirrors findList for shop goods, with the same petTypeId argument and the same
     * List<GoodsBean> result.
     */
    public static Observable<HttpResult<List<GoodsBean>>> shopFindList(String petTypeId) {
        return service.shopFindList(petTypeId).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<GoodsBean>>> shopFindUserList(String uid, String petTypeId) {
        // uid is the only difference from shopFindList.
        return service.shopFindUserList(uid, petTypeId).compose(NetScheduler.compose());
    }

}
