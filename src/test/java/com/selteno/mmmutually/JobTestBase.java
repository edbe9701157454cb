package com.selteno.mmmutually;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selteno.mmmutually.bean.UserBean;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.utils.ViewClickUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import mmserver.ApiError;
import mmserver.Handler;
import mmserver.MockServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the job tests: the backend stand-in server runs on this machine (one per JVM, its data kept across tests,
 * so each test makes its own users and rows), the device answers "allow" to location, and the main looper runs with
 * real time passing for the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = JobTestBase.PaidPayTask.class)
public abstract class JobTestBase {

    /**
     * Test code alone may make the Alipay cashier answer "paid" (9000); otherwise it is the stand-in's unpaid answer.
     */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        static boolean paid;
        @RealObject
        private PayTask real;

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            if (!paid) {
                return Shadow.directlyOn(real, PayTask.class, "payV2", ClassParameter.from(String.class, orderInfo),
                        ClassParameter.from(boolean.class, isShowPayLoading));
            }
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", "");
            return result;
        }
    }

    protected static final int PORT = Integer.getInteger("mm.server.port", 8866);
    protected static MockServer server;
    private static int phoneSeq;

    @Before
    public void startServer() throws Exception {
        server = MockServer.start(PORT);
        // a fresh start of the app: utilcode keeps SharedPreferences and the app keeps the last click time in statics,
        // which outlive Robolectric's reset between tests
        for (String sp : new String[] {"mm_mutually_sp", "mm_mutually_city_sp", "mm_mutually_first_start_sp", ""}) {
            SPUtils.getInstance(sp).clear();
        }
        forgetEarlierScreens();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the agreement was accepted on an earlier start (J01 clears this itself)
        SPUtils.getInstance("mm_mutually_first_start_sp").put("first_use", false);
    }

    // ButterKnife's debouncer re-enables clicks with a posted Runnable
    @After
    public void runPostedWork() throws Exception {
        ShadowLooper.idleMainLooper();
        forgetEarlierScreens();
    }

    /**
     * Screens of earlier tests (never destroyed here) stop hearing the app's events and are no longer utilcode's top
     * activity, as after a new start.
     */
    private static void forgetEarlierScreens() throws Exception {
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        Field activities = lifecycle.getDeclaredField("mActivityList");
        instance.setAccessible(true);
        activities.setAccessible(true);
        ((java.util.List<?>) activities.get(instance.get(null))).clear();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object s : new java.util.ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(s);
        }
    }

    /**
     * Lets the main looper run while the network answers on real threads. The person then pauses before the next tap:
     * the app drops taps within 600 ms of real time of the last one (ViewClickUtils).
     */
    protected static void settle() {
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        pause();
    }

    // the person's pause between taps, which a test does not wait out in real time
    private static void pause() {
        try {
            Field lastClick = ViewClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that `from` (or the application or the top activity, for ActivityUtils) started last, launched; null if none. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity top = ActivityUtils.getTopActivity();
        if (intent == null && top != null) intent = shadowOf(top).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A person's tap, after a pause, on a view (also one of a dialog or a list row) that a finger can press. */
    protected static void tap(View v) {
        String why = untappable(v);
        if (why != null) throw new AssertionError("can't tap " + why);
        pause();
        v.performClick();
        settle();
    }

    /** Null when a finger can press v: shown up to the window, laid out with a width and a height, and enabled; else why not. */
    static String untappable(View v) {
        String name = v.getClass().getSimpleName();
        try {
            if (v.getId() != View.NO_ID) name = v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code
        }
        if (!v.isShown()) return name + ": it is not shown";
        if (v.getWidth() == 0 || v.getHeight() == 0) return name + ": it has no size";
        if (!v.isEnabled()) return name + ": it is disabled";
        return null;
    }

    /** The next request on this path gets the server's error answer, as when the server or the network fails; later ones are answered again. */
    protected static void failNext(String path) throws Exception {
        Handler real = route(path);
        server.route(path, r -> {
            server.route(path, real);
            throw new ApiError("500", "服务器错误");
        });
    }

    /** The server's handler for this path now. */
    @SuppressWarnings("unchecked")
    protected static Handler route(String path) throws Exception {
        Field routes = MockServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, Handler>) routes.get(server)).get(path);
    }

    /**
     * The list in this SmartRefreshLayout shows the first 10 of 11 rows; a load-more on this path fails (the toast says so
     * and the list keeps its 10), and the next load-more brings the 11th.
     */
    protected static void loadsMoreAfterAFailure(View refreshLayout, String path) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = findList(refreshLayout);
        org.junit.Assert.assertEquals(path, 10, rows(list));
        failNext(path);
        pullUp(refreshLayout);
        org.junit.Assert.assertEquals(path, "服务器错误", toast());
        org.junit.Assert.assertEquals(path, 10, rows(list));
        pullUp(refreshLayout);
        org.junit.Assert.assertEquals(path, 11, rows(list));
    }

    private static int rows(androidx.recyclerview.widget.RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A person scrolls the list in this SmartRefreshLayout to its end and drags up there (load more), after a pause. */
    protected static void pullUp(View refreshLayout) {
        androidx.recyclerview.widget.RecyclerView list = findList(refreshLayout);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() * 0.8f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 300, 0));
        settle();
    }

    private static androidx.recyclerview.widget.RecyclerView findList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView list = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** The latest toast's text (utilcode's ToastUtils carries it in its own view). */
    protected static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (t == null && latest != null && latest.getView() != null) t = firstText(latest.getView());
        return t == null ? null : t.toString();
    }

    private static CharSequence firstText(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CharSequence t = firstText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A phone number no other test has used in this JVM. */
    protected static String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phoneSeq) % 100000000L);
    }

    /** Calls the stand-in server as the app does; returns the envelope. */
    protected static JsonObject api(String path, String token, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = c.getInputStream(); Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    /** Logs a seed user in (password 123456) and keeps token and user as the app does after a login. */
    protected static UserBean loginAs(String phone) throws Exception {
        JsonObject user = api("user/passwordLogin", null, "phone", phone, "password", "123456")
                .getAsJsonObject("data");
        String token = user.get("token").getAsString();
        SPUtils.getInstance("mm_mutually_sp").put("token", token);
        UserBean bean = GsonUtils.fromJson(api("user/getUserDetail", token).get("data").toString(), UserBean.class);
        UserManager.getInstance().saveUser(bean);
        return bean;
    }
}
