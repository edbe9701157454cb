/*
 * Declares the needs endpoints as a Retrofit interface covering publish, edit, delete, listing,
 * search, detail and the lu and grab actions. Writes post form fields, and the map-based ones send
 * exactly the keys the caller puts in the map.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.DemandBean;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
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

/**
 * desc 需求
 */
public interface NeedsService {
    /**
     * desc 投稿
     */
    @POST("needs/publish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> publish(@FieldMap Map<String, String> param);
    @POST("needs/delete")
    @FormUrlEncoded
    Observable<HttpResult<Object>> delete(@Field("id") String id);
    @POST("needs/edit")
    @FormUrlEncoded
    Observable<HttpResult<Object>> edit(@FieldMap Map<String, String> param);
    /**
     * Returns an unpaged list, whereas find returns a PageListResult for one page.
     */
    @GET("needs/findList")
    Observable<HttpResult<List<DemandBean>>> findNeedsList();
    /**
     * Unlike the int pages elsewhere, page and size are Strings here, and Retrofit leaves a null
     * one out of the URL rather than sending it.
     */
    @GET("needs/find")
    Observable<HttpResult<PageListResult<DemandBean>>> find(@Query("currentPage") String currentPage,
                                                            @Query("size") String size) ;
    /**
     * Search is a form POST with a field map, not a GET. Retrofit throws an exception when it
     * builds the request if the map holds a null value.
     */
    @POST("needs/search")
    @FormUrlEncoded
    Observable<HttpResult<PageListResult<HomeCommonBean>>> search(@FieldMap Map<String, String> param);
    @GET("needs/detail")
    Observable<HttpResult<HomeCommonBean>> detail(@Query("id") String id);
    /**
     * 感兴趣
     */
    @POST("needs/lu")
    @FormUrlEncoded
    Observable<HttpResult<Object>> lu(@Field("id") String id);
    /**抢单*/
    @POST("needs/grab")
    @FormUrlEncoded
    Observable<HttpResult<Object>> grab(@Field("id") String id);
    /**根据用户id 查找 需求*/
    @GET("needs/findUserList")
    Observable<HttpResult<List<DemandBean>>> findUserList(@Query("uid") String uid);
}
