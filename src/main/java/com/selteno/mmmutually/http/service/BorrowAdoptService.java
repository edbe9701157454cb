/*
 * Declares the borrow/adopt endpoints as a Retrofit interface, where each method maps to one
 * relative path and returns an Observable of a parsed HttpResult. Writes are POSTs marked
 * @FormUrlEncoded, so @Field and @FieldMap values travel in the form body. Reads are GETs with
 * @Query or @QueryMap values in the URL. Methods returning a PageListResult take an int
 * currentPage, except search, which takes only a query map.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.BorrowAdoptBean;
import com.selteno.mmmutually.bean.BorrowAdoptDetailBean;
import com.selteno.mmmutually.bean.BorrowCommentBean;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 类描述：借养领养
 */

public interface BorrowAdoptService {
    /**
     * 发布/编辑
     */
    @POST("borrowAdopt/publishOrEdit")
    @FormUrlEncoded
    Observable<HttpResult<Object>> publishOrEdit(@FieldMap Map<String, String> param);
    /**
     * The int page number is converted to text by Retrofit, so page 2 goes out as currentPage=2 in
     * the URL.
     */
    @GET("borrowAdopt/getAllForPage")
    Observable<HttpResult<PageListResult<BorrowAdoptBean>>> getAllForPage(@Query("currentPage") int currentPage);
    /**
     * desc 搜索借养领养
     */
    @GET("borrowAdopt/search")
    Observable<HttpResult<PageListResult<MutuallyBean>>> search(@QueryMap Map<String, String> param);
   /**
     * desc 获取借养领养详情
     */
    @GET("borrowAdopt/getDetail")
    Observable<HttpResult<BorrowAdoptDetailBean>> getDetail(@Query("borrowAdoptId") String borrowAdoptId);
    /**
     * desc 获取动态评论列表
     */
    @GET("borrowAdopt/getCommentForPage")
    Observable<HttpResult<BorrowCommentBean>> getCommentForPage(@Query("borrowAdoptId") String borrowAdoptId) ;
    /**
     * desc 发表回复评论
     */
    @POST("borrowAdopt/publishComment")
    @FormUrlEncoded
    Observable<HttpResult<Object>> publishComment(@Field("borrowAdoptId") String borrowAdoptId,
                                                  @Field("content") String content, @Field("adoptUid") String adoptUid,
                                                  @Field("parentId") String parentId);
    /**
     * 删除借养领养
     */
    @POST("borrowAdopt/deleteBorrowAdopt")
    @FormUrlEncoded
    Observable<HttpResult<Object>> deleteBorrowAdopt(@Field("borrowAdoptId") String borrowAdoptId);
    /**
     * 删除借养领养评论
     */
    @POST("borrowAdopt/deleteComment")
    @FormUrlEncoded
    Observable<HttpResult<Object>> deleteComment(@Field("commentId") String commentId);
    /**
     * 借养领养收藏取消收藏
     */
    @POST("borrowAdopt/collectOrCancel")
    @FormUrlEncoded
    Observable<HttpResult<Object>> collectOrCancelBorrowAdoptId(@Field("borrowAdoptId") String borrowAdoptId,
                                                            @Field("status") String status);
    /**
     * Returns the same MutuallyBean page type as search rather than BorrowAdoptBean. The Java name
     * getUserCollect differs from the getCollectForPage path, so callers find it by the Java name.
     */
    @GET("borrowAdopt/getCollectForPage")
    Observable<HttpResult<PageListResult<MutuallyBean>>> getUserCollect(@Query("currentPage") int currentPage) ;
    /**
     * 根据用户id 查找全部借养领养
     */
    @GET("borrowAdopt/findUserAllForPage")
    Observable<HttpResult<PageListResult<BorrowAdoptBean>>> findUserAllForPage(@Query("uid") String uid,
                                                                               @Query("currentPage") int currentPage);
}
