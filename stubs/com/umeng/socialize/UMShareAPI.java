// Stand-in for Umeng social SDK's UMShareAPI (Umeng not served, needs the partner apps): third-party sign-in with a derived identity.
// getPlatformInfo answers onStart then onComplete on the main looper with openid/uid "wx_" + a stable hash of package name and
// ANDROID_ID, an access token and a name; no other activity is involved, so onActivityResult has nothing to do.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** UMAuthListener's action code for fetching the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = "wx_" + hash(activity.getPackageName() + "/" + device);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("accessToken", "at_" + hash("token/" + openid));
        data.put("name", "微信用户" + openid.substring(openid.length() - 4));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(platform));
        main.post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String hash(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
    }
}
