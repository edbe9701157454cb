/*
 * Drives the app's order screens end to end under Robolectric against a test server whose rows
 * live in server.store. Each test seeds users, services, demands and orders, mostly through the
 * server's own API so the rows carry the server's fields. It then logs in as one side, launches an
 * activity, and checks the views, toasts and stored rows that follow. Later steps move an order on
 * through act(), which puts the order id ahead of each form. Current state is read back through
 * stored(). Tests call login() before launching any screen as a given user.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selteno.mmmutually.ui.activity.home.demand.PayActivity;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.user.order.EvaluationActivity;
import com.selteno.mmmutually.ui.activity.user.order.OrderDetailActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserBuyOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserGrabOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserPublishOrderActivity;
import com.selteno.mmmutually.ui.activity.user.order.UserSalesOrderActivity;
import com.selteno.mmmutually.view.OrderStepView;
import com.selteno.mmmutually.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

import mmserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J34–J42: order lists, detail, cancel, pay, accept, finish, confirm, review, order messages. */
public class OrderJobsTest extends JobTestBase {

    // ---- J34 ----

    @Test
    public void meOpensTheFourOrderListsWithStatusTabsAndKeywordSearch() throws Exception {
        JsonObject buyer = user(), servant = user();
        JsonObject waiting = order(buyer, servant, "喂猫"), accepted = order(buyer, servant, "遛狗");
        // Only the second order is accepted, moving it to 101, so the buyer's list later has one
        // row under 待付款 while the first stays 待接单.
        act(servant, "orderService/undertake", accepted, "flag", "1");
        login(buyer);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mine);
        // The four rows of the Me screen's order grid, taken by position, each open one list, and
        // the index into this array matches that position.
        Class<?>[] lists = {UserPublishOrderActivity.class, UserBuyOrderActivity.class, UserGrabOrderActivity.class,
                UserSalesOrderActivity.class};
        // Only the bought list, at index 1, is examined. The other three are finished at once so
        // that the next tap is made on main again.
        for (int i = 0; i < 4; i++) {
            tapRow(main.findViewById(R.id.rvOrder), i);
            Activity list = next(main);
            assertEquals(lists[i], list.getClass());
            if (i != 1) list.finish();
            else {
                // Two orders in all: the accepted one is the only row on the to-pay tab, and none
                // has reached the in-service tab.
                assertEquals(2, rows(page(list, "全部")));
                RecyclerView toPay = page(list, "待付款");
                assertEquals(1, rows(toPay));
                assertEquals("待付款", text(toPay, R.id.tvStatus));
                assertEquals("立即支付", text(toPay, R.id.rtCommit));
                assertTrue("the item count shows", toPay.findViewById(R.id.tvCount).isShown());
                assertEquals("x1", text(toPay, R.id.tvCount));
                assertEquals(0, rows(page(list, "待服务")));
                EditText search = list.findViewById(R.id.etSearch);
                // Searching by the first order's title narrows the 全部 page to that one order,
                // still 待接单 because it was never accepted.
                search.setText("喂猫");
                // one Enter press: a key-down and a key-up
                search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                // The search answer has to land before the page is read, hence settle().
                settle();
                RecyclerView all = page(list, "全部");
                assertEquals(1, rows(all));
                assertEquals("待接单", text(all, R.id.tvStatus));
                tapRow(all, 0);
                Activity detail = next(list);
                assertEquals(OrderDetailActivity.class, detail.getClass());
                // The detail opened from the filtered row shows the number of the order that was
                // not accepted.
                assertEquals(Store.s(waiting, "orderNo"), text(detail, R.id.tvOrderNo));
            }
        }
        // As servant, the sold list holds both orders and names the buyer on its first row.
        login(servant);
        Activity sales = launch(UserSalesOrderActivity.class);
        RecyclerView sold = page(sales, "全部");
        assertEquals(2, rows(sold));
        assertEquals(Store.s(buyer, "nickName"), text(sold, R.id.tvName));
    }

    // a load-more that fails is asked for again, so its page of orders still shows, in each of the four lists
    @Test
    public void theFourOrderListsLoadMoreAfterAFailure() throws Exception {
        // Each seeded order is copied ten times without its id, so insert gives every copy a new
        // id. With the originals that makes 11 service and 11 demand orders, one more than a first
        // page of ten.
        JsonObject a = user(), b = user(), d = demandOrder(a, b), o = order(a, b, "喂猫");
        for (int i = 0; i < 10; i++) {
            for (JsonObject row : new JsonObject[] {o.deepCopy(), d.deepCopy()}) {
                row.remove("id");
                server.store.insert("orders", row);
            }
        }
        // a is buyer and publisher, so a's bought and published lists fill; b is servant and
        // grabber, so b's sold and grabbed lists fill. The path names the request whose load-more
        // is made to fail.
        login(a);
        loadsMoreAfterAFailure(launch(UserBuyOrderActivity.class), "orderService/search");
        loadsMoreAfterAFailure(launch(UserPublishOrderActivity.class), "orderNeed/search");
        login(b);
        loadsMoreAfterAFailure(launch(UserSalesOrderActivity.class), "orderService/search");
        loadsMoreAfterAFailure(launch(UserGrabOrderActivity.class), "orderNeed/search");
    }

    // ---- J35 ----

    @Test
    public void detailShowsStepsItemsAndThePayCountdownThenClosesWhenItRunsOut() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        act(servant, "orderService/undertake", o, "flag", "1");
        login(buyer);
        Activity list = launch(UserBuyOrderActivity.class);
        // The only order is at 101, so the buyer's detail shows the price, a pay-or-close
        // countdown, and both pay and cancel buttons.
        tapRow(page(list, "全部"), 0);
        Activity detail = next(list);
        assertEquals("¥50.00", text(detail, R.id.tvTitleDes));
        assertTrue(text(detail, R.id.tvDes).endsWith("后，如您未付款，订单将自动关闭"));
        assertEquals("立即支付", text(detail, R.id.rtBottom2));
        assertEquals("取消订单", text(detail, R.id.rtBottom1));
        assertEquals("喂猫", text(detail, R.id.tvTitle));
        assertEquals("浙江省杭州市西湖区文一路1号", text(detail, R.id.tvAddress));

        // the pay window (30 min from acceptance) ends 10 s from now
        stored(o).addProperty("acceptTime", String.valueOf(System.currentTimeMillis() - 30 * 60_000L + 10_000L));
        login(servant);
        Activity servantView = detail(o, 2);
        assertEquals("等待对方支付", text(servantView, R.id.tvTitleDes));
        assertTrue(text(servantView, R.id.tvDes).endsWith("后系统将自动关闭订单"));
        // Running the main looper 15 s passes the 10 s deadline. The app then toasts that the
        // order is closed and finishes the servant's screen.
        idle(15);
        assertEquals("订单已关闭", toast());
        assertTrue(servantView.isFinishing());
    }

    @Test
    public void stepViewDrawsStepsAgainAfterItIsDetachedAndReattached() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(buyer);
        // userType 1 opens the detail as the buyer.
        OrderStepView steps = detail(o, 1).findViewById(R.id.stepView);
        ViewGroup parent = (ViewGroup) steps.getParent();
        int at = parent.indexOfChild(steps);
        // Removing the step view and adding it back at the same index detaches and reattaches it.
        // step1() called afterwards must still set the first label.
        parent.removeView(steps);
        parent.addView(steps, at);
        steps.step1();
        assertEquals("已接单", ((TextView) steps.findViewById(R.id.tvStep1)).getText().toString());
        parent.removeView(steps);
    }

    // ---- J36 ----

    @Test
    public void cancelAsksForAReasonThenCancelsAndCloses() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(buyer);
        Activity detail = detail(o, 1);
        // For an unaccepted order seen by the buyer, rtBottom1 is the cancel button, and it opens
        // a reason dialog.
        click(detail, R.id.rtBottom1);
        View dialog = dialogView(R.id.btnCommit);
        // Committing with no reason chosen is refused by a toast. The dialog stays open, so the
        // same button can be tapped again.
        tap(dialog);
        assertEquals("请选择取消原因", toast());
        // The reason radio buttons sit in the dialog's window, reached through the commit button's
        // root view. The second one is the reason text asserted below.
        tap(dialog.getRootView().findViewById(R.id.rbReason2));
        tap(dialog);
        assertEquals("订单已取消", toast());
        assertTrue(detail.isFinishing());
        // The order is now at 205, the cancelled status, and the chosen reason is stored alongside
        // it.
        assertEquals("205", Store.s(stored(o), "status"));
        assertEquals("临时有事需取消", Store.s(stored(o), "reason"));
    }

    // ---- J37 ----

    @Test
    public void payingWithAlipayOrWeChatStaysUnpaidHere() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        act(servant, "orderService/undertake", o, "flag", "1");
        login(buyer);
        Activity detail = detail(o, 1);
        // On an accepted order, rtBottom2 opens PayActivity, which shows the amount without
        // decimals.
        click(detail, R.id.rtBottom2);
        Activity pay = next(detail);
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("¥50", text(pay, R.id.tvMoney));
        // Paying with the default method fails with a toast, yet its trade still lands in the
        // store with payType 2.
        click(pay, R.id.btnPay);
        assertEquals("支付失败", toast());
        // Picking the WeChat row switches the method. The toast shadow is reset so that the second
        // failure is read fresh rather than the first.
        click(pay, R.id.llWxPay);
        ShadowToast.reset();
        click(pay, R.id.btnPay);
        assertEquals("支付失败", toast());
        assertFalse(pay.isFinishing());
        // The asserts rely on trades being listed in the order they were made: the default pay
        // gave payType 2, the WeChat one payType 1. Neither is paid, so the order stays at 101.
        List<JsonObject> trades = server.store.findAll("trades", "orderId", Store.s(o, "id"));
        assertEquals("2", Store.s(trades.get(0), "payType"));
        assertEquals("1", Store.s(trades.get(1), "payType"));
        for (JsonObject t : trades) assertEquals("false", Store.s(t, "paid"));
        assertEquals("101", Store.s(act(buyer, "orderService/detail", o).getAsJsonObject("data"), "status"));
    }

    // J37 from the bought list: the pay screen gets the servant's avatar, not the buyer's, as the servant's
    @Test
    public void payFromTheBoughtListGivesTheServantsAvatar() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        act(servant, "orderService/undertake", o, "flag", "1");
        // Distinct avatar values for the two users let the extra show whose avatar was passed on.
        buyer.addProperty("avatarUrl", "buyer.png");
        servant.addProperty("avatarUrl", "servant.png");
        login(buyer);
        Activity list = launch(UserBuyOrderActivity.class);
        // On the accepted order's card, rtCommit is the pay button, so the pay screen opens from
        // the list.
        tap(page(list, "全部").findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtCommit));
        Activity pay = next(list);
        assertEquals(PayActivity.class, pay.getClass());
        assertEquals("servant.png", pay.getIntent().getStringExtra("SERVANTAVATARURL"));
    }

    @Test
    public void aPaymentTheServerNeverHearsOfEndsInItsAnswer() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        act(servant, "orderService/undertake", o, "flag", "1");
        login(buyer);
        Activity pay = payScreen(o);
        // With PaidPayTask.paid set, the pay step reports success, but no trade is ever marked
        // paid. The app's later checks therefore end in the server's not-paid answer.
        PaidPayTask.paid = true;
        try {
            click(pay, R.id.btnPay);
            // Eight settle rounds give the repeated checks time to run their course.
            for (int i = 0; i < 8; i++) settle();
        } finally {
            // The flag is static, so it is cleared in finally. Otherwise later tests would see a
            // successful pay step.
            PaidPayTask.paid = false;
        }
        assertEquals("订单未支付", toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaymentThatTestCodeMarksPaidMovesTheOrderOnAndClosesThePayScreen() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        act(servant, "orderService/undertake", o, "flag", "1");
        login(buyer);
        // Alipay: the cashier answers 9000, the server hears of the payment a moment later (payment/check is retried)
        Activity pay = payScreen(o);
        PaidPayTask.paid = true;
        try {
            click(pay, R.id.btnPay);
            // markPaid waits for the trade the click created, then flags it, so a later check
            // finds it paid and the order reaches 102.
            markPaid(o);
            settle();
        } finally {
            PaidPayTask.paid = false;
        }
        assertEquals("支付成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("102", Store.s(act(buyer, "orderService/detail", o).getAsJsonObject("data"), "status"));

        // WeChat: the WeChat app answers errCode 0 to the callback screen (ev 10)
        JsonObject o2 = order(buyer, servant, "遛狗");
        act(servant, "orderService/undertake", o2, "flag", "1");
        Activity wxPay = payScreen(o2);
        click(wxPay, R.id.llWxPay);
        click(wxPay, R.id.btnPay);
        markPaid(o2);
        // The WeChat callback screen is launched directly and handed a successful response. The
        // pay screen behind it then closes and the order reaches 102.
        WXPayEntryActivity callback = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        callback.onResp(resp);
        settle();
        assertTrue(wxPay.isFinishing());
        assertEquals("102", Store.s(act(buyer, "orderService/detail", o2).getAsJsonObject("data"), "status"));
    }

    // ---- J38 J39 J40 J41 ----

    @Test
    public void servantAcceptsAndFinishesCustomerConfirmsFromTheListAndBothReview() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(servant);
        // As servant (userType 2), an order at 100 offers accept in rtBottom2. Accepting moves it
        // to 101 and hides the button until the buyer pays.
        Activity detail = detail(o, 2);
        assertEquals("立即接单", text(detail, R.id.rtBottom2));
        click(detail, R.id.rtBottom2);
        assertEquals("接单成功", toast());
        assertEquals("101", Store.s(stored(o), "status"));
        assertEquals("等待对方支付", text(detail, R.id.tvTitleDes));
        assertEquals(View.GONE, detail.findViewById(R.id.rtBottom2).getVisibility());

        // Test code pays the order, then the detail is reopened so that it reads the paid state
        // afresh.
        payByTestCode(buyer, o);
        detail = detail(o, 2);
        assertEquals("付款成功", text(detail, R.id.tvTitleDes));
        assertEquals("完成", text(detail, R.id.rtBottom2));
        // Finishing moves the order to 103 and starts the auto-confirm countdown.
        click(detail, R.id.rtBottom2);
        assertEquals("提交成功", toast());
        assertEquals("103", Store.s(stored(o), "status"));
        assertEquals("等待对方确认", text(detail, R.id.tvTitleDes));
        assertTrue(text(detail, R.id.tvDes).endsWith("后系统将自动确认完成"));

        // J40 from the bought list: a service order is confirmed through orderService/confirm
        login(buyer);
        Activity list = launch(UserBuyOrderActivity.class);
        RecyclerView rows = page(list, "全部");
        assertEquals("确认完成", text(rows, R.id.rtCommit));
        // Confirming from the card moves the order to 104 and takes the servant's wallet from 0.00
        // to 50.00, the order total. The card then reads 待评价.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtCommit));
        assertEquals("提交成功", toast());
        assertEquals("104", Store.s(stored(o), "status"));
        assertEquals("50.00", Store.s(server.store.find("users", "id", Store.s(servant, "id")), "wallet"));
        assertEquals("待评价", text(rows, R.id.tvStatus));

        // J41
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtCommit));
        Activity eva = next(list);
        assertEquals(EvaluationActivity.class, eva.getClass());
        // The submit checks run in a fixed order, comment text first and then a score, and each
        // missing one gives its own toast.
        click(eva, R.id.title_tv_right);
        assertEquals("请输入评论内容", toast());
        ((EditText) eva.findViewById(R.id.etComment)).setText("很准时");
        click(eva, R.id.title_tv_right);
        assertEquals("请给订单打分", toast());
        // rbGood is stored as score 1, and the two tags are joined by a comma in the order they
        // were tapped.
        click(eva, R.id.rbGood);
        tag(eva, "专业靠谱");
        tag(eva, "准时守约");
        click(eva, R.id.title_tv_right);
        assertEquals("评价成功", toast());
        assertTrue(eva.isFinishing());
        JsonObject c = server.store.findAll("orderComments", "orderId", Store.s(o, "id")).get(0);
        assertEquals("1", Store.s(c, "score"));
        assertEquals("专业靠谱,准时守约", Store.s(c, "label"));
        assertEquals("很准时", Store.s(c, "content"));
        // After the buyer's review, isComment is 2 while the status stays 104, and the buyer's
        // detail says the review is done.
        assertEquals("2", Store.s(stored(o), "isComment"));
        assertEquals("您已评价", text(detail(o, 1), R.id.tvTitleDes));

        login(servant);
        detail = detail(o, 2);
        // The servant's detail now offers 去评价. Once the second review is in, the order reaches 200
        // and the open detail shows it completed.
        assertEquals("去评价", text(detail, R.id.rtBottom2));
        click(detail, R.id.rtBottom2);
        eva = next(detail);
        ((EditText) eva.findViewById(R.id.etComment)).setText("猫很乖");
        click(eva, R.id.rbGeneral);
        click(eva, R.id.title_tv_right);
        assertEquals("评价成功", toast());
        assertEquals("200", Store.s(stored(o), "status"));
        assertEquals("订单已完成", text(detail, R.id.tvTitleDes));
    }

    @Test
    public void evaluationTagTogglesAgainAfterItIsDetachedAndReattached() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(buyer);
        // The review screen is launched straight from an intent carrying the order id and type.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
        i.putExtra("orderId", Store.s(o, "id"));
        i.putExtra("orderType", Store.s(o, "orderType"));
        Activity eva = launch(EvaluationActivity.class, i);
        ViewGroup tags = eva.findViewById(R.id.flTag);
        // The first tag is detached and reattached at the same place. Tapping it afterwards must
        // still show its check mark.
        View t = tags.getChildAt(0);
        tags.removeView(t);
        tags.addView(t, 0);
        settle();
        tap(t.findViewById(R.id.llTag));
        assertEquals(View.VISIBLE, t.findViewById(R.id.ivCheck).getVisibility());
        tags.removeView(t);
    }

    // ---- J42 ----

    @Test
    public void orderMessagesShowRoleActionsAndTheServantAcceptsThere() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(servant);
        MainActivity main = launch(MainActivity.class);
        // A new unaccepted order leaves an unread hint on main's tab bar for the servant.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtHint).getVisibility());
        click(main, R.id.navigation_msg);
        click(main, R.id.llMsg);
        Activity msgs = next(main);
        assertEquals(BusinessAssistantActivity.class, msgs.getClass());
        RecyclerView rows = msgs.findViewById(R.id.rvList);
        assertEquals("您有新的订单，请尽快接单", text(rows, R.id.tvStatus));
        assertEquals("取消订单", text(rows, R.id.rtChangeOrder));
        assertEquals("立即接单", text(rows, R.id.rtSelectTa));
        // Two seconds after the message list opens, the hint is checked to be hidden.
        idle(2);
        assertEquals(View.GONE, main.findViewById(R.id.rtHint).getVisibility());
        // Accepting from the message card moves the order to 101, rewrites the card's status line
        // and hides its accept button.
        click(msgs, R.id.rtSelectTa);
        assertEquals("接单成功", toast());
        assertEquals("101", Store.s(stored(o), "status"));
        assertEquals("接单成功，等待对方支付", text(rows, R.id.tvStatus));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtSelectTa).getVisibility());
        click(msgs, R.id.rtGoDetail);
        Activity detail = next(msgs);
        assertEquals("等待对方支付", text(detail, R.id.tvTitleDes));

        // The buyer's message for the same order tells them to pay and shows no cancel button.
        login(buyer);
        msgs = launch(BusinessAssistantActivity.class);
        rows = msgs.findViewById(R.id.rvList);
        assertEquals("对方已接单，请尽快支付", text(rows, R.id.tvStatus));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rtChangeOrder).getVisibility());
    }

    // J42: a load-more that fails is asked for again, so its page of messages still shows
    @Test
    public void orderMessagesLoadMoreAfterAFailure() throws Exception {
        JsonObject me = user();
        // Eleven messages, one more than a page of ten, so the eleventh shows only if the retried
        // load-more succeeds.
        for (int i = 0; i < 11; i++) {
            JsonObject m = new JsonObject();
            // Field names and values laid out flat, read two at a time below.
            String[] kv = {"uid", Store.s(me, "id"), "type", "11", "role", "serviced", "objectId", "1", "objectStatus", "102",
                    "otherUid", "1", "tips", "支付成功，等待对方服务", "content", "喂猫", "totalPrice", "50.00", "readFlag", "1"};
            for (int k = 0; k < kv.length; k += 2) m.addProperty(kv[k], kv[k + 1]);
            server.store.insert("orderMessages", m);
        }
        login(me);
        // Here the refresh layout itself is passed, since this screen has no tabbed pages for
        // page() to search.
        loadsMoreAfterAFailure(launch(BusinessAssistantActivity.class).findViewById(R.id.smartRefresh), "message/order/list");
    }

    // ---- rules the jobs rest on ----

    @Test
    public void demandOrdersInThePublishedAndGrabbedListsAndTheGrabberCancelsFromItsCard() throws Exception {
        JsonObject publisher = user(), grabber = user(), o = demandOrder(publisher, grabber);
        login(publisher);
        Activity published = launch(UserPublishOrderActivity.class);
        // A chosen demand order is at 101, so it shows under the publisher's to-pay tab with the
        // grabber's name.
        RecyclerView rows = page(published, "待付款");
        assertEquals("立即支付", text(rows, R.id.rtCommit));
        assertEquals(Store.s(grabber, "nickName"), text(rows, R.id.tvName));
        // The orderType is passed as 2 explicitly for the demand order.
        Activity detail = detail(o, 1, "2");
        assertTrue(text(detail, R.id.tvDes).endsWith("后，如您未付款，订单将自动关闭"));

        login(grabber);
        Activity grabbed = launch(UserGrabOrderActivity.class);
        rows = page(grabbed, "全部");
        View card = rows.findViewHolderForAdapterPosition(0).itemView;
        // The grabber's card has no pay button, only cancel.
        assertEquals(View.GONE, card.findViewById(R.id.rtCommit).getVisibility());
        tap(card.findViewById(R.id.rtCancel));
        View commit = dialogView(R.id.btnCommit);
        // rbReason4 is stored as the reason 其它.
        tap(commit.getRootView().findViewById(R.id.rbReason4));
        tap(commit);
        assertEquals("订单已取消", toast());
        assertEquals("已取消", text(rows, R.id.tvStatus));
        assertEquals("205", Store.s(stored(o), "status"));
        assertEquals("其它", Store.s(stored(o), "reason"));
    }

    // a demand order that only the publisher has reviewed waits for the grabber's review
    @Test
    public void aDemandOrderReviewedByOneSideShowsTheOtherReviewPending() throws Exception {
        JsonObject publisher = user(), grabber = user(), o = demandOrder(publisher, grabber);
        // Status and review flag are written straight into the stored row, skipping the review
        // flow.
        stored(o).addProperty("status", "104");
        stored(o).addProperty("isComment", "2");
        login(publisher);
        assertEquals("您已评价", text(detail(o, 1, "2"), R.id.tvTitleDes));
    }

    @Test
    public void actionsOnAChangedOrderShowTheServersAnswer() throws Exception {
        JsonObject buyer = user(), servant = user(), o = order(buyer, servant, "喂猫");
        login(servant);
        Activity detail = detail(o, 2);
        // The buyer cancels behind the open detail, so the servant's accept on the stale screen is
        // refused with the server's message, and the order stays at 205.
        act(buyer, "orderService/cancel", o, "reason", "不想要了");
        click(detail, R.id.rtBottom2);
        assertEquals("订单状态已变更，请刷新", toast());
        assertEquals("205", Store.s(stored(o), "status"));

        JsonObject o2 = order(buyer, servant, "遛狗");
        act(servant, "orderService/undertake", o2, "flag", "1");
        login(buyer);
        Activity pay = payScreen(o2);
        // Likewise the servant cancels after the pay screen opened. Paying is then refused before
        // any trade is made.
        act(servant, "orderService/cancel", o2, "reason", "临时有事需取消");
        click(pay, R.id.btnPay);
        assertEquals("订单状态已变更，无法支付", toast());
        assertTrue(server.store.findAll("trades", "orderId", Store.s(o2, "id")).isEmpty());
        // The buyer's detail of the cancelled order shows the reason and hides rtBottom1.
        Activity cancelled = detail(o2, 1);
        assertEquals("订单已取消", text(cancelled, R.id.tvTitleDes));
        assertEquals("临时有事需取消", text(cancelled, R.id.tvDes));
        assertEquals(View.GONE, cancelled.findViewById(R.id.rtBottom1).getVisibility());
    }

    // ---- helpers ----

    /** A user of this test (personal certified, password 123456) with a default address. */
    private static JsonObject user() {
        JsonObject u = new JsonObject();
        // The characters of the phone from index 7 on form the nickname suffix, so a phone shorter
        // than 7 characters would make substring throw.
        String phone = newPhone();
        u.addProperty("phone", phone);
        u.addProperty("password", "123456");
        u.addProperty("nickName", "用户" + phone.substring(7));
        // Optional profile fields are set to empty strings rather than left absent.
        for (String f : new String[] {"avatarUrl", "sex", "birth", "city", "brief", "wxOpenid", "aliUserId"}) u.addProperty(f, "");
        // A random UUID without dashes, 32 hex characters, sent as the user's token on every api
        // and act call.
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("userType", "1");
        u.addProperty("wallet", "0.00");
        // insert gives u its id, which is read right after as the address's uid.
        server.store.insert("users", u);
        JsonObject a = new JsonObject();
        a.addProperty("uid", Store.s(u, "id"));
        // One default address (defaultFlag 1), which order() and demandOrder() later look up by
        // uid.
        String[][] f = {{"name", "王"}, {"phone", phone}, {"sex", "1"}, {"province", "浙江省"}, {"city", "杭州市"}, {"area", "西湖区"},
                {"detailAddress", "文一路1号"}, {"lat", "30.28"}, {"lon", "120.14"}, {"tag", "家"}, {"defaultFlag", "1"}};
        for (String[] kv : f) a.addProperty(kv[0], kv[1]);
        server.store.insert("addresses", a);
        return u;
    }

    /** buyer books one 50.00 service of servant (status 100); the stored order. */
    private static JsonObject order(JsonObject buyer, JsonObject servant, String title) throws Exception {
        // A 50.00 service owned by the servant is stored first so that the order can name it in
        // serviceJson.
        JsonObject sv = new JsonObject();
        String[][] f = {{"uid", Store.s(servant, "id")}, {"serviceType", "1"}, {"title", title}, {"content", title + "一次"},
                {"imgUrl", ""}, {"money", "50.00"}, {"petTypeId", "1"}};
        for (String[] kv : f) sv.addProperty(kv[0], kv[1]);
        server.store.insert("services", sv);
        String address = Store.s(server.store.find("addresses", "uid", Store.s(buyer, "id")), "id");
        // serviceJson is a JSON array built by hand. For a service id of 7 it reads
        // [{"serviceId":"7","count":"1"}].
        JsonObject r = api("orderService/submit", Store.s(buyer, "token"), "serviceType", "1", "userAddressId", address,
                "serviceTime", "2030-06-01 9:00-12:00", "totalAmount", "50.00", "note", "",
                "serviceJson", "[{\"serviceId\":\"" + Store.s(sv, "id") + "\",\"count\":\"1\"}]", "servantUid", Store.s(servant, "id"));
        // If the server answers anything but code 200, the whole answer becomes the failure
        // message.
        assertEquals(r.toString(), "200", r.get("code").getAsString());
        List<JsonObject> mine = server.store.findAll("orders", "uid", Store.s(buyer, "id"));
        // The buyer's newest order is taken as the last one found, which relies on findAll keeping
        // insertion order.
        return mine.get(mine.size() - 1);
    }

    /** publisher's demand, grabbed by grabber and chosen: a demand order at 101. */
    private static JsonObject demandOrder(JsonObject publisher, JsonObject grabber) throws Exception {
        String address = Store.s(server.store.find("addresses", "uid", Store.s(publisher, "id")), "id");
        // Publish, grab and select must run in this order: grab needs the published need, and
        // select needs the grab row.
        api("needs/publish", Store.s(publisher, "token"), "title", "喂两只猫", "content", "周末两天", "imgUrl", "x.png",
                "money", "60", "addressId", address, "petTypeId", "1", "frequency", "1", "total", "1");
        // get(0) takes the publisher's first need and, below, first order, so the publisher must
        // have none from before.
        JsonObject need = server.store.findAll("needs", "uid", Store.s(publisher, "id")).get(0);
        api("needs/grab", Store.s(grabber, "token"), "id", Store.s(need, "id"));
        api("orderNeed/select", Store.s(publisher, "token"), "needsGrapId",
                Store.s(server.store.find("needGrabs", "needsId", Store.s(need, "id")), "id"));
        return server.store.findAll("orders", "uid", Store.s(publisher, "id")).get(0);
    }

    private static JsonObject act(JsonObject who, String path, JsonObject order, String... more) throws Exception {
        // The form starts with orderId and its value, then the caller's pairs. For example, act(u,
        // p, o, "flag", "1") sends orderId, the id, flag, 1.
        String[] form = new String[more.length + 2];
        form[0] = "orderId";
        form[1] = Store.s(order, "id");
        System.arraycopy(more, 0, form, 2, more.length);
        return api(path, Store.s(who, "token"), form);
    }

    /** Only test code pays: the trade the app's pay call makes is marked paid here. */
    private static void payByTestCode(JsonObject buyer, JsonObject o) throws Exception {
        // unifiedorder with payType 2 creates the trade, and markPaid flags it. The detail call
        // that follows is the call after which the earlier test sees status 102.
        act(buyer, "payment/unifiedorder", o, "orderType", "1", "payType", "2");
        markPaid(o);
        act(buyer, "orderService/detail", o);
    }

    /** The order's newest trade (made by the app's pay call) marked paid, as the pay service would tell the server. */
    private static void markPaid(JsonObject o) {
        List<JsonObject> trades = server.store.findAll("trades", "orderId", Store.s(o, "id"));
        // The app's pay call may not have reached the server yet, so up to 20 settle rounds wait
        // for a trade. If none appears, get below throws.
        for (int i = 0; trades.isEmpty() && i < 20; i++) {
            settle();
            trades = server.store.findAll("trades", "orderId", Store.s(o, "id"));
        }
        // Only the newest trade is flagged; earlier failed ones stay unpaid.
        trades.get(trades.size() - 1).addProperty("paid", "true");
    }

    private static JsonObject stored(JsonObject o) {
        // The row in the store itself: properties added to it are what the app sees next, as the
        // tests that rewrite status and acceptTime rely on.
        return server.store.find("orders", "id", Store.s(o, "id"));
    }

    private static void login(JsonObject u) throws Exception {
        loginAs(Store.s(u, "phone"));
    }

    private static Activity detail(JsonObject o, int userType) {
        // Uses the order's own orderType; the three-argument form lets a test pass it explicitly.
        return detail(o, userType, Store.s(o, "orderType"));
    }

    private static Activity detail(JsonObject o, int userType, String orderType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("orderId", Store.s(o, "id"));
        i.putExtra("orderType", orderType);
        // As used here, 1 opens the detail as buyer or publisher and 2 as servant.
        i.putExtra(OrderDetailActivity.USER_TYPE, userType);
        return launch(OrderDetailActivity.class, i);
    }

    private static Activity payScreen(JsonObject o) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        i.putExtra("orderId", Store.s(o, "id"));
        i.putExtra("orderType", Store.s(o, "orderType"));
        return launch(PayActivity.class, i);
    }

    /** The list on the page of the tab with that title. */
    private static RecyclerView page(Activity list, String tab) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            // Each tab fragment carries its title in the type argument, and fragments with no
            // arguments are skipped.
            if (f.getArguments() != null && tab.equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.rvList);
        }
        throw new AssertionError("no tab " + tab);
    }

    private static int rows(RecyclerView rv) {
        // Counts the adapter's data, not laid-out children, so rows off the screen count too.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The 全部 page of this list shows 10 orders; a load-more fails, and the next one brings the 11th. */
    private static void loadsMoreAfterAFailure(Activity list, String path) throws Exception {
        // The grandparent of the 全部 page's recycler is what the base helper takes, much as the
        // message list passes its refresh layout directly.
        loadsMoreAfterAFailure((View) page(list, "全部").getParent().getParent(), path);
    }

    private static void tapRow(RecyclerView rv, int position) throws Exception {
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text in the first row of the list. */
    private static String text(RecyclerView rv, int id) {
        // Only position 0 is read. If that row is not laid out, the view holder is null and the
        // call fails.
        return ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        // Looks in the latest dialog Robolectric has recorded, and the assert fails early if the
        // id is missing.
        View v = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** utilcode's toasts carry their text in their own view (JobTestBase.toast() reads none there). */

    /** Lets the app's clock run on by that many seconds. */
    private static void idle(int seconds) {
        // Advances the main looper's clock, running the tasks posted with delays that fall within
        // that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void tag(Activity eva, String name) throws Exception {
        android.view.ViewGroup tags = eva.findViewById(R.id.flTag);
        // Finds the tag child whose label matches and taps it; an unknown name fails the test.
        for (int i = 0; i < tags.getChildCount(); i++) {
            View t = tags.getChildAt(i);
            if (name.equals(((TextView) t.findViewById(R.id.tvTag)).getText().toString())) {
                tap(t.findViewById(R.id.llTag));
                return;
            }
        }
        throw new AssertionError("no tag " + name);
    }
}
