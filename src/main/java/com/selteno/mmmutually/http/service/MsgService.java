/*
 * Declares the message-centre endpoints as a Retrofit interface: unread counts, paged comment,
 * order and collection messages, follow or unfollow, and fan and following lists. The paths are
 * split across message, borrowAdopt and userAttention, so one interface reaches several server
 * areas. Every paged list takes an int currentPage query parameter. The only write,
 * followOrCancel, posts attentionUid and status as form fields.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.CommentAndAtBean;
import com.selteno.mmmutually.bean.MsgCollectBean;
import com.selteno.mmmutually.bean.MsgCountBean;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.MsgOrderBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 类描述：消息相关
 */
public interface MsgService {
    /**
     * Returns a MsgCountBean, while orderCount below returns its count as a bare String, so the
     * two counts arrive in different shapes.
     */
    @GET("message/getMessageCount")
    Observable<HttpResult<MsgCountBean>> getMessageCount();
    /**评论与@*/
    @GET("borrowAdopt/getMessageCommentPage")
    Observable<HttpResult<PageListResult<CommentAndAtBean>>> getMessageCommentPage(@Query("currentPage") int currentPage);
    /**订单消息*/
    @GET("message/order/list")
    Observable<HttpResult<PageListResult<MsgOrderBean>>> orderList(@Query("currentPage") int currentPage);
    /**收藏消息*/
    @GET("borrowAdopt/getCollectForMessagePage")
    Observable<HttpResult<PageListResult<MsgCollectBean>>> getCollectForMessagePage(@Query("currentPage") int currentPage);
    /**订单未读消息的数量*/
    @GET("message/order/count")
    Observable<HttpResult<String>> orderCount();
    /**
      * 关注或取消关注
     */
    @FormUrlEncoded
    @POST("userAttention/followOrCancel")
    Observable<HttpResult<Object>> followOrCancel(@Field("attentionUid") String attentionUid,
                                                        @Field("status") String status);
    /**粉丝列表*/
    @GET("userAttention/findAllFanPage")
    Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFanPage(@Query("currentPage") int currentPage);
    /**关注列表*/
    @GET("userAttention/findAllFollowerPage")
    Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFollowerPage(@Query("currentPage") int currentPage);
}
