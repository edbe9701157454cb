/*
 * Stores the logged-in user's token, profile and push settings in one SharedPreferences file named
 * "mm_mutually_sp", with the profile and push settings saved as JSON strings through GsonUtils. A
 * lazily created singleton gives access, and every getter reads the store again on each call, so
 * nothing is cached in memory and a later save is seen by the next read.
 */
package com.selteno.mmmutually.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.utils.GsonUtils;

public class UserManager {

    private static UserManager userManager;

    /**
     * Creates the single instance on first use, taking a class-level lock only while the field is
     * still null.
     */
    public static UserManager getInstance(){
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
            }
        }
        return userManager;
    }

    public String getUserToken(){
        return SPUtils.getInstance("mm_mutually_sp").getString("token");
    }

    public boolean isLogin(){
        // Logged in means a non-empty stored token. TextUtils.isEmpty treats both null and "" as
        // not logged in.
        return !TextUtils.isEmpty(getUserToken());
    }

    public void saveUser(UserBean user){
        // A null user is ignored, so whatever profile is already stored stays in place rather than
        // being cleared.
        if (user == null) {
            return;
        }
        SPUtils.getInstance("mm_mutually_sp").put("user", GsonUtils.toJson(user));
    }

    public UserBean getUser(){
        String userJson = SPUtils.getInstance("mm_mutually_sp").getString("user");
        // Nothing stored gives null, so callers must check before using the result.
        if (TextUtils.isEmpty(userJson)) {
            return null;
        }
        return GsonUtils.fromJson(userJson, UserBean.class);
    }

    public void saveUserPushSet(PushSetBean pushSet){
        if (pushSet == null) {
            return;
        }
        SPUtils.getInstance("mm_mutually_sp").put("user_push", GsonUtils.toJson(pushSet));
    }

    public PushSetBean getUserPushSet(){
        String pushSetJson = SPUtils.getInstance("mm_mutually_sp").getString("user_push");
        if (TextUtils.isEmpty(pushSetJson)) {
            return null;
        }
        return GsonUtils.fromJson(pushSetJson, PushSetBean.class);
    }

    /**
     * Gives "" rather than null when no profile is stored, so callers can pass the result on
     * without a null check.
     */
    public String getUserId(){
        UserBean user = getUser();
        if (user != null) {
            return user.getId();
        }
        return "";
    }
}
