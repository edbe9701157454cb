/*
 * Declares order endpoints as a Retrofit interface for two kinds of order: service orders under
 * orderService and need orders under orderNeed, plus label lookup and a comment call under
 * order/common. State-changing calls are form POSTs, and most carry a single orderId. Searches
 * send a map as query parameters, and details are GETs by orderId.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.LabelBean;
import com.selteno.mmmutually.bean.OrderNeedDetailBean;
import com.selteno.mmmutually.bean.OrderServiceDetailBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.UserNeedOrderRecordBean;
import com.selteno.mmmutually.bean.UserServiceOrderRecordBean;
import com.selteno.mmmutually.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * desc　正式订单
 */
public interface OrderService {
    /**
     * 订单确认
     */
    @POST("orderService/confirm")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderServiceConfirm(@Field("orderId") String orderId);
    /**
     * 服务项目预约
     */
    @POST("orderService/submit")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderServiceSubmit(@FieldMap Map<String, String> param);
    /**
     * 完成
     */
    @POST("orderService/finish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderServiceFinish(@Field("orderId") String orderId);
    /**
     * 查询服务项目详情
     */
    @GET("orderService/detail")
    Observable<HttpResult<OrderServiceDetailBean>> orderServiceDetail(@Query("orderId") String orderId);
    /**
     * 服务项目预约订单取消
     */
    @POST("orderService/cancel")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderServiceCancel(@Field("orderId") String orderId,
                                                      @Field("reason") String reason);
    /**
     * Map values are Objects that Retrofit turns into text with their toString form, so an Integer
     * 3 goes out as 3. A null value in the map makes Retrofit throw while building the request.
     */
    @GET("orderService/search")
    Observable<HttpResult<PageListResult<UserServiceOrderRecordBean>>> orderServiceSearch(@QueryMap Map<String, Object> param);
    /**
     * 编辑服务订单
     */
    @POST("orderService/edit")
    @FormUrlEncoded
    Observable<HttpResult<Object>> edit(@FieldMap Map<String, String> param);
    /**
     * Served from the common path even though it is declared with the orders. isBusiness is sent
     * as text exactly as the caller passes it.
     */
    @GET("common/getLables")
    Observable<HttpResult<List<LabelBean>>> getLabels(@Query("isBusiness") String isBusiness);
    /**
     * desc
     * 更改服务订单状态为已接单
     */
    @POST("orderService/undertake")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderServiceUndertake(@Field("orderId") String orderId,@Field("flag") int flag);
    /**需求项目预约订单取消*/
    @POST("orderNeed/cancel")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderNeedCancel(@Field("orderId") String orderId,
                                                      @Field("reason") String reason);
    /**
     * Follows the same map rules as orderServiceSearch, but results are parsed as pages of
     * UserNeedOrderRecordBean.
     */
    @GET("orderNeed/search")
    Observable<HttpResult<PageListResult<UserNeedOrderRecordBean>>> orderNeedSearch(@QueryMap Map<String, Object> param);
    /**
     * 对接单状态为进行中的需求表中的用户选中
     */
    @POST("orderNeed/select")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderNeedSelect(@Field("needsGrapId") String needsGrapId);
    /**
     * desc
     * 查询需求订单详情
     */
    @GET("orderNeed/detail")
    Observable<HttpResult<OrderNeedDetailBean>> orderNeedDetail(@Query("orderId") String orderId);
    /**
     * The path sits under order/common rather than orderService or orderNeed. The request carries
     * only the caller's field map, with no dedicated orderId parameter.
     */
    @POST("order/common/comment")
    @FormUrlEncoded
    Observable<HttpResult<Object>> comment(@FieldMap Map<String, String> param);
    /**
     * desc
     * 缴纳定金
     */
    @POST("orderNeed/confirm")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderNeedConfirm(@Field("orderId") String orderId);
    /**
     * desc
     * 对接单状态为进行中的需求表中的挂单表记录变为完成
     */
    @POST("orderNeed/finish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> orderNeedFinish(@Field("orderId") String orderId);
}
