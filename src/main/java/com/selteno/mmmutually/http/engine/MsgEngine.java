/*
 * Static facade over MsgService for message-related reads: paged lists of collects, fans,
 * followers, comments and orders, plus follow toggling and counts. Every method forwards its
 * arguments unchanged to one shared service proxy, fetched once from ApiFactory, and returns that
 * Observable after NetScheduler.compose(). No map cleanup or other preparation happens in this
 * class.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.CommentAndAtBean;
import com.selteno.mmmutually.bean.MsgCollectBean;
import com.selteno.mmmutually.bean.MsgCountBean;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.MsgOrderBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.MsgService;

import io.reactivex.Observable;

public class MsgEngine {

    private static MsgService service = ApiFactory.getApiService(MsgService.class);

    /**
     * currentPage is sent as given, with no lower-bound check, as in every other paged call in
     * this class.
     */
    public static Observable<HttpResult<PageListResult<MsgCollectBean>>> getCollectForMessagePage(int currentPage) {
        return service.getCollectForMessagePage(currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFanPage(int currentPage){
        return service.findAllFanPage(currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFollowerPage(int currentPage){
        return service.findAllFollowerPage(currentPage).compose(NetScheduler.compose());
    }

    /**
     * Both are Strings, so swapping attentionUid and status still compiles.
     */
    public static Observable<HttpResult<Object>> followOrCancel(String attentionUid, String status) {
        return service.followOrCancel(attentionUid, status).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<CommentAndAtBean>>> getMessageCommentPage(int currentPage) {
        return service.getMessageCommentPage(currentPage).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PageListResult<MsgOrderBean>>> orderList(int currentPage) {
        return service.orderList(currentPage).compose(NetScheduler.compose());
    }

    /**
     * Unlike getMessageCount, which yields a MsgCountBean, the order count comes back as a String,
     * so any numeric use needs parsing.
     */
    public static Observable<HttpResult<String>> orderCount() {
        return service.orderCount().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<MsgCountBean>> getMessageCount() {
        return service.getMessageCount().compose(NetScheduler.compose());
    }
}
