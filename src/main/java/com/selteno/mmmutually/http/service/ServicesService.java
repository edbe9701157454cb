/*
 * Declares two parallel sets of service endpoints as a Retrofit interface: personal services under
 * services and business ones under bussinessServices. Each set has publish, delete, edit, list,
 * paged find, search and per-user list calls, and only personal services also have detail.
 * Publish, edit and search post field maps, so a null map value makes Retrofit throw when the
 * request is built. The two paged finds differ: find posts petTypeId, page and size as form fields
 * and returns a PageListResult, while shopFind sends page and size as query values and returns a
 * ShopGoodsBean.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.ShopGoodsBean;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.view.shopcar.GoodsBean;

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
 * desc 服务相关接口
 */
public interface ServicesService {
    /**
     * desc 服务投稿
     */
    @POST("services/publish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> publish(@FieldMap Map<String, String> param);
    @POST("services/delete")
    @FormUrlEncoded
    Observable<HttpResult<Object>> delete(@Field("id") String id);
    @FormUrlEncoded
    @POST("services/edit")
    Observable<HttpResult<Object>> edit(@FieldMap Map<String, String> param);
    /**
     * desc 找服务列表
     */
    @GET("services/findList")
    Observable<HttpResult<List<GoodsBean>>> findList(@Query("petTypeId") String petTypeId);
    /**
     * All three values are Strings, so the caller formats numbers itself, for example "1" for
     * currentPage and "20" for size.
     */
    @FormUrlEncoded
    @POST("services/find")
    Observable<HttpResult<PageListResult<GoodsBean>>> find(@Field("petTypeId") String petTypeId,
                                                           @Field("currentPage") String currentPage,
                                                           @Field("size") String size) ;
    @FormUrlEncoded
    @POST("services/search")
    Observable<HttpResult<PageListResult<HomeCommonBean>>> search(@FieldMap Map<String, String> param);
    /**
     * Only personal services have a detail call, and no bussinessServices counterpart is declared.
     */
    @GET("services/detail")
    Observable<HttpResult<HomeCommonBean>> detail(@Query("id") String id);


    /**
     * desc 商家服务投稿
     */
    @POST("bussinessServices/publish")
    @FormUrlEncoded
    Observable<HttpResult<Object>> shopPublish(@FieldMap Map<String, String> param);
    @POST("bussinessServices/delete")
    @FormUrlEncoded
    Observable<HttpResult<Object>> shopDelete(@Field("id") String id);
    @FormUrlEncoded
    @POST("bussinessServices/edit")
    Observable<HttpResult<Object>> shopEdit(@FieldMap Map<String, String> param);
    /**
     * desc 找商家服务列表
     */
    @GET("bussinessServices/findList")
    Observable<HttpResult<List<GoodsBean>>> shopFindList(@Query("petTypeId") String petTypeId);
    /**
     * The response is parsed as a ShopGoodsBean rather than the PageListResult that find uses.
     */
    @GET("bussinessServices/find")
    Observable<HttpResult<ShopGoodsBean>> shopFind(@Query("currentPage") String currentPage,
                                                           @Query("size") String size);
    @FormUrlEncoded
    @POST("bussinessServices/search")
    Observable<HttpResult<PageListResult<HomeCommonBean>>> shopSearch(@FieldMap Map<String, String> param);
    /**
     * Both this and findUserList below take uid and petTypeId, and a null petTypeId is left out of
     * the URL.
     */
    @GET("bussinessServices/findUserList")
    Observable<HttpResult<List<GoodsBean>>> shopFindUserList(@Query("uid") String uid,@Query("petTypeId") String petTypeId);

    /**根据用户id 查找 服务*/
    @GET("services/findUserList")
    Observable<HttpResult<List<GoodsBean>>> findUserList(@Query("uid") String uid,@Query("petTypeId") String petTypeId);
}
