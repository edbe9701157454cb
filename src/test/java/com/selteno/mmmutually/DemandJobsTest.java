/*
 * Robolectric job tests for demands: viewing a detail, grabbing, publishing, editing, deleting, 撸
 * and choosing a grabber. Most tests first create a demand through the server API with publish(),
 * which logs in by API to get a token. They then log the client in with loginAs, open
 * DemandDetailActivity on the demand's id, tap through the screens, and check toasts, button
 * states and the need and order records in server.store. Dialog helpers pick the newest
 * non-loading dialog and drive its money keypad, its image picker sheet, or its calendar by
 * synthetic touches.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.CalendarView;
import com.selteno.mmmutually.ui.activity.LookPosDetailActivity;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.home.demand.GrabSuccessActivity;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishDemandActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishSuccessActivity;
import com.selteno.mmmutually.ui.activity.publish.SelectDemandDateActivity;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21–J27: a demand's detail, grab, publish, edit, delete, 撸, and choosing a grabber. */
public class DemandJobsTest extends JobTestBase {

    /**
     * The schedule every publish() sends has two slots. Multi-service details show the first and
     * last slot dates joined by "-". Single-service details show the first slot's date and time
     * range.
     */
    private static final String WHAT_TIME = "[{\"date\":\"2030-7-1\",\"startTime\":\"08:00\",\"endTime\":\"10:00\"},"
            + "{\"date\":\"2030-7-3\",\"startTime\":\"10:00\",\"endTime\":\"12:00\"}]";

    @Test
    public void detailShowsImagesScheduleAndPosition() throws Exception {
        // Two comma-separated image URLs must give the picture list two items.
        String id = publish("13800000002", "两张图的需求", "a.png,b.png");
        loginAs("13800000001");
        DemandDetailActivity detail = open(id);
        assertEquals("两张图的需求", text(detail, R.id.tvTitle));
        assertEquals("汪小红", text(detail, R.id.tvNickName));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvPic)).getAdapter().getItemCount());
        assertEquals("多次服务", content(detail, R.id.llFrequency));
        assertEquals("2次", content(detail, R.id.llTotalCount));
        assertEquals("2030-7-1-2030-7-3", content(detail, R.id.llNeedDate));
        assertEquals("浙江省杭州市上城区解放路8号", content(detail, R.id.llNeedAddress));
        assertEquals("立即抢单", text(detail, R.id.btnGrabOrder));

        // The position screen receives the demand address's coordinates in latLng and the full
        // address as its title.
        click(detail, R.id.llLookAddress);
        Activity pos = next(detail);
        assertEquals(LookPosDetailActivity.class, pos.getClass());
        LatLng latLng = pos.getIntent().getParcelableExtra("latLng");
        assertEquals(30.27, latLng.latitude, 1e-6);
        assertEquals("浙江省杭州市上城区解放路8号", pos.getIntent().getStringExtra("title"));

        // Frequency "1" is a single service, which changes both the frequency label and the date
        // line.
        String single = publish("13800000002", "单次的需求", "a.png", "1");
        DemandDetailActivity once = open(single);
        assertEquals("单次服务", content(once, R.id.llFrequency));
        assertEquals("2030-7-1 08:00-10:00", content(once, R.id.llNeedDate));
    }

    @Test
    public void detailWithoutServiceDatesStillShows() throws Exception {
        String id = publish("13800000002", "没有日期的需求", "a.png");
        // An empty schedule array must not keep the rest of the detail from showing.
        need(id).addProperty("whatTime", "[]");
        loginAs("13800000001");
        DemandDetailActivity detail = open(id);
        assertEquals("浙江省杭州市上城区解放路8号", content(detail, R.id.llNeedAddress));
    }

    @Test
    public void detailButtonFollowsOwnGrabbedAndTaken() throws Exception {
        String id = publish("13800000002", "看按钮的需求", "a.png");
        // Another user grabs the demand first, so the three viewers below see the owner, grabber
        // and outsider states.
        api("needs/grab", token("13800000003"), "id", id);

        loginAs("13800000002");
        DemandDetailActivity own = open(id);
        assertEquals("编辑需求", text(own, R.id.btnGrabOrder));
        assertEquals(View.VISIBLE, own.findViewById(R.id.llLu).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.llDelete).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tvChat).getVisibility());

        loginAs("13800000003");
        DemandDetailActivity grabbed = open(id);
        assertEquals("已抢单", text(grabbed, R.id.btnGrabOrder));
        // For the grabber and for anyone else, the button's label shows the state and the button
        // is no longer clickable.
        assertFalse(grabbed.findViewById(R.id.btnGrabOrder).isClickable());

        loginAs("13800000001");
        DemandDetailActivity taken = open(id);
        assertEquals("已被他人抢单", text(taken, R.id.btnGrabOrder));
        assertFalse(taken.findViewById(R.id.btnGrabOrder).isClickable());
        assertEquals(View.GONE, taken.findViewById(R.id.llDelete).getVisibility());
    }

    @Test
    public void grabOpensSuccessAndClosesTheDemandToOthers() throws Exception {
        String id = publish("13800000002", "抢单的需求", "a.png");
        String grabber = loginAs("13800000001").getId();
        DemandDetailActivity detail = open(id);
        click(detail, R.id.btnGrabOrder);
        assertEquals(GrabSuccessActivity.class, next(detail).getClass());
        // A successful grab opens the success screen and closes the detail.
        assertTrue(detail.isFinishing());
        JsonObject need = need(id);
        assertEquals("2", need.get("status").getAsString());
        assertEquals(grabber, need.get("grabUid").getAsString());
        // A grabbed demand (status "2") no longer turns up in search, even by its exact title.
        JsonObject search = api("needs/search", null, "lon", "120.1551", "lat", "30.2741", "keyword", "抢单的需求");
        assertEquals("0", search.getAsJsonObject("data").get("total").getAsString());
    }

    @Test
    public void grabOfADemandTakenMeanwhileIsRefused() throws Exception {
        String id = publish("13800000002", "被别人先抢的需求", "a.png");
        loginAs("13800000001");
        DemandDetailActivity detail = open(id);
        // The grab happens after the detail was loaded, so the screen still offers the button, but
        // the server refuses it.
        api("needs/grab", token("13800000003"), "id", id);
        click(detail, R.id.btnGrabOrder);
        assertEquals("该需求已被他人抢单", toast());
        assertNull(next(detail));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void publishWithImagePriceAddressPetAndSchedule() throws Exception {
        loginAs("13800000001");
        PublishDemandActivity publish = launch(PublishDemandActivity.class);
        type(publish, R.id.etTitle, "帮忙喂兔子");
        type(publish, R.id.etInfo, "两只兔子，每天喂一次");
        // The form starts on the user's default address.
        assertEquals("文三路1号", content(publish, R.id.llAddress));
        pickImage(publish);
        click(publish, R.id.llPetType);
        tap(dialog().findViewById(R.id.tvSelect));
        // Posting stays disabled until a price has been set.
        assertFalse(publish.findViewById(R.id.llPost).isEnabled());
        click(publish, R.id.llPrice);
        // Keypad positions 1, 4, 9, 4 are the keys "2", "5", ".", "5", which give 25.5; the server
        // stores it as "25.50".
        keys(1, 4, 9, 4);
        tap(dialog().findViewById(R.id.btnSure));
        assertEquals("25.5", content(publish, R.id.llPrice));
        assertTrue(publish.findViewById(R.id.llPost).isEnabled());

        click(publish, R.id.llSelectTime);
        SelectDemandDateActivity date = (SelectDemandDateActivity) next(publish);
        // Multi mode is chosen, then the start day is tapped in column 0. The schedule days are
        // the next two columns, with rbTwo chosen in between, so two slots are arranged.
        click(date, R.id.tvMulti);
        click(date, R.id.rtAdd);
        click(date, R.id.llStartTime);
        int[] day = tapDays(0);
        click(date, R.id.llWhatTime);
        tapDays(1);
        tap(dialog().findViewById(R.id.rbTwo));
        tapDays(2);
        assertEquals("已安排,详见日程表", text(date, R.id.tvWhatTime));
        click(date, R.id.title_tv_right);
        assertTrue(date.isFinishing());

        click(publish, R.id.llPost);
        assertEquals(PublishSuccessActivity.class, next(publish).getClass());
        JsonObject need = server.store.find("needs", "title", "帮忙喂兔子");
        assertTrue(need.get("imgUrl").getAsString().startsWith(server.store.filesUrl()));
        assertEquals("25.50", need.get("money").getAsString());
        assertEquals("1", need.get("addressId").getAsString());
        assertEquals("1", need.get("petTypeId").getAsString());
        assertEquals("2", need.get("frequency").getAsString());
        assertEquals("2", need.get("total").getAsString());
        // Dates are built without zero padding, as "year-month-day".
        String d = day[0] + "-" + day[1] + "-";
        assertEquals(d + day[2], need.get("startTime").getAsString());
        JsonArray what = JsonParser.parseString(need.get("whatTime").getAsString()).getAsJsonArray();
        assertEquals(2, what.size());
        // The first slot is the day tapped in column 1, one after the start day in column 0.
        assertEquals(d + (day[2] + 1), what.get(0).getAsJsonObject().get("date").getAsString());
        assertEquals("08:00", what.get(0).getAsJsonObject().get("startTime").getAsString());
        assertEquals("12:00", what.get(1).getAsJsonObject().get("endTime").getAsString());
    }

    @Test
    public void priceAndScheduleRules() throws Exception {
        loginAs("13800000001");
        PublishDemandActivity publish = launch(PublishDemandActivity.class);
        click(publish, R.id.llPrice);
        Dialog money = dialog();
        // Positions 10 and 10 type "00", which the keypad rejects without closing.
        keys(10, 10);
        tap(money.findViewById(R.id.btnSure));
        assertEquals("请输入正确的金额", toast());
        assertTrue(money.isShowing());
        // After one delete the amount continues from "0", so "." and "5" make 0.5.
        tap(money.findViewById(R.id.btnDelete));
        keys(9, 4);
        assertEquals("0.5", ((TextView) money.findViewById(R.id.tvPrice)).getText().toString());

        click(publish, R.id.llSelectTime);
        SelectDemandDateActivity date = (SelectDemandDateActivity) next(publish);
        click(date, R.id.llWhatTime);
        // Outside multi mode one day closes the schedule dialog. A second day tapped after
        // reopening it is refused with a toast.
        tapDays(0);
        assertFalse(dialog() != null && dialog().isShowing());
        click(date, R.id.llWhatTime);
        tapDays(1);
        assertEquals("最多选中1个", toast());
    }

    @Test
    public void editOwnDemand() throws Exception {
        String id = publish("13800000002", "要改的需求", "a.png");
        loginAs("13800000002");
        DemandDetailActivity detail = open(id);
        click(detail, R.id.btnGrabOrder);
        // The owner's main button opens the publish form prefilled, with posting already enabled.
        PublishDemandActivity edit = (PublishDemandActivity) next(detail);
        assertEquals("要改的需求", ((EditText) edit.findViewById(R.id.etTitle)).getText().toString());
        assertTrue(edit.findViewById(R.id.llPost).isEnabled());
        type(edit, R.id.etTitle, "改过的需求");
        click(edit, R.id.llPost);
        Activity success = next(edit);
        // The success screen carries the edited demand's id. Its button here returns to the
        // profile and closes the old detail.
        assertEquals(id, success.getIntent().getStringExtra("id"));
        assertEquals("返回个人主页", text(success, R.id.btnPostSuccess));
        click(success, R.id.btnPostSuccess);
        assertTrue(detail.isFinishing());
        JsonObject need = need(id);
        assertEquals("改过的需求", need.get("title").getAsString());
        // Fields the edit did not touch, such as the image and the schedule, keep their stored
        // values.
        assertEquals("a.png", need.get("imgUrl").getAsString());
        assertEquals(WHAT_TIME, need.get("whatTime").getAsString());
    }

    @Test
    public void deleteOwnDemand() throws Exception {
        String id = publish("13800000002", "要删的需求", "a.png");
        loginAs("13800000002");
        DemandDetailActivity detail = open(id);
        click(detail, R.id.llDelete);
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        assertNull(need(id));
    }

    @Test
    public void luOwnDemandBringsItForward() throws Exception {
        String id = publish("13800000002", "要撸的需求", "a.png");
        loginAs("13800000002");
        DemandDetailActivity detail = open(id);
        click(detail, R.id.llLu);
        assertEquals("撸成功", toast());
        // 撸 stamps the demand with a luTime and leaves the rest of it in place.
        assertTrue(need(id).has("luTime"));
    }

    @Test
    public void chooseTheGrabberMakesTheDemandOrder() throws Exception {
        String id = publish("13800000002", "选TA的需求", "a.png");
        api("needs/grab", token("13800000001"), "id", id);
        loginAs("13800000002");
        BusinessAssistantActivity msgs = launch(BusinessAssistantActivity.class);
        // The message row is found by its content text, because the list holds messages for other
        // demands too.
        View row = rowWith(msgs.findViewById(R.id.rvList), "预约内容：选TA的需求");
        TextView select = row.findViewById(R.id.rtSelectTa);
        assertEquals("选择TA", select.getText().toString());
        tap(select);
        assertEquals("选择成功", toast());
        JsonObject need = need(id);
        assertEquals("3", need.get("status").getAsString());
        JsonObject order = server.store.find("orders", "id", need.get("orderId").getAsString());
        // Choosing the grabber moves the demand to status "3" and creates an order with status
        // "101" whose servant is the grabber.
        assertEquals("101", order.get("status").getAsString());
        assertEquals("1", order.get("servantUid").getAsString());
        // The row is looked up again because the list rebinds after the choice.
        row = rowWith(msgs.findViewById(R.id.rvList), "预约内容：选TA的需求");
        assertEquals(View.GONE, row.findViewById(R.id.rtSelectTa).getVisibility());
    }

    // ---- helpers ----

    private static String token(String phone) throws Exception {
        // Logs in through the API with the password every test account shares and returns the
        // data.token of the reply.
        return api("user/passwordLogin", null, "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A demand published through the server by that user at his default address; returns its id. */
    private static String publish(String phone, String title, String imgUrl) throws Exception {
        // Without a frequency the demand is multi-service ("2").
        return publish(phone, title, imgUrl, "2");
    }

    private static String publish(String phone, String title, String imgUrl, String frequency) throws Exception {
        // Every demand gets the same price, address id 2, pet type and schedule; only the title,
        // images and frequency vary.
        api("needs/publish", token(phone), "title", title, "subTitle", "subTitle", "content", "内容", "imgUrl", imgUrl,
                "money", "30", "addressId", "2", "petTypeId", "1", "frequency", frequency, "total", "2",
                "startTime", "2030-7-1", "whatTime", WHAT_TIME);
        // The record is found by title, so each test uses a title no other demand has.
        return server.store.find("needs", "title", title).get("id").getAsString();
    }

    private static JsonObject need(String id) {
        return server.store.find("needs", "id", id);
    }

    private static DemandDetailActivity open(String id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DemandDetailActivity.class);
        return launch(DemandDetailActivity.class, intent.putExtra("id", id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String content(Activity a, int id) {
        // Label rows keep their value in a nested content TextView, which is read here.
        return ((TextView) a.findViewById(id).findViewById(R.id.common_llh_view_tv_content)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The last toast's text; utilcode's ToastUtils shows it in a view of its own. */

    /** The newest dialog, passing over the loading dialogs that uploads show in between. */
    private static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Loading dialogs, such as those shown during uploads, are skipped so the dialog under
            // test is returned; null means none.
            if (!(shown.get(i) instanceof com.selteno.mmmutually.http.ILoadingView)) return shown.get(i);
        }
        return null;
    }

    /** Presses keys of the money keypad by position (1..9 are 0..8, "." 9, "0" 10). */
    private static void keys(int... positions) {
        // The keypad is taken from the newest dialog, and each position's item view is tapped in
        // turn.
        RecyclerView keyboard = dialog().findViewById(R.id.rvKeyBoard);
        for (int p : positions) tap(keyboard.findViewHolderForAdapterPosition(p).itemView);
    }

    /** 从相册选择 in the picker sheet, then the gallery answers with a PNG file. */
    private static void pickImage(Activity a) {
        click(a, R.id.ivPic);
        ListView sheet = dialog().findViewById(R.id.listview);
        // The second sheet row chooses from the gallery.
        tap(sheet.getChildAt(1));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The app's logo file serves as the picked image, answering the GET_CONTENT request as a
        // result with a file URI.
        File png = new File("src/main/res/mipmap-xhdpi/icon_app_logo.png").getAbsoluteFile();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
    }

    /**
     * Turns the showing calendar to next month and taps its third-row day at that column (always a day of that
     * month); returns {year, month, day of the first cell of that row}.
     */
    private static int[] tapDays(int col) {
        CalendarView calendar = dialog().findViewById(R.id.calendarView);
        ViewPager pager = (ViewPager) calendar.getChildAt(1);
        // Pager item 1 is taken to be next month, so the tapped row belongs to a month whose first
        // day is computed below.
        pager.setCurrentItem(1, false);
        settle();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Counting Sunday as column 0 (DAY_OF_WEEK − 1), the third row starts 14 days after the
        // first row's first cell. If the 1st is a Wednesday (4), the row starts at 15 − 3 = 12,
        // and column 0 taps the 12th.
        int first = 15 - (c.get(Calendar.DAY_OF_WEEK) - 1);
        float cell = pager.getHeight() / 6f;
        // The pager height is split into six rows and its width into seven columns; the tap lands
        // in the middle of the chosen cell of the third row.
        float x = (col + 0.5f) * pager.getWidth() / 7f, y = pager.getTop() + 2.5f * cell;
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the same point make a single tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        // Months are 0-based in Calendar, hence the +1.
        return new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, first};
    }

    private static View rowWith(RecyclerView list, String content) {
        // Only the rows currently attached to the RecyclerView are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            TextView tv = row.findViewById(R.id.tvContent);
            if (tv != null && content.contentEquals(tv.getText())) return row;
        }
        throw new AssertionError("no row " + content);
    }
}
