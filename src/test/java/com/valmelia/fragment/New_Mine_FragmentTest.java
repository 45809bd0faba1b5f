/*
 * Robolectric tests of the native Mine tab. setUp restores the stub server and stores the
 * preferences the app writes at startup, then open() attaches the fragment and waits for its
 * widgets to load. The tests cover the logged-out header and links, an advert slot whose item was
 * removed from the stub data, and the logged-in header, whose taps open the profile and check-in
 * screens.
 */
package com.valmelia.fragment;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.valmelia.activity.LoginActivity;
import com.valmelia.activity.LoginActivityTest;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.Sign_Activity;
import com.valmelia.activity.User_Info_Activity;
import com.valmelia.shaxian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The native Mine tab (MainActivity tab 4): header by login state, the widgets of {Domain_mine}, the "more" links. */
@RunWith(RobolectricTestRunner.class)
public class New_Mine_FragmentTest {
    /**
     * The user preferences. A stored "id", "name" and "score" switch the header to its logged-in
     * form.
     */
    SharedPreferences user;

    @Before
    public void setUp() {
        // 启动时 UserUpDateService 存的 Domain_mine 和 MainActivity 存的 me_more（vsOutData10）
        user = LoginActivityTest.freshServer();
        // me_more is copied from the stub data: appInfo.vsOutData10 of area YOUR_AREA_ID.
        user.edit().putString("Domain_mine", "http://cms.vendor.example:8010/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=me.vendor.example")
                .putString("me_more", StubServer.data.getAsJsonObject("areas").getAsJsonObject("YOUR_AREA_ID").getAsJsonObject("appInfo").get("vsOutData10").getAsString())
                .commit();
    }

    /**
     * The fragment loads its widgets in the background, so the page counts as ready only once one
     * widget title is shown.
     */
    New_Mine_Fragment open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final New_Mine_Fragment mine = Pages.show(host, New_Mine_Fragment.newInstance(""));
        waitFor(() -> Pages.texts(mine.getView()).contains("沙县小吃培训班报名"));
        return mine;
    }

    /**
     * Consumes the next started activity and returns its class name.
     */
    String started(New_Mine_Fragment mine) {
        return shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheMinePageOffersLoginAndDrawsItsWidgets() throws Exception {
        New_Mine_Fragment mine = open();
        List<String> texts = Pages.texts(mine.getView());
        for (String shown : new String[]{"立即登录", "积分 0", "积分商城上新", "常用功能", "签到领积分活动开始了", "推荐", "热门", "我的收藏"})
            assertTrue(shown, texts.contains(shown));

        Pages.click(mine.getView(), "帮助中心");
        // The help item must open its page with onapp added.
        assertTrue(shadowOf(mine.getActivity()).getNextStartedActivity().getStringExtra("url").startsWith("http://cms.vendor.example:8010/web/help.html?onapp=yes"));
        Pages.click(mine.getView(), "收藏");
        assertEquals(Save_Activity.class.getName(), started(mine));
        mine.getView().findViewById(R.id.denglu_now).performClick();
        assertEquals(LoginActivity.class.getName(), started(mine));
        mine.getView().findViewById(R.id.mine_sign).performClick();
        // When logged out, check-in shows only a toast and starts no screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
    }

    @Test
    public void anAdvertSlotWithoutItsItemDoesNothingWhenTapped() throws Exception {
        // The fifth entry of this domain's widget list in the stub data. Its contentData is cut to
        // one item, so the second advert slot has nothing behind it.
        JsonArray ads = StubServer.data.getAsJsonObject("sitePeizhi").getAsJsonArray("me.vendor.example")
                .get(4).getAsJsonObject().getAsJsonArray("contentData");
        while (ads.size() > 1)
            ads.remove(1);
        New_Mine_Fragment mine = open();
        // Tapping the empty second slot must start nothing.
        mine.getView().findViewById(R.id.adv_imageview_2).performClick();
        assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndOpensProfileAndCheckIn() throws Exception {
        // Set before open(), so the header is drawn in its logged-in form: the stored name, and
        // score 100 shown as "积分 100".
        user.edit().putString("id", "1001").putString("name", "沙县用户").putString("score", "100").commit();
        New_Mine_Fragment mine = open();
        List<String> texts = Pages.texts(mine.getView());
        assertTrue(texts.contains("沙县用户"));
        assertTrue(texts.contains("积分 100"));
        mine.getView().findViewById(R.id.cover_user_photo).performClick();
        assertEquals(User_Info_Activity.class.getName(), started(mine));
        mine.getView().findViewById(R.id.mine_sign).performClick();
        assertEquals(Sign_Activity.class.getName(), started(mine));
    }
}
