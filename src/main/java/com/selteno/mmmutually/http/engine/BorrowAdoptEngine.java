/*
 * Static facade over BorrowAdoptService for listings, favourites, comments and deletion. Each
 * method forwards its arguments to the matching service method and returns that Observable after
 * applying NetScheduler.compose(). The map-based calls, search and publishOrEdit, first run the
 * caller's map through MutuallyUtils.removeNullValue. The other calls pass their arguments through
 * as given. This class keeps no state between calls.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.BorrowAdoptBean;
import com.selteno.mmmutually.bean.BorrowAdoptDetailBean;
import com.selteno.mmmutually.bean.BorrowCommentBean;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.BorrowAdoptService;
import com.selteno.mmmutually.utils.MutuallyUtils;

import io.reactivex.Observable;

import java.util.Map;

public class BorrowAdoptEngine {

    /**
     * Resolved once, when the class is first initialised, and shared by every method, so all calls
     * go through the same service instance.
     */
    private static BorrowAdoptService service = ApiFactory.getApiService(BorrowAdoptService.class);

    public static Observable<HttpResult<PageListResult<MutuallyBean>>> search(Map<String, String> map) {
        // The return value is ignored, so whatever this does acts on the caller's map itself, and
        // it runs before service.search builds the request from that map.
        MutuallyUtils.removeNullValue(map);
        return service.search(map)
                .compose(NetScheduler.compose());
    }

    /**
     * status chooses between collecting ("1") and cancelling ("2").
     */
    public static Observable<HttpResult<Object>> collectOrCancelBorrowAdoptId(String borrowAdoptId, String status) {
        return service.collectOrCancelBorrowAdoptId(borrowAdoptId, status)
                .compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> publishOrEdit(Map<String, String> map) {
        MutuallyUtils.removeNullValue(map);
        return service.publishOrEdit(map)
                .compose(NetScheduler.compose());
    }

    /**
     * Only the page number is sent. getAllForPage and findUserAllForPage both return
     * BorrowAdoptBean pages, while search and getUserCollect return MutuallyBean pages.
     */
    public static Observable<HttpResult<PageListResult<BorrowAdoptBean>>> getAllForPage(int currentPage){
        return service.getAllForPage(currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<BorrowAdoptBean>>> findUserAllForPage(String userId, int currentPage) {
        return service.findUserAllForPage(userId, currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<BorrowAdoptDetailBean>> getDetail(String id){
        return service.getDetail(id).compose(NetScheduler.compose());
    }

    /**
     * Takes only borrowId: no page number is sent, and the result is one BorrowCommentBean rather
     * than a PageListResult.
     */
    public static Observable<HttpResult<BorrowCommentBean>> getCommentForPage(String borrowId){
        return service.getCommentForPage(borrowId).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> deleteComment(String id) {
        return service.deleteComment(id).compose(NetScheduler.compose());
    }

    /**
     * Four Strings go out in the order borrowAdoptId, content, adoptUid, parentId, so swapping any
     * two still compiles. None of them passes through removeNullValue.
     */
    public static Observable<HttpResult<Object>> publishComment(String borrowAdoptId, String content, String adoptUid, String parentId) {
        return service.publishComment(borrowAdoptId, content, adoptUid, parentId).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<MutuallyBean>>> getUserCollect(int currentPage) {
        return service.getUserCollect(currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<Object>> deleteBorrowAdopt(String id) {
        return service.deleteBorrowAdopt(id).compose(NetScheduler.compose());
    }

}
