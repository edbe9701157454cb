/*
 * Static facade over CommonService for shared lookup data (addresses, pet types, hot searches,
 * questions, expiry time, version, captcha) and for file upload. Each method calls the matching
 * method on one service proxy, fetched once from ApiFactory, and returns its Observable after
 * NetScheduler.compose(). Only uploadFile does work of its own: it turns local files into
 * multipart parts before the call.
 */
package com.selteno.mmmutually.http.engine;

import com.selteno.mmmutually.bean.ImgCodeBean;
import com.selteno.mmmutually.bean.PayTimeBean;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.bean.ProvinceBean;
import com.selteno.mmmutually.bean.QuestionBean;
import com.selteno.mmmutually.bean.VersionBean;
import com.selteno.mmmutually.http.ApiFactory;
import com.selteno.mmmutually.http.HttpResult;
import com.selteno.mmmutually.http.NetScheduler;
import com.selteno.mmmutually.http.service.CommonService;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonEngine {

    private static CommonService service = ApiFactory.getApiService(CommonService.class);

    public static Observable<HttpResult<List<ProvinceBean>>> getAllAddress() {
        return service.getAllAddress().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<PetsBean>>> getPetTypes() {
        return service.getPetTypes().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<PetsBean>>> getPetTypesForUser(String uid) {
        return service.getPetTypesForUser(uid).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<String>>> getHotSearch() {
        return service.getHotSearch().compose(NetScheduler.compose());
    }

    /**
     * Builds one part per file, all under the form field name "files" with the file's own name, so
     * for a.jpg and b.png the request carries two "files" parts. An empty list sends no parts. A
     * null list throws NullPointerException in the loop before service.uploadFile is reached.
     */
    public static Observable<HttpResult<String>> uploadFile(List<File> files, String type) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // OkHttp's file body reads the file when the request is written, not here, so a file
            // that is removed or changed before sending affects the upload at send time.
            RequestBody requestFile = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            parts.add(part);
        }
        return service.uploadFile(type, parts).compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<List<QuestionBean>>> getAllGuessQuestion(){
        return service.getAllGuessQuestion().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<PayTimeBean>> getExpireTime(){
        return service.getExpireTime().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<VersionBean>> getVersion() {
        return service.getVersion().compose(NetScheduler.compose());
    }

    public static Observable<HttpResult<ImgCodeBean>> getCaptchaImage() {
        return service.getCaptchaImage().compose(NetScheduler.compose());
    }
}
