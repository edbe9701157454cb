/*
 * Robolectric tests that seed the test server's store with users, services, needs and posts, then
 * launch the home map, search, search-result and user-home screens and drive them with synthetic
 * taps and keyboard search actions. Assertions read adapter data, shared preferences, launched
 * intents and the map's private marker, polyline and camera fields. Location-based tests first
 * call useOwnSpot, which moves the reported position to a fresh latitude through the mm.location
 * system property; addService and addNeed then place rows relative to that spot, so they must be
 * called after it. resetLocation clears the property after every test, and the touch, idle and
 * search helpers settle the main looper before returning.
 */
package com.selteno.mmmutually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.selteno.mmmutually.bean.HomeCommonBean;
import com.selteno.mmmutually.ui.activity.home.UserHomeActivity;
import com.selteno.mmmutually.ui.activity.home.search.MapSearchActivity;
import com.selteno.mmmutually.ui.activity.home.search.SearchResultActivity;
import com.selteno.mmmutually.ui.activity.login.LoginActivity;
import com.selteno.mmmutually.ui.activity.user.UserHomeSetActivity;
import com.selteno.mmmutually.ui.activity.user.UserSettingActivity;
import com.selteno.mmmutually.view.shopcar.GoodsBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mmserver.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J16–J20: the home map and list, its category order, keyword search and results, a user's home page. */
public class HomeSearchJobsTest extends JobTestBase {

    // a spot of these tests' own (no seed rows near it), one per test so rows of other tests stay away
    private static int spot;
    /**
     * This test's spot, set by useOwnSpot. JUnit makes a new instance per test, so tests that
     * never call useOwnSpot keep 0.0 and place their rows around 0,0.
     */
    private double lat, lon;

    /**
     * Runs after each test so neither a spot nor the "fail" value leaks into a later test that
     * never sets the property.
     */
    @After
    public void resetLocation() {
        // Removing the property rather than leaving the last spot means each test decides its own
        // location.
        System.clearProperty("mm.location");
    }

    private void useOwnSpot() {
        // Pre-increment of the shared static counter gives each call a new latitude: the first
        // call yields 41.0, the second 42.0. The longitude stays at 100.
        lat = 40 + (++spot);
        lon = 100;
        // Double concatenation writes for example "41.0,100.0", the form the app reads as its fix.
        System.setProperty("mm.location", lat + "," + lon);
    }

    @Test
    public void j16_homeMapMarkersTabsRouteAndRowOpensUserHome() throws Exception {
        useOwnSpot();
        // addUser takes nickname, sex, birth date and user type; type "2" marks the shop account
        // below.
        String cat = addUser("猫友", "1", "1990-01-01", "1");
        addService(cat, "1", "近处喂猫", "30.00", "1", 0.001, 0.001);
        String dog = addUser("狗友", "2", "1990-01-01", "1");
        addService(dog, "1", "近处遛狗", "20.00", "2", 0.002, -0.001);
        String shop = addUser("宠物小店", "2", "1990-01-01", "2");
        addService(shop, "2", "狗粮", "88.00", "2", -0.001, 0.0);
        addService(cat, "1", "远处喂猫", "10.00", "1", 0.2, 0.0); // 22 km away: beyond the home map's 10 km
        loginAs("13800000002");

        // Launch with no idling happens first; the one-second idle lets the location fix and the
        // home queries finish before any assertion.
        MainActivity main = launch(MainActivity.class);
        idleSeconds(1);
        // The home screen must have stored the pet type list, and its last position, before the
        // list is checked.
        assertTrue(SPUtils.getInstance().getString("pets").contains("兔子"));
        assertTrue(SPUtils.getInstance("mm_mutually_sp").getString("last_latlng").contains(String.valueOf(lat)));
        RecyclerView list = main.findViewById(R.id.rvHomeList);
        // Under the default tabs only the near pet-type-1 service shows: the dog service, the shop
        // item (service type "2") and the far one are all left out.
        assertEquals(Arrays.asList("近处喂猫"), titles(list));
        assertEquals(1, mapList(main, "markers").size());
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(main.findViewById(R.id.nestedScrollView));
        // The list sheet stays hidden until a marker is tapped.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());

        // a tap on the marker: walking route, highlighted marker, the list comes up
        tapMarker(main, 0);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(1, mapList(main, "polylines").size());
        // The highlight adds a second marker next to the one already there, hence two.
        assertEquals(2, mapList(main, "markers").size());

        // pet type 狗, then category 商家 (shop marker, no avatar)
        ((TabLayout) main.findViewById(R.id.tabSecondTitle)).getTabAt(1).select();
        settle();
        idleSeconds(1);
        assertEquals(Arrays.asList("近处遛狗"), titles(list));
        ((TabLayout) main.findViewById(R.id.tabTitle)).getTabAt(2).select();
        settle();
        HomeCommonBean row = rows(list).get(0);
        assertEquals("2", row.getServiceType());
        assertEquals("宠物小店", row.getNickName());
        assertEquals(1, mapList(main, "markers").size());

        tapMarker(main, 0);
        // tapRow takes an adapter position, not an index into rows(list); here position 1 opens
        // the single shop row.
        tapRow(list, 1);
        Activity home = next(main);
        assertEquals(UserHomeActivity.class, home.getClass());
        assertEquals(shop, home.getIntent().getStringExtra("id"));
        assertEquals("2", home.getIntent().getStringExtra("type"));
        // Default true, so the check fails unless the intent explicitly carries self=false.
        assertFalse(home.getIntent().getBooleanExtra("self", true));
    }

    @Test
    public void homeListSortsByTheHeaderTabsAndAGuestRowGoesToLogin() throws Exception {
        useOwnSpot();
        // "Near" is 0.001° north of the spot, "far" 0.02° north, so distance order puts near
        // first.
        String near = addUser("近的老用户", "1", "1990-01-01", "1");
        addService(near, "1", "近而早", "30.00", "1", 0.001, 0.0);
        String far = addUser("远的新用户", "1", "1990-01-01", "1");
        JsonObject newer = addService(far, "1", "远而新", "30.00", "1", 0.02, 0.0);
        // A createTime a minute ahead makes this row the newest by far.
        newer.addProperty("createTime", String.valueOf(System.currentTimeMillis() + 60_000));
        JsonObject review = new JsonObject(); // a bad review puts the near one behind in 综合
        review.addProperty("targetUid", near);
        review.addProperty("score", "-1");
        review.addProperty("label", "");
        // The bad review targets the near user, so the default ranking places the far row first,
        // as the next assertion shows.
        server.store.insert("orderComments", review);

        MainActivity main = launch(MainActivity.class);
        idleSeconds(1);
        RecyclerView list = main.findViewById(R.id.rvHomeList);
        assertEquals(Arrays.asList("远而新", "近而早"), titles(list));
        tapMarker(main, 0); // the list sheet comes up; opened whole, it shows its header tabs, even with rows that fit in its peek
        click(main, R.id.ivArrowUp);
        // 最近 orders by distance: 0.001° before 0.02°.
        tap(main.findViewById(R.id.rbNearby));
        assertEquals(Arrays.asList("近而早", "远而新"), titles(list));
        tap(main.findViewById(R.id.rbNewest));
        assertEquals(Arrays.asList("远而新", "近而早"), titles(list));

        // No loginAs in this test, so opening a row leads to the login screen instead of a home
        // page.
        tapRow(list, 1);
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    @Test
    public void afterThreeFailedFixesTheLastKeptPositionIsUsedAndWithoutOneNothingIsSearched() throws Exception {
        useOwnSpot();
        String uid = addUser("定位失败", "1", "1990-01-01", "1");
        addService(uid, "1", "旧位置附近", "30.00", "1", 0.001, 0.0);
        // The "fail" value makes every location fix fail.
        System.setProperty("mm.location", "fail");

        MainActivity main = launch(MainActivity.class);
        // With no kept position, eight seconds of failing fixes still produce no query at all.
        idleSeconds(8);
        assertTrue(titles(main.findViewById(R.id.rvHomeList)).isEmpty());
        main.finish();

        // Stores a kept position equal to this test's spot, in the same JSON form the app saved in
        // j16's check.
        SPUtils.getInstance("mm_mutually_sp").put("last_latlng", com.selteno.mmmutually.utils.GsonUtils.toJson(new LatLng(lat, lon)));
        main = launch(MainActivity.class);
        idleSeconds(1);
        assertTrue(titles(main.findViewById(R.id.rvHomeList)).isEmpty()); // two failures only
        // One plus four seconds: by then the third fix has failed and the kept position is
        // searched, finding the row beside it.
        idleSeconds(4);
        assertEquals(Arrays.asList("旧位置附近"), titles(main.findViewById(R.id.rvHomeList)));
    }

    @Test
    public void j17_homeCategoryOrderSettingRebuildsTheHomeTabs() throws Exception {
        useOwnSpot();
        String uid = addUser("需求发布者", "2", "1990-01-01", "1");
        // A need 0.001° from the spot, so it appears once the 需求 tab leads.
        addNeed(uid, "近处的需求", "1", 0.001, 0.0);
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mine);
        click(main, R.id.rlSetting);
        Activity setting = next(main);
        assertEquals(UserSettingActivity.class, setting.getClass());
        click(setting, R.id.llHomeSet);
        Activity homeSet = next(setting);
        assertEquals(UserHomeSetActivity.class, homeSet.getClass());

        // Choosing 需求 moves it to the front and leaves the others in their prior order; the stored
        // JSON array is that order.
        click(homeSet, R.id.llDemand);
        assertEquals("[\"需求\",\"服务\",\"商家\"]", SPUtils.getInstance("mm_mutually_sp").getString("home_tag"));
        TabLayout tabs = main.findViewById(R.id.tabTitle);
        assertEquals(3, tabs.getTabCount());
        assertEquals("需求", tabs.getTabAt(0).getText().toString());
        // Rebuilding the tabs selects the first one, so the list reloads with needs.
        assertEquals(0, tabs.getSelectedTabPosition());
        List<HomeCommonBean> rows = rows(main.findViewById(R.id.rvHomeList));
        assertEquals("近处的需求", rows.get(0).getTitle());
        // Need rows use item type 2, unlike service rows.
        assertEquals(2, rows.get(0).getItemType());

        // Worked order change: from [需求, 服务, 商家], choosing 商家 gives [商家, 需求, 服务]. The chosen item
        // goes first, the rest keep their sequence.
        click(homeSet, R.id.llShop);
        assertEquals("[\"商家\",\"需求\",\"服务\"]", SPUtils.getInstance("mm_mutually_sp").getString("home_tag"));
        assertEquals("商家", tabs.getTabAt(0).getText().toString());
        assertEquals("服务", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void j18_keywordSearchKeepsHistoryAndShowsHotWords() throws Exception {
        useOwnSpot();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.llSearch);
        Activity search = next(main);
        assertEquals(MapSearchActivity.class, search.getClass());
        // The search screen receives the home position as a parcelable LatLng.
        LatLng passed = search.getIntent().getParcelableExtra("location");
        assertEquals(lat, passed.latitude, 1e-9);
        ViewGroup hot = search.findViewById(R.id.flHot);
        assertTrue(hot.getChildCount() > 1);
        int highlight = ContextCompat.getColor(search, R.color.color_FD4C61);
        // Only the first hot word takes the highlight colour; the second is checked against it to
        // prove that.
        assertEquals(highlight, ((TextView) hot.getChildAt(0)).getCurrentTextColor());
        assertFalse(highlight == ((TextView) hot.getChildAt(1)).getCurrentTextColor());

        searchFor(search, "J18鱼食");
        // History lives in the default preferences under search_result as a JSON array, newest
        // first.
        assertEquals("[\"J18鱼食\"]", SPUtils.getInstance().getString("search_result"));
        Activity result = next(search);
        assertEquals(SearchResultActivity.class, result.getClass());
        assertEquals("J18鱼食", result.getIntent().getStringExtra("search"));
        assertEquals(lat, ((LatLng) result.getIntent().getParcelableExtra("location")).latitude, 1e-9);

        // a hot word goes first into the history; a blank term is searched but not kept
        String word = ((TextView) hot.getChildAt(1)).getText().toString();
        tap(hot.getChildAt(1));
        assertEquals("[\"" + word + "\",\"J18鱼食\"]", SPUtils.getInstance().getString("search_result"));
        assertEquals(word, next(search).getIntent().getStringExtra("search"));
        // A blank term opens results with an empty search extra, but the history count stays at
        // two entries.
        searchFor(search, "  ");
        assertEquals("", next(search).getIntent().getStringExtra("search"));
        assertEquals(2, ((ViewGroup) search.findViewById(R.id.flHistory)).getChildCount());

        click(search, R.id.tvClearHistory);
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.flHistory)).getChildCount());
        // Clearing leaves an empty string in the preferences, not an empty array.
        assertEquals("", SPUtils.getInstance().getString("search_result"));
    }

    @Test
    public void historyKeepsATermInsideAnEarlierOneAndShowsTheNewestFirst() throws Exception {
        useOwnSpot();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.llSearch);
        Activity search = next(main);
        searchFor(search, "猫粮罐头");
        // "猫粮" lies inside the earlier "猫粮罐头", yet both are kept as separate entries.
        searchFor(search, "猫粮");
        assertEquals("[\"猫粮\",\"猫粮罐头\"]", SPUtils.getInstance().getString("search_result"));
        // textIn returns the first text found inside the history chip's view tree.
        assertEquals("猫粮", textIn(((ViewGroup) search.findViewById(R.id.flHistory)).getChildAt(0)));
    }

    @Test
    public void j19_searchResultsInThreeTabsWithSortFiltersAndPaging() throws Exception {
        useOwnSpot();
        // Appending the spot number keeps this keyword apart from rows seeded by other runs of the
        // test.
        String kw = "J19标" + spot;
        for (int i = 0; i < 12; i++) {
            // Only user 0 has sex "2", which the later gender filter relies on.
            String uid = addUser("服务者" + i, i == 0 ? "2" : "1", "1990-01-01", "1");
            // Price is 50 - i, so i=0 costs "50.00" and i=11 costs "39.00". Pet type is "2" only
            // for i<2, and each service sits 0.01·i degrees north.
            addService(uid, "1", kw + i, String.format("%d.00", 50 - i), i < 2 ? "2" : "1", 0.01 * i, 0.0);
        }
        String needer = addUser("需求者", "2", "1990-01-01", "1");
        addNeed(needer, kw + "需求", "1", 0.003, 0.0);
        String shop = addUser(kw + "小店", "2", "1990-01-01", "2");
        addService(shop, "2", "猫砂", "40.00", "1", 0.004, 0.0);
        loginAs("13800000001");
        // The result screen builds its pet filter from this preference, so it must be filled
        // before launch.
        SPUtils.getInstance().put("pets", api("common/getPetTypes", null).get("data").toString()); // as the home tab keeps them

        Activity result = launch(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search", kw).putExtra("location", new LatLng(lat, lon)));
        ViewPager pager = result.findViewById(R.id.viewPager);
        View services = pager.getChildAt(0);
        RecyclerView serviceList = services.findViewById(R.id.rvList);
        // The first page holds 10 of the 12 matches, nearest first, so kw0 at the spot leads.
        assertEquals(10, rows(serviceList).size());
        assertEquals(kw + "0", rows(serviceList).get(0).getTitle());
        // Scrolling far past the end triggers the next page, bringing in the remaining two.
        serviceList.scrollBy(0, 100_000);
        settle();
        assertEquals(12, rows(serviceList).size());

        // 低价优先, then 宠物分类 汪星人, then 性别 女性
        tap(services.findViewById(R.id.llSorting));
        // Sort row 4 is 低价优先: kw11 at 39.00 comes first.
        tapRow(services.findViewById(R.id.sortView).findViewById(R.id.rvSort), 4);
        assertEquals(kw + "11", rows(serviceList).get(0).getTitle());
        assertEquals("低价优先", ((TextView) services.findViewById(R.id.tvSorting)).getText().toString());
        tap(services.findViewById(R.id.llCategory));
        // Category row 2 keeps pet type "2", so only kw0 and kw1 remain; under low price, kw1
        // (49.00) precedes kw0 (50.00).
        tapRow(services.findViewById(R.id.categoryView).findViewById(R.id.rvSort), 2);
        assertEquals(Arrays.asList(kw + "1", kw + "0"), titles(serviceList));
        tap(services.findViewById(R.id.llSex));
        // Sex row 1 keeps only the provider with sex "2", user 0.
        tapRow(services.findViewById(R.id.sexView).findViewById(R.id.rvSort), 1);
        assertEquals(Arrays.asList(kw + "0"), titles(serviceList));

        RecyclerView demandList = pager.getChildAt(1).findViewById(R.id.rvList);
        assertEquals(Arrays.asList(kw + "需求"), titles(demandList));
        RecyclerView shopList = pager.getChildAt(2).findViewById(R.id.rvList);
        // The shop's item is titled 猫砂, so it matches through its nickname, which carries the
        // keyword.
        assertEquals(kw + "小店", rows(shopList).get(0).getNickName());

        // a new keyword from the keyboard re-queries all three tabs
        EditText field = result.findViewById(R.id.etSearch);
        field.setText("J19无此词");
        // Calling onEditorAction directly stands in for pressing search on the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // A keyword with no matches must empty every tab, not just the visible one.
        assertTrue(rows(serviceList).isEmpty() && rows(demandList).isEmpty() && rows(shopList).isEmpty());

        field.setText(kw);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tapRow(serviceList, 0);
        Activity home = next(result);
        assertEquals(UserHomeActivity.class, home.getClass());
        // A service row opens a personal home page, type "1".
        assertEquals("1", home.getIntent().getStringExtra("type"));
    }

    @Test
    public void searchTabsLoadAFailedPageAgainAndStopAtTheLastOne() throws Exception {
        useOwnSpot();
        String kw = "翻页" + spot;
        // Eleven rows per tab: a full first page of 10 and a last page of one.
        for (int i = 0; i < 11; i++) {
            String uid = addUser(kw + "店" + i, "1", "1990-01-01", "2");
            addService(uid, "1", kw + i, "30.00", "1", 0.001 * i, 0.0);
            addNeed(uid, kw + "需求" + i, "1", 0.001 * i, 0.0);
            addService(uid, "2", "猫砂" + i, "40.00", "1", 0.001 * i, 0.0);
        }
        loginAs("13800000001");
        SPUtils.getInstance().put("pets", api("common/getPetTypes", null).get("data").toString()); // as the home tab keeps them
        Activity result = launch(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search", kw).putExtra("location", new LatLng(lat, lon)));
        ViewPager pager = result.findViewById(R.id.viewPager);
        // One search path per tab, in pager order: services, needs, shop items.
        String[] paths = {"services/search", "needs/search", "bussinessServices/search"};
        for (int tab = 0; tab < 3; tab++) {
            View refresh = pager.getChildAt(tab).findViewById(R.id.smartRefresh);
            loadsMoreAfterAFailure(refresh, paths[tab]);
            // After the one-row last page, the refresh view's private noMoreData flag must be set.
            assertTrue(paths[tab], (Boolean) ReflectionHelpers.getField(refresh, "noMoreData"));
        }
    }

    @Test
    public void j20_anotherUsersHomePageAgainstOnesOwn() throws Exception {
        // No useOwnSpot here, so lat and lon are 0 and offset 0 puts every row at 0,0.
        String uid = addUser("主页主人", "2", "1990-01-01", "1");
        addService(uid, "1", "喂猫服务", "30.00", "1", 0, 0);
        addService(uid, "1", "遛狗服务", "25.50", "2", 0, 0);
        addNeed(uid, "主人的需求", "1", 0, 0);
        JsonObject post = new JsonObject();
        post.addProperty("uid", uid);
        post.addProperty("title", "主人的动态");
        post.addProperty("content", "内容");
        post.addProperty("fileUrl", server.store.filesUrl() + "seed-post-1.png");
        post.addProperty("fileType", "1");
        post.addProperty("money", "0.00");
        // One post with an image is enough to fill the third page.
        server.store.insert("borrowAdopts", post);
        loginAs("13800000002");

        Activity page = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("id", uid).putExtra("type", "1").putExtra("self", false));
        assertEquals("主页主人", text(page, R.id.tvNickName));
        assertEquals("个人认证", text(page, R.id.rtTag));
        assertEquals("0被赞  0关注  0粉丝", text(page, R.id.tvLikeFans));
        assertEquals("关注", text(page, R.id.btnLike));
        ViewPager pager = page.findViewById(R.id.viewPager);
        // Personal users get three pages: services, needs and posts.
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView goods = page.findViewById(R.id.rvGoods);
        List<String> goodsTitles = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData()) goodsTitles.add(((GoodsBean) g).getTitle());
        assertEquals(Arrays.asList("喂猫服务", "遛狗服务"), goodsTitles);
        assertEquals("主人的需求", firstText(pager.getChildAt(1), R.id.tvContent));
        // The need's time is shown as year-month-day hour:minute.
        assertTrue(firstText(pager.getChildAt(1), R.id.tvTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("主人的动态", firstText(pager.getChildAt(2), R.id.tvDes));

        // the cart: add the dog walk twice
        View second = goods.findViewHolderForAdapterPosition(1).itemView;
        tap(second.findViewById(R.id.tvAdd));
        tap(second.findViewById(R.id.tvAdd));
        assertEquals(View.VISIBLE, page.findViewById(R.id.car_mainfl).getVisibility());
        assertEquals("2", text(page, R.id.car_badge));
        // Two walks at 25.50 each give 51.00, shown as "¥51".
        assertEquals("¥51", text(page, R.id.tv_amount));

        // one's own page from Me: no cart, follow or chat; one's own lists
        loginAs(phoneOf(uid));
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_mine);
        click(main, R.id.cvUserMain);
        Activity own = next(main);
        assertEquals(UserHomeActivity.class, own.getClass());
        // Default false, so only an explicit self=true passes.
        assertTrue(own.getIntent().getBooleanExtra("self", false));
        assertEquals("主页主人", text(own, R.id.tvNickName));
        assertEquals(View.GONE, own.findViewById(R.id.car_mainfl).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btnLike).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ivChat).getVisibility());
        ViewPager ownPager = own.findViewById(R.id.viewPager);
        assertEquals(3, ownPager.getAdapter().getCount());
        assertEquals("主人的需求", firstText(ownPager.getChildAt(1), R.id.tvContent));
        assertEquals("喂猫服务", firstText(ownPager.getChildAt(0), R.id.tvTitle));
        // The owner's service list has no add control.
        assertEquals(View.GONE, ownPager.getChildAt(0).findViewById(R.id.addWidget).getVisibility());
    }

    @Test
    public void homePageShowsTheOtherPetTypesWhenOneFailsAndLoadsAFailedPageOfPostsAgain() throws Exception {
        String uid = addUser("失败也显示", "1", "1990-01-01", "1");
        addService(uid, "1", "喂猫服务", "30.00", "1", 0, 0);
        addService(uid, "1", "遛狗服务", "25.50", "2", 0, 0);
        // Eleven posts give a full first page of 10 plus a last page of one.
        for (int i = 0; i < 11; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("uid", uid);
            post.addProperty("title", "动态" + i);
            post.addProperty("content", "内容");
            post.addProperty("money", "0.00");
            post.addProperty("fileUrl", server.store.filesUrl() + "seed-post-1.png");
            post.addProperty("fileType", "1");
            server.store.insert("borrowAdopts", post);
        }
        loginAs("13800000002");
        // Only the next call to this path fails; the page must still show services from the other
        // pet types.
        failNext("services/findUserList");
        Activity page = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("id", uid).putExtra("type", "1").putExtra("self", false));
        RecyclerView goods = page.findViewById(R.id.rvGoods);
        assertFalse(((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().isEmpty());

        View posts = ((ViewPager) page.findViewById(R.id.viewPager)).getChildAt(2);
        // Page 2 of the pager is the posts list, retried through the refresh view.
        loadsMoreAfterAFailure(posts.findViewById(R.id.smartRefresh), "borrowAdopt/findUserAllForPage");
    }

    @Test
    public void shopPageHasNoDemandTabAndEmptyOrUnknownUsersAreShown() throws Exception {
        String shop = addUser("只卖猫粮", "2", "1990-01-01", "2");
        addService(shop, "2", "猫罐头", "12.00", "1", 0, 0);
        String idle = addUser("无服务者", "1", "1990-01-01", "1");
        loginAs("13800000002");

        Activity page = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("id", shop).putExtra("type", "2").putExtra("self", false));
        // A shop account shows the shop badge and only two pages, since shops have no need tab.
        assertEquals("商家认证", text(page, R.id.rtTag));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        GoodsBean item = (GoodsBean) ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rvGoods)).getAdapter()).getData().get(0);
        assertEquals("猫罐头", item.getTitle());
        // The goods list carries the shop item's service type "2".
        assertEquals("2", item.getServiceType());

        page = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("id", idle).putExtra("self", false));
        assertEquals(3, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlViewEmpty).getVisibility());
        assertEquals("暂无服务发布", text(page, R.id.tvEmptyDes));

        page = launch(UserHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("id", "999999").putExtra("self", false));
        assertEquals("用户不存在", toast());
        assertEquals(null, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter()); // no pages without the user
    }

    // ---- helpers ----

    private static String addUser(String nick, String sex, String birth, String userType) {
        // A fresh phone for each user keeps login lookups by phone apart; all users share password
        // 123456 and one avatar.
        JsonObject u = new JsonObject();
        u.addProperty("phone", newPhone());
        u.addProperty("password", "123456");
        u.addProperty("nickName", nick);
        u.addProperty("avatarUrl", server.store.filesUrl() + "seed-avatar-2.png");
        u.addProperty("sex", sex);
        u.addProperty("birth", birth);
        u.addProperty("city", "杭州市");
        u.addProperty("brief", "");
        u.addProperty("userType", userType);
        u.addProperty("wallet", "0.00");
        // Store.s reads the id that the insert assigned to the new row.
        return Store.s(server.store.insert("users", u), "id");
    }

    /** A service ("1") or shop item ("2") at the given offset from this test's spot. */
    private JsonObject addService(String uid, String type, String title, String money, String petTypeId, double dLat, double dLon) {
        // Coordinates are the current spot plus the offsets, so called before useOwnSpot the rows
        // land around 0,0.
        JsonObject s = new JsonObject();
        s.addProperty("uid", uid);
        s.addProperty("serviceType", type);
        s.addProperty("title", title);
        s.addProperty("content", title + "的说明");
        s.addProperty("imgUrl", server.store.filesUrl() + "seed-svc-1.png");
        s.addProperty("money", money);
        // Only shop items get a stock.
        if (type.equals("2")) s.addProperty("stock", "9");
        s.addProperty("petTypeId", petTypeId);
        s.addProperty("lat", String.valueOf(lat + dLat));
        s.addProperty("lon", String.valueOf(lon + dLon));
        return server.store.insert("services", s);
    }

    /**
     * Inserts a need with a fixed price, city and area at the given offset from the spot, with
     * status "1".
     */
    private void addNeed(String uid, String title, String petTypeId, double dLat, double dLon) {
        JsonObject n = new JsonObject();
        n.addProperty("uid", uid);
        n.addProperty("title", title);
        n.addProperty("content", title + "的说明");
        n.addProperty("imgUrl", server.store.filesUrl() + "seed-need-1.png");
        n.addProperty("money", "20.00");
        n.addProperty("petTypeId", petTypeId);
        n.addProperty("city", "杭州市");
        n.addProperty("area", "西湖区");
        n.addProperty("lat", String.valueOf(lat + dLat));
        n.addProperty("lon", String.valueOf(lon + dLon));
        n.addProperty("status", "1");
        server.store.insert("needs", n);
    }

    /** The latest toast's text (utilcode's toasts carry it in their own view). */

    private static String textIn(View v) {
        // Depth-first: a TextView answers at once; otherwise the first non-null text among the
        // children wins.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // The instanceof check in the condition makes a plain View fall through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = textIn(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static String phoneOf(String uid) {
        // Looks up the user row by id and returns its phone, for loginAs.
        return Store.s(server.store.find("users", "id", uid), "phone");
    }

    private static void idleSeconds(int s) {
        // Advances the paused main looper's clock, running every task due within that time, then
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<HomeCommonBean> rows(RecyclerView list) {
        return (List<HomeCommonBean>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Titles in adapter order, so list equality also checks the sort.
        for (HomeCommonBean b : rows(list)) out.add(b.getTitle());
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String firstText(View page, int id) {
        // Searches only inside the given pager page, returning the first view with that id in its
        // tree.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void searchFor(Activity search, String term) {
        EditText field = search.findViewById(R.id.etSearch);
        // Text is set before the search action, which reads the field at that moment.
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> mapList(Activity main, String name) throws Exception {
        // Reads a private AMap list by field name, such as "markers" or "polylines", from the map
        // view's map.
        Field f = AMap.class.getDeclaredField(name);
        f.setAccessible(true);
        return (List<Object>) f.get(((TextureMapView) main.findViewById(R.id.mapView)).getMap());
    }

    /** A finger tap on the n-th marker's dot, where the placeholder map draws it (Web Mercator from the camera). */
    private static void tapMarker(Activity main, int n) throws Exception {
        TextureMapView map = main.findViewById(R.id.mapView);
        Marker marker = (Marker) mapList(main, "markers").get(n);
        Field f = AMap.class.getDeclaredField("camera");
        f.setAccessible(true);
        CameraPosition camera = (CameraPosition) f.get(map.getMap());
        // Pixels per world width at the current zoom. Example: zoom 15, density 1 gives 256·32768
        // = 8,388,608.
        double scale = 256 * Math.pow(2, camera.zoom) * map.getResources().getDisplayMetrics().density;
        // Longitude offset as a fraction of the world times that scale: 0.001° east is about
        // 8,388,608/360·0.001 ≈ 23.3 px right of centre.
        float x = (float) (map.getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) / 360 * scale);
        // Mercator y grows southward, matching screen y, so a marker north of the camera lands
        // above centre.
        float y = (float) (map.getHeight() / 2.0 + (mercatorY(marker.getPosition().latitude) - mercatorY(camera.target.latitude)) * scale);
        touch(map, x, y);
    }

    private static double mercatorY(double latitude) {
        // mercatorY is 0 at the equator and tends to -0.5 toward the north pole, in world-width
        // units.
        double s = Math.sin(Math.toRadians(latitude));
        return -Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists; findViewHolderForAdapterPosition yields
        // null for rows not laid out.
        list.scrollToPosition(position);
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Row left and top are relative to the list, so the centre point is in the list's own
        // coordinates, which dispatchTouchEvent expects.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    private static void touch(View v, float x, float y) {
        // Down and up share one down time, 50 ms apart at the same point with no meta state, so
        // the view sees a tap rather than a long press or a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling after the up lets click handlers, launches and queries run before the caller
        // asserts.
        settle();
    }
}
