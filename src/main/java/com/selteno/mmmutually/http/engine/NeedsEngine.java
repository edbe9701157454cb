/*
 * Static facade over NeedsService for posted demands: search, detail, publish, edit, delete, grab,
 * lu and list reads. Each method calls the matching method on a shared service proxy fetched once
 * from ApiFactory and returns its Observable after NetScheduler.compose(). Only the three
 * map-based calls (search, publish, edit) run the caller's map through
 * MutuallyUtils.removeNullValue before the request. The id- and page-based calls pass their
 * arguments as given.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.DemandBean;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.NeedsService;
import com.selteno.mmmutually.utils.MutuallyUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class NeedsEngine {

    private static NeedsService service = ApiFactory.getApiService(NeedsService.class);

    public static Observable<HttpResult<PageListResult<HomeCommonBean>>> search(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.search(map)
                .compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<HomeCommonBean>> detail(String id){
        return service.detail(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> publish(Map<String, String> map) {
        // Runs before service.publish, so the request is built from the processed map. The return
        // value is ignored, so any change lands in the caller's own map.
        MutuallyUtils.removeNullValue(map);
        return service.publish(map)
                .compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> edit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.edit(map)
                .compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> delete(String id) {
        return service.delete(id).compose(NetScheduler.compose());
    }

    /**
     * grab and lu both take only an id and return an untyped Object result, like delete.
     */
    public static Observable<HttpResult<Object>> grab(String id) {
        return service.grab(id).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> lu(String id) {
        return service.lu(id).compose(NetScheduler.compose());
    }

    /**
     * currentPage and size pass through unchanged. Unlike the map-based calls there is no
     * removeNullValue step, so nulls reach the service as given.
     */
    public static Observable<HttpResult<PageListResult<DemandBean>>> find(String currentPage, String size) {
        return service.find(currentPage, size).compose(NetScheduler.compose());
    }

    /**
     * Takes no arguments and returns a plain List rather than a PageListResult, so no paging
     * applies. findUserList differs only by the id it sends.
     */
    public static Observable<HttpResult<List<DemandBean>>> findNeedsList() {
        return service.findNeedsList().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<DemandBean>>> findUserList(String id) {
        return service.findUserList(id).compose(NetScheduler.compose());
    }
}
