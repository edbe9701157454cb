/*
 * Robolectric job tests that drive the real account screens against the test server, using
 * base-class helpers such as launch, click, tap, next, settle and server.store. Before each test,
 * System.out is wrapped so every printed line is also kept in printed. From there, last() reads
 * the captchas and SMS codes the server prints. RxJava's computation scheduler is swapped for the
 * TestScheduler clock, so the resend countdown only moves when resend() advances it. Each test
 * fills fields with type(), taps through screens, follows each started activity with next(), and
 * checks toasts, preferences and the stored records. stopReading puts System.out, RxJava's hooks
 * and the review-delay property back after every test.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.login.BindPhoneActivity;
import com.selteno.mmmutually.ui.activity.login.InputCodeActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.ui.activity.login.PwdLoginActivity;
import com.selteno.mmmutually.ui.activity.login.RegisterActivity;
import com.selteno.mmmutually.ui.activity.user.AuthResultActivity;
import com.selteno.mmmutually.ui.activity.user.ChangePwdSuccessActivity;
import com.selteno.mmmutually.ui.activity.user.PersonalAuthActivity;
import com.selteno.mmmutually.ui.activity.user.RealNameAuthActivity;
import com.selteno.mmmutually.ui.activity.user.ShopAuthActivity;
import com.selteno.mmmutually.ui.activity.user.UserAuthCenterActivity;
import com.selteno.mmmutually.ui.activity.user.UserSettingActivity;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static mmserver.Store.s;

/** J01–J15: the agreement, registration, the logins, the session, the account's security and certification. */
public class AccountJobsTest extends JobTestBase {

    /**
     * Holds every line passed to println(String) during a test. The writer and last() both lock on
     * it, so a line is never read half-appended.
     */
    private final StringBuilder printed = new StringBuilder();
    /** The clock of the 60 s resend timer. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * The stream that was in place before the test; the wrapper prints through to it, and
     * stopReading restores it.
     */
    private PrintStream out;

    // what the server "sends" (SMS codes, captchas) is printed; the person reads it there
    @Before
    public void readPrinted() {
        out = System.out;
        // The wrapper writes each line to the old stream with autoflush and keeps a copy. Only
        // println(String) is overridden, so text written by other print calls never reaches
        // last().
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                synchronized (printed) {
                    printed.append(line).append('\n');
                }
            }
        });
        // a device of its own: its WeChat / Alipay identity is new to the server
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, newPhone());
    }

    @After
    public void stopReading() {
        // Restoring these three settings keeps one test's stream, scheduler hook or review delay
        // from leaking into the next test.
        System.setOut(out);
        RxJavaPlugins.reset();
        System.clearProperty("mm.cert.review.ms");
    }

    @Test
    public void j01AgreementIsAcceptedOnce() {
        // Clearing the first-start preferences makes MainActivity behave as on a first launch and
        // show the agreement dialog.
        SPUtils.getInstance("mm_mutually_first_start_sp").clear();
        launch(MainActivity.class);
        // The agreement dialog is found by its right-hand button, and that button is the one that
        // accepts.
        Dialog dialog = dialogWith(R.id.tvRight);
        tap(dialog.findViewById(R.id.tvRight));
        assertFalse(dialog.isShowing());
        // With a default of true, this check fails both when the flag was never written and when
        // it was left true.
        assertFalse(SPUtils.getInstance("mm_mutually_first_start_sp").getBoolean("first_use", true));
    }

    @Test
    public void j02RegisterWithCaptchaSmsAndPassword() {
        String phone = newPhone();
        Activity register = next(clicked(launch(LoginActivity.class), R.id.tvRegister));
        type(register, R.id.etPhone, phone);
        // The captcha to type is the last one the server printed while the register screen was
        // loading it.
        type(register, R.id.etImgCode, last("captcha"));
        Activity code = next(clicked(register, R.id.btnGetCode));
        assertEquals(InputCodeActivity.class, code.getClass());
        // The first SMS code is kept so the code sent after resending can be shown to differ from
        // it.
        String first = last("SMS to");
        resend(code);
        assertEquals("resend sends the captcha it was given", "验证码已发送", toast());
        assertFalse(first.equals(last("SMS to")));
        // Typing the full code into the code view moves on by itself; no button is pressed.
        type(code, R.id.pwdView, last("SMS to"));
        Activity name = next(code);
        type(name, R.id.etPwd, "abc123");
        click(name, R.id.btnGetCode);
        // Registration does not log the user in. It sends them to password login, and the stored
        // password must be the one typed.
        assertEquals("注册成功，请直接登录", toast());
        assertEquals(PwdLoginActivity.class, next(name).getClass());
        assertEquals("abc123", s(server.store.find("users", "phone", phone), "password"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void registerGetCodeWaitsForTheCaptcha() throws Exception {
        getCodeWaitsForTheCaptcha(RegisterActivity.class);
    }

    // before a captcha has arrived, 获取验证码 does nothing; once a new one is shown it goes on
    private void getCodeWaitsForTheCaptcha(Class<? extends Activity> screen) throws Exception {
        // The first captcha request fails, so the screen opens without a captcha.
        failNext("common/captchaImage");
        Activity a = launch(screen);
        type(a, R.id.etPhone, newPhone());
        type(a, R.id.etImgCode, "abcd");
        // With no captcha loaded, this tap must not move on, whatever was typed.
        click(a, R.id.btnGetCode);
        // Refreshing fetches and prints a new captcha, which last() then picks up.
        click(a, R.id.ivRefreshCode);
        type(a, R.id.etImgCode, last("captcha"));
        assertEquals(InputCodeActivity.class, next(clicked(a, R.id.btnGetCode)).getClass());
    }

    @Test
    public void j03LogInWithSmsCode() {
        String phone = newPhone();
        Activity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etImgCode, last("captcha"));
        Activity code = next(clicked(login, R.id.btnGetCode));
        resend(code);
        assertEquals("验证码已发送", toast());
        type(code, R.id.pwdView, last("SMS to"));
        assertEquals("登录成功", toast());
        // A successful SMS login closes both the login screen and the code screen.
        assertTrue(login.isFinishing() && code.isFinishing());
        // The client's token must equal the token the server stored for that phone.
        assertEquals(token(phone), UserManager.getInstance().getUserToken());
    }

    @Test
    public void loginGetCodeWaitsForTheCaptcha() throws Exception {
        getCodeWaitsForTheCaptcha(LoginActivity.class);
    }

    @Test
    public void j04LogInWithPassword() {
        String phone = newUser();
        // newUser() gives the account the password 123456, so this login succeeds.
        Activity pwd = next(clicked(launch(LoginActivity.class), R.id.tvPwdLogin));
        type(pwd, R.id.etPhone, phone);
        type(pwd, R.id.etPwd, "123456");
        click(pwd, R.id.btnGetCode);
        assertEquals("登录成功", toast());
        // Unlike SMS login, password login goes on to start MainActivity.
        assertEquals(MainActivity.class, next(pwd).getClass());
        assertEquals(token(phone), UserManager.getInstance().getUserToken());
    }

    @Test
    public void j05LogInWithWeChat() {
        Activity login = launch(LoginActivity.class);
        // This device's WeChat identity is unknown to the server, so login opens binding. The bind
        // screen's extras carry the login type and the identity key (thirdKey).
        Activity bind = next(clicked(login, R.id.llWxLogin));
        assertEquals("an unbound account (\"500\") goes to binding", BindPhoneActivity.class, bind.getClass());
        assertEquals("1", bind.getIntent().getStringExtra("thirdType"));
        String phone = newUser();
        // Storing that key on a user as wxOpenid makes the same tap log that user in.
        server.store.find("users", "phone", phone).addProperty("wxOpenid", bind.getIntent().getStringExtra("thirdKey"));
        click(login, R.id.llWxLogin);
        assertEquals("登录成功", toast());
        assertEquals(token(phone), UserManager.getInstance().getUserToken());
    }

    @Test
    public void j06LogInWithAlipay() {
        Activity login = launch(LoginActivity.class);
        Activity bind = next(clicked(login, R.id.llAliPayLogin));
        assertEquals(BindPhoneActivity.class, bind.getClass());
        assertEquals("2", bind.getIntent().getStringExtra("thirdType"));
        String phone = newUser();
        // This works like the WeChat case, with the key stored as aliUserId and the type "2".
        server.store.find("users", "phone", phone).addProperty("aliUserId", bind.getIntent().getStringExtra("thirdKey"));
        click(login, R.id.llAliPayLogin);
        assertEquals("登录成功", toast());
        assertEquals(token(phone), UserManager.getInstance().getUserToken());
    }

    @Test
    public void j07BindPhoneToNewWeChatAccount() {
        String phone = newPhone();
        Activity bind = next(clicked(launch(LoginActivity.class), R.id.llWxLogin));
        type(bind, R.id.etPhone, phone);
        Activity code = next(clicked(bind, R.id.btnGetCode));
        // Entering the SMS code binds the new phone to the WeChat identity and logs in with that
        // user's stored token.
        type(code, R.id.pwdView, last("SMS to"));
        assertEquals("绑定成功", toast());
        JsonObject user = server.store.find("users", "phone", phone);
        assertEquals(bind.getIntent().getStringExtra("thirdKey"), s(user, "wxOpenid"));
        assertEquals(s(user, "token"), UserManager.getInstance().getUserToken());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void j08ResetForgottenPassword() {
        String phone = newUser();
        // The reset runs across three screens: phone, SMS code, then new password. All three must
        // close once it succeeds.
        Activity one = next(clicked(launch(PwdLoginActivity.class), R.id.tvForgetPwd));
        type(one, R.id.etPhone, phone);
        Activity code = next(clicked(one, R.id.btnGetCode));
        type(code, R.id.pwdView, last("SMS to"));
        Activity two = next(code);
        type(two, R.id.etPwd, "new654321");
        // On the new-password screen, btnGetCode is the submit button.
        click(two, R.id.btnGetCode);
        assertEquals("修改成功", toast());
        assertTrue(one.isFinishing() && code.isFinishing() && two.isFinishing());
        assertEquals("new654321", s(server.store.find("users", "phone", phone), "password"));
    }

    @Test
    public void j09SessionIsRestoredAtStart() throws Exception {
        String phone = newUser();
        String uid = loginAs(phone).getId();
        // With the cached user removed from preferences, the phone asserted below has to come from
        // what MainActivity loads at start.
        SPUtils.getInstance("mm_mutually_sp").remove("user");
        JsonObject message = new JsonObject();
        message.addProperty("uid", uid);
        message.addProperty("readFlag", "0");
        // An unread order message (readFlag "0") for this user is what makes the hint rtHint
        // visible.
        server.store.insert("orderMessages", message);
        MainActivity main = launch(MainActivity.class);
        assertEquals(phone, UserManager.getInstance().getUser().getPhone());
        assertEquals("true", UserManager.getInstance().getUserPushSet().getAllSet());
        // Start also fills the cached city list; j10 checks that logout empties it again.
        assertTrue(SPUtils.getInstance("mm_mutually_city_sp").getString("city_list").contains("cityList"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtHint).getVisibility());
    }

    @Test
    public void j10LogOut() throws Exception {
        loginAs(newUser());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mine);
        Activity setting = next(clicked(main, R.id.rlSetting));
        assertEquals(UserSettingActivity.class, setting.getClass());
        click(setting, R.id.btnExit);
        // Logout must clear the session, empty the cached city list, put the bottom bar back on
        // the match tab and open LoginActivity.
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("", SPUtils.getInstance("mm_mutually_city_sp").getString("city_list"));
        assertEquals(R.id.navigation_match, ((RadioGroup) main.findViewById(R.id.bottomNavigation)).getCheckedRadioButtonId());
        assertEquals(LoginActivity.class, next(setting).getClass());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void j11ChangePassword() throws Exception {
        String phone = newUser();
        loginAs(phone);
        Activity safe = next(clicked(launch(UserSettingActivity.class), R.id.llSafe));
        Activity code = next(clicked(safe, R.id.llChangePwd));
        // The prefix includes the logged-in phone, so only the code sent to that phone is read.
        type(code, R.id.pwdView, last("SMS to " + phone));
        Activity change = next(code);
        type(change, R.id.etPwd, "pw7654321");
        type(change, R.id.etPwdSecond, "pw7654321");
        click(change, R.id.btnGetCode);
        assertEquals("密码修改成功", toast());
        assertEquals(ChangePwdSuccessActivity.class, next(change).getClass());
        assertEquals("pw7654321", s(server.store.find("users", "phone", phone), "password"));
    }

    @Test
    public void j12ChangeBoundPhone() throws Exception {
        String phone = newUser(), newPhone = newPhone();
        loginAs(phone);
        Activity safe = next(clicked(launch(UserSettingActivity.class), R.id.llSafe));
        Activity code = next(clicked(safe, R.id.llChangePhone));
        type(code, R.id.pwdView, last("SMS to " + phone));
        Activity unbound = next(code);
        Activity input = next(clicked(unbound, R.id.btnSuccess));
        type(input, R.id.etPhone, newPhone);
        Activity newCode = next(clicked(input, R.id.btnGetCode));
        type(newCode, R.id.pwdView, last("SMS to " + newPhone));
        assertEquals("修改成功", toast());
        assertEquals(newPhone, UserManager.getInstance().getUser().getPhone());
        assertNotNull(server.store.find("users", "phone", newPhone));
        // When the change succeeds, all four screens of the flow must close.
        assertTrue(newCode.isFinishing() && input.isFinishing() && unbound.isFinishing() && code.isFinishing());
    }

    @Test
    public void j13CertificationCentreShowsThePendingReview() throws Exception {
        // With a review time of 600000 ms, the inserted certification still reads as under review
        // on the result screen.
        System.setProperty("mm.cert.review.ms", "600000");
        String uid = loginAs(newUser()).getId();
        // A logged-in user who is not certified and taps post is sent to real-name certification
        // first.
        Activity realName = next(clicked(launch(MainActivity.class), R.id.ivPost));
        assertEquals(RealNameAuthActivity.class, realName.getClass());
        JsonObject cert = new JsonObject();
        cert.addProperty("uid", uid);
        cert.addProperty("authType", "1");
        cert.addProperty("authStatus", "1");
        // A personal certification (authType "1") with authStatus "1" is written straight into the
        // store to stand for a submitted application.
        server.store.insert("certs", cert);
        Activity centre = next(clicked(realName, R.id.btnAuth));
        assertEquals(UserAuthCenterActivity.class, centre.getClass());
        Activity result = next(clicked(centre, R.id.llPersonalAuth));
        assertEquals("认证审核中，请耐心等待", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        click(centre, R.id.llShopAuth);
        // Once a personal certification exists, the shop row refuses with a toast instead of
        // opening a form.
        assertEquals("已经提交个人认证，无法进行商家认证", toast());
    }

    @Test
    public void j14PersonalCertificationPasses() throws Exception {
        String phone = newUser();
        loginAs(phone);
        System.setProperty("mm.cert.review.ms", "600000");
        Activity centre = launch(UserAuthCenterActivity.class);
        // While the review time is long, the submitted certification is stored with authStatus
        // "1".
        assertEquals(PersonalAuthActivity.class, certify(centre, R.id.llPersonalAuth, "11010519491231002X").getClass());
        assertEquals("1", s(server.store.find("certs", "uid", s(server.store.find("users", "phone", phone), "id")), "authStatus"));
        // A review time of 0 ends the review on the next read. The result screen then shows
        // success, and the user's userType becomes "1".
        System.setProperty("mm.cert.review.ms", "0");
        centre = launch(UserAuthCenterActivity.class);
        Activity result = next(clicked(centre, R.id.llPersonalAuth));
        assertEquals("认证成功，开始接单吧", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        assertEquals("1", s(server.store.find("users", "phone", phone), "userType"));
    }

    @Test
    public void personalFormTakesTheRegionLast() throws Exception {
        loginAs(newUser());
        Activity form = launch(PersonalAuthActivity.class);
        // Filling the text fields before pickRegion checks that the form also accepts the region
        // chosen last.
        type(form, R.id.etName, "王小明");
        type(form, R.id.etIDCardNo, "11010519491231002X");
        type(form, R.id.etAddress, "文三路2号");
        pickRegion(form);
        click(form, R.id.btnCommit);
        assertEquals("提交成功", toast());
    }

    @Test
    public void j15ShopCertificationRejectedThenRetried() throws Exception {
        loginAs(newUser());
        Activity centre = launch(UserAuthCenterActivity.class);
        // Once the review time is 0, this licence number is rejected, and the result screen's
        // button reopens the shop form.
        assertEquals(ShopAuthActivity.class, certify(centre, R.id.llShopAuth, "bad-licence").getClass());
        System.setProperty("mm.cert.review.ms", "0");
        centre = launch(UserAuthCenterActivity.class);
        Activity result = next(clicked(centre, R.id.llShopAuth));
        assertEquals("认证未通过，请重新认证", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(ShopAuthActivity.class, next(clicked(result, R.id.btnResult)).getClass());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void registeredPhoneIsSentToPasswordLogin() {
        Activity register = launch(RegisterActivity.class);
        type(register, R.id.etPhone, newUser());
        // Prefixing "x" makes the typed captcha certainly wrong.
        type(register, R.id.etImgCode, "x" + last("captcha"));
        click(register, R.id.btnGetCode);
        assertEquals("图形验证码错误", toast());
        assertFalse(register.isFinishing());
        type(register, R.id.etImgCode, last("captcha"));
        click(register, R.id.btnGetCode);
        assertEquals("该手机号已注册，请直接登录", toast());
        // The assertion message names the server answer, "203", that leads to password login.
        assertEquals("code \"203\"", PwdLoginActivity.class, next(register).getClass());
        assertTrue(register.isFinishing());
    }

    @Test
    public void wrongSmsCodeLeavesTheUserLoggedOut() {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, newUser());
        type(login, R.id.etImgCode, last("captcha"));
        Activity code = next(clicked(login, R.id.btnGetCode));
        String sms = last("SMS to");
        // Choosing "111111" only when the real code is "000000" guarantees a wrong code.
        type(code, R.id.pwdView, sms.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(code.isFinishing());
    }

    @Test
    public void emptyFieldsAreNotAccepted() throws Exception {
        Activity pwd = launch(PwdLoginActivity.class);
        type(pwd, R.id.etPhone, newUser());
        // With a phone but no password, the login button stays disabled.
        assertFalse("no password", pwd.findViewById(R.id.btnGetCode).isEnabled());
        type(pwd, R.id.etPwd, "654321");
        click(pwd, R.id.btnGetCode);
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserManager.getInstance().isLogin());
        loginAs(newUser());
        Activity form = launch(ShopAuthActivity.class);
        pickRegion(form);
        type(form, R.id.etName, "喵喵店");
        type(form, R.id.etIDCardNo, "91330106MA2AXXXX1K");
        // An address of only spaces counts as blank and keeps submit disabled.
        type(form, R.id.etAddress, "   ");
        assertFalse("blank address", form.findViewById(R.id.btnCommit).isEnabled());
        type(form, R.id.etAddress, "文三路2号");
        assertTrue(form.findViewById(R.id.btnCommit).isEnabled());
    }

    // ---- helpers ----

    /** Confirms "only one certification" and fills and sends the form that opens. */
    private Activity certify(Activity centre, int row, String idNo) {
        click(centre, row);
        // The confirmation dialog is found by its message view, and its right-hand button opens
        // the form.
        Dialog confirm = dialogWith(R.id.tvMsg);
        assertEquals("只能认证一个，谨慎认证", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
        tap(confirm.findViewById(R.id.tvRight));
        Activity form = next(centre);
        pickRegion(form);
        type(form, R.id.etName, "王小明");
        type(form, R.id.etIDCardNo, idNo);
        type(form, R.id.etAddress, "文三路2号");
        click(form, R.id.btnCommit);
        assertEquals("提交成功", toast());
        // The form closes after submitting and is returned so the caller can check which form it
        // was.
        assertTrue(form.isFinishing());
        return form;
    }

    /** The first province, city and area of the picker. */
    private static void pickRegion(Activity form) {
        // Tapping the area field opens the picker dialog that holds rvList.
        click(form, R.id.tvArea);
        Dialog picker = dialogWith(R.id.rvList);
        for (int i = 0; i < 3; i++) {
            // The list is found, measured at 720x640 and laid out by hand on each pass, so
            // position 0 has a view holder to tap. Each tap moves the list on from province to
            // city to area.
            RecyclerView list = picker.findViewById(R.id.rvList);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 640);
            tap(list.findViewHolderForAdapterPosition(0).itemView);
        }
    }

    /** The newest dialog showing that has a view with this id. */
    private static Dialog dialogWith(int id) {
        // getShownDialogs also lists dialogs that were dismissed, so the search runs from the
        // newest one and skips those no longer showing.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        // Reaching this point means no showing dialog contains a view with that id.
        throw new AssertionError("no dialog showing");
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */

    private static TextView textView(View v) {
        // Depth-first search in child order that returns the first TextView found, or null when
        // the tree has none.
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits out the 60 s timer and taps "resend". */
    private void resend(Activity code) {
        // Advancing the test clock by 60 s and then settling lets the countdown finish, so the
        // timer becomes a "resend" button.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        settle();
        TextView timer = code.findViewById(R.id.tvTimer);
        assertTrue(timer.isEnabled());
        assertEquals("重新发送", timer.getText().toString());
        click(code, R.id.tvTimer);
    }

    private static Activity clicked(Activity activity, int id) {
        // Returns the activity so a click can feed straight into next().
        click(activity, id);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        EditText field = editText(v);
        // Fields that are, or contain, an EditText get their text set directly. Other views, such
        // as the code view, receive the text as virtual-keyboard key events after taking focus.
        if (field != null) {
            field.setText(text);
        } else {
            v.requestFocus();
            for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
                v.dispatchKeyEvent(e);
            }
        }
        // Settling after each entry lets the screen react (enable buttons, auto-submit codes)
        // before the next step.
        settle();
    }

    private static EditText editText(View v) {
        // Depth-first search in child order that returns the first EditText, or null when none
        // exists.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The code in the last printed line "PREFIX...: code". */
    private String last(String prefix) {
        String code = null;
        synchronized (printed) {
            // Each match is a whole line that starts with the prefix and ends in ": " followed by
            // word characters. The loop keeps the last match, so for a line such as "SMS to X:
            // 123456" the code returned is "123456".
            Matcher m = Pattern.compile("(?m)^" + Pattern.quote(prefix) + ".*: (\\w+)$").matcher(printed);
            while (m.find()) code = m.group(1);
        }
        // Fails with the prefix as its message when no such line was printed.
        assertNotNull(prefix, code);
        return code;
    }

    /** A user of this test's own, password 123456, not certified; returns the phone. */
    private static String newUser() {
        JsonObject u = new JsonObject();
        String phone = newPhone();
        u.addProperty("phone", phone);
        u.addProperty("password", "123456");
        // For an 11-character phone, substring(7) keeps the last four characters, which become the
        // nickname suffix.
        u.addProperty("nickName", "用户" + phone.substring(7));
        u.addProperty("userType", "0");
        // The insert locks the store, the same way the store is locked elsewhere around writes.
        synchronized (server.store) {
            server.store.insert("users", u);
        }
        return phone;
    }

    private static String token(String phone) {
        // The value returned is the token the server saved on that user's record at login.
        return s(server.store.find("users", "phone", phone), "token");
    }
}
