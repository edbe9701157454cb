/*
 * Drives the publish, shop-item, cart and service-order screens under Robolectric against the
 * server from JobTestBase, then checks both what the screens show and the rows left in
 * server.store. Fixtures are written straight into the store (user, service) or submitted through
 * api (order), and each test launches a screen, presses views and follows the activity it starts
 * with next(). Prices, stock and order states are read back from the store's rows. Because order()
 * and the screens act as whoever is logged in, tests call loginAs before seeding orders and switch
 * users around them when two people act.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selteno.mmmutually.manager.UserManager;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishServiceActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishShopActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishSuccessActivity;
import com.selteno.mmmutually.ui.activity.user.order.CommitOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.NoteActivity;
import com.selteno.mmmutually.view.shopcar.GoodsAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mmserver.Handler;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J28–J33: publishing, editing and deleting services and shop items, the cart and service orders. */
public class ServiceOrderJobsTest extends JobTestBase {

    @Test
    public void publishPersonalServiceFromPostDialog() throws Exception {
        // User type "1" gets a post dialog whose first row opens PublishServiceActivity.
        JsonObject me = user("1", true);
        loginAs(s(me, "phone"));
        MainActivity main = launch(MainActivity.class);
        press(main, R.id.ivPost);
        tap(holder(dialogWith(R.id.rvList).findViewById(R.id.rvList), 0));
        Activity pub = next(main);
        assertEquals(PublishServiceActivity.class, pub.getClass());
        // Keypad positions 5 and 10 end up as the stored money 60.00, asserted below.
        fillForm(pub, "上门撸猫", "每天上门陪猫玩一小时", 5, 10);
        press(pub, R.id.llPost);
        assertEquals(PublishSuccessActivity.class, next(pub).getClass());
        // The photo counts as uploaded because imgUrl starts with the store's files URL; the
        // detail address is the one user() made for this person.
        JsonObject row = server.store.find("services", "title", "上门撸猫");
        assertEquals(s(me, "id"), s(row, "uid"));
        assertEquals("1", s(row, "serviceType"));
        assertEquals("60.00", s(row, "money"));
        assertEquals("test", s(row, "features"));
        assertTrue(s(row, "imgUrl").startsWith(server.store.filesUrl()));
        assertEquals("测试路" + s(me, "id") + "号", s(row, "detailAddress"));
    }

    @Test
    public void publishShopItemWithStock() throws Exception {
        JsonObject me = user("2", true);
        loginAs(s(me, "phone"));
        MainActivity main = launch(MainActivity.class);
        press(main, R.id.ivPost);
        RecyclerView entries = dialogWith(R.id.rvList).findViewById(R.id.rvList);
        // For user type "2" the post dialog offers two entries, and the first opens
        // PublishShopActivity.
        assertEquals(2, entries.getAdapter().getItemCount());
        tap(holder(entries, 0));
        Activity pub = next(main);
        assertEquals(PublishShopActivity.class, pub.getClass());
        // The user's id in the title keeps it unique, so find by title returns this row.
        fillForm(pub, "猫抓板" + s(me, "id"), "瓦楞纸猫抓板", 1, 8);
        // Every other field is filled, so the post button stays off only for the missing stock.
        assertFalse(pub.findViewById(R.id.llPost).isEnabled());
        press(pub, R.id.llStock);
        Dialog stock = dialogWith(R.id.etContent);
        // Confirming an empty stock is refused with a toast; the same dialog then takes "5".
        tap(stock.findViewById(R.id.tvRight));
        assertEquals("请输入库存量", toast());
        ((TextView) stock.findViewById(R.id.etContent)).setText("5");
        tap(stock.findViewById(R.id.tvRight));
        press(pub, R.id.llPost);
        assertEquals(PublishSuccessActivity.class, next(pub).getClass());
        JsonObject row = server.store.find("services", "title", "猫抓板" + s(me, "id"));
        assertEquals("2", s(row, "serviceType"));
        assertEquals("5", s(row, "stock"));
        // Keypad positions 1 and 8 give 29.00 here.
        assertEquals("29.00", s(row, "money"));
    }

    @Test
    public void editOwnServiceFromOwnHomePage() throws Exception {
        JsonObject me = user("1", true);
        JsonObject sv = service(me, "1", "喂猫" + s(me, "id"), "50.00", null);
        loginAs(s(me, "phone"));
        // "self" opens the logged-in user's own page, whose rows offer edit and delete.
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("self", true));
        tapRow(home.findViewById(R.id.rvGoods), 0);
        Dialog detail = dialogWith(R.id.btnEdit);
        // The parts meant for other visitors are hidden on one's own service.
        assertEquals(View.GONE, detail.findViewById(R.id.llOther).getVisibility());
        tap(detail.findViewById(R.id.btnEdit));
        Activity edit = next(home);
        assertEquals(PublishServiceActivity.class, edit.getClass());
        ((TextView) edit.findViewById(R.id.etTitle)).setText("喂猫含周末" + s(me, "id"));
        // settle lets the screen react to the new title before the post press.
        settle();
        press(edit, R.id.llPost);
        Activity done = next(edit);
        // After an edit the success screen leads back to the own home page.
        assertEquals("返回个人主页", ((TextView) done.findViewById(R.id.btnPostSuccess)).getText().toString());
        // service() returns the store's own row, so the edit shows on sv without a re-read.
        assertEquals("喂猫含周末" + s(me, "id"), s(sv, "title"));
        assertEquals("50.00", s(sv, "money"));
        // The edit changes the one row; no second service is added.
        assertEquals(1, server.store.findAll("services", "uid", s(me, "id")).size());
    }

    @Test
    public void deleteOwnShopItem() throws Exception {
        JsonObject me = user("2", true);
        service(me, "2", "猫粮", "99.00", "20");
        service(me, "2", "猫砂", "39.00", "8");
        loginAs(s(me, "phone"));
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("self", true));
        RecyclerView goods = home.findViewById(R.id.rvGoods);
        // The deleted item is whatever the list shows first, so its title is read from the adapter
        // rather than assumed.
        String first = ((GoodsAdapter) goods.getAdapter()).getData().get(0).getTitle();
        tapRow(goods, 0);
        tap(dialogWith(R.id.btnDelete).findViewById(R.id.btnDelete));
        assertEquals("删除成功", toast());
        List<JsonObject> left = server.store.findAll("services", "uid", s(me, "id"));
        assertEquals(1, left.size());
        // The row left in the store is the other item, and the list shrinks to match.
        assertFalse(first.equals(s(left.get(0), "title")));
        assertEquals(1, ((GoodsAdapter) goods.getAdapter()).getData().size());
    }

    @Test
    public void bookAnotherUsersServicesFromTheCart() throws Exception {
        JsonObject seller = user("1", true), me = user("0", true);
        service(seller, "1", "喂猫", "50.00", null);
        service(seller, "1", "遛狗", "40.50", null);
        loginAs(s(me, "phone"));
        // Passing the seller's id and type opens the page as a visitor with a cart bar.
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("id", s(seller, "id")).putExtra("type", "1"));
        RecyclerView goods = home.findViewById(R.id.rvGoods);
        // The two ways into the cart: the row's plus button for row 0, the detail dialog's add
        // button for row 1.
        tap(holder(goods, 0).findViewById(R.id.tvAdd));
        tapRow(goods, 1);
        tap(dialogWith(R.id.btnAdd).findViewById(R.id.btnAdd));
        assertEquals("2", ((TextView) home.findViewById(R.id.car_badge)).getText().toString());
        // 50.00 + 40.50 gives ¥90.50 for the two items counted on the badge.
        assertEquals("¥90.50", ((TextView) home.findViewById(R.id.tv_amount)).getText().toString());
        press(home, R.id.btnPay);
        CommitOrderActivity commit = (CommitOrderActivity) next(home);
        // Day row 1 and hour row 0; the shown text must match what the order stores.
        String time = pickTime(commit, 1, 0);
        writeNote(commit, "猫怕生");
        press(commit, R.id.btnCommit);
        assertEquals("提交成功", toast());
        // Submitting leads to the order messages screen.
        assertEquals(BusinessAssistantActivity.class, next(commit).getClass());
        JsonObject order = server.store.find("orders", "uid", s(me, "id"));
        assertEquals(s(seller, "id"), s(order, "servantUid"));
        // A new order is stored as status "100", the state that the edit tests below still accept.
        assertEquals("100", s(order, "status"));
        assertEquals(time, s(order, "serviceTime"));
        assertEquals("猫怕生", s(order, "note"));
        assertEquals("90.50", s(order, "totalAmount"));
        assertEquals(2, order.getAsJsonArray("items").size());
    }

    // a cleared cart orders nothing that was in it, and each open home page keeps its own cart
    @Test
    public void aClearedCartAndASecondHomePageLeaveTheCartAsItIs() throws Exception {
        // Two sellers of type "1", each with their own services, and a buyer of type "0".
        JsonObject seller = user("1", true), other = user("1", true), me = user("0", true);
        service(seller, "1", "喂猫", "50.00", null);
        service(seller, "1", "遛狗", "50.00", null);
        service(other, "1", "洗澡", "30.00", null);
        loginAs(s(me, "phone"));
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("id", s(seller, "id")).putExtra("type", "1"));
        RecyclerView goods = home.findViewById(R.id.rvGoods);
        // Row 1 goes into the cart, then the cart is opened and cleared through its confirm
        // dialog, and row 0 is added instead.
        tapRow(goods, 1);
        tap(dialogWith(R.id.btnAdd).findViewById(R.id.btnAdd));
        press(home, R.id.car_rl);
        press(home, R.id.tvClear);
        tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        tap(holder(goods, 0).findViewById(R.id.tvAdd));

        // A second page for another seller: its item added twice comes to ¥60 (2 × 30.00), whole
        // amounts showing without decimals.
        UserHomeActivity second = launch(UserHomeActivity.class, new Intent().putExtra("id", s(other, "id")).putExtra("type", "1"));
        tapRow(second.findViewById(R.id.rvGoods), 0);
        tap(dialogWith(R.id.btnAdd).findViewById(R.id.btnAdd));
        tap(holder(second.findViewById(R.id.rvGoods), 0).findViewById(R.id.tvAdd));
        assertEquals("¥60", ((TextView) second.findViewById(R.id.tv_amount)).getText().toString());
        // Finishing the second page and settling brings the first one back in front.
        second.finish();
        settle();

        // Row 0 added once more gives count 2 at 50 each, so ¥100; nothing from the cleared row or
        // the other page is counted.
        tap(holder(goods, 0).findViewById(R.id.tvAdd));
        assertEquals("2", ((TextView) home.findViewById(R.id.car_badge)).getText().toString());
        assertEquals("¥100", ((TextView) home.findViewById(R.id.tv_amount)).getText().toString());
        press(home, R.id.btnPay);
        CommitOrderActivity commit = (CommitOrderActivity) next(home);
        // The order screen lists a single row, so the cleared item and the other seller's item are
        // both absent.
        assertEquals(1, ((RecyclerView) commit.findViewById(R.id.rvGoods)).getAdapter().getItemCount());
    }

    @Test
    public void modifyPendingOrderFromOrderMessages() throws Exception {
        JsonObject seller = user("1", true), me = user("0", true);
        JsonObject sv = service(seller, "1", "喂猫", "50.00", null);
        loginAs(s(me, "phone"));
        // The order is submitted through the api as the logged-in buyer, so it is still pending.
        JsonObject order = order(me, seller, sv, "2030-01-01 9:00-12:00");
        BusinessAssistantActivity msgs = launch(BusinessAssistantActivity.class);
        // A pending order's message row offers the change-order button.
        TextView change = holder(msgs.findViewById(R.id.rvList), 0).findViewById(R.id.rtChangeOrder);
        assertEquals("修改订单", change.getText().toString());
        tap(change);
        CommitOrderActivity commit = (CommitOrderActivity) next(msgs);
        // The order screen opens filled with the order's stored time.
        assertEquals("2030-01-01 9:00-12:00", ((TextView) commit.findViewById(R.id.tvServiceTime)).getText().toString());
        // The plus button raises the one item from 1 to 2, so the total becomes 2 × 50.00 =
        // 100.00.
        tap(holder(commit.findViewById(R.id.rvGoods), 0).findViewById(R.id.tvAdd));
        String time = pickTime(commit, 2, 2);
        press(commit, R.id.btnCommit);
        assertEquals("提交成功", toast());
        // An accepted edit closes the screen, and the order stays pending with the new time, count
        // and total.
        assertTrue(commit.isFinishing());
        assertEquals("100", s(order, "status"));
        assertEquals(time, s(order, "serviceTime"));
        assertEquals("2", s(order.getAsJsonArray("items").get(0).getAsJsonObject(), "count"));
        assertEquals("100.00", s(order, "totalAmount"));
    }

    // the edit sends the order's service price as loaded, not an empty one
    @Test
    public void modifyingAnOrderSendsItsServicePrice() throws Exception {
        JsonObject seller = user("1", true), me = user("0", true);
        JsonObject sv = service(seller, "1", "喂猫", "50.00", null);
        loginAs(s(me, "phone"));
        JsonObject order = order(me, seller, sv, "2030-01-04 9:00-12:00");
        CommitOrderActivity commit = launch(CommitOrderActivity.class, new Intent().putExtra("id", s(order, "id")));
        // Installed before the press, so the edit request made by that press is the one captured.
        Map<String, String> sent = nextSent("orderService/edit");
        press(commit, R.id.btnCommit);
        assertEquals("提交成功", toast());
        // The price sent is the service's 50.00 as loaded with the order.
        assertEquals("50.00", sent.get("servicePrice"));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void publishButtonWaitsForEveryFieldAndPriceMustBeValid() throws Exception {
        JsonObject me = user("1", true);
        loginAs(s(me, "phone"));
        PublishServiceActivity pub = launch(PublishServiceActivity.class);
        View post = pub.findViewById(R.id.llPost);
        // With nothing filled in the post button starts disabled.
        assertFalse(post.isEnabled());
        ((TextView) pub.findViewById(R.id.etTitle)).setText("遛狗");
        ((TextView) pub.findViewById(R.id.etInfo)).setText("  两圈  ");
        // The counter reads 2 for "  两圈  ", so spaces at the ends are not counted.
        assertEquals("2/130", ((TextView) pub.findViewById(R.id.tvInfoCount)).getText().toString());
        press(pub, R.id.llPetType);
        tap(dialogWith(R.id.tvSelect).findViewById(R.id.tvSelect));
        press(pub, R.id.llPrice);
        Dialog money = dialogWith(R.id.rvKeyBoard);
        // Two taps on keypad position 10 give an amount that the sure button refuses with a toast,
        // leaving the dialog open.
        tap(holder(money.findViewById(R.id.rvKeyBoard), 10));
        tap(holder(money.findViewById(R.id.rvKeyBoard), 10));
        tap(money.findViewById(R.id.btnSure));
        assertEquals("请输入正确的金额", toast());
        assertTrue(money.isShowing());
        // One delete and then positions 9 and 4 give an amount that is accepted.
        tap(money.findViewById(R.id.btnDelete));
        tap(holder(money.findViewById(R.id.rvKeyBoard), 9));
        tap(holder(money.findViewById(R.id.rvKeyBoard), 4));
        tap(money.findViewById(R.id.btnSure));
        // Still disabled: the photo is the last missing field.
        assertFalse(post.isEnabled());
        pickPhoto(pub);
        assertTrue(post.isEnabled());
        ((TextView) pub.findViewById(R.id.etTitle)).setText("   ");
        // A title of spaces counts as empty and turns the button off again.
        assertFalse(post.isEnabled());
    }

    @Test
    public void orderScreenNeedsAddressTimeAndNoteAndKeepsCountsAboveZero() throws Exception {
        // The buyer's only address is not the default, so the order screen starts without one.
        JsonObject seller = user("1", true), me = user("0", false);
        service(seller, "1", "喂猫", "50.00", null);
        loginAs(s(me, "phone"));
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("id", s(seller, "id")).putExtra("type", "1"));
        // an empty cart hides the cart bar: nothing to pay
        assertFalse(home.findViewById(R.id.btnPay).isShown());
        tap(holder(home.findViewById(R.id.rvGoods), 0).findViewById(R.id.tvAdd));
        press(home, R.id.btnPay);
        CommitOrderActivity commit = (CommitOrderActivity) next(home);
        View row = holder(commit.findViewById(R.id.rvGoods), 0);
        // Minus on a count of 1 leaves it at 1; counts do not reach zero.
        tap(row.findViewById(R.id.tvSub));
        assertEquals("1", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
        press(commit, R.id.btnCommit);
        assertEquals("请选择用户地址", toast());
        press(commit, R.id.tvAddress);
        // Picking the first address fills the field with the user's address text.
        tap(holder(dialogWith(R.id.rvAddress).findViewById(R.id.rvAddress), 0));
        assertEquals("测试路" + s(me, "id") + "号", ((TextView) commit.findViewById(R.id.tvAddress)).getText().toString());
        press(commit, R.id.btnCommit);
        assertEquals("请选择服务时间", toast());
        press(commit, R.id.llNote);
        NoteActivity note = (NoteActivity) next(commit);
        ((TextView) note.findViewById(R.id.etNote)).setText("   ");
        // A note of spaces is refused and the note screen stays open.
        press(note, R.id.title_tv_right);
        assertEquals("请输入备注内容", toast());
        assertFalse(note.isFinishing());
        // None of the refused submits wrote an order.
        assertNull(server.store.find("orders", "uid", s(me, "id")));
    }

    @Test
    public void shopStockLimitsTheCartAndTheServerRefusesWhenStockIsGone() throws Exception {
        JsonObject shop = user("2", true), me = user("0", true), other = user("0", true);
        // A shop item with a stock of one.
        JsonObject item = service(shop, "2", "猫爬架", "199.00", "1");
        loginAs(s(me, "phone"));
        UserHomeActivity home = launch(UserHomeActivity.class, new Intent().putExtra("id", s(shop, "id")).putExtra("type", "2"));
        RecyclerView goods = home.findViewById(R.id.rvGoods);
        View add = holder(goods, 0).findViewById(R.id.tvAdd);
        // The second plus goes past the stock: a toast, and the count stays 1.
        tap(add);
        tap(add);
        assertEquals("库存不足", toast());
        assertEquals("1", ((TextView) holder(goods, 0).findViewById(R.id.tvCount)).getText().toString());
        // The detail dialog's add is held to the same stock limit.
        tapRow(goods, 0);
        tap(dialogWith(R.id.btnAdd).findViewById(R.id.btnAdd));
        assertEquals("库存不足", toast());
        press(home, R.id.btnPay);
        CommitOrderActivity commit = (CommitOrderActivity) next(home);
        pickTime(commit, 0, 1);
        // someone else buys the last one meanwhile
        loginAs(s(other, "phone"));
        // order() submits with the logged-in token, so the other buyer logs in first and the first
        // buyer logs back in after.
        order(other, shop, item, "2030-01-02 9:00-12:00");
        loginAs(s(me, "phone"));
        // The server refuses with the item's title in the toast, the screen stays open, no order
        // is written for this buyer and the stock is at 0.
        press(commit, R.id.btnCommit);
        assertEquals("库存不足：猫爬架", toast());
        assertFalse(commit.isFinishing());
        assertNull(server.store.find("orders", "uid", s(me, "id")));
        assertEquals("0", s(item, "stock"));
    }

    @Test
    public void acceptedOrderCanNoLongerBeModified() throws Exception {
        JsonObject seller = user("1", true), me = user("0", true);
        JsonObject sv = service(seller, "1", "喂猫", "50.00", null);
        loginAs(s(seller, "phone"));
        // The seller's token is kept so the seller can act through the api while the buyer stays
        // logged in.
        String sellerToken = UserManager.getInstance().getUserToken();
        loginAs(s(me, "phone"));
        JsonObject order = order(me, seller, sv, "2030-01-03 9:00-12:00");
        BusinessAssistantActivity msgs = launch(BusinessAssistantActivity.class);
        tap(holder(msgs.findViewById(R.id.rvList), 0).findViewById(R.id.rtChangeOrder));
        CommitOrderActivity commit = (CommitOrderActivity) next(msgs);
        // The seller accepts (flag "1") while the buyer's edit screen is already open.
        assertEquals("200", api("orderService/undertake", sellerToken, "orderId", s(order, "id"), "flag", "1").get("code").getAsString());
        tap(holder(commit.findViewById(R.id.rvGoods), 0).findViewById(R.id.tvAdd));
        // The raised count is sent, but the server refuses since the order was accepted; it is now
        // "101" and the count is still 1.
        press(commit, R.id.btnCommit);
        assertEquals("对方已接单，订单无法修改", toast());
        assertFalse(commit.isFinishing());
        assertEquals("101", s(order, "status"));
        assertEquals("1", s(order.getAsJsonArray("items").get(0).getAsJsonObject(), "count"));
        BusinessAssistantActivity again = launch(BusinessAssistantActivity.class);
        // A freshly loaded message list no longer shows the change button for that order.
        assertEquals(View.GONE, holder(again.findViewById(R.id.rvList), 0).findViewById(R.id.rtChangeOrder).getVisibility());
    }

    // ---- helpers ----

    /** The latest toast's text (the toast utility shows it in a view of its own). */

    /** A person's tap: the screens drop a second tap within 600 ms (wall clock), so one settle() more before it. */
    private static void press(Activity a, int id) {
        // The settle in front keeps two presses in a row from falling within the screens' 600 ms
        // window.
        settle();
        click(a, id);
    }

    /** The fields of the next request on this path, filled in when it comes (it is answered as before). */
    private static Map<String, String> nextSent(String path) throws Exception {
        // The current handler is kept so requests after the captured one go to it unchanged.
        Handler real = route(path);
        Map<String, String> sent = new HashMap<>();
        // One-shot wrapper: it restores the kept handler first, copies the request's params into
        // the map and lets the kept handler answer; the map stays empty until that request comes.
        server.route(path, r -> {
            server.route(path, real);
            sent.putAll(r.params());
            return real.handle(r);
        });
        return sent;
    }

    /** The newest showing dialog that has a view with this id (loading dialogs come and go in between). */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanned newest first, skipping dialogs that are no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog with " + id);
    }

    private static String s(JsonObject o, String f) {
        // A missing field and a JSON null both read as null; anything else as its string form.
        return o.get(f) == null || o.get(f).isJsonNull() ? null : o.get(f).getAsString();
    }

    /** A new user of the given type (password 123456), with one address (the default one when asked). */
    private static JsonObject user(String type, boolean defaultAddress) {
        JsonObject u = new JsonObject(), a = new JsonObject();
        // Profile fields start as empty strings.
        for (String f : new String[] {"sex", "birth", "city", "brief", "token", "wxOpenid", "aliUserId", "avatarUrl"}) u.addProperty(f, "");
        u.addProperty("phone", newPhone());
        u.addProperty("password", "123456");
        // The nickname takes the phone from its eighth character on.
        u.addProperty("nickName", "用户" + s(u, "phone").substring(7));
        u.addProperty("userType", type);
        u.addProperty("wallet", "0.00");
        server.store.insert("users", u);
        // The address takes u's id, which is read after the insert.
        a.addProperty("uid", s(u, "id"));
        a.addProperty("name", "测试");
        a.addProperty("phone", s(u, "phone"));
        a.addProperty("sex", "1");
        a.addProperty("province", "浙江省");
        a.addProperty("city", "杭州市");
        a.addProperty("area", "西湖区");
        a.addProperty("detailAddress", "测试路" + s(u, "id") + "号");
        a.addProperty("lat", "30.2741");
        a.addProperty("lon", "120.1551");
        a.addProperty("tag", "家");
        // The only address is the default one when defaultAddress is set, otherwise it is marked
        // "0".
        a.addProperty("defaultFlag", defaultAddress ? "1" : "0");
        server.store.insert("addresses", a);
        return u;
    }

    private static JsonObject service(JsonObject owner, String type, String title, String money, String stock) {
        JsonObject sv = new JsonObject();
        // The owner's first address supplies the service's address id and its contact and location
        // fields, so the owner needs one; user() always makes one.
        JsonObject a = server.store.find("addresses", "uid", s(owner, "id"));
        sv.addProperty("uid", s(owner, "id"));
        sv.addProperty("serviceType", type);
        sv.addProperty("title", title);
        sv.addProperty("features", "test");
        sv.addProperty("content", title + "，上门");
        sv.addProperty("imgUrl", server.store.filesUrl() + "none.png");
        sv.addProperty("money", money);
        // With no stock given the field is left out.
        if (stock != null) sv.addProperty("stock", stock);
        sv.addProperty("petTypeId", "1");
        sv.addProperty("addressId", s(a, "id"));
        for (String f : new String[] {"name", "phone", "province", "city", "area", "detailAddress", "lat", "lon"}) sv.addProperty(f, s(a, f));
        // The store's own row is returned, so later changes show on it.
        return server.store.insert("services", sv);
    }

    /** A pending service order of one item, submitted as the logged-in buyer. */
    private static JsonObject order(JsonObject buyer, JsonObject seller, JsonObject sv, String time) throws Exception {
        // Submitted as one item of count 1 whose total is the service price, with the buyer's
        // first address and the logged-in token.
        JsonObject r = api("orderService/submit", UserManager.getInstance().getUserToken(), "serviceType", s(sv, "serviceType"),
                "userAddressId", s(server.store.find("addresses", "uid", s(buyer, "id")), "id"), "serviceTime", time,
                "totalAmount", s(sv, "money"), "note", "", "servantUid", s(seller, "id"),
                "serviceJson", "[{\"serviceId\":\"" + s(sv, "id") + "\",\"count\":\"1\"}]");
        assertEquals("200", r.get("code").getAsString());
        List<JsonObject> mine = server.store.findAll("orders", "uid", s(buyer, "id"));
        // The newest order is taken as the last of the buyer's orders in the list findAll returns.
        return mine.get(mine.size() - 1);
    }

    private static View holder(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Only rows the list has bound can be found; any other position fails here.
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    // a finger's tap at the row's centre (the goods list reads touches, not clicks)
    private static void tapRow(View list, int position) {
        // Touches go through the list at the row's centre, and settle lets the screen respond.
        View row = holder(list, position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Title, content, photo, first pet type and a price typed on the keypad (two key positions). */
    private static void fillForm(Activity pub, String title, String content, int key1, int key2) {
        ((TextView) pub.findViewById(R.id.etTitle)).setText(title);
        ((TextView) pub.findViewById(R.id.etInfo)).setText(content);
        // Photo first, then the pet type dialog's first option, then two keypad taps and the sure
        // button.
        pickPhoto(pub);
        press(pub, R.id.llPetType);
        tap(dialogWith(R.id.tvSelect).findViewById(R.id.tvSelect));
        press(pub, R.id.llPrice);
        Dialog money = dialogWith(R.id.rvKeyBoard);
        tap(holder(money.findViewById(R.id.rvKeyBoard), key1));
        tap(holder(money.findViewById(R.id.rvKeyBoard), key2));
        tap(money.findViewById(R.id.btnSure));
    }

    /** 从相册选择 in the picker sheet, then the system picker hands back a PNG of the project. */
    private static void pickPhoto(Activity pub) {
        press(pub, R.id.ivPic);
        ListView sheet = dialogWith(R.id.listview).findViewById(R.id.listview);
        // The sheet's second row opens the system picker, which must be a GET_CONTENT request.
        tap(sheet.getChildAt(1));
        ShadowActivity.IntentForResult request = shadowOf(pub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Uri png = Uri.fromFile(new File("src/main/res/mipmap-xhdpi/hg.png").getAbsoluteFile());
        // The uploaded files are counted before the result goes back, to tell when the upload has
        // landed.
        int files = uploads();
        shadowOf(pub).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(png));
        // Up to 20 settles until that count changes, then one more; if it never changes the helper
        // goes on without failing.
        for (int i = 0; i < 20 && uploads() == files; i++) settle();
        settle();
    }

    private static int uploads() {
        String[] names = mmserver.Store.FILES_DIR.list();
        // A files folder that does not exist yet counts as no uploads.
        return names == null ? 0 : names.length;
    }

    /** Chooses a day row and an hour row in the service time dialog; returns the shown time. */
    private static String pickTime(CommitOrderActivity commit, int day, int hour) {
        press(commit, R.id.tvServiceTime);
        // The time dialog is found by its hour list, then the day row and the hour row are tapped
        // in that order.
        Dialog d = dialogWith(R.id.rvHour);
        tap(holder(d.findViewById(R.id.rvDay), day));
        tap(holder(d.findViewById(R.id.rvHour), hour));
        return ((TextView) commit.findViewById(R.id.tvServiceTime)).getText().toString();
    }

    /** NoteActivity as the order screen opens it for a result, and its result handed back. */
    private static void writeNote(CommitOrderActivity commit, String text) {
        press(commit, R.id.llNote);
        // peek keeps the request queued for next(), while its intent is kept to hand the note's
        // result back.
        Intent request = shadowOf(commit).peekNextStartedActivityForResult().intent;
        NoteActivity note = (NoteActivity) next(commit);
        ((TextView) note.findViewById(R.id.etNote)).setText(text);
        press(note, R.id.title_tv_right);
        assertTrue(note.isFinishing());
        // The note screen's result is delivered to the order screen by hand, and its note row must
        // then show the text.
        shadowOf(commit).receiveResult(request, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        TextView shown = commit.findViewById(R.id.llNote).findViewById(R.id.common_llh_view_tv_content);
        assertEquals(text, shown.getText().toString());
    }
}
