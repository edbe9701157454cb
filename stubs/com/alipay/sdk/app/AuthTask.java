// Stand-in for Alipay SDK's AuthTask (not taken from Maven here; signing in needs the Alipay app): authorises at once.
// Answers resultStatus 9000 with result_code 200, an auth code derived from authInfo, and a user id / open id derived from
// authInfo's app_id and the device (package name + ANDROID_ID).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String appId = Uri.parse("?" + authInfo).getQueryParameter("app_id");
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String user = hash(activity.getPackageName() + "/" + device);
        String userId = "2088" + Long.toString(Long.parseLong(user.substring(0, 12), 16) % 1_000_000_000_000L + 1_000_000_000_000L).substring(1);
        String openId = "ao_" + hash(appId + "/" + user);
        String authCode = "ac_" + hash(authInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode + "&user_id=" + userId + "&alipay_open_id=" + openId);
        return result;
    }

    private static String hash(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
    }
}
