package com.valmelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.boommenu.BoomButtons.BuilderManager;
import com.valmelia.boommenu.BoomMenuButton;
import com.valmelia.boommenu.Piece.PiecePlaceEnum;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.RedBagTest.next;
import static com.valmelia.activity.RedBagTest.text;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the floating menu's "more" opens the nearby shops; their detail, search and map. */
@RunWith(RobolectricTestRunner.class)
public class NearShopTest {
    static final List<String> NEAREST_FIRST = Arrays.asList("沙县小吃总店", "金沙宾馆", "沙县百货", "城北汽修", "夏茂土特产");
    Activity host;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        ReflectionHelpers.setStaticField(SharedUtils.class, "mySharedPreferences", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("Domain_nearShop", "http://shop.vendor.example:8010").putString("singleDomainName", "sx.vendor.example")
                .putString("x", "117.7925").putString("y", "26.3975").putBoolean("isHasGuangGao", true).commit();
        host = Robolectric.buildActivity(Save_Activity.class).setup().get();
    }

    /** The menu as MainActivity fills it (the ad first, then the server's shops) and its "more" item clicked. */
    MoreNearShop_Activity openFromMenu() throws Exception {
        final String[] reply = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST, SharedUtils.getDomain_nearShop(host) + Myurl.URL_NEARSHOP
                + "&lng=117.7925&lat=26.3975&areaip=sx.vendor.example", new RequestCallBack<String>() {
            public void onSuccess(ResponseInfo<String> responseInfo) {
                reply[0] = responseInfo.result;
            }

            public void onFailure(HttpException error, String msg) {
            }
        });
        waitFor(() -> reply[0] != null);
        ArrayList<NearShopInfo> shops = MyParse.parse_nearshop(reply[0]);
        NearShopInfo ad = new NearShopInfo();
        ad.setUrl("http://cms.vendor.example:8010/web/ad.html");
        shops.add(0, ad);
        BoomMenuButton bmb = new BoomMenuButton(host, null);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
        bmb.SetArray_list(shops);
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++)
            bmb.addBuilder(BuilderManager.getHamButtonBuilder());
        bmb.setShow(true);
        ViewGroup buttons = (ViewGroup) bmb.getChildAt(0);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        return next(host, MoreNearShop_Activity.class);
    }

    static String titles(Object shops) {
        List<String> titles = new ArrayList<String>();
        for (NearShopInfo shop : (List<NearShopInfo>) shops)
            titles.add(shop.getTitle());
        return titles.toString();
    }

    @Test
    public void listShowsTheServersShopsNearestFirstAndAShopOpensItsDetailOrItsLink() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        ListView mList = (ListView) list.findViewById(R.id.mList);
        List<String> titles = new ArrayList<String>();
        for (int i = 2; i < mList.getCount() - 1; i++) {
            View item = mList.getAdapter().getView(i, null, mList);
            titles.add(((TextView) item.findViewById(R.id.text_title)).getText().toString());
        }
        assertEquals(NEAREST_FIRST, titles);
        View first = mList.getAdapter().getView(2, null, mList);
        assertEquals("75米", ((TextView) first.findViewById(R.id.text_distance)).getText().toString());

        mList.performItemClick(null, 2, 2);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        mList.performItemClick(null, 5, 5);
        MoreNearShop_detail_Activity detail = next(list, MoreNearShop_detail_Activity.class);
        assertEquals("城北汽修", text(detail, R.id.text_title));
        assertEquals("地址：城北路", text(detail, R.id.text_add));
        assertEquals("电话：0598-5800003", text(detail, R.id.text_tel));
        assertTrue(text(detail, R.id.text_distance).matches("距离：\\d+米"));
    }

    @Test
    public void searchByKeywordOrCategoryOpensTheCategoryScreenWithTheMatchingRecommendedShops() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        // 下拉刷新：推荐商家重新从服务器取（多了一家），高德的 POI 搜索在这里连不上，走失败的分支
        JsonObject shop = StubServer.data.getAsJsonArray("nearShops").get(0).getAsJsonObject().deepCopy();
        shop.addProperty("Title", "沙县新店");
        StubServer.data.getAsJsonArray("nearShops").add(shop);
        list.onRefresh();
        waitFor(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        list.findViewById(R.id.search_image).performClick();
        MoreNearShopSearchActivity search = next(list, MoreNearShopSearchActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入要搜索的商家", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((ListView) search.findViewById(R.id.list_type)).performItemClick(null, 1, 1);
        Intent it = shadowOf(search).getNextStartedActivity();
        assertEquals("购物服务", it.getStringExtra("titleStr"));
        assertEquals("[沙县百货, 夏茂土特产]", titles(it.getSerializableExtra("tuijianData")));

        ((EditText) search.findViewById(R.id.mEditContent)).setText("沙县");
        search.findViewById(R.id.btn_search).performClick();
        it = shadowOf(search).peekNextStartedActivity();
        assertEquals("沙县", it.getStringExtra("searchStr"));
        assertEquals("[沙县小吃总店, 沙县新店, 沙县百货]", titles(it.getSerializableExtra("tuijianData")));
        final MoreClassifyNearShop_Activity classify = next(search, MoreClassifyNearShop_Activity.class);
        assertEquals("沙县", text(classify, R.id.title));
        waitFor(() -> "对不起，没有搜索到相关数据！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, classify.findViewById(R.id.public_dialog).getVisibility());
    }

    @Test
    public void mapScreenShowsTheListsShops() throws Exception {
        MoreNearShop_Activity list = openFromMenu();
        list.findViewById(R.id.map_image).performClick();
        final MoreNearShopMap_Activity map = next(list, MoreNearShopMap_Activity.class);
        ListView shops = (ListView) map.findViewById(R.id.list_shop);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < shops.getCount(); i++)
            titles.add(shops.getItemAtPosition(i).toString());
        assertEquals(NEAREST_FIRST, titles);
        waitFor(() -> ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 5);
    }
}
