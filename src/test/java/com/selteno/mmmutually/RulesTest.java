/*
 * Checks, on JobTestBase's setup, that UserManager reports a login only while a token sits in the
 * "mm_mutually_sp" preferences, and pins the outputs of MutuallyUtils' phone, distance and
 * duration formatters and of removeNullValue.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.MutuallyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The first commit's own rules that the jobs rest on: the login state and MutuallyUtils' formats. */
public class RulesTest extends JobTestBase {

    @Test
    public void loginStateFollowsTheStoredToken() {
        UserManager users = UserManager.getInstance();
        UserBean user = new UserBean();
        user.setNickName("喵");
        users.saveUser(user);
        // A saved user alone is not a login; isLogin turns true only once the token key is written
        // into that same preferences file.
        assertFalse("a saved user without a token is logged out", users.isLogin());
        SPUtils.getInstance("mm_mutually_sp").put("token", "t1");
        assertTrue(users.isLogin());
        // Saving null keeps the earlier user rather than erasing it, as the nickname check shows.
        users.saveUser(null);
        assertEquals("喵", users.getUser().getNickName());
        // Clearing the whole file drops token and user together, so both checks flip.
        SPUtils.getInstance("mm_mutually_sp").clear();
        assertFalse(users.isLogin());
        assertEquals(null, users.getUser());
    }

    @Test
    public void formats() {
        assertEquals("138 1234 5678", MutuallyUtils.formatPhone("13812345678"));
        assertEquals("", MutuallyUtils.formatPhone("1381234567"));
        // 999.9 shows as 999m, so metres are cut, not rounded; 1234.5 switches to kilometres with
        // two decimals.
        assertEquals("约999m", MutuallyUtils.formatDistance("999.9"));
        assertEquals("约1.23km", MutuallyUtils.formatDistance("1234.5"));
        assertEquals("", MutuallyUtils.formatDistance(""));
        // 90061000 ms is 25 h 1 min 1 s: with 11 the hours stay whole (25, not a day) plus
        // minutes, with 1 only minutes and seconds show.
        assertEquals("25小时1分", MutuallyUtils.formatLongToTimeStr(11, 90061000L));
        assertEquals("1分1秒", MutuallyUtils.formatLongToTimeStr(1, 90061000L));
    }

    @Test
    public void removeNullValueDropsEmptyValuesOnly() {
        Map<String, Object> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", "");
        map.put("c", null);
        map.put("d", new ArrayList<>());
        map.put("e", new String[0]);
        map.put("f", 0);
        MutuallyUtils.removeNullValue(map);
        // Of six entries only "1" and the number 0 survive: the empty string, null, the empty list
        // and the empty array all go.
        assertEquals(2, map.size());
        assertTrue(map.containsKey("a") && map.containsKey("f"));
    }
}
