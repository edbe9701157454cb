/*
 * Static facade over OrderService for demand orders (orderNeed*) and service orders
 * (orderService*), plus comments, edits and labels. Each method calls the matching method on a
 * shared service proxy fetched once from ApiFactory and returns its Observable after
 * NetScheduler.compose(). Map-taking calls run the caller's map through
 * MutuallyUtils.removeNullValue first. The two search methods build their own map from typed
 * arguments and run it through the same step. This class keeps no state between calls.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.LabelBean;
import com.selteno.mmmutually.bean.OrderNeedDetailBean;
import com.selteno.mmmutually.bean.OrderServiceDetailBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserNeedOrderRecordBean;
import com.selteno.mmmutually.bean.UserServiceOrderRecordBean;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.OrderService;
import com.selteno.mmmutually.utils.MutuallyUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderEngine {

    private static OrderService service = ApiFactory.getApiService(OrderService.class);

    public static Observable<HttpResult<Object>> comment(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.comment(map).compose(NetScheduler.compose());
    }


    /**
     * A status of -1 leaves the status key out, and any other value, 0 included, is sent. For
     * status -1, userType true, currentPage 2 and demandNo "A1", the map holds userType=true,
     * currentPage=2 and keyword=A1.
     */
    public static Observable<HttpResult<PageListResult<UserNeedOrderRecordBean>>> orderNeedSearch(int status, boolean userType, int currentPage, String demandNo) {
        Map<String, Object> params = new HashMap<>();
        if (status != -1) {
            params.put("status", status);
        }
        params.put("userType", userType);
        params.put("currentPage", currentPage);
        // keyword is put even when demandNo is null. removeNullValue runs after every put, so it
        // sees the full map, including that entry.
        params.put("keyword", demandNo);
        MutuallyUtils.removeNullValue(params);
        return service.orderNeedSearch(params).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderNeedSelect(String id) {
        return service.orderNeedSelect(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<OrderNeedDetailBean>> orderNeedDetail(String id) {
        return service.orderNeedDetail(id).compose(NetScheduler.compose());
    }

    /**
     * id and reason are both Strings, so swapping them still compiles. reason goes out unchecked,
     * null included.
     */
    public static Observable<HttpResult<Object>> orderNeedCancel(String id, String reason) {
        return service.orderNeedCancel(id, reason).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderNeedConfirm(String id) {
        return service.orderNeedConfirm(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderNeedFinish(String id) {
        return service.orderNeedFinish(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> edit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.edit(map).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderServiceConfirm(String id) {
        return service.orderServiceConfirm(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<OrderServiceDetailBean>> orderServiceDetail(String id) {
        return service.orderServiceDetail(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderServiceFinish(String id) {
        return service.orderServiceFinish(id).compose(NetScheduler.compose());
    }

    /**
     * type is an int sent unchanged, with no range check here.
     */
    public static Observable<HttpResult<Object>> orderServiceUndertake(String id, int type) {
        return service.orderServiceUndertake(id, type).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderServiceSubmit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.orderServiceSubmit(map).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> orderServiceCancel(String id, String reason) {
        return service.orderServiceCancel(id, reason).compose(NetScheduler.compose());
    }

    /**
     * Builds the same keys as orderNeedSearch, with orderNo as keyword and a status of -1 again
     * omitting status, but sends them to orderServiceSearch.
     */
    public static Observable<HttpResult<PageListResult<UserServiceOrderRecordBean>>> orderServiceSearch(int status, boolean userType, int currentPage, String orderNo) {
        Map<String, Object> params = new HashMap<>();
        if (status != -1) {
            params.put("status", status);
        }
        params.put("userType", userType);
        params.put("currentPage", currentPage);
        params.put("keyword", orderNo);
        MutuallyUtils.removeNullValue(params);
        return service.orderServiceSearch(params).compose(NetScheduler.compose());
    }

    /**
     * isBusiness is a String, not a boolean, and goes out exactly as passed.
     */
    public static Observable<HttpResult<List<LabelBean>>> getLabels(String isBusiness) {
        return service.getLabels(isBusiness).compose(NetScheduler.compose());
    }

}
