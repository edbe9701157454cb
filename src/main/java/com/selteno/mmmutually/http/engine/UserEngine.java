/*
 * Wraps each user-account request (registration, login, profile, addresses, certification, wallet,
 * fans and push settings) as a static call on one shared UserService instance. A method either
 * forwards its arguments directly or first packs them into a String map. It then applies the
 * NetScheduler.compose() transformer and hands the resulting Observable back to the caller, who
 * decides when to subscribe. Every method reads the same static service field, so nothing is kept
 * between calls and no call order is imposed here.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.AddressBean;
import com.selteno.mmmutually.bean.AuthBean;
import com.selteno.mmmutually.bean.BindPayTypeBean;
import com.selteno.mmmutually.bean.MsgFansBean;
import com.selteno.mmmutually.bean.PageListResult;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.bean.WalletRecordBean;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.UserService;
import com.selteno.mmmutually.utils.MutuallyUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：用户相关接口
 */

public class UserEngine {
    /**
     * Created once, when the class is initialized, from ApiFactory.getApiService. Every method
     * below shares it, and it is the only state the class holds.
     */
    private static UserService service = ApiFactory.getApiService(UserService.class);
    /**
     * Builds a fresh HashMap on each call, so requests never share a map. A null argument is
     * stored as a null value under its key rather than dropped, because HashMap accepts nulls.
     */
    public static Observable<HttpResult<Object>> register(String phone, String code, String password) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("code", code);
        // The platform marker is fixed to "1" here and in regOrLogin, while wxAuthLogin and
        // aliAuthLogin take it from the caller.
        map.put("regPlatform", "1");
        map.put("password", password);
        // The explicit type argument on compose() makes the transformer's type match
        // HttpResult<Object>, the element type of this Observable. Each method repeats this
        // pattern with its own result type.
        return service.register(map).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<UserBean>> regOrLogin(String phone, String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("regPlatform", "1");
        // Sends the same map shape as register minus the password, but the result is parsed as a
        // UserBean instead of a bare Object.
        return service.regOrLogin(map).compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<UserBean>> loginByPwd(String account, String password) {
        return service.login(account, password).compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<String>> getCode(String phone, String type, String uuid, String imgVerifyCode) {
        return service.getCode(phone, type, uuid, imgVerifyCode).compose(NetScheduler.<HttpResult<String>>compose());
    }
    public static Observable<HttpResult<String>> sendSmsNeedLogin(String phone, String type) {
        return service.sendSmsNeedLogin(phone, type).compose(NetScheduler.<HttpResult<String>>compose());
    }
    public static Observable<HttpResult<String>> smsCodeVerifyCode(String phone, String type, String smsCode) {
        return service.smsCodeVerifyCode(phone, type, smsCode).compose(NetScheduler.<HttpResult<String>>compose());
    }
    public static Observable<HttpResult<String>> updatePhone(String newPhone) {
        return service.updatePhone(newPhone).compose(NetScheduler.<HttpResult<String>>compose());
    }
    public static Observable<HttpResult<String>> updatePassword(String password, String confirmPassword) {
        return service.updatePassword(password, confirmPassword).compose(NetScheduler.<HttpResult<String>>compose());
    }
    public static Observable<HttpResult<String>> bindPhoneSms(String phone, String thirdKey, String thirdType) {
        return service.bindPhoneSms(phone, thirdKey, thirdType).compose(NetScheduler.<HttpResult<String>>compose());
    }
    /**
     * desc　第三方登录绑定手机号
     */
    public static Observable<HttpResult<UserBean>> otherBindPhoneLogin(String phone, String smsCode,
                                                                       String thirdKey, String thirdType, String code) {
        // The sixth argument is the fixed literal "1", the same value register and regOrLogin put
        // under regPlatform, so callers cannot change it.
        return service.otherBindPhoneLogin(phone, smsCode, thirdKey, thirdType, code, "1")
                .compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<UserBean>> getUserDetail() {
        return service.getUserDetail().compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<Object>> editUserInfo(String sex, String nickname, String city,
                                                              String birthday, String remark, String avatar) {
        // The form keys differ from the parameter names: nickname goes out as nickName, birthday
        // as birth, remark as brief and avatar as avatarUrl. A caller's birthday value therefore
        // fills the birth key.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sex", sex);
        map.put("nickName", nickname);
        map.put("city", city);
        map.put("birth", birthday);
        map.put("brief", remark);
        map.put("avatarUrl", avatar);
        return service.editUserInfo(map).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<Object>> forgetPasswordVerifyCode(String phone, String code) {
        return service.forgetPasswordVerifyCode(phone, code).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<Object>> forgetPassword(String phone, String password) {
        return service.forgetPassword(phone, password).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<List<AddressBean>>> getAddress() {
        return service.getAddress().compose(NetScheduler.<HttpResult<List<AddressBean>>>compose());
    }
    public static Observable<HttpResult<Object>> saveAddress(Map<String, String> param) {
        // The caller's map is handed to MutuallyUtils.removeNullValue, and then that same map
        // object is sent. Whatever that step changes is also visible in the caller's map
        // afterwards, and submitCert does the same.
        MutuallyUtils.removeNullValue(param);
        return service.saveAddress(param).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<Object>> setDefaultAddress(String addressId) {
        return service.setDefaultAddress(addressId).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<Object>> deleteAddress(String addressId) {
        return service.deleteAddress(addressId).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<Object>> submitCert(Map<String, String> param) {
        MutuallyUtils.removeNullValue(param);
        return service.submitCert(param).compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<AuthBean>> queryCertInfo() {
        return service.queryCertInfo().compose(NetScheduler.<HttpResult<AuthBean>>compose());
    }
    /**
     * Unlike register and regOrLogin, the regPlatform value here comes from the caller rather than
     * being fixed to "1".
     */
    public static Observable<HttpResult<UserBean>> wxAuthLogin(String accessToken, String openid, String regPlatform) {
        return service.wxAuthLogin(accessToken, openid, regPlatform)
                .compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<UserBean>> aliAuthLogin(String authCode, String aliUserId, String regPlatform) {
        return service.aliAuthLogin(authCode, aliUserId, regPlatform)
                .compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
     /**
      * currentPage is forwarded unchanged. The engine neither checks nor advances it, so paging
      * state lives with the caller.
      */
     public static Observable<HttpResult<PageListResult<WalletRecordBean>>> getAllForPage(int currentPage) {
        return service.getAllForPage(currentPage)
                .compose(NetScheduler.<HttpResult<PageListResult<WalletRecordBean>>>compose());
    }
    public static Observable<HttpResult<UserBean>> checkRyOnlineStatus() {
        return service.checkRyOnlineStatus()
                .compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<Object>> submitCash(String money, String accountType) {
        return service.submitCash(money, accountType)
                .compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<BindPayTypeBean>> getBindStatus() {
        return service.getBindStatus()
                .compose(NetScheduler.<HttpResult<BindPayTypeBean>>compose());
    }
    public static Observable<HttpResult<Object>> feedbackSubmit(String content, String imgUrl) {
        return service.feedbackSubmit(content, imgUrl)
                .compose(NetScheduler.<HttpResult<Object>>compose());
    }
    public static Observable<HttpResult<BindPayTypeBean>> getAliLoginSign() {
        return service.getAliLoginSign()
                .compose(NetScheduler.<HttpResult<BindPayTypeBean>>compose());
    }
    /**
     * Yields the same UserBean result type as getUserDetail, but for the uid given instead of
     * taking no argument.
     */
    public static Observable<HttpResult<UserBean>> getUserDetailByUid(String uid) {
        return service.getUserDetailByUid(uid)
                .compose(NetScheduler.<HttpResult<UserBean>>compose());
    }
    public static Observable<HttpResult<PageListResult<MsgFansBean>>> findAllFollowerPage(int currentPage) {
        return service.findAllFollowerPage(currentPage)
                .compose(NetScheduler.<HttpResult<PageListResult<MsgFansBean>>>compose());
    }
    public static Observable<HttpResult<PushSetBean>> getPushSet() {
        return service.getPushSet()
                .compose(NetScheduler.<HttpResult<PushSetBean>>compose());
    }
    /**
     * The map is forwarded as is, without the removeNullValue step that saveAddress and submitCert
     * apply.
     */
    public static Observable<HttpResult<Object>> pushSet(Map<String, String> param) {
        return service.pushSet(param)
                .compose(NetScheduler.<HttpResult<Object>>compose());
    }
}
