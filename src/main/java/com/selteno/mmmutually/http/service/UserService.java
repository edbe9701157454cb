/*
 * Declares the app's Retrofit API for account, address, wallet, follower, push-setting,
 * certification and feedback requests, with each method mapped to one relative endpoint path.
 * Every method returns an RxJava Observable of HttpResult wrapping the typed payload, so callers
 * subscribe to send the request and read the outcome from that wrapper. POST methods are marked
 * @FormUrlEncoded and send their @Field or @FieldMap arguments as a form body, while GET methods
 * pass their arguments as @Query parameters. Password reset is split across calls:
 * forgetPasswordVerifyCode sends phone and code, and forgetPassword then sends phone and password
 * with no code.
 */
package com.selteno.mmmutually.http.service;

import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.AuthBean;
import com.selteno.mmmutually.bean.BindPayTypeBean;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.bean.WalletRecordBean;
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

public interface UserService {
    //登录
    @FormUrlEncoded
    @POST("user/passwordLogin")
    Observable<HttpResult<UserBean>> login(@Field("phone") String phone, @Field("password") String password);

    //获取验证码
    @GET("user/sendSms")
    Observable<HttpResult<String>> getCode(@Query("phone") String phone, @Query("type") String type, @Query("uuid") String uuid, @Query("imgVerifyCode") String imgVerifyCode);

    //注册
    @FormUrlEncoded
    @POST("user/passwordReg")
    Observable<HttpResult<Object>> register(@FieldMap Map<String, String> params);

    //忘记密码验证 验证验证码
    @FormUrlEncoded
    @POST("user/smsCodeVerifyCode")
    Observable<HttpResult<String>> smsCodeVerifyCode(@Field("phone") String phone, @Field("type") String type, @Field("smsCode") String smsCode);

    //忘记密码 修改密码
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<HttpResult<String>> updatePassword(@Field("password") String password, @Field("confirmPassword") String confirmPassword);

    //忘记密码流程验证完成
    @FormUrlEncoded
    @POST("user/forgetPasswordVerifyCode")
    Observable<HttpResult<Object>> forgetPasswordVerifyCode(@Field("phone") String phone, @Field("code") String code);

    //忘记密码流程验证完成 修改密码
    @FormUrlEncoded
    @POST("user/forgetPassword")
    Observable<HttpResult<Object>> forgetPassword(@Field("phone") String phone, @Field("password") String password);

    @GET("user/getUserDetail")
    Observable<HttpResult<UserBean>> getUserDetail();

    //修改手机号
    @FormUrlEncoded
    @POST("user/updatePhone")
    Observable<HttpResult<String>> updatePhone(@Field("phone") String phone);

    //编辑用户信息
    @FormUrlEncoded
    @POST("user/editUserInfo")
    Observable<HttpResult<Object>> editUserInfo(@FieldMap Map<String, String> params);

    //找他互助详情页 -- 用户信息
    @GET("user/getUserDetailByUid")
    Observable<HttpResult<UserBean>> getUserDetailByUid(@Query("uid") String uid);

    //用户-防封ali
    @FormUrlEncoded
    @POST("user/aliAuthLogin")
    Observable<HttpResult<UserBean>> aliAuthLogin(@Field("authCode") String authCode, @Field("aliUserId") String aliUserId, @Field("regPlatform") String regPlatform);

    //用户-防封wx
    @FormUrlEncoded
    @POST("user/wxAuthLogin")
    Observable<HttpResult<UserBean>> wxAuthLogin(@Field("access_token") String accessToken, @Field("openid") String openid, @Field("regPlatform") String regPlatform);

    //第三方-绑定手机号登录
    @FormUrlEncoded
    @POST("user/otherBindPhoneLogin")
    Observable<HttpResult<UserBean>> otherBindPhoneLogin(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("thirdKey") String thirdKey, @Field("thirdType") String thirdType, @Field("code") String code, @Field("regPlatform") String regPlatform);

    //防封有验证码注册登录
    @FormUrlEncoded
    @POST("user/regOrLogin")
    Observable<HttpResult<UserBean>> regOrLogin(@FieldMap Map<String, String> params);

    //第三方-未登录-登录环节发送验证码
    @GET("user/sendSmsNeedLogin")
    Observable<HttpResult<String>> sendSmsNeedLogin(@Query("phone") String phone, @Query("type") String type);

    //第三方-未登录-绑定手机号
    @FormUrlEncoded
    @POST("user/bindPhoneSms")
    Observable<HttpResult<String>> bindPhoneSms(@Field("phone") String phone, @Field("thirdKey") String thirdKey, @Field("thirdType") String thirdType);

    //登录环节认证ali
    @GET("user/getAliLoginSign")
    Observable<HttpResult<BindPayTypeBean>> getAliLoginSign();

    //我的地址列表
    @GET("userAddress/getAddress")
    Observable<HttpResult<List<AddressBean>>> getAddress();

    //地址删除
    @FormUrlEncoded
    @POST("userAddress/deleteAddress")
    Observable<HttpResult<Object>> deleteAddress(@Field("addressId") String id);

    //地址保存
    @FormUrlEncoded
    @POST("userAddress/saveAddress")
    Observable<HttpResult<Object>> saveAddress(@FieldMap Map<String, String> params);

    //设置默认地址
    @FormUrlEncoded
    @POST("userAddress/setDefaultAddress")
    Observable<HttpResult<Object>> setDefaultAddress(@Field("addressId") String id);

    //账户-我-提交提现
    @FormUrlEncoded
    @POST("walletCashRecord/submitCash")
    Observable<HttpResult<Object>> submitCash(@Field("money") String money, @Field("accountType") String accountType);

    //账户-提现-绑定支付宝信息-获取aliCp
    @GET("walletCashRecord/getBindStatus")
    Observable<HttpResult<BindPayTypeBean>> getBindStatus();

    //账户-我-明细
    @GET("walletCashRecord/getAllForPage")
    Observable<HttpResult<PageListResult<WalletRecordBean>>> getAllForPage(@Query("currentPage") int currentPage);

    //检查在线状态
    @GET("user/checkRyOnlineStatus")
    Observable<HttpResult<UserBean>> checkRyOnlineStatus();

    //信息-粉丝
    @GET("userAttention/findAllFollowerPage")
    Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFollowerPage(@Query("currentPage") int currentPage);

    //获取推送设置
    @GET("messagePushSet/getPushSet")
    Observable<HttpResult<PushSetBean>> getPushSet();

    //保存推送设置
    @FormUrlEncoded
    @POST("messagePushSet/pushSet")
    Observable<HttpResult<Object>> pushSet(@FieldMap Map<String, String> params);

    //认证信息详情
    @GET("userCertification/queryCertInfo")
    Observable<HttpResult<AuthBean>> queryCertInfo();

    //提交认证信息
    @FormUrlEncoded
    @POST("userCertification/submitCert")
    Observable<HttpResult<Object>> submitCert(@FieldMap Map<String, String> params);

    //意见反馈-提交
    @FormUrlEncoded
    @POST("feedback/submit")
    Observable<HttpResult<Object>> feedbackSubmit(@Field("content") String content, @Field("imgUrl") String imgUrl);

}
