/*
 * Opens MoreNearShop_Activity from the main screen's floating menu and checks its list: the
 * server's recommended shops first, then the points of interest from the map search. It also
 * checks where a tap leads (a web page or the detail screen), pull-to-refresh, category and
 * keyword search, the failure message, and the map markers. All data comes from StubServer. setUp
 * turns the nearby menu on before any test opens the main screen. next() and text() come from
 * RedBagTest: they start the screen the last click asked for and read a TextView.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.fragment.ShouyeFragmentTest;
import com.valmelia.shaxian.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.RedBagTest.next;
import static com.valmelia.activity.RedBagTest.text;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The floating menu's "more" opens the nearby shops (the server's, then AMap's points of interest); detail, search and map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShouyeFragmentTest.DeviceSleep.class)
public class NearShopTest {
    /**
     * The server's shops in the order the list shows them. Every expected list below starts with
     * these, and the map test expects the same order for its markers.
     */
    static final List<String> SHOPS = Arrays.asList("沙县小吃总店", "金沙宾馆", "沙县百货", "城北汽修", "夏茂土特产");
    /** pois.json's points of interest of the four kinds the app asks for within 5 km of the town centre, nearest first */
    static final List<String> POIS = Arrays.asList("沙县小吃城", "扁肉拌面馆", "府前大酒店", "城东超市", "沙县万达广场",
            "沙县汽车站", "中石化加油站", "淘金山宾馆");
    /**
     * Supplies the main-screen setup, teardown and open() used by every test here.
     */
    final MainActivityTest app = new MainActivityTest();

    @Before
    public void setUp() {
        app.setUp();
        // Written in setUp so the property is already in the app info when openFromMenu() opens
        // the main screen.
        MainActivityTest.appInfo().addProperty("vsOutData15", "1"); // the main screen shows its nearby menu
    }

    @After
    public void tearDown() throws Exception {
        app.tearDown();
    }

    /** The main screen's floating menu, as the app filled it, and its "more" item. */
    MoreNearShop_Activity openFromMenu() throws Exception {
        MainActivity main = app.open();
        // The boom-menu view's first child holds the buttons. They are only clicked once the
        // container becomes visible, because the app fills and shows it after the screen opens.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bmb)).getChildAt(0);
        MainActivityTest.waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        // The last button in the container is the "more" item, which starts MoreNearShop_Activity.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        return next(main, MoreNearShop_Activity.class);
    }

    /**
     * Reads every data row's title by asking the adapter for each row's view directly, so rows
     * scrolled off screen are included. Indices start at 2 to skip the two header rows and stop
     * one short of getCount() to skip the footer. Example: 5 shops plus 8 points gives getCount()
     * 16, so i runs from 2 to 14 and yields 13 titles.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 2; i < list.getCount() - 1; i++) // two header rows, one footer
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_title)).getText().toString());
        return titles;
    }

    /**
     * Casts the intent's serializable extra to a list of NearShopInfo and returns List.toString(),
     * the "[a, b, c]" form that the keyword-search assertion compares.
     */
    static String titles(Object shops) {
        List<String> titles = new ArrayList<String>();
        for (NearShopInfo shop : (List<NearShopInfo>) shops)
            titles.add(shop.getTitle());
        return titles.toString();
    }

    @Test
    public void listShowsTheServersShopsThenThePointsOfInterestNearestFirstAndOpensThem() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        ListView mList = (ListView) list.findViewById(R.id.mList);
        // The expected order is the server's shops followed by the points of interest, nearest
        // first.
        List<String> all = new ArrayList<String>(SHOPS);
        all.addAll(POIS);
        assertEquals(all, titles(mList));

        // Position 2 is the first row after the two headers, i.e. the first shop. Its tap starts
        // WebActivity rather than the detail screen.
        mList.performItemClick(null, 2, 2); // a shop with a page
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // Position 5 minus the two headers is index 3 of the combined list, which is 城北汽修. That
        // shop has no page, so the tap opens MoreNearShop_detail_Activity.
        mList.performItemClick(null, 5, 5);
        MoreNearShop_detail_Activity detail = next(list, MoreNearShop_detail_Activity.class);
        assertEquals("城北汽修", text(detail, R.id.text_title));
        assertEquals("地址：城北路", text(detail, R.id.text_add));
        assertEquals("电话：0598-5800003", text(detail, R.id.text_tel));
        // A shop's distance depends on the location in use, so only its format is checked.
        assertTrue(text(detail, R.id.text_distance).matches("距离：\\d+米"));

        // Position 9 minus two headers is index 7. Minus the 5 shops that leaves index 2 of POIS,
        // which is 府前大酒店. Its distance is checked exactly, unlike the shop's.
        mList.performItemClick(null, 9, 9); // the third point of interest
        detail = next(list, MoreNearShop_detail_Activity.class);
        assertEquals("府前大酒店", text(detail, R.id.text_title));
        assertEquals("地址：府前路2号", text(detail, R.id.text_add));
        assertEquals("电话：0598-5811003", text(detail, R.id.text_tel));
        assertEquals("距离：527米", text(detail, R.id.text_distance));
    }

    @Test
    public void searchByCategoryOrKeywordListsTheMatchingRecommendedShopsAndPointsOfInterest() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        // 下拉刷新：推荐商家重新从服务器取（多了一家），地图的第一页重新搜
        JsonObject shop = StubServer.data.getAsJsonArray("nearShops").get(0).getAsJsonObject().deepCopy();
        shop.addProperty("Title", "沙县新店");
        StubServer.data.getAsJsonArray("nearShops").add(shop);
        // Called directly, the way the pull-to-refresh gesture would call it. The list updates
        // only after the reload, hence the waitFor rather than an immediate assert.
        list.onRefresh();
        ListView mList = (ListView) list.findViewById(R.id.mList);
        List<String> all = new ArrayList<String>(SHOPS);
        all.add(1, "沙县新店"); // where the first one is
        all.addAll(POIS);
        waitFor(() -> titles(mList).equals(all));

        list.findViewById(R.id.search_image).performClick();
        MoreNearShopSearchActivity search = next(list, MoreNearShopSearchActivity.class);
        // Searching with an empty box only shows a toast; the null next intent shows no screen was
        // started.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入要搜索的商家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((ListView) search.findViewById(R.id.list_type)).performItemClick(null, 1, 1);
        MoreClassifyNearShop_Activity classify = next(search, MoreClassifyNearShop_Activity.class);
        assertEquals("购物服务", text(classify, R.id.title));
        ListView found = (ListView) classify.findViewById(R.id.mList_classify);
        // The classify screen sets its adapter only after its search returns, so the titles are
        // read after that.
        waitFor(() -> found.getAdapter() != null);
        assertEquals(Arrays.asList("沙县百货", "夏茂土特产", "城东超市", "沙县万达广场"), titles(found));

        ((EditText) search.findViewById(R.id.mEditContent)).setText("沙县");
        search.findViewById(R.id.btn_search).performClick();
        // Peeking leaves the intent queued so next() can still start it. The tuijianData extra
        // carries only the recommended shops whose titles contain the keyword.
        Intent it = shadowOf(search).peekNextStartedActivity();
        assertEquals("[沙县小吃总店, 沙县新店, 沙县百货]", titles(it.getSerializableExtra("tuijianData")));
        classify = next(search, MoreClassifyNearShop_Activity.class);
        assertEquals("沙县", text(classify, R.id.title));
        ListView named = (ListView) classify.findViewById(R.id.mList_classify);
        waitFor(() -> named.getAdapter() != null);
        // The points of interest after the three shops come from a separate keyword search, so
        // they include a place that is not in POIS.
        assertEquals(Arrays.asList("沙县小吃总店", "沙县新店", "沙县百货", "沙县小吃城", "沙县一中", "沙县万达广场", "沙县汽车站"),
                titles(named));

        // With the stub down, a search still opens the classify screen.
        StubServer.down = true; // AMap's search can't be reached: the code's own message
        search.findViewById(R.id.btn_search).performClick();
        MoreClassifyNearShop_Activity failed = next(search, MoreClassifyNearShop_Activity.class);
        waitFor(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed search, the screen's public_dialog view ends up hidden, not left
        // showing.
        assertEquals(View.GONE, failed.findViewById(R.id.public_dialog).getVisibility());
    }

    @Test
    public void mapScreenMarksTheListsShops() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        list.findViewById(R.id.map_image).performClick();
        MoreNearShopMap_Activity map = next(list, MoreNearShopMap_Activity.class);
        List<String> titles = new ArrayList<String>();
        // The markers are read from the map's screen-marker list. The assertion expects them in
        // the same order as the list rows.
        for (Marker m : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers())
            titles.add(m.getTitle());
        List<String> all = new ArrayList<String>(SHOPS);
        all.addAll(POIS);
        assertEquals(all, titles);
    }
}
