/*
 * Declares shared lookup and upload endpoints as a Retrofit interface: captcha image, expire time,
 * region and pet-type lists, version info, search suggestions and file upload. Every call except
 * the upload is a GET whose result arrives as an HttpResult-wrapped bean, list or string.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.ImgCodeBean;
import com.selteno.mmmutually.bean.PayTimeBean;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.bean.ProvinceBean;
import com.selteno.mmmutually.bean.QuestionBean;
import com.selteno.mmmutually.bean.VersionBean;
import com.selteno.mmmutually.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * desc　公共资源
 */
public interface CommonService {
    @GET("common/captchaImage")
    public Observable<HttpResult<ImgCodeBean>> getCaptchaImage();
    /**desc　获取过期的时间*/
    @GET("common/getExpireTime")
    Observable<HttpResult<PayTimeBean>> getExpireTime();
    @Multipart
    @POST("common/upload")
    Observable<HttpResult<String>> uploadFile(@Query("type") String type, @Part List<MultipartBody.Part> partList);
    /**
     * Served from the userAddress path rather than common, unlike its neighbours.
     */
    @GET("userAddress/getAllAddress")
    Observable<HttpResult<List<ProvinceBean>>> getAllAddress();
    /**获取所有宠物类型*/
    @GET("common/getPetTypes")
    Observable<HttpResult<List<PetsBean>>> getPetTypes();
    /**获取用户的宠物类型*/
    @GET("common/getPetTypesForUser")
    Observable<HttpResult<List<PetsBean>>> getPetTypesForUser(@Query("uid") String uid);
    /**获取android版本*/
    @GET("common/version")
    Observable<HttpResult<VersionBean>> getVersion();
    /**热门搜索*/
    @GET("common//hot/words")
    Observable<HttpResult<List<String>>> getHotSearch();
    /**猜你想搜*/
    @GET("common/getAllGuessQuestion")
    Observable<HttpResult<List<QuestionBean>>> getAllGuessQuestion() ;
}
