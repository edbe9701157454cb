package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.msg.BusinessAssistantActivity;
import com.selteno.mmmutually.ui.activity.msg.ChatActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgCommentActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgFansActivity;
import com.selteno.mmmutually.ui.activity.msg.MsgLikeActivity;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.List;

import mmserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MsgJobsTest extends JobTestBase {

    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    /** A new user (password 123456) in the server's store; returns {id, phone, token}. */
    private static String[] newUser(String nick) throws Exception {
        // The user row is written into the store directly with blank profile fields, then logged
        // in over the API only to obtain a token. The app's own saved login is left alone, so the
        // caller still chooses who is logged in with loginAs.
        JsonObject u = new JsonObject();
        String phone = newPhone();
        u.addProperty("phone", phone);
        u.addProperty("password", "123456");
        u.addProperty("nickName", nick);
        u.addProperty("userType", "1");
        for (String f : new String[] {"avatarUrl", "sex", "birth", "city", "brief", "token"}) u.addProperty(f, "");
        server.store.insert("users", u);
        String token = api("user/passwordLogin", null, "phone", phone, "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        // The id is read back from the same object after insert, so the returned triple is {store
        // id, phone, token}; callers index it as [0], [1] and [2].
        return new String[] {Store.s(u, "id"), phone, token};
    }

    private static String newPost(String uid, String title) {
        // Row 2 of borrowAdopts serves as a template. deepCopy keeps the template row itself
        // unchanged, and id and createTime are dropped so the copy does not carry the template's.
        JsonObject p = server.store.find("borrowAdopts", "id", "2").deepCopy();
        p.remove("id");
        p.remove("createTime");
        p.addProperty("uid", uid);
        p.addProperty("title", title);
        return Store.s(server.store.insert("borrowAdopts", p), "id");
    }

    private static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as key/value pairs; a trailing key without a value is ignored because the
        // loop needs k + 1 inside the array.
        for (int k = 0; k + 1 < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return i;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** utilcode's ToastUtils shows its text in a custom view. */

    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // The list is measured and laid out by hand, 720 wide and 4000 tall, so that its rows are
        // bound to view holders. Without that, findViewHolderForAdapterPosition would find no
        // holder and itemView would throw.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Msg tab of a freshly started MainActivity for the logged-in user. */
    private static MainActivity msgTab() {
        // MainActivity is launched fresh each time, so the Msg tab's rows and badges are loaded
        // for whoever is logged in now.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_msg);
        return main;
    }

    private static Activity openChat(Activity from, int button) {
        click(from, button);
        Activity chat = next(from);
        // The message is the started activity or "null", so a failure shows what was opened
        // instead.
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        return chat;
    }

    // J53: 联系 on a user's home page opens the private chat; the person sends, the other side types and answers,
    // and the other side's portrait opens their home page
    @Test
    public void privateChat() throws Exception {
        // Both users are new, so the conversation starts with no messages, and the count of two
        // later holds only this test's send and answer.
        String[] me = newUser("聊天甲"), other = newUser("聊天乙");
        loginAs(me[1]);
        // The main screen is started before the other screens, as it is after a login.
        launch(MainActivity.class);
        Activity chat = openChat(launch(UserHomeActivity.class, intent(UserHomeActivity.class, "id", other[0])), R.id.ivChat);
        assertEquals("聊天乙", text(chat.getWindow().getDecorView(), R.id.title_tv_title));

        ((EditText) chat.findViewById(R.id.conversation_input)).setText("你好");
        click(chat, R.id.conversation_send);
        // The chat target is the other user's id prefixed with "mm", the same form the current
        // user id is checked against below.
        String target = "mm" + other[0];
        // A text typing status turns the title into the typing notice, a voice status into the
        // speaking notice, and a null status restores the other user's nickname.
        RongIMClient.deliverTypingStatus(PRIVATE, target, "RC:TxtMsg");
        assertEquals("对方正在输入", text(chat.getWindow().getDecorView(), R.id.title_tv_title));
        RongIMClient.deliverTypingStatus(PRIVATE, target, "RC:VcMsg");
        assertEquals("对方正在讲话", text(chat.getWindow().getDecorView(), R.id.title_tv_title));
        RongIMClient.deliverTypingStatus(PRIVATE, target, null);
        assertEquals("聊天乙", text(chat.getWindow().getDecorView(), R.id.title_tv_title));
        RongIM.getInstance().insertIncomingMessage(PRIVATE, target, target, TextMessage.obtain("在的"));
        // settle lets the incoming message reach the open chat screen before its rows are counted.
        settle();

        // the person's message reached the other user's inbox; both show, in the app's bubble
        assertEquals("mm" + me[0], RongIM.getInstance().getCurrentUserId());
        assertEquals(2, RongIM.getInstance().getMessages(target).size());
        // The message list is the first child of the conversation container; its second row is the
        // received message.
        android.widget.ListView messages = (android.widget.ListView) ((android.view.ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
        assertEquals(2, messages.getChildCount());
        android.view.ViewGroup received = (android.view.ViewGroup) messages.getChildAt(1);
        // The bubble is the second child of the row's second child; its text and its fixed text
        // colour are both checked.
        TextView bubble = (TextView) ((android.view.ViewGroup) received.getChildAt(1)).getChildAt(1);
        assertEquals("在的", bubble.getText().toString());
        assertEquals(0xFF8C929C, bubble.getCurrentTextColor());
        // Tapping the received row's portrait must open the sender's home page, with the sender's
        // id as the "id" extra.
        tap(received.findViewById(R.id.conversation_portrait));
        Activity home = next(chat);
        assertTrue(home instanceof UserHomeActivity);
        assertEquals(other[0], home.getIntent().getStringExtra("id"));
        assertEquals("聊天乙", text(home.getWindow().getDecorView(), R.id.tvNickName));
    }

    // J53: every 联系 button (post, demand, order message, order card) opens the chat with that post's/order's other user
    @Test
    public void contactButtonsOpenTheChatWithTheOtherUser() throws Exception {
        String[] owner = newUser("联系主"), taker = newUser("联系客");
        String post = newPost(owner[0], "联系的帖子");
        // A copy of need 1 is given to the owner with status "1", so the taker sees a need that
        // can be contacted and grabbed.
        JsonObject need = server.store.find("needs", "id", "1").deepCopy();
        need.remove("id");
        need.addProperty("uid", owner[0]);
        need.addProperty("status", "1");
        String needId = Store.s(server.store.insert("needs", need), "id");
        loginAs(taker[1]);
        launch(MainActivity.class);
        // The post detail gets both its id and its owner's uid; btnChat must open a chat whose
        // targetId is the owner's "mm" id.
        Activity chat = openChat(launch(MutuallyDetailActivity.class, intent(MutuallyDetailActivity.class, "id", post, "uid", owner[0])), R.id.btnChat);
        assertEquals("mm" + owner[0], chat.getIntent().getData().getQueryParameter("targetId"));
        chat = openChat(launch(DemandDetailActivity.class, intent(DemandDetailActivity.class, "id", needId)), R.id.tvChat);
        assertEquals("联系主", text(chat.getWindow().getDecorView(), R.id.title_tv_title));

        // Grabbing the need as the taker must succeed, so that the owner's business assistant has
        // an order row to contact from.
        assertEquals("200", api("needs/grab", taker[2], "id", needId).get("code").getAsString());
        loginAs(owner[1]);
        launch(MainActivity.class);
        BusinessAssistantActivity assistant = launch(BusinessAssistantActivity.class);
        // Row 0 of the assistant's list is this grab, since the owner is new; its llChat opens the
        // chat with the taker.
        tap(row(assistant, R.id.rvList, 0).findViewById(R.id.llChat));
        chat = next(assistant);
        assertEquals("mm" + taker[0], chat.getIntent().getData().getQueryParameter("targetId"));
        // The user info registered for the chat target carries the taker's plain id in its extra.
        assertEquals(taker[0], RongIM.getInstance().getUserInfo("mm" + taker[0]).getExtra());
    }

    // J54: a comment on my post shows in 评论/回复 and I reply from there
    @Test
    public void commentMessagesAndReply() throws Exception {
        String[] owner = newUser("评论主"), fan = newUser("评论客");
        String post = newPost(owner[0], "我的猫");
        // parentId "0" makes a top-level comment by the fan on the owner's post.
        api("borrowAdopt/publishComment", fan[2], "borrowAdoptId", post, "content", "好可爱", "adoptUid", owner[0], "parentId", "0");
        loginAs(owner[1]);
        MainActivity main = msgTab();
        // Row 0 of the Msg tab's function list opens the comment messages.
        tap(row(main, R.id.rvFunction, 0));
        Activity list = next(main);
        assertTrue(list instanceof MsgCommentActivity);
        View r = row(list, R.id.rvList, 0);
        assertEquals("评论客", text(r, R.id.tvNickName));
        assertEquals("评论了我", text(r, R.id.tv_coment_answer));
        assertEquals("好可爱", text(r, R.id.tvContent));
        assertEquals("我的猫", text(r, R.id.tvComment));
        tap(r.findViewById(R.id.llComment));
        // The reply box is a dialog, found as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("谢谢喜欢");
        tap(dialog.findViewById(R.id.tvSend));
        assertEquals("评论成功", toast());
        // The reply is found as the comment whose parentId is the fan's comment id. It must be
        // written by the owner and aimed at the fan.
        JsonObject comment = server.store.findAll("borrowComments", "borrowAdoptId", post).get(0);
        JsonObject reply = server.store.findAll("borrowComments", "parentId", Store.s(comment, "id")).get(0);
        assertEquals("谢谢喜欢", Store.s(reply, "content"));
        assertEquals(owner[0], Store.s(reply, "uid"));
        assertEquals(fan[0], Store.s(reply, "adoptUid"));
    }

    // J54 rules: the commenter sees the reply as 回复了我的评论; an empty reply is refused; a reply to a deleted comment
    // shows the server's message; the thumbnail opens the post and the avatar the writer's home page
    @Test
    public void commentMessageRules() throws Exception {
        String[] owner = newUser("规则主"), fan = newUser("规则客");
        String post = newPost(owner[0], "规则帖");
        api("borrowAdopt/publishComment", fan[2], "borrowAdoptId", post, "content", "想领养", "adoptUid", owner[0], "parentId", "0");
        String commentId = Store.s(server.store.findAll("borrowComments", "borrowAdoptId", post).get(0), "id");
        // The owner's reply has the fan's comment as its parent, so the fan's row shows it as a
        // reply to their comment, quoting the original text.
        api("borrowAdopt/publishComment", owner[2], "borrowAdoptId", post, "content", "可以的", "adoptUid", fan[0], "parentId", commentId);
        loginAs(fan[1]);
        MsgCommentActivity list = launch(MsgCommentActivity.class);
        View r = row(list, R.id.rvList, 0);
        assertEquals("回复了我的评论", text(r, R.id.tv_coment_answer));
        assertEquals("想领养", text(r, R.id.tvComment));

        tap(r.findViewById(R.id.llComment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etComment)).setText("  ");
        // A reply of spaces only is refused with a toast, and the dialog stays open for another
        // try.
        tap(dialog.findViewById(R.id.tvSend));
        assertEquals("请输入评论内容", toast());
        assertTrue(dialog.isShowing());
        // All replies on this post are removed from the store, so the next send answers a comment
        // that no longer exists.
        server.store.table("borrowComments").removeIf(c -> post.equals(Store.s(c, "borrowAdoptId")) && !"0".equals(Store.s(c, "parentId")));
        ((EditText) dialog.findViewById(R.id.etComment)).setText("还在吗");
        tap(dialog.findViewById(R.id.tvSend));
        assertEquals("该评论已被删除", toast());
        // Only the fan's top-level comment is left, so the refused send stored nothing.
        assertEquals(1, server.store.findAll("borrowComments", "borrowAdoptId", post).size());

        // The row's thumbnail opens the post with its id and owner uid; its avatar opens the home
        // page of the reply's writer, the owner.
        tap(r.findViewById(R.id.ivPic));
        Activity detail = next(list);
        assertTrue(detail instanceof MutuallyDetailActivity);
        assertEquals(post, detail.getIntent().getStringExtra("id"));
        assertEquals(owner[0], detail.getIntent().getStringExtra("uid"));
        tap(r.findViewById(R.id.ivHead));
        Activity home = next(list);
        assertTrue(home instanceof UserHomeActivity);
        assertEquals(owner[0], home.getIntent().getStringExtra("id"));
    }

    // J55: a collection of my post shows in 赞和收藏; the avatar opens the collector's home page
    @Test
    public void likeMessages() throws Exception {
        String[] owner = newUser("收藏主"), fan = newUser("收藏客");
        String post = newPost(owner[0], "收藏帖");
        // Status "1" collects the post, which gives the owner one notice under likes and
        // collections, row 1 of the function list.
        api("borrowAdopt/collectOrCancel", fan[2], "borrowAdoptId", post, "status", "1");
        loginAs(owner[1]);
        MainActivity main = msgTab();
        tap(row(main, R.id.rvFunction, 1));
        Activity list = next(main);
        assertTrue(list instanceof MsgLikeActivity);
        View r = row(list, R.id.rvList, 0);
        assertEquals("收藏客", text(r, R.id.tvNickName));
        assertEquals("收藏帖", text(r, R.id.rtContent));
        tap(r.findViewById(R.id.ivHead));
        Activity home = next(list);
        assertTrue(home instanceof UserHomeActivity);
        assertEquals(fan[0], home.getIntent().getStringExtra("id"));
    }

    // J55: a load-more that fails is asked for again, so its page of collections still shows
    @Test
    public void likesLoadMoreAfterAFailure() throws Exception {
        String[] owner = newUser("收藏多");
        String post = newPost(owner[0], "收藏多的帖");
        // Eleven collections by seed users 1, 2 and 3 in turn fill one page of 10 and leave 1 for
        // load-more, as loadsMoreAfterAFailure expects.
        for (int i = 0; i < 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("uid", String.valueOf(1 + i % 3));
            c.addProperty("borrowAdoptId", post);
            server.store.insert("collects", c);
        }
        loginAs(owner[1]);
        // Only the load-more request on this path is made to fail once; the first page has already
        // loaded by then.
        loadsMoreAfterAFailure(launch(MsgLikeActivity.class).findViewById(R.id.smartRefresh), "borrowAdopt/getCollectForMessagePage");
    }

    // J56: a new fan shows in 新增粉丝; 回粉 follows back and 取消关注 undoes it
    @Test
    public void fansMessagesFollowBack() throws Exception {
        String[] owner = newUser("粉丝主"), fan = newUser("粉丝客");
        // The fan follows the owner, so the owner has one new fan and the row offers to follow
        // back.
        api("userAttention/followOrCancel", fan[2], "attentionUid", owner[0], "status", "1");
        loginAs(owner[1]);
        MainActivity main = msgTab();
        tap(row(main, R.id.rvFunction, 2));
        Activity list = next(main);
        assertTrue(list instanceof MsgFansActivity);
        View r = row(list, R.id.rvList, 0);
        assertEquals("粉丝客", text(r, R.id.tvNickName));
        assertEquals("回粉", text(r, R.id.tvLike));
        tap(r.findViewById(R.id.llLike));
        assertEquals("关注成功", toast());
        // Following back stores an attention row from the owner to the fan; cancelling must remove
        // it again.
        assertEquals(fan[0], Store.s(server.store.findAll("attentions", "uid", owner[0]).get(0), "attentionUid"));
        // The row is fetched again after the tap, since the list may have rebound its views; the
        // button text must now offer to cancel the follow.
        r = row(list, R.id.rvList, 0);
        assertEquals("取消关注", text(r, R.id.tvLike));
        tap(r.findViewById(R.id.llLike));
        assertEquals("取消关注成功", toast());
        assertTrue(server.store.findAll("attentions", "uid", owner[0]).isEmpty());
        assertEquals("回粉", text(row(list, R.id.rvList, 0), R.id.tvLike));
    }

    // J56: a load-more that fails is asked for again, so its page of fans still shows
    @Test
    public void fansLoadMoreAfterAFailure() throws Exception {
        String[] owner = newUser("粉丝多");
        // Eleven fans from seed users 1, 2 and 3 in turn give a page of 10 plus 1 for load-more,
        // as in the likes test.
        for (int i = 0; i < 11; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("uid", String.valueOf(1 + i % 3));
            a.addProperty("attentionUid", owner[0]);
            server.store.insert("attentions", a);
        }
        loginAs(owner[1]);
        loadsMoreAfterAFailure(launch(MsgFansActivity.class).findViewById(R.id.smartRefresh), "userAttention/findAllFanPage");
    }

    private static boolean push(String extras, boolean opened) {
        // opened says whether the notification arrives as tapped by the person or only received;
        // settle lets the app react before the caller checks.
        boolean delivered = JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "通知", "内容", extras, opened);
        settle();
        return delivered;
    }

    /** Activities of earlier tests stay in utilcode's static list; a fresh start has none. */
    private static void forgetEarlierActivities(Activity keep) throws Exception {
        // The lifecycle singleton is told that every other tracked activity was destroyed, so keep
        // becomes utilcode's top activity, which next() falls back on.
        java.lang.reflect.Field f = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE");
        f.setAccessible(true);
        android.app.Application.ActivityLifecycleCallbacks impl = (android.app.Application.ActivityLifecycleCallbacks) f.get(null);
        for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) if (a != keep) impl.onActivityDestroyed(a);
    }

    // J57: a pushed order message lights the Msg tab's dot and reloads the order row; another type reloads the counts;
    // tapping opens the screen of its type, unless it is already open; unknown types and bad extras open nothing
    @Test
    public void pushArrivalAndTap() throws Exception {
        String[] owner = newUser("推送主"), fan = newUser("推送客");
        String post = newPost(owner[0], "推送帖");
        loginAs(owner[1]);
        MainActivity main = msgTab();
        forgetEarlierActivities(main);
        // With no unread order message yet, the Msg tab's dot is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rtHint).getVisibility());
        JsonObject m = new JsonObject();
        m.addProperty("uid", owner[0]);
        m.addProperty("tips", "有人抢了你的需求");
        m.addProperty("readFlag", "0");
        // An unread order message is put in the store before the push, so the reload triggered by
        // the push finds its text and a count of 1.
        server.store.insert("orderMessages", m);
        assertTrue(push("{\"type\":\"ORDER-MESSAGE\"}", false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtHint).getVisibility());
        assertEquals("有人抢了你的需求", text(main.getWindow().getDecorView(), R.id.tvMsg));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.rtMsgCount));
        api("borrowAdopt/collectOrCancel", fan[2], "borrowAdoptId", post, "status", "1");
        // A collection push makes the function list's counts reload; the collection made just
        // before it must show as 1 on row 1.
        push("{\"type\":\"ZAN-MESSAGE\"}", false);
        assertEquals("1", text(row(main, R.id.rvFunction, 1), R.id.rtCount));

        // types and screens are parallel arrays: an opened push of types[i] must start screens[i].
        // next() launches each one, so it becomes the top activity.
        String[] types = {"ORDER-MESSAGE", "ZAN-MESSAGE", "COMMENTS-MESSAGE", "FANS-MESSAGE"};
        Class<?>[] screens = {BusinessAssistantActivity.class, MsgLikeActivity.class, MsgCommentActivity.class, MsgFansActivity.class};
        for (int i = 0; i < types.length; i++) {
            push("{\"type\":\"" + types[i] + "\"}", true);
            Activity opened = next(main);
            assertNotNull(types[i], opened);
            assertEquals(screens[i], opened.getClass());
        }
        // The fans screen is already open from the loop, so this push must start nothing; the
        // unknown type and the non-JSON extras must not either, and next() finds no started
        // activity.
        push("{\"type\":\"FANS-MESSAGE\"}", true);
        push("{\"type\":\"OTHER\"}", true);
        push("not json", true);
        assertNull(next(main));
    }

    // J58: the Msg tab's dot follows unread chat messages; the tab's badges count new comments, collections and fans
    // and clear once their list has been seen
    @Test
    public void unreadMarks() throws Exception {
        String[] owner = newUser("未读主"), fan = newUser("未读客");
        String post = newPost(owner[0], "未读帖");
        // One comment, one collection and one follow give a count of 1 on each of the first three
        // function rows, while the order count stays hidden.
        api("borrowAdopt/publishComment", fan[2], "borrowAdoptId", post, "content", "评论一", "adoptUid", owner[0], "parentId", "0");
        api("borrowAdopt/collectOrCancel", fan[2], "borrowAdoptId", post, "status", "1");
        api("userAttention/followOrCancel", fan[2], "attentionUid", owner[0], "status", "1");
        loginAs(owner[1]);
        MainActivity main = msgTab();
        View hint = main.findViewById(R.id.rtHint);
        assertEquals(View.GONE, hint.getVisibility());
        for (int i = 0; i < 3; i++) assertEquals("1", text(row(main, R.id.rvFunction, i), R.id.rtCount));
        assertEquals(View.GONE, main.findViewById(R.id.rtMsgCount).getVisibility());

        // An incoming private message from the fan shows the unread dot on the Msg tab.
        RongIM.getInstance().insertIncomingMessage(PRIVATE, "mm" + fan[0], "mm" + fan[0], TextMessage.obtain("在吗"));
        settle();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // the dot sits at the top right of 消息: its left edge in the right half of that tab
        View msg = main.findViewById(R.id.navigation_msg);
        int[] dot = new int[2], tab = new int[2];
        hint.getLocationInWindow(dot);
        msg.getLocationInWindow(tab);
        // The dot's left edge must lie between the middle and the right edge of the tab, and its
        // top above the tab's vertical middle.
        assertTrue(dot[0] > tab[0] + msg.getWidth() / 2 && dot[0] < tab[0] + msg.getWidth() && dot[1] < tab[1] + msg.getHeight() / 2);
        // Opening the chat with the fan through the conversation URI reads that message, and the
        // dot hides.
        Intent open = intent(ChatActivity.class).setData(android.net.Uri.parse("rong://" + main.getPackageName()
                + "/conversation/private?targetId=mm" + fan[0] + "&title=" + "未读客"));
        launch(ChatActivity.class, open);
        assertEquals(View.GONE, hint.getVisibility());

        // Opening the comment list marks comments as seen. Switching away and back to the Msg tab
        // reloads the badges: comments lose theirs while fans keep a count of 1.
        tap(row(main, R.id.rvFunction, 0));
        assertTrue(next(main) instanceof MsgCommentActivity);
        click(main, R.id.navigation_match);
        click(main, R.id.navigation_msg);
        assertEquals(View.GONE, row(main, R.id.rvFunction, 0).findViewById(R.id.rtCount).getVisibility());
        assertEquals("1", text(row(main, R.id.rvFunction, 2), R.id.rtCount));
    }
}
