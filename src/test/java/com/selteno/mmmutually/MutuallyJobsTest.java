/*
 * Drives the app's borrow/adopt screens under Robolectric against an in-process server store. It
 * covers feed search and filtering, publishing, the post detail with its media, comments,
 * collecting, editing and deleting, sharing from four screens, and following. Each case seeds rows
 * straight into the store through post and comment, logs in, and launches an activity. It then
 * works the views by clicks, taps and dialog lookups, and checks both the on-screen text or toasts
 * and the resulting store rows. Feed cases search a keyword built from System.nanoTime so that
 * only their own posts match. The follow case reads the current follow state before toggling it
 * rather than assuming one.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selteno.mmmutually.adapter.MutuallyAdapter;
import com.selteno.mmmutually.bean.MutuallyBean;
import com.selteno.mmmutually.ui.activity.LookPosDetailActivity;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.home.demand.DemandDetailActivity;
import com.selteno.mmmutually.ui.activity.home.demand.GrabSuccessActivity;
import com.selteno.mmmutually.ui.activity.publish.MutuallyDetailActivity;
import com.selteno.mmmutually.ui.activity.publish.PrePicActivity;
import com.selteno.mmmutually.ui.activity.publish.PreVideoActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishMutuallyActivity;
import com.selteno.mmmutually.ui.activity.publish.PublishSuccessActivity;
import com.selteno.mmmutually.ui.activity.user.UserFansActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mmserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Borrow/adopt posts (J43–J50), share (J51) and follow (J52). */
public class MutuallyJobsTest extends JobTestBase {

    /**
     * Counter added to the clock in comment, so each seeded comment gets a later createTime than
     * the one before, even within one millisecond. The newest-first row order checked in the
     * comment cases depends on this. Being static, it keeps rising across cases.
     */
    private static int seq;

    /**
     * Seeds two rabbit-titled posts with petTypeId 3, at 30.00 and 300.00, and one cat post with
     * petTypeId 1 at 10.00, all with sex 1. It then narrows the feed step by step: pet-type tab
     * plus keyword, then the filter dialog, then the newest tab.
     */
    @Test
    public void j43BrowseFeedByPetTypeAndKeyword() throws Exception {
        loginAs("13800000001");
        // A keyword unique to this run, prefixed to every title, so the search returns only these
        // three posts.
        String kw = "K" + System.nanoTime();
        post("2", kw + "兔兔领养", "3", "1", "30.00");
        post("2", kw + "兔兔借配", "3", "1", "300.00");
        post("2", kw + "猫", "1", "1", "10.00");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mutually);
        // The feed must have loaded something before any tab or search is applied.
        assertFalse(titles(main).isEmpty());
        // tab 兔子 (the two fixed tags come first), then the keyword on Enter
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabSegment)).getChildAt(0);
        tap(tabs.getChildAt(4));
        EditText search = main.findViewById(R.id.etSearch);
        search.setText(kw);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        // The pet-type tab keeps both petTypeId 3 posts and drops the cat post with petTypeId 1.
        // They are compared as a set because their order is not fixed here.
        assertEquals(Set.of(kw + "兔兔借配", kw + "兔兔领养"), new HashSet<>(titles(main)));
        // filter: 弟弟 and from 100 up
        click(main, R.id.ivFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // Sex chip 0 keeps both rabbit posts, since they were seeded with sex 1. The min price of
        // 100 then drops the 30.00 post and keeps the 300.00 one.
        tap(((ViewGroup) filter.findViewById(R.id.flSex)).getChildAt(0));
        ((EditText) filter.findViewById(R.id.etMinPrice)).setText("100");
        tap(filter.findViewById(R.id.btnSure));
        assertEquals(List.of(kw + "兔兔借配"), titles(main));
        // newest tab gets the keyword when switched to
        tap(tabs.getChildAt(1));
        // The cat post at 10.00 reappears, so neither the pet-type tab nor the sex and price
        // filter apply on this tab.
        assertEquals(Set.of(kw + "猫", kw + "兔兔借配", kw + "兔兔领养"), new HashSet<>(titles(main)));
    }

    // J43: a load-more that fails is asked for again, so its page of posts still shows
    @Test
    public void feedLoadMoreAfterAFailure() throws Exception {
        loginAs("13800000001");
        String kw = "K" + System.nanoTime();
        // Eleven matching posts against a first page of ten, as the size check after the search
        // shows, so the eleventh can only arrive through a load-more.
        for (int i = 0; i < 11; i++) post("2", kw + "猫" + i, "1", "1", "10.00");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mutually);
        // Tab 1, which in j43 showed posts of every pet type, so the cat posts are not filtered
        // out by pet type.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabSegment)).getChildAt(0)).getChildAt(1));
        EditText search = main.findViewById(R.id.etSearch);
        search.setText(kw);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(10, titles(main).size());
        ViewPager pager = main.findViewById(R.id.viewPager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // Hands the visible page's smartRefresh view and the search endpoint path to the inherited
        // load-more check.
        loadsMoreAfterAFailure(page.findViewById(R.id.smartRefresh), "borrowAdopt/search");
    }

    /**
     * Seeds post a at 5.00 with sex 1 and post b at 99999.00 with sex 2, to probe the dialog's
     * bound checks and the defaults for empty inputs.
     */
    @Test
    public void filterDialogRejectsMaxBelowMinAndFillsMissingBounds() throws Exception {
        loginAs("13800000001");
        String kw = "F" + System.nanoTime();
        post("2", kw + "a", "1", "1", "5.00");
        post("2", kw + "b", "1", "2", "99999.00");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mutually);
        EditText search = main.findViewById(R.id.etSearch);
        search.setText(kw);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        click(main, R.id.ivFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.etMinPrice)).setText("50");
        ((EditText) filter.findViewById(R.id.etMaxPrice)).setText("10");
        tap(filter.findViewById(R.id.btnSure));
        // Max 10 below min 50 is refused with a toast, and the dialog stays open so the values can
        // be corrected.
        assertEquals("最高价不能低于最低价", toast());
        assertTrue(filter.isShowing());
        // max left empty: no upper bound
        ((EditText) filter.findViewById(R.id.etMaxPrice)).setText("");
        tap(filter.findViewById(R.id.btnSure));
        assertFalse(filter.isShowing());
        // No sex chip has been tapped and b has sex 2, so choosing no sex means no sex filter. The
        // min of 50 alone removes a at 5.00.
        assertEquals(List.of(kw + "b"), titles(main));
        // both checked = either sex, min empty = 0
        click(main, R.id.ivFilter);
        // The reference from the first opening is reused, so this case relies on ivFilter showing
        // that same Dialog object again.
        tap(((ViewGroup) filter.findViewById(R.id.flSex)).getChildAt(0));
        tap(((ViewGroup) filter.findViewById(R.id.flSex)).getChildAt(1));
        ((EditText) filter.findViewById(R.id.etMinPrice)).setText("");
        tap(filter.findViewById(R.id.btnSure));
        // Chips 0 and 1 together admit sex 1 and sex 2, and with both bounds empty the 5.00 post
        // returns beside b.
        assertEquals(Set.of(kw + "b", kw + "a"), new HashSet<>(titles(main)));
    }

    /**
     * Publishes through the main screen's post menu. It picks a kind from the dialog list, then
     * fills title, info, two photos, pet type, sex and price, and checks the new borrowAdopts row
     * field by field.
     */
    @Test
    public void j44PublishPostWithPhotos() throws Exception {
        loginAs("13800000001");
        // Row count taken first, so the assertion below proves exactly one row was added.
        int before = server.store.table("borrowAdopts").size();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivPost);
        RecyclerView kinds = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        // Position 2 of the kind list is the entry that leads to the publish screen here.
        tap(kinds.findViewHolderForAdapterPosition(2).itemView);
        PublishMutuallyActivity pub = (PublishMutuallyActivity) next(main);
        View postButton = pub.findViewById(R.id.llPost);
        ((EditText) pub.findViewById(R.id.etTitle)).setText("英短找领养");
        ((EditText) pub.findViewById(R.id.etInfo)).setText("两岁英短，亲人");
        pick(pub, file("a.png"), file("b.png"));
        // choose takes the first wheel entry, which is why petTypeId and petSex below both come
        // out as 1.
        choose(pub, R.id.llPetType);
        choose(pub, R.id.llSex);
        click(pub, R.id.llPrice);
        Dialog money = ShadowDialog.getLatestDialog();
        RecyclerView keys = money.findViewById(R.id.rvKeyBoard);
        // Keypad positions 6 and 7 enter the digits that make 78, stored below with two decimals
        // as 78.00.
        for (int k : new int[] {6, 7}) tap(keys.findViewHolderForAdapterPosition(k).itemView);
        tap(money.findViewById(R.id.btnSure));
        // The post button turns on only once every field is filled, as the next case shows gap by
        // gap.
        assertTrue(postButton.isEnabled());
        click(pub, R.id.llPost);
        assertEquals(PublishSuccessActivity.class, next(pub).getClass());
        // The publish screen finishes itself once the success screen opens.
        assertTrue(pub.isFinishing());
        List<JsonObject> rows = server.store.table("borrowAdopts");
        assertEquals(before + 1, rows.size());
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals("英短找领养", Store.s(row, "title"));
        // uid 1 is the account logged in above, not a value typed on screen.
        assertEquals("1", Store.s(row, "uid"));
        assertEquals("1", Store.s(row, "fileType"));
        // Two picked images give two comma-separated URLs under the store's files URL, and
        // fileType 1.
        assertEquals(2, Store.s(row, "fileUrl").split(",").length);
        assertTrue(Store.s(row, "fileUrl").startsWith(server.store.filesUrl()));
        assertEquals("78.00", Store.s(row, "money"));
        assertEquals("1", Store.s(row, "petTypeId"));
        assertEquals("1", Store.s(row, "petSex"));
        // No step here types an address, so this value is supplied by the app side of the publish
        // flow.
        assertEquals("浙江省杭州市西湖区文三路1号", Store.s(row, "address"));
    }

    /**
     * Fills the same form in steps to find which gaps keep the post button off, then publishes a
     * video post with a zero price.
     */
    @Test
    public void publishNeedsEveryFieldAndAVideoMakesAVideoPost() throws Exception {
        loginAs("13800000002");
        PublishMutuallyActivity pub = launch(PublishMutuallyActivity.class);
        View postButton = pub.findViewById(R.id.llPost);
        ((EditText) pub.findViewById(R.id.etTitle)).setText("泰迪");
        ((EditText) pub.findViewById(R.id.etInfo)).setText("  ");
        choose(pub, R.id.llPetType);
        choose(pub, R.id.llSex);
        pick(pub, file("clip.mp4"));
        // Info is blank and price unset at this point, so the button stays off despite the video
        // and both choices.
        assertFalse(postButton.isEnabled());
        ((EditText) pub.findViewById(R.id.etInfo)).setText("会握手");
        // With info filled, the still-missing price alone keeps the button off.
        assertFalse(postButton.isEnabled());
        click(pub, R.id.llPrice);
        Dialog money = ShadowDialog.getLatestDialog();
        RecyclerView keys = money.findViewById(R.id.rvKeyBoard);
        // Two taps on key position 10 build an amount the dialog refuses with a toast, leaving the
        // price unset.
        tap(keys.findViewHolderForAdapterPosition(10).itemView);
        tap(keys.findViewHolderForAdapterPosition(10).itemView);
        tap(money.findViewById(R.id.btnSure));
        assertEquals("请输入正确的金额", toast());
        assertFalse(postButton.isEnabled());
        // Deleting one character leaves a single tap of that key, which the dialog accepts and the
        // row stores as 0.00.
        tap(money.findViewById(R.id.btnDelete));
        tap(money.findViewById(R.id.btnSure));
        assertTrue(postButton.isEnabled());
        click(pub, R.id.llPost);
        List<JsonObject> rows = server.store.table("borrowAdopts");
        JsonObject row = rows.get(rows.size() - 1);
        assertEquals("泰迪", Store.s(row, "title"));
        // A single .mp4 pick makes a video post: fileType 2 and one URL ending in .mp4.
        assertEquals("2", Store.s(row, "fileType"));
        assertTrue(Store.s(row, "fileUrl").endsWith(".mp4"));
        assertEquals("0.00", Store.s(row, "money"));
    }

    /**
     * Covers the non-owner view of a detail: price and sex labels, the publish time format, and
     * the comment count with a nested reply. It also checks the image and video previews and the
     * map link.
     */
    @Test
    public void j45DetailShowsMediaPositionAndComments() throws Exception {
        loginAs("13800000001");
        JsonObject p = post("2", "柯基借配", "2", "1", "120.00");
        // The edit is made on the object insert returned, and the two-page preview asserted below
        // depends on the server reading that same object.
        p.addProperty("fileUrl", server.store.filesUrl() + "x1.png," + server.store.filesUrl() + "x2.png");
        // A top-level comment from uid 3 to the owner uid 2 with parentId 0. The owner's reply
        // follows, carrying that comment's id as parentId.
        JsonObject c = comment(p, "3", "2", "0", "能看看吗");
        comment(p, "2", "3", Store.s(c, "id"), "可以");
        MutuallyDetailActivity d = detail(p);
        // 120.00 is shown as ¥120, with the zero decimals dropped.
        assertEquals("¥120", text(d, R.id.tvPrice));
        assertEquals("弟弟", text(d, R.id.rtPetSex));
        assertEquals("柯基借配", text(d, R.id.tvPetType));
        // Publish time is rendered as yyyy-MM-dd HH:mm followed by 发布.
        assertTrue(text(d, R.id.tvPublishTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d发布"));
        // The count is 2, so the reply is counted along with the top-level comment.
        assertEquals("全部留言·2", text(d, R.id.tvTotalComment));
        // The follow button shows because the viewer, uid 1, is not the author, uid 2. The owner
        // case below sees it GONE.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnLike).getVisibility());
        View row = row(d, 0);
        assertEquals("能看看吗", ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        View reply = ((RecyclerView) row.findViewById(R.id.rvMsg)).getChildAt(0);
        // A reply renders as 回复@ plus the replied-to user's nickname, a colon and the content.
        assertEquals("回复@萌宠之家:可以", ((TextView) reply.findViewById(R.id.tvComment)).getText().toString());
        // rtTag shows on this reply, whose author uid 2 is the post's owner.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rtTag).getVisibility());
        // The banner nests its ViewPager somewhere inside, hence the recursive search.
        ViewPager pages = firstPager(d.findViewById(R.id.banner));
        tap(pages.getChildAt(0));
        Activity pics = next(d);
        assertEquals(PrePicActivity.class, pics.getClass());
        // One preview page per comma-separated image URL.
        assertEquals(2, ((ViewPager) pics.findViewById(R.id.viewPager)).getAdapter().getCount());
        click(d, R.id.tvAddress);
        // The address opens the map screen because the post carries lat and lon; the next case
        // removes them.
        assertEquals(LookPosDetailActivity.class, next(d).getClass());

        JsonObject v = post("2", "视频帖", "2", "1", "0.00");
        // Turned into a video post after insert, in the same way the image URLs were set above.
        v.addProperty("fileType", "2");
        v.addProperty("fileUrl", server.store.filesUrl() + "v.mp4");
        MutuallyDetailActivity vd = detail(v);
        assertEquals(View.VISIBLE, vd.findViewById(R.id.ivVideoPlay).getVisibility());
        assertEquals("全部留言·0", text(vd, R.id.tvTotalComment));
        // With zero comments the empty hint shows.
        assertEquals(View.VISIBLE, vd.findViewById(R.id.tvEmpty).getVisibility());
        tap(firstPager(vd.findViewById(R.id.banner)).getChildAt(0));
        assertEquals(PreVideoActivity.class, next(vd).getClass());
    }

    // J45: a post without media or position opens, and its address opens no map
    @Test
    public void detailWithoutMediaOrPosition() throws Exception {
        loginAs("13800000001");
        JsonObject p = post("2", "无图帖", "2", "1", "0.00");
        // Removing fileUrl, lat and lon empties the banner adapter and leaves the address with no
        // target.
        p.remove("fileUrl");
        p.remove("lat");
        p.remove("lon");
        MutuallyDetailActivity d = detail(p);
        assertEquals(0, firstPager(d.findViewById(R.id.banner)).getAdapter().getCount());
        click(d, R.id.tvAddress);
        // next returns null, so no activity was started from the address.
        assertNull(next(d));
    }

    // J45: a guest (from a user's home page) sees a post's replies too
    @Test
    public void guestSeesReplies() throws Exception {
        // No loginAs call precedes this, unlike the other cases.
        JsonObject p = post("2", "游客看", "2", "1", "0.00");
        JsonObject c = comment(p, "3", "2", "0", "在吗");
        comment(p, "2", "3", Store.s(c, "id"), "在的");
        View reply = ((RecyclerView) row(detail(p), 0).findViewById(R.id.rvMsg)).getChildAt(0);
        assertEquals("回复@萌宠之家:在的", ((TextView) reply.findViewById(R.id.tvComment)).getText().toString());
    }

    /**
     * Viewer uid 3 comments on uid 2's post, then replies to the comment uid 1 left earlier,
     * checking parentId and adoptUid for each.
     */
    @Test
    public void j46CommentAndReply() throws Exception {
        loginAs("13800000003");
        JsonObject p = post("2", "求领养", "1", "2", "0.00");
        // Seeded top-level comment by uid 1, addressed to the owner uid 2.
        JsonObject theirs = comment(p, "1", "2", "0", "几岁了");
        MutuallyDetailActivity d = detail(p);
        click(d, R.id.llLeaveMsg);
        // Whitespace-only text is refused with a toast, and the comment box stays open.
        send("   ");
        assertEquals("请输入评论内容", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        send("想领养");
        assertEquals("评论成功", toast());
        JsonObject mine = last("borrowComments");
        assertEquals("想领养", Store.s(mine, "content"));
        // A top-level comment has parentId 0 and adoptUid set to the post owner, 2.
        assertEquals("0", Store.s(mine, "parentId"));
        assertEquals("2", Store.s(mine, "adoptUid"));
        // Two top-level comments now: the seeded one and this one.
        assertEquals("全部留言·2", text(d, R.id.tvTotalComment));
        // newest first: row 1 is 喵小明's comment; own row 0 opens no reply box
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(row(d, 0));
        // Tapping one's own row opens nothing, so the latest dialog is unchanged.
        assertEquals(shown, ShadowDialog.getLatestDialog());
        tap(row(d, 1));
        send("周六方便吗");
        JsonObject reply = last("borrowComments");
        // A reply takes the parent comment's id as parentId, and that comment's author, uid 1, as
        // adoptUid.
        assertEquals(Store.s(theirs, "id"), Store.s(reply, "parentId"));
        assertEquals("1", Store.s(reply, "adoptUid"));
        assertEquals("回复@喵小明:周六方便吗", ((TextView) ((RecyclerView) row(d, 1).findViewById(R.id.rvMsg))
                .getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
    }

    /**
     * Seeds a comment from uid 1, one from the viewer uid 3, and a reply from uid 2 to the
     * viewer's comment. Only the viewer's own row offers deletion.
     */
    @Test
    public void j47DeleteOwnComment() throws Exception {
        loginAs("13800000003");
        JsonObject p = post("2", "删评论", "1", "2", "0.00");
        JsonObject others = comment(p, "1", "2", "0", "别人的");
        JsonObject mine = comment(p, "3", "2", "0", "我的");
        comment(p, "2", "3", Store.s(mine, "id"), "回复我的");
        MutuallyDetailActivity d = detail(p);
        Dialog before = ShadowDialog.getLatestDialog();
        // Row 1 is the older comment by uid 1, and long-pressing another user's row opens nothing.
        // Row 0 is the viewer's, newer by createTime.
        row(d, 1).performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        row(d, 0).performLongClick();
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该留言吗？", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
        tap(confirm.findViewById(R.id.tvRight));
        assertEquals("删除成功", toast());
        assertNull(server.store.find("borrowComments", "id", Store.s(mine, "id")));
        // Three rows existed for the post and one is left. So the reply beneath the deleted
        // comment went too, while the other user's comment stayed.
        assertEquals(1, server.store.findAll("borrowComments", "borrowAdoptId", Store.s(p, "id")).size());
        assertNotNull(server.store.find("borrowComments", "id", Store.s(others, "id")));
        // The count, which includes replies as in j45, goes from 3 to the single remaining row.
        assertEquals("全部留言·1", text(d, R.id.tvTotalComment));
    }

    /**
     * Tapping llCollect twice adds and then removes one collects row for the post.
     */
    @Test
    public void j48CollectAndUncollect() throws Exception {
        loginAs("13800000003");
        JsonObject p = post("1", "收藏我", "1", "2", "0.00");
        MutuallyDetailActivity d = detail(p);
        click(d, R.id.llCollect);
        assertEquals("收藏成功", toast());
        assertEquals(1, server.store.findAll("collects", "borrowAdoptId", Store.s(p, "id")).size());
        settle();
        click(d, R.id.llCollect);
        assertEquals("取消收藏成功", toast());
        assertEquals(0, server.store.findAll("collects", "borrowAdoptId", Store.s(p, "id")).size());
    }

    /**
     * Owner view: the follow button is hidden and the edit and delete controls show. Editing only
     * the title must keep money and pet type as they were.
     */
    @Test
    public void j49EditOwnPost() throws Exception {
        loginAs("13800000001");
        JsonObject p = post("1", "旧标题", "2", "2", "66.00");
        MutuallyDetailActivity d = detail(p);
        // Viewer uid 1 owns this post, so btnLike is GONE where j45's non-owner saw it.
        assertEquals(View.GONE, d.findViewById(R.id.btnLike).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llUserFunction).getVisibility());
        click(d, R.id.btnUserEdit);
        Activity edit = next(d);
        assertEquals("旧标题", text(edit, R.id.etTitle));
        // The edit screen arrives with every field loaded, so the post button is on without
        // further input.
        assertTrue(edit.findViewById(R.id.llPost).isEnabled());
        ((EditText) edit.findViewById(R.id.etTitle)).setText("新标题");
        click(edit, R.id.llPost);
        Activity done = next(edit);
        assertEquals("返回个人主页", text(done, R.id.btnPostSuccess));
        // Checked on p, the object insert returned. The untouched 66.00 and petTypeId 2 show the
        // edit kept the fields it did not change.
        assertEquals("新标题", Store.s(p, "title"));
        assertEquals("66.00", Store.s(p, "money"));
        assertEquals("2", Store.s(p, "petTypeId"));
        click(done, R.id.btnPostSuccess);
        // Leaving the success screen also finishes the detail screen that started the edit.
        assertTrue(d.isFinishing());
    }

    /**
     * Cancel leaves the post in place; confirm deletes it with its comments and closes the detail.
     */
    @Test
    public void j50DeleteOwnPost() throws Exception {
        loginAs("13800000001");
        JsonObject p = post("1", "要删除", "1", "1", "0.00");
        comment(p, "2", "1", "0", "还在吗");
        MutuallyDetailActivity d = detail(p);
        click(d, R.id.btnUserDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除借配领养", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
        // tvLeft dismisses without deleting, as the row still being found shows.
        tap(confirm.findViewById(R.id.tvLeft));
        assertNotNull(server.store.find("borrowAdopts", "id", Store.s(p, "id")));
        click(d, R.id.btnUserDelete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        assertEquals("删除成功", toast());
        assertTrue(d.isFinishing());
        assertNull(server.store.find("borrowAdopts", "id", Store.s(p, "id")));
        // The seeded comment is gone along with its post.
        assertTrue(server.store.findAll("borrowComments", "borrowAdoptId", Store.s(p, "id")).isEmpty());
    }

    // J50: delete, tapped while the post's detail has not come (its request failed), opens nothing
    @Test
    public void deleteBeforeTheDetailCameOpensNothing() throws Exception {
        loginAs("13800000001");
        JsonObject p = post("1", "未加载", "1", "1", "0.00");
        // The detail request fails once, so the screen holds no loaded post when delete is tapped.
        // No confirm dialog opens and the row stays.
        failNext("borrowAdopt/getDetail");
        MutuallyDetailActivity d = detail(p);
        Dialog before = ShadowDialog.getLatestDialog();
        click(d, R.id.btnUserDelete);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNotNull(server.store.find("borrowAdopts", "id", Store.s(p, "id")));
    }

    /**
     * Shares from the post detail, a demand detail and both success screens. Each picks a
     * different target index in the share list and expects the same success toast.
     */
    @Test
    public void j51ShareFromPostDemandAndSuccessScreens() throws Exception {
        loginAs("13800000001");
        // Storage permissions are granted up front; the next case does not grant them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MutuallyDetailActivity d = detail(post("2", "分享我", "1", "1", "0.00"));
        click(d, R.id.llShare);
        share(1);
        assertEquals("分享成功", toast());
        // Demand id 1 must already exist in the store, since nothing here inserts it.
        Intent demand = new Intent(RuntimeEnvironment.getApplication(), DemandDetailActivity.class).putExtra("id", "1");
        Activity dd = launch(DemandDetailActivity.class, demand);
        click(dd, R.id.llShare);
        share(0);
        assertEquals("分享成功", toast());
        // Both success screens put share on the title bar's right icon rather than on llShare.
        for (Class<? extends Activity> c : List.of(PublishSuccessActivity.class, GrabSuccessActivity.class)) {
            Activity a = launch(c);
            click(a, R.id.title_iv_right);
            share(3);
            assertEquals("分享成功", toast());
        }
    }

    @Test
    public void shareWithoutStoragePermissionAsksForIt() throws Exception {
        loginAs("13800000001");
        MutuallyDetailActivity d = detail(post("2", "分享拒绝", "1", "1", "0.00"));
        click(d, R.id.llShare);
        // Target 2 leads to a permission request on the activity that opens next.
        share(2);
        Activity ask = next(d);
        ShadowActivity.PermissionsRequest req = shadowOf(ask).getLastRequestedPermission();
        // One result per requested permission, all PERMISSION_DENIED, passed back through
        // onRequestPermissionsResult.
        int[] denied = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        settle();
        assertEquals("请给予权限", toast());
    }

    @Test
    public void j52FollowAndUnfollow() throws Exception {
        loginAs("13800000004");
        MutuallyDetailActivity d = detail(post("2", "关注我", "1", "1", "0.00"));
        assertEquals("关注", text(d, R.id.btnLike));
        click(d, R.id.btnLike);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(d, R.id.btnLike));
        // follows(a, b) is true when an attentions row has uid a and attentionUid b.
        assertTrue(follows("4", "2"));
        click(d, R.id.ivHead);
        Activity home = next(d);
        assertEquals(UserHomeActivity.class, home.getClass());
        // The home page shows the state that was set from the detail screen.
        assertEquals("已关注", text(home, R.id.btnLike));
        click(home, R.id.btnLike);
        assertEquals("取消关注成功", toast());
        assertFalse(follows("4", "2"));
        click(home, R.id.btnLike);
        assertTrue(follows("4", "2"));
        // user 2's fans list: the newest fan first; its button toggles following back
        loginAs("13800000002");
        // The reverse follow may already exist, so the expected toast and result are derived from
        // this value.
        boolean before = follows("2", "4");
        UserFansActivity fans = launch(UserFansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rvList);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // uid 4's follow was recreated just above, so it heads the list.
        assertEquals("新朋友", ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());
        tap(row.findViewById(R.id.llLike));
        assertEquals(before ? "取消关注成功" : "关注成功", toast());
        // Whichever state it started in, the button flips it.
        assertEquals(!before, follows("2", "4"));
    }

    // ---- helpers ----

    /** The latest toast's text; utilcode's ToastUtils shows it in a view of its own. */

    private static JsonObject post(String uid, String title, String petTypeId, String sex, String money) {
        // Builds one borrowAdopts row from alternating key/value pairs. It holds the given author,
        // title, pet type, sex and money, a content derived from the title, and one image URL
        // under the store's files URL with fileType 1. It also holds coordinates, address and city
        // fields, some of which the detail cases later remove or overwrite.
        JsonObject p = new JsonObject();
        String[] kv = {"uid", uid, "title", title, "content", title + "的介绍", "fileUrl", server.store.filesUrl() + "p.png",
                "fileType", "1", "money", money, "address", "杭州市西湖区文三路1号", "lat", "30.2790", "lon", "120.1480",
                "petSex", sex, "petTypeId", petTypeId, "city", "杭州市", "area", "西湖区"};
        // A step of two reads each key with its value, so the array must have even length.
        for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
        // Callers read the id from the returned object, and several cases edit it afterwards.
        return server.store.insert("borrowAdopts", p);
    }

    /**
     * Inserts a borrowComments row for the post's id. parentId 0 marks a top-level comment,
     * otherwise it holds the parent's id, and adoptUid is the user the comment addresses.
     */
    private static JsonObject comment(JsonObject post, String uid, String adoptUid, String parentId, String content) {
        JsonObject c = new JsonObject();
        String[] kv = {"borrowAdoptId", Store.s(post, "id"), "uid", uid, "adoptUid", adoptUid, "parentId", parentId,
                "content", content};
        for (int i = 0; i < kv.length; i += 2) c.addProperty(kv[i], kv[i + 1]);
        // Example: two calls in the same millisecond T, with seq at 4, get T+5 and T+6, so the
        // second sorts as newer.
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis() + ++seq));
        return server.store.insert("borrowComments", c);
    }

    private static JsonObject last(String table) {
        List<JsonObject> rows = server.store.table(table);
        // The last element is taken as the latest inserted row; an empty table throws
        // IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    private static boolean follows(String uid, String other) {
        // Linear scan over uid's attentions. Direction matters: follows("4","2") is not
        // follows("2","4").
        for (JsonObject a : server.store.findAll("attentions", "uid", uid)) if (other.equals(Store.s(a, "attentionUid"))) return true;
        return false;
    }

    private static MutuallyDetailActivity detail(JsonObject p) {
        // The detail screen gets both the post id and its author uid as extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MutuallyDetailActivity.class)
                .putExtra("id", Store.s(p, "id")).putExtra("uid", Store.s(p, "uid"));
        return launch(MutuallyDetailActivity.class, i);
    }

    private static View row(Activity a, int pos) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // fail here with a NullPointerException.
        return ((RecyclerView) a.findViewById(R.id.rvComment)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(Activity a, int id) {
        // Works for EditText too, being a TextView subclass, as j49 uses it on etTitle.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Titles in the visible page of the feed. */
    private static List<String> titles(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        List<String> out = new ArrayList<>();
        // Reads the adapter's data list rather than the laid-out rows, so posts outside the
        // viewport count too.
        MutuallyAdapter adapter = (MutuallyAdapter) ((RecyclerView) page.getView().findViewById(R.id.rvList)).getAdapter();
        for (MutuallyBean b : adapter.getData()) out.add(b.getTitle());
        return out;
    }

    private static void send(String text) {
        // Uses whichever dialog is latest, so it must directly follow the click that opened the
        // comment box.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.etComment)).setText(text);
        tap(box.findViewById(R.id.tvSend));
    }

    private static void share(int target) {
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        // target is an adapter position in the share dialog's list.
        tap(targets.findViewHolderForAdapterPosition(target).itemView);
    }

    /** Opens the wheel dialog of that row and takes its first entry. */
    private static void choose(Activity a, int row) {
        click(a, row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSelect));
    }

    /** The add tile › 从相册选择 › the person picks these files. */
    private static void pick(Activity a, File... files) {
        tap(a.findViewById(R.id.ivPic));
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Child 1 of the source list is the album entry, and the request it fires must be
        // ACTION_GET_CONTENT.
        tap(items.getChildAt(1));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        Intent data = new Intent();
        // The first file creates the ClipData and the rest are added as items, so at least one
        // file is needed; files[0] throws on none.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        data.setClipData(clip);
        // Delivered as a RESULT_OK reply to the exact intent the screen started.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, data);
        settle();
        settle();
    }

    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Four arbitrary bytes, since the files only need to exist. The name keeps its extension,
        // which the video case checks in the stored URL.
        Files.write(f.toPath(), new byte[] {1, 2, 3, 4});
        return f;
    }

    private static ViewPager firstPager(View v) {
        // Depth-first, pre-order: returns the first ViewPager found, or null if the subtree has
        // none.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = firstPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
