/*
 * Drives the user-center screens under Robolectric against the test server's store: each test
 * seeds rows into `server.store` tables, signs in, launches an activity, types and taps as a
 * person would, then checks toasts, views and the stored rows. The state shared across a test is
 * the server store, which `row` writes under its monitor, and the `UserManager` singleton, which
 * holds the signed-in user, token and push settings. The private helpers build users, posts and
 * addresses with fixed field values that later assertions read back. They also turn date wheels,
 * drag swipeable rows and answer the gallery picker by dispatching `MotionEvent`s and result
 * intents themselves.
 */
package com.selteno.mmmutually;

import static mmserver.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.selteno.mmmutually.bean.PushSetBean;
import com.selteno.mmmutually.event.MessageEvent;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;
import com.selteno.mmmutually.ui.activity.user.AboutUsActivity;
import com.selteno.mmmutually.ui.activity.user.AddAddressActivity;
import com.selteno.mmmutually.ui.activity.user.ChangeDetailsActivity;
import com.selteno.mmmutually.ui.activity.user.FeedBackActivity;
import com.selteno.mmmutually.ui.activity.user.MyFansActivity;
import com.selteno.mmmutually.ui.activity.user.OnlineServiceActivity;
import com.selteno.mmmutually.ui.activity.user.SelectAddressActivity;
import com.selteno.mmmutually.ui.activity.user.UserAddressActivity;
import com.selteno.mmmutually.ui.activity.user.UserCollectActivity;
import com.selteno.mmmutually.ui.activity.user.UserFansActivity;
import com.selteno.mmmutually.ui.activity.user.UserInfoActivity;
import com.selteno.mmmutually.ui.activity.user.UserLikeActivity;
import com.selteno.mmmutually.ui.activity.user.UserNoticeActivity;
import com.selteno.mmmutually.ui.activity.user.UserSettingActivity;
import com.selteno.mmmutually.ui.activity.user.UserWalletActivity;
import com.selteno.mmmutually.ui.activity.user.WebViewActivity;
import com.selteno.mmmutually.ui.activity.user.WithdrawActivity;
import com.selteno.mmmutually.ui.activity.user.WithdrawStatusActivity;
import com.selteno.mmmutually.utils.GsonUtils;
import com.selteno.mmmutually.view.SwitchLayout;
import com.selteno.mmmutually.view.dialog.SelectProvinceDialog;
import com.selteno.mmmutually.view.dialog.date.SelectBirthdayDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import mmserver.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J59–J74: the Me tab, profile, lists, addresses, customer service, wallet and settings. */
public class UserCenterJobsTest extends JobTestBase {

    /**
     * Me tab: `me` follows `a`, while `a` and `b` follow `me`, so the summary shows one following
     * and two fans; no collects rows exist, so the collect count is 0.
     */
    @Test
    public void meTabShowsTheSummaryAndAboutUs() throws Exception {
        JsonObject me = addUser("0.00"), a = addUser("0.00"), b = addUser("0.00");
        row("attentions", "uid", id(me), "attentionUid", id(a));
        row("attentions", "uid", id(a), "attentionUid", id(me));
        row("attentions", "uid", id(b), "attentionUid", id(me));
        // only the token is kept: the tab fetches the user itself
        com.blankj.utilcode.util.SPUtils.getInstance("mm_mutually_sp").put("token",
                api("user/passwordLogin", null, "phone", s(me, "phone"), "password", "123456").getAsJsonObject("data").get("token").getAsString());
        // Switching to the mine tab makes the `UserFragment` fetch the user with the saved token;
        // the check on `UserManager` below shows that fetch also stored the user there.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mine);
        View tab = null;
        // The tab's root view is taken from whichever attached fragment is a `UserFragment`; if
        // none is attached, `tab` stays null and the first text lookup fails.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selteno.mmmutually.ui.fragment.UserFragment) tab = f.getView();
        }
        assertEquals(s(me, "nickName") + " 1 2 0", text(tab, R.id.tvNickName) + " " + text(tab, R.id.tvLike) + " "
                + text(tab, R.id.tvFans) + " " + text(tab, R.id.tvCollect));
        assertEquals(id(me), UserManager.getInstance().getUser().getId());
        // `next(main)` returns the activity that tapping the About card started from `main`.
        tap(tab.findViewById(R.id.cvAboutUs));
        Activity about = next(main);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("版本 1.0.0", text(about, R.id.tvVersion));
    }

    /**
     * Edits every profile field in one pass: the avatar goes through the album picker and upload,
     * the city through the two-level province dialog, and the birthday is confirmed without
     * turning any wheel, so the dialog's starting date 1990-01-01 is saved.
     */
    @Test
    public void editProfileUploadsTheAvatarAndSavesCityAndBirthday() throws Exception {
        JsonObject me = login(addUser("0.00"));
        UserInfoActivity a = launch(UserInfoActivity.class);
        tap(a.findViewById(R.id.llSelectPic));
        pickFromAlbum(a, png("avatar"));
        assertEquals("上传成功", toast());
        ((EditText) a.findViewById(R.id.etNickName)).setText("新昵称");
        tap(a.findViewById(R.id.tvCity));
        RecyclerView cities = dialog(SelectProvinceDialog.class).findViewById(R.id.rvList);
        // The first tap picks a province and refreshes the same list with its cities; the second
        // tap picks the row at position 1 of that city list, giving the stored "浙江省宁波市".
        tap(holder(cities, 0));
        tap(holder(cities, 1));
        tap(a.findViewById(R.id.tvBirthday));
        tap(dialog(SelectBirthdayDialog.class).findViewById(R.id.tvSelect));
        tap(a.findViewById(R.id.title_tv_right));
        assertEquals("保存成功", toast());
        assertTrue(a.isFinishing());
        // `me` is the row object returned by insert; it is read after the save to see what the
        // server stored.
        assertEquals("新昵称", s(me, "nickName"));
        assertEquals("浙江省宁波市", s(me, "city"));
        assertEquals("1990-01-01", s(me, "birth"));
        String avatar = s(me, "avatarUrl");
        // The avatar URL must lie under the store's files URL, and its last path segment must name
        // a real file in `Store.FILES_DIR`, so the upload actually wrote the image.
        assertTrue(avatar.startsWith(server.store.filesUrl()));
        assertTrue(new File(Store.FILES_DIR, avatar.substring(avatar.lastIndexOf('/') + 1)).isFile());
    }

    /**
     * The day wheel goes 30 rows down from the 1st to the 31st, then the month goes one row to
     * February; February has no 31st, and the expected "1990-02-01" shows the day falls back to
     * the 1st rather than to the month's last day.
     */
    @Test
    public void birthdayOn31stMovedToFebruaryStaysInFebruary() throws Exception {
        login(addUser("0.00"));
        UserInfoActivity a = launch(UserInfoActivity.class);
        tap(a.findViewById(R.id.tvBirthday));
        Dialog d = dialog(SelectBirthdayDialog.class);
        turn(d.findViewById(R.id.wvDay), 30);
        turn(d.findViewById(R.id.wvMonth), 1);
        tap(d.findViewById(R.id.tvSelect));
        assertEquals("1990-02-01", text(a, R.id.tvBirthday));
    }

    /**
     * The wheels are turned in this order: day first (27 rows gives the 28th), then year (current
     * year minus 1990 rows from 1990), then month (zero-based `Calendar.MONTH` rows from January),
     * so the day is chosen before the month is narrowed to the days up to today.
     */
    @Test
    public void birthdayOn28thMovedToThisMonthIsTheDayShown() throws Exception {
        login(addUser("0.00"));
        UserInfoActivity a = launch(UserInfoActivity.class);
        tap(a.findViewById(R.id.tvBirthday));
        Dialog d = dialog(SelectBirthdayDialog.class);
        Calendar now = Calendar.getInstance();
        turn(d.findViewById(R.id.wvDay), 27);
        turn(d.findViewById(R.id.wvYear), now.get(Calendar.YEAR) - 1990);
        turn(d.findViewById(R.id.wvMonth), now.get(Calendar.MONTH));
        tap(d.findViewById(R.id.tvSelect));
        // this month's days end today: before the 28th the wheel falls back to the 1st
        int day = now.get(Calendar.DAY_OF_MONTH) >= 28 ? 28 : 1;
        // `MONTH + 1` turns the zero-based Calendar month into the 1–12 shown; for example, on 10
        // March the expected text is "<year>-03-01".
        assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, day),
                text(a, R.id.tvBirthday));
    }

    /**
     * Save checks the nickname before the sex: a nickname of two spaces counts as empty, and once
     * a nickname is filled the blank sex is refused; the screen stays open and the stored nickname
     * is unchanged.
     */
    @Test
    public void profileNeedsANicknameAndASex() throws Exception {
        JsonObject me = addUser("0.00");
        // The sex is blanked on the row before signing in, so the profile screen opens with no sex
        // chosen.
        me.addProperty("sex", "");
        login(me);
        UserInfoActivity a = launch(UserInfoActivity.class);
        ((EditText) a.findViewById(R.id.etNickName)).setText("  ");
        tap(a.findViewById(R.id.title_tv_right));
        assertEquals("请填写昵称", toast());
        ((EditText) a.findViewById(R.id.etNickName)).setText("小新");
        tap(a.findViewById(R.id.title_tv_right));
        assertEquals("请选择性别", toast());
        assertFalse(a.isFinishing());
        assertFalse("小新".equals(s(me, "nickName")));
    }

    /**
     * A single follow row puts one entry in the following list; tapping its follow button
     * unfollows, empties the adapter and deletes the row from `attentions`.
     */
    @Test
    public void followingListUnfollows() throws Exception {
        JsonObject me = addUser("0.00"), other = addUser("0.00");
        row("attentions", "uid", id(me), "attentionUid", id(other));
        login(me);
        UserLikeActivity a = launch(UserLikeActivity.class);
        RecyclerView list = a.findViewById(R.id.rvList);
        assertEquals(s(other, "nickName"), ((TextView) holder(list, 0).findViewById(R.id.tvNickName)).getText().toString());
        tap(holder(list, 0).findViewById(R.id.llLike));
        assertEquals("取消关注成功", toast());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(server.store.findAll("attentions", "uid", id(me)).isEmpty());
    }

    /**
     * The fan's row starts with the follow-back label; the first tap stores a follow from `me` and
     * flips the label to cancel, and the second tap removes that row again.
     */
    @Test
    public void fansListFollowsBackAndCancels() throws Exception {
        JsonObject me = addUser("0.00"), fan = addUser("0.00");
        row("attentions", "uid", id(fan), "attentionUid", id(me));
        login(me);
        UserFansActivity a = launch(UserFansActivity.class);
        RecyclerView list = a.findViewById(R.id.rvList);
        assertEquals("回粉", ((TextView) holder(list, 0).findViewById(R.id.tvLike)).getText().toString());
        tap(holder(list, 0).findViewById(R.id.llLike));
        assertEquals("关注成功", toast());
        assertEquals("取消关注", ((TextView) holder(list, 0).findViewById(R.id.tvLike)).getText().toString());
        assertEquals(1, server.store.findAll("attentions", "uid", id(me)).size());
        tap(holder(list, 0).findViewById(R.id.llLike));
        assertEquals("取消关注成功", toast());
        assertTrue(server.store.findAll("attentions", "uid", id(me)).isEmpty());
    }

    // a load-more that fails is asked for again, so its page of fans still shows
    @Test
    public void fansLoadMoreAfterAFailure() throws Exception {
        JsonObject me = login(addUser("0.00"));
        // Seeds eleven fan rows whose uid cycles through "1", "2", "3" (i % 3 plus 1), all
        // pointing at `me`.
        for (int i = 0; i < 11; i++) row("attentions", "uid", String.valueOf(1 + i % 3), "attentionUid", id(me));
        // Both fan screens are checked against the same fan page endpoint with the same seeded
        // rows.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(UserFansActivity.class, MyFansActivity.class)) {
            loadsMoreAfterAFailure(launch(screen).findViewById(R.id.smartRefresh), "userAttention/findAllFanPage");
        }
    }

    /**
     * Only `p1` is collected at launch; tapping it opens the detail screen with the post id as the
     * "id" extra, and after `p2` is collected on the server, a `MessageEvent` with code 16 makes
     * the list reload to two items.
     */
    @Test
    public void collectionsOpenThePostAndReloadOnEvent16() throws Exception {
        JsonObject me = addUser("0.00"), owner = addUser("0.00");
        JsonObject p1 = post(owner, "收藏的布偶"), p2 = post(owner, "收藏的金毛");
        row("collects", "uid", id(me), "borrowAdoptId", id(p1));
        login(me);
        UserCollectActivity a = launch(UserCollectActivity.class);
        RecyclerView list = a.findViewById(R.id.rvList);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(holder(list, 0));
        // The detail start is read from the application's shadow, not from the list activity's
        // shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MutuallyDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id(p1), open.getStringExtra("id"));
        row("collects", "uid", id(me), "borrowAdoptId", id(p2));
        EventBus.getDefault().post(new MessageEvent<>(16));
        // Lets the reload request and its list update finish before the count is read.
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void collectionsLoadMoreAfterAFailure() throws Exception {
        JsonObject me = login(addUser("0.00")), owner = addUser("0.00");
        // Each of the eleven posts gets its own collect row, so the collection pages hold eleven
        // distinct posts.
        for (int i = 0; i < 11; i++) row("collects", "uid", id(me), "borrowAdoptId", id(post(owner, "收藏" + i)));
        loadsMoreAfterAFailure(launch(UserCollectActivity.class).findViewById(R.id.smartRefresh), "borrowAdopt/getCollectForPage");
    }

    /**
     * Three addresses, only home flagged default. The drag-and-tap at 0.2 of the strip hits the
     * delete action on the school row; the one at 0.75 hits set-default on the work row.
     * Afterwards only work is default and it moves to the top of the list.
     */
    @Test
    public void addressListDeletesAndSetsDefault() throws Exception {
        JsonObject me = login(addUser("0.00"));
        JsonObject home = address(me, "家", "1"), work = address(me, "公司", "0"), school = address(me, "学校", "0");
        UserAddressActivity a = launch(UserAddressActivity.class);
        RecyclerView list = a.findViewById(R.id.rvAddress);
        assertEquals(3, list.getAdapter().getItemCount());
        swipeAndTap(list, 2, 0.2f);
        assertEquals("删除成功", toast());
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(server.store.find("addresses", "id", id(school)));
        swipeAndTap(list, 1, 0.75f);
        assertEquals("设置成功", toast());
        // "1|0" shows the old default was cleared, so exactly one of these two rows is flagged.
        assertEquals("1|0", s(work, "defaultFlag") + "|" + s(home, "defaultFlag"));
        // The first row shows "文三路公司" because `address` builds `detailAddress` as "文三路" plus the
        // tag.
        assertEquals("文三路公司", text(holder(list, 0), R.id.tvAddress));
    }

    /**
     * Robolectric records but does not run `startActivityForResult`, so the test launches the
     * place picker with the recorded intent and feeds its result code and intent back into the
     * form by hand.
     */
    @Test
    public void addAddressPicksAPlaceAndSaves() throws Exception {
        JsonObject me = login(addUser("0.00"));
        UserAddressActivity list = launch(UserAddressActivity.class);
        tap(list.findViewById(R.id.llAddAddress));
        AddAddressActivity add = (AddAddressActivity) next(list);
        tap(add.findViewById(R.id.llAddress));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectAddressActivity select = launch(SelectAddressActivity.class, pick.intent);
        ((EditText) select.findViewById(R.id.etKeyWord)).setText("宠物医院");
        // Lets the keyword search return before its first result is tapped.
        settle();
        tap(holder(select.findViewById(R.id.rvAddress), 0));
        assertTrue(select.isFinishing());
        shadowOf(add).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("杭州市宠物医院(文三路店)", text(add, R.id.tvAddress));
        ((EditText) add.findViewById(R.id.etAddressDetail)).setText("2楼");
        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13912345678");
        // Girl is stored as sex "2" and the company tag as "公司"; `defaultFlag` is expected to be
        // "1" although nothing on the form is tapped for it.
        tap(add.findViewById(R.id.rbGirl));
        tap(add.findViewById(R.id.rbCompany));
        tap(add.findViewById(R.id.btnSave));
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        JsonObject saved = server.store.find("addresses", "uid", id(me));
        // The saved detail address joins the picked place name with the typed "2楼".
        assertEquals("杭州市宠物医院(文三路店)2楼|张三|2|公司|浙江省|杭州市|西湖区|1", String.join("|", s(saved, "detailAddress"),
                s(saved, "name"), s(saved, "sex"), s(saved, "tag"), s(saved, "province"), s(saved, "city"), s(saved, "area"), s(saved, "defaultFlag")));
        // The latitude is stored as a string, so it is parsed and compared within 1e-6.
        assertEquals(30.27962, Double.parseDouble(s(saved, "lat")), 1e-6);
        // The list screen still open underneath shows the new row once the form finishes.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rvAddress)).getAdapter().getItemCount());
    }

    /**
     * The form checks, in order: address, contact, empty phone, then phone format. A new blank
     * form fails on the address; the edit form, opened with an address already filled, is used for
     * the other three.
     */
    @Test
    public void addressFormChecksItsFields() throws Exception {
        JsonObject me = login(addUser("0.00"));
        address(me, "家", "1");
        AddAddressActivity add = launch(AddAddressActivity.class);
        tap(add.findViewById(R.id.btnSave));
        assertEquals("请选择地址", toast());
        UserAddressActivity list = launch(UserAddressActivity.class);
        tap(holder(list.findViewById(R.id.rvAddress), 0).findViewById(R.id.ivEdit));
        add = (AddAddressActivity) next(list);
        assertEquals("编辑收货地址", text(add, R.id.title_tv_title));
        ((EditText) add.findViewById(R.id.etName)).setText("");
        tap(add.findViewById(R.id.btnSave));
        assertEquals("请填写联系人", toast());
        ((EditText) add.findViewById(R.id.etName)).setText("李四");
        ((EditText) add.findViewById(R.id.etPhone)).setText("");
        tap(add.findViewById(R.id.btnSave));
        assertEquals("请填写手机号", toast());
        ((EditText) add.findViewById(R.id.etPhone)).setText("12345");
        tap(add.findViewById(R.id.btnSave));
        assertEquals("请输入正确的手机号", toast());
        assertFalse(add.isFinishing());
        // The stored contact keeps the name from `address`, so none of the refused saves reached
        // the server.
        assertEquals("王明", s(server.store.find("addresses", "uid", id(me)), "name"));
    }

    /**
     * The FAQ list must match the `guessQuestions` table row for row. A question with an empty
     * `jumpAddress` starts nothing; any other opens the web screen titled with that question's
     * content.
     */
    @Test
    public void customerServiceListsQuestionsAndOpensTheLinkedOne() throws Exception {
        JsonObject me = login(addUser("0.00"));
        OnlineServiceActivity a = launch(OnlineServiceActivity.class);
        assertEquals("Hi，" + s(me, "nickName"), text(a, R.id.tvName));
        RecyclerView faq = a.findViewById(R.id.rvFaq);
        List<JsonObject> questions = server.store.table("guessQuestions");
        assertEquals(questions.size(), faq.getAdapter().getItemCount());
        for (int i = 0; i < questions.size(); i++) {
            tap(holder(faq, i));
            // `getNextStartedActivity` removes the intent it returns, so each loop pass sees only
            // the start caused by its own tap, or null.
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (s(questions.get(i), "jumpAddress").isEmpty()) {
                assertNull(web);
            } else {
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(s(questions.get(i), "content"), text(launch(WebViewActivity.class, web), R.id.title_tv_title));
            }
        }
    }

    /**
     * Empty text is refused before any photo is picked. Tapping the first grid slot opens the
     * picker, and two files come back, so the stored `imgUrl` is two comma-separated upload URLs.
     */
    @Test
    public void feedbackNeedsTextAndSendsThePhotos() throws Exception {
        JsonObject me = login(addUser("0.00"));
        FeedBackActivity a = launch(FeedBackActivity.class);
        tap(a.findViewById(R.id.btnCommit));
        assertEquals("请填写反馈内容", toast());
        tap(holder(a.findViewById(R.id.rvFeedBack), 0).findViewById(R.id.ivPic));
        pickFromAlbum(a, png("fb1"), png("fb2"));
        ((EditText) a.findViewById(R.id.etFeedBack)).setText("希望增加夜间服务");
        tap(a.findViewById(R.id.btnCommit));
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(a.isFinishing());
        JsonObject fb = server.store.find("feedbacks", "uid", id(me));
        assertEquals("希望增加夜间服务", s(fb, "content"));
        String[] urls = s(fb, "imgUrl").split(",");
        assertEquals(2, urls.length);
        for (String u : urls) assertTrue(u.startsWith(server.store.filesUrl()));
    }

    /**
     * With no pay accounts, the first tap on each row binds it and shows "已绑定", giving two
     * `payAccounts` rows; a second tap on the now-bound `llWx` row opens the withdraw screen with
     * that row's title.
     */
    @Test
    public void walletShowsTheBalanceAndBindsAlipayAndWeChat() throws Exception {
        JsonObject me = login(addUser("88.50"));
        // a device of its own: the sign-in stand-ins derive the account from it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev" + id(me));
        UserWalletActivity a = launch(UserWalletActivity.class);
        assertEquals("¥88.50", text(a, R.id.tvMoney));
        tap(a.findViewById(R.id.llAliPay));
        assertEquals("绑定成功", toast());
        assertEquals("已绑定", text(a, R.id.tvBindAliPay));
        tap(a.findViewById(R.id.llWx));
        assertEquals("已绑定", text(a, R.id.tvBindWx));
        assertEquals(2, server.store.findAll("payAccounts", "uid", id(me)).size());
        tap(a.findViewById(R.id.llWx));
        Activity w = next(a);
        assertEquals(WithdrawActivity.class, w.getClass());
        assertEquals("提现到微信", text(w, R.id.title_tv_title));
    }

    /**
     * With a bound account of type "2", the wallet shows "¥120" for "120.00" (while "88.50" above
     * shows as "¥88.50"). Withdrawing 20 leaves "100.00" on the server, on the wallet screen and
     * in the cached user.
     */
    @Test
    public void withdrawKeepsWithinTheBalanceAndUpdatesTheWallet() throws Exception {
        JsonObject me = login(addUser("120.00"));
        row("payAccounts", "uid", id(me), "accountType", "2", "accountNo", "2088000" + id(me), "nickName", "支付宝用户A");
        UserWalletActivity wallet = launch(UserWalletActivity.class);
        assertEquals("¥120", text(wallet, R.id.tvMoney));
        tap(wallet.findViewById(R.id.llAliPay));
        WithdrawActivity w = (WithdrawActivity) next(wallet);
        assertEquals("支付宝(支付宝用户A)", text(w, R.id.tvAccountNo));
        EditText money = w.findViewById(R.id.etMoney);
        tap(w.findViewById(R.id.btnCommit));
        assertEquals("请输入提现金额", toast());
        money.setText("5.");
        // Deleting in place, rather than calling `setText(".")`, reaches the field as an edit of
        // existing text.
        money.getText().delete(0, 1); // the 5 is deleted, "." is left
        // Clears the recorded toasts so the next check cannot pass on the earlier identical
        // message.
        ShadowToast.reset();
        tap(w.findViewById(R.id.btnCommit));
        assertEquals("请输入提现金额", toast());
        money.setText("500");
        // An amount above the balance is rewritten by the field to the balance, shown as "120.0".
        assertEquals("120.0", money.getText().toString());
        money.setText("20");
        tap(w.findViewById(R.id.btnCommit));
        assertEquals("提现成功", toast());
        assertTrue(w.isFinishing());
        assertEquals("100.00", s(me, "wallet"));
        JsonObject rec = server.store.find("walletRecords", "uid", id(me));
        // The new record has status "1", the amount formatted with two decimals, and the account
        // type of the bound account.
        assertEquals("1|20.00|2", s(rec, "status") + "|" + s(rec, "money") + "|" + s(rec, "accountType"));
        assertEquals("¥100", text(wallet, R.id.tvMoney));
        assertEquals("100.00", UserManager.getInstance().getUser().getWallet());
    }

    /**
     * No `payAccounts` row exists, so the commit is refused; the screen stays open and the balance
     * is untouched.
     */
    @Test
    public void withdrawToAnUnboundAccountIsRefused() throws Exception {
        JsonObject me = login(addUser("50.00"));
        WithdrawActivity w = launch(WithdrawActivity.class);
        ((EditText) w.findViewById(R.id.etMoney)).setText("10");
        tap(w.findViewById(R.id.btnCommit));
        assertEquals("请先绑定提现账户", toast());
        assertFalse(w.isFinishing());
        assertEquals("50.00", s(me, "wallet"));
    }

    /**
     * The withdrawal is newer than the income (created one minute later), so it is row 0. A
     * withdrawal shows its status, a negative amount and the fee line; income shows "+" and hides
     * the fee line while keeping its space (INVISIBLE).
     */
    @Test
    public void walletRecordsShowIncomeAndWithdrawalStatus() throws Exception {
        JsonObject me = login(addUser("0.00"));
        long now = System.currentTimeMillis();
        row("walletRecords", "uid", id(me), "money", "30.00", "serviceFee", "0.00", "totalFee", "30.00", "status", "0",
                "createTime", String.valueOf(now - 60_000));
        row("walletRecords", "uid", id(me), "money", "10.00", "serviceFee", "1.00", "totalFee", "11.00", "status", "3",
                "accountType", "2", "accountNo", "****1234", "createTime", String.valueOf(now));
        UserWalletActivity wallet = launch(UserWalletActivity.class);
        tap(wallet.findViewById(R.id.title_tv_right));
        ChangeDetailsActivity details = (ChangeDetailsActivity) next(wallet);
        RecyclerView list = details.findViewById(R.id.rvList);
        View out = holder(list, 0), in = holder(list, 1);
        assertEquals("审核不通过 -10.00 平台信息管理费 -1.00", text(out, R.id.tvStatus) + " " + text(out, R.id.tvMoney) + " " + text(out, R.id.tvDes));
        assertEquals("服务收入 +30.00", text(in, R.id.tvStatus) + " " + text(in, R.id.tvMoney));
        assertEquals(View.INVISIBLE, in.findViewById(R.id.tvDes).getVisibility());
        tap(in);
        // Tapping an income row starts no screen; only withdrawal rows open the status page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(out);
        WithdrawStatusActivity status = (WithdrawStatusActivity) next(details);
        RecyclerView steps = status.findViewById(R.id.rvStatus);
        // The refusal appears as the third step (position 2) of the status list.
        assertEquals("审核不通过", text(holder(steps, 2), R.id.tvStatus));
        assertEquals("支付宝账号(****1234)", text(status.findViewById(R.id.llAccountNo), R.id.common_llh_view_tv_content));
    }

    @Test
    public void walletRecordsLoadMoreAfterAFailure() throws Exception {
        JsonObject me = login(addUser("0.00"));
        for (int i = 0; i < 11; i++) row("walletRecords", "uid", id(me), "money", "1.00", "serviceFee", "0.00", "status", "0",
                "createTime", String.valueOf(1_700_000_000_000L + i));
        loadsMoreAfterAFailure(launch(ChangeDetailsActivity.class).findViewById(R.id.smartRefresh), "walletCashRecord/getAllForPage");
    }

    /**
     * Push settings are fetched and cached in `UserManager` first, and JPush is resumed, so the
     * screen starts from server values with push on. Turning the master switch off also turns the
     * sound switch off and disables it, and delivery then returns false.
     */
    @Test
    public void noticeMasterSwitchStopsPushAndIsSavedOnBack() throws Exception {
        JsonObject me = login(addUser("0.00"));
        String token = UserManager.getInstance().getUserToken();
        UserManager.getInstance().saveUserPushSet(GsonUtils.fromJson(
                api("messagePushSet/getPushSet", token).get("data").toString(), PushSetBean.class));
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        UserNoticeActivity a = launch(UserNoticeActivity.class);
        SwitchLayout master = a.findViewById(R.id.switchMsg), voice = a.findViewById(R.id.switchVoice);
        assertTrue(voice.findViewById(R.id.switchBtn).isEnabled());
        tap(master.findViewById(R.id.switchBtn));
        assertFalse(master.getSwitchStatus());
        assertFalse(voice.getSwitchStatus());
        assertFalse(voice.findViewById(R.id.switchBtn).isEnabled());
        assertFalse(JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "t", "c", "{}", false));
        // The settings are saved only when leaving with back; `settle` waits for that save. The
        // stored `soundSet` stays "true" although the sound switch shows off.
        a.onBackPressed();
        settle();
        JsonObject set = server.store.find("pushSets", "uid", id(me));
        assertEquals("false|true", s(set, "allSet") + "|" + s(set, "soundSet"));
        assertEquals("false", UserManager.getInstance().getUserPushSet().getAllSet());
    }

    /**
     * With sound and vibration both off, a delivered notification carries `defaults` 0, so it asks
     * for no default sound or vibration.
     */
    @Test
    public void noticeSoundAndVibrateOffGiveASilentNotification() throws Exception {
        login(addUser("0.00"));
        UserManager.getInstance().saveUserPushSet(GsonUtils.fromJson(
                api("messagePushSet/getPushSet", UserManager.getInstance().getUserToken()).get("data").toString(), PushSetBean.class));
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        UserNoticeActivity a = launch(UserNoticeActivity.class);
        tap(a.findViewById(R.id.switchVoice).findViewById(R.id.switchBtn));
        tap(a.findViewById(R.id.switchShock).findViewById(R.id.switchBtn));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so `get(0)` is the one delivered by this test.
        nm.cancelAll();
        assertTrue(JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "t", "c", "{}", false));
        assertEquals(0, shadowOf(nm).getAllNotifications().get(0).defaults);
    }

    @Test
    public void settingsClearTheCacheAndOpenAgreementAndPrivacy() throws Exception {
        login(addUser("0.00"));
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img_cache.bin");
        // `setLength` makes a 3 MB file in the cache dir without writing its bytes, so the size
        // label has something to show.
        try (RandomAccessFile f = new RandomAccessFile(cache, "rw")) {
            f.setLength(3 * 1024 * 1024);
        }
        UserSettingActivity a = launch(UserSettingActivity.class);
        View clear = a.findViewById(R.id.llClear);
        assertFalse("0.00MB".equals(text(clear, R.id.common_llh_view_tv_content)));
        tap(clear);
        // Clearing asks first; `tvRight` on the latest dialog confirms it, after which the file is
        // gone and the label reads "0.00MB".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        assertFalse(cache.exists());
        assertEquals("0.00MB", text(clear, R.id.common_llh_view_tv_content));
        tap(a.findViewById(R.id.llSecret));
        assertEquals(a.getString(R.string.mm_sercet), text(next(a), R.id.title_tv_title));
        tap(a.findViewById(R.id.ll_User_agreement));
        assertEquals(a.getString(R.string.mm_agreement), text(next(a), R.id.title_tv_title));
    }

    // ---- helpers ----

    /** The latest toast's text (utilcodex shows it in a view of its own). */

    private static String id(JsonObject row) {
        // Gives the row's "id" value, used as the key that other tables' uid and reference columns
        // point at.
        return s(row, "id");
    }

    /**
     * Arguments are read as name/value pairs; `i + 1 < kv.length` drops a trailing name that has
     * no value. The insert runs under the store's monitor, and the returned object is what the
     * tests read back later.
     */
    private static JsonObject row(String table, String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        synchronized (server.store) {
            return server.store.insert(table, o);
        }
    }

    /** A user of this test's own (password 123456); not logged in. */
    private static JsonObject addUser(String wallet) {
        // The nickname ends with the phone from index 7, e.g. "13800001234" gives "用户1234". Sex
        // "1" lets profile saves pass the sex check unless it is blanked as in
        // `profileNeedsANicknameAndASex`.
        String phone = newPhone();
        return row("users", "phone", phone, "password", "123456", "nickName", "用户" + phone.substring(7), "avatarUrl", "",
                "sex", "1", "birth", "", "city", "", "brief", "", "userType", "1", "wallet", wallet);
    }

    /**
     * Signs in by the row's phone and returns the same row, so calls chain as
     * `login(addUser(...))`.
     */
    private static JsonObject login(JsonObject user) throws Exception {
        loginAs(s(user, "phone"));
        return user;
    }

    /**
     * Every post gets the same location and pet fields and no media, so tests differ only in owner
     * and title.
     */
    private static JsonObject post(JsonObject owner, String title) {
        return row("borrowAdopts", "uid", id(owner), "title", title, "content", title, "fileUrl", "", "fileType", "1",
                "money", "0.00", "address", "文三路", "lat", "30.2790", "lon", "120.1480", "petSex", "1", "petTypeId", "1",
                "city", "杭州市", "area", "西湖区");
    }

    /**
     * The contact name is fixed, which `addressFormChecksItsFields` relies on to show no refused
     * save changed it; the tag also ends `detailAddress`.
     */
    private static JsonObject address(JsonObject user, String tag, String defaultFlag) {
        return row("addresses", "uid", id(user), "name", "王明", "phone", "13800000001", "sex", "1", "province", "浙江省",
                "city", "杭州市", "area", "西湖区", "detailAddress", "文三路" + tag, "lat", "30.2790", "lon", "120.1480",
                "tag", tag, "defaultFlag", defaultFlag);
    }

    /**
     * Casts to `TextView`, so an id that is missing or not a text view throws instead of returning
     * a value.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * `findViewHolderForAdapterPosition` gives null for a row not laid out, so this throws for
     * off-screen positions.
     */
    private static View holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The newest showing dialog of that kind (loading dialogs come and go in between). */
    /** A person turns the wheel by that many rows, tapping the rows up to two above or below the centre (42 dp apart). */
    private static void turn(View wheel, int rows) {
        // Rows are 42 dp apart, converted to pixels with the screen density.
        float row = 42 * wheel.getResources().getDisplayMetrics().density;
        while (rows != 0) {
            // Each tap moves at most two rows: 30 rows are fifteen taps at +2, 27 are thirteen at
            // +2 and one at +1, a negative count taps above the centre, and 0 sends nothing.
            int step = Math.max(-2, Math.min(2, rows));
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + step * row;
            // DOWN and UP share one down time 50 ms apart at the same point, so each pair reads as
            // a single tap.
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            rows -= step;
        }
    }

    /**
     * Scans from the newest shown dialog backwards and skips ones no longer showing; with no match
     * it fails the test naming the dialog class.
     */
    private static Dialog dialog(Class<? extends Dialog> kind) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static File png(String name) throws Exception {
        // Writes a fixed small PNG into the app's external files dir as `name`.png; flag 0 is
        // `Base64.DEFAULT`.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        Files.write(f.toPath(), Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        return f;
    }

    /** The person chooses 从相册选择 in the picker sheet and picks the files in the system gallery. */
    private static void pickFromAlbum(Activity a, File... files) throws Exception {
        // The picker sheet is the latest dialog, and its item at index 1 is the album choice; the
        // activity must then ask for content with `ACTION_GET_CONTENT`.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = sheet.findViewById(R.id.listview);
        tap(items.getChildAt(1));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The first file is the result's data Uri; with more files, `ClipData` carries all of
        // them, the first included again. Calling with no files throws on `files[0]`.
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Settles twice so work queued while the first round runs also finishes before the caller
        // checks toasts.
        settle();
        settle();
    }

    /** A finger drags the row to the left to show its actions (again when the first drag only closed an open row), then
     *  taps the shown strip at `part` of its width from the right. */
    private static void swipeAndTap(RecyclerView list, int position, float part) {
        View row = holder(list, position);
        // The drag starts 20 px inside the row's right edge at its vertical middle.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getRight() - 20;
        // Drags at most twice and stops once the row has moved; a second drag is needed when the
        // first only closed another open row.
        for (int k = 0; k < 2 && row.getTranslationX() == 0; k++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves of 50 px every 16 ms, then the finger lifts 500 px left at 180 ms.
            for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x - 500, y, 0));
            settle();
            // Drawing the list once lets any translation applied while drawing take effect before
            // `getTranslationX` is read again.
            list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The translation is negative after the drag, so with a 300 px strip, part 0.2 taps 60 px
        // left of the right edge and 0.75 taps 225 px left.
        x = row.getRight() + row.getTranslationX() * part;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
