/*
 * Collects unrelated helpers for display and navigation. They cover phone and distance formatting,
 * a fixed pet-sex option list, pruning empty values from a map, filling a float layout with level
 * icons, countdown and relative-time text, and opening a private RongIM chat. The only shared
 * state is the two static SimpleDateFormat instances, used by the two relative-time methods, which
 * differ only in how dates older than yesterday are shown.
 */
package com.selteno.mmmutually.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.bean.PetsBean;
import com.selteno.mmmutually.bean.UserBean;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MutuallyUtils {
    /**
     * This format serves getFriendlyTimeSpanByNow and the next one serves
     * getFriendlyTimeSpanByNow2. Both start with the four-digit year and 年, which those methods
     * rely on when comparing the first four characters and stripping the first five.
     */
    private static SimpleDateFormat LONG_SDF_DEFAULT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    private static SimpleDateFormat LONG_SDF_DEFAULT2 = new SimpleDateFormat("yyyy年MM.dd", Locale.getDefault());

    /**
     * Only an 11-character string is formatted; anything else, including null, gives "". A space
     * follows the 3rd and 7th characters, so 12345678901 becomes 123 4567 8901.
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) return "";
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = phone.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            stringBuilder.append(chars[i]);
            if (i == 2 || i == 6) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Ids "1" and "2" pair with the two labels, and the third constructor argument is null for
     * both.
     */
    public static List<PetsBean> getPetSexList() {
        List<PetsBean> data = new ArrayList<>();
        data.add(new PetsBean("1", "弟弟", null));
        data.add(new PetsBean("2", "妹妹", null));
        return data;
    }

    /**
     * Removes, in place, every entry whose value is null, an empty string, or an empty collection,
     * map or object array. Non-empty nested values are kept without looking inside them. Removal
     * goes through the key-set iterator, which avoids a ConcurrentModificationException during the
     * loop.
     */
    public static void removeNullValue(Map map) {

        Iterator<Object> it = map.keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            Object value = map.get(key);
            remove(value, it);
        }
    }

    @SuppressWarnings("unchecked")
    private static void remove(Object value, Iterator<Object> it) {

        if (value instanceof String) {
            if (TextUtils.isEmpty((String) value))
                it.remove();
        } else if (value instanceof Collection) {
            if (((Collection<Object>) value).isEmpty())
                it.remove();
        } else if (value instanceof Map) {
            if (((Map<Object, Object>) value).isEmpty())
                it.remove();
        } else if (value instanceof Object[]) {
            if (((Object[]) value).length <= 0)
                it.remove();
        } else {
            // Null fails every instanceof test above and lands here; any other type, such as a
            // number, is always kept.
            if (value == null)
                it.remove();
        }
    }

    /**
     * levelCount must parse as an int, and levelType must be non-null because it is switched on.
     * One icon is added per count; for example, type "2" with count "3" shows three diamond icons.
     * An empty count hides the layout but keeps its space.
     */
    public static void initLevelView(Context context, QMUIFloatLayout qMUIFloatLayout, String levelType, String levelCount) {
        if (TextUtils.isEmpty(levelCount)) {
            qMUIFloatLayout.setVisibility(View.INVISIBLE);
        } else {
            qMUIFloatLayout.setVisibility(View.VISIBLE);
            // Cleared first so that repeated calls replace the icons rather than append to them.
            qMUIFloatLayout.removeAllViews();
            int count = Integer.parseInt(levelCount);
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(context);
                switch (levelType) {
                    case "1":
                        imageView.setBackgroundResource(R.mipmap.hx);
                        break;
                    case "4":
                        imageView.setBackgroundResource(R.mipmap.hg);
                        break;
                    case "3":
                        imageView.setBackgroundResource(R.mipmap.hg);
                        break;
                    case "2":
                        imageView.setBackgroundResource(R.mipmap.icon_level_diamonds);
                        break;
                    // Type "0" hides the layout, yet the loop still adds an image view with no
                    // background. Unknown types likewise add a blank view.
                    case "0":
                        qMUIFloatLayout.setVisibility(View.INVISIBLE);
                        break;
                }
                qMUIFloatLayout.addView(imageView);
            }
        }
    }

    /**
     * Convert long to format str
     *
     * @param type 为11或5时显示小时和分钟，否则显示分钟和秒
     * @param time 毫秒
     */
    public static String formatLongToTimeStr(int type, Long time) {
        // Splits milliseconds into days, hours, minutes and seconds, each excluding the larger
        // units. For example, 3723000 ms gives 0 days, 1 hour, 2 minutes and 3 seconds.
        long day = time / (1000 * 60 * 60 * 24);
        long hour = (time - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (time - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / 1000;

        // Types 11 and 5 recompute hour as total hours including days, so 90000000 ms returns
        // 25小时0分 and 3723000 ms returns 1小时2分. Other types drop hours entirely, so 3723000 ms
        // returns 2分3秒.
        if (type == 11 || type == 5) {
            hour = time / (1000 * 60 * 60);
            return hour + "小时" + minute + "分";
        }
        return minute + "分" + second + "秒";
    }


    /**
     * The distance is in meters. Values below 1000 are truncated to whole meters, so "850.7" gives
     * 约850m. Larger values are shown in km, rounded half-up to two decimals with trailing zeros
     * dropped: "1234" gives 约1.23km and "2500" gives 约2.5km. An empty input returns "", and a
     * non-numeric one makes parseFloat throw.
     */
    public static String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) return "";
        float distances = Float.parseFloat(distance);
        String distanceStr;
        if (distances < 1000) {
            distanceStr = (int) distances + "m";
        } else {
            distanceStr = new BigDecimal(distances / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
        }
        return "约" + distanceStr;
    }

    /**
     * 获得指定日期的友好显示
     */
    public static String getFriendlyTimeSpanByNow(long times) {
        // Buckets by elapsed time: under 1 s gives 刚刚, under 1 min seconds, under 1 h minutes, and
        // up to and including 3 h whole hours (2.5 h gives 2小时前). Past 3 h it shows 今天 or 昨天 with
        // HH:mm if the time is after local midnight today or yesterday, otherwise the formatted
        // date. A future time returns the full %tc form.
        long now = System.currentTimeMillis();
        long span = now - times;

        if (span < 0) // 暂不处理几小时后的情况
            return String.format("%tc", times);
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else if (span <= 3 * 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d小时前", span / (60 * 60 * 1000));
        } else {// 不都属于
            long weeOfToday = getWeeOfToday();
            if (times >= weeOfToday) {
                return String.format("今天%tR", times);
            } else if (times >= (weeOfToday - DateUtils.DAY_IN_MILLIS)) {
                return String.format("昨天%tR", times);
            } else {
                Date date = new Date();
                // The first four characters are the year, so years are compared as text. In the
                // same year, substring(5) drops the year and 年, leaving month, day and time.
                String currentSubStr = LONG_SDF_DEFAULT.format(date).substring(0, 4);
                String newSubStr = LONG_SDF_DEFAULT.format(times).substring(0, 4);
                String resStr;
                if (TextUtils.equals(currentSubStr, newSubStr)) {//同一年
                    resStr = LONG_SDF_DEFAULT.format(times).substring(5);
                } else {
                    resStr = LONG_SDF_DEFAULT.format(times);
                }
                return resStr;
            }
        }
    }

    /**
     * 获得指定日期的友好显示
     */
    public static String getFriendlyTimeSpanByNow2(long times) {
        long now = System.currentTimeMillis();
        long span = now - times;

        if (span < 0) // 暂不处理几小时后的情况
            return String.format("%tc", times);
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / (60 * 1000));
        } else if (span <= 3 * 60 * 60 * 1000) {
            return String.format(Locale.getDefault(), "%d小时前", span / (60 * 60 * 1000));
        } else {// 不都属于
            long weeOfToday = getWeeOfToday();
            if (times >= weeOfToday) {
                return String.format("今天%tR", times);
            } else if (times >= (weeOfToday - DateUtils.DAY_IN_MILLIS)) {
                return String.format("昨天%tR", times);
            } else {
                Date date = new Date();
                // Same logic as the method above, but after the year is stripped this pattern
                // leaves only month.day, with no time.
                String currentSubStr = LONG_SDF_DEFAULT2.format(date).substring(0, 4);
                String newSubStr = LONG_SDF_DEFAULT2.format(times).substring(0, 4);
                String resStr;
                if (TextUtils.equals(currentSubStr, newSubStr)) {//同一年
                    resStr = LONG_SDF_DEFAULT2.format(times).substring(5);
                } else {
                    resStr = LONG_SDF_DEFAULT2.format(times);
                }
                return resStr;
            }
        }
    }

    /**
     * Midnight at the start of today in the default time zone, as epoch milliseconds.
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * 会话
     */
    public static void startChatAct(Context context, UserBean user) {
        // A null user does nothing. The user's RongIM id, nickname and avatar are pushed into
        // RongIM's user-info cache, with the app's own user id as the extra. The private
        // conversation is then opened with that RongIM id as the target.
        if (user == null) return;
        UserInfo userInfo = new UserInfo(user.getRyUid(), user.getNickName(), Uri.parse(user.getAvatarUrl()));
        userInfo.setExtra(user.getId());
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        //Conversation.ConversationType.PRIVATE为当前会话类型，String targetId为当前好友ID。
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, user.getRyUid(), user.getNickName());
    }
}
