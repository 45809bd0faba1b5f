/*
 * Exercises WebActivity, the share panel, the bookmark database and the bookmark list under
 * Robolectric, with the server prepared by LoginActivityTest.freshServer. Pages open through
 * openPage, which goes through JumpInterfaceUtil as the app does, so the loaded address carries
 * the app's added parameters. share and ShadowActivityResult carry a share panel's result back
 * into WebActivity. waitFor idles the looper while the points requests are answered.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.receiver.myBroadCast_toshare;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetUUID;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.QQListView;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Open a link in the in-app browser, share it for points, bookmark it, change the font, manage bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Most tests open this page, and their expected addresses are built from it.
     */
    static final String PAGE = "http://cms.vendor.example:8010/news/1.html";
    SharedPreferences user;

    @Before
    public void setUp() {
        user = LoginActivityTest.freshServer();
    }

    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 400 rounds of 25 ms, so 10 s. Unlike the main-screen test's version, it runs due
        // work without moving the looper clock, which is enough for network answers.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The browser opened the way the app opens every link: JumpInterfaceUtil.setData. */
    WebActivity openPage(String link) {
        // Save_Activity only serves as a context whose shadow captures the started intent.
        Activity host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        JumpInterfaceUtil.setData(host, link, null, null);
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, it).setup().get();
    }

    @Test
    public void linkOpensInTheAppBrowserWithAppParameters() {
        WebActivity web = openPage(PAGE + "?id=7");
        String loaded = shadowOf((WebView) web.findViewById(R.id.web1)).getLastLoadedUrl();
        // An existing query gets "&onapp=yes&uuid=" plus the device id appended. The static url
        // equals what was loaded, and share_ip keeps the port.
        assertEquals(PAGE + "?id=7&onapp=yes&uuid=" + GetUUID.getMyUUID(web), loaded);
        assertEquals(loaded, WebActivity.url);
        assertEquals("http://cms.vendor.example:8010", WebActivity.share_ip);
    }

    @Test
    public void linksInsideThePageAreDispatchedBySchemeAndPlainPagesGetOnappFirst() {
        WebActivity web = openPage(PAGE);
        // Without a query, the added parameters begin with "?".
        assertTrue(WebActivity.url.startsWith(PAGE + "?onapp=yes&uuid="));
        WebView view = (WebView) web.findViewById(R.id.web1);
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=2"));
        // callapp:save opens the bookmark list, while an empty link starts nothing.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "callapp:save"));
        assertEquals(Save_Activity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        JumpInterfaceUtil.setData(web, "", null, null);
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void onlyPagesOfTheWhiteListedDomainsGetTheAppsBridge() {
        user.edit().putString("Domain_WhiteList", "vendor.example").commit(); // UserUpDateService stores it at start
        WebView view = (WebView) openPage(PAGE).findViewById(R.id.web1);
        // The bridge is registered as "android" on the white-listed page. It is dropped on
        // navigating to another domain and added again on coming back.
        assertNotNull(shadowOf(view).getJavascriptInterface("android"));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.other.example/a.html"));
        assertNull(shadowOf(view).getJavascriptInterface("android"));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=2"));
        assertNotNull(shadowOf(view).getJavascriptInterface("android"));
    }

    @Test
    public void sharingFromThePanelEarnsSharePoints() throws Exception {
        user.edit().putString("id", "1001").commit();
        WebActivity web = openPage(PAGE);
        web.findViewById(R.id.share_btn).performClick();
        // The panel returns 1002 and a share address ending in ?fxbs=1. Feeding that back to
        // WebActivity fetches a token and then claims points; the stub answers a total of 110 with
        // 10 earned.
        ShadowActivityResult panel = share(web, shadowOf(web).getNextStartedActivityForResult().intent, R.id.share_wx);
        assertEquals(1002, panel.code);
        assertTrue(panel.data.getStringExtra("shareURL").endsWith("1.html?fxbs=1"));
        shadowOf(web).receiveResult(panel.intent, panel.code, panel.data);
        waitFor(() -> "110".equals(user.getString("score", "")));
        assertEquals("10", user.getString("get_score", ""));
    }

    @Test
    public void pageAsksForAShareThroughTheBridge() throws Exception {
        user.edit().putString("id", "1001").commit();
        WebActivity web = openPage(PAGE);
        AndroidJSInterface bridge = new AndroidJSInterface(web);
        bridge.toShare(); // broadcast -> myBroadCast_toshare (the manifest's receiver) -> share panel
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0);
        assertEquals(myBroadCast_toshare.class.getName(), receiver.activityInfo.name);
        // After checking that the manifest routes the broadcast to this receiver, the test calls
        // it by hand. It opens the panel with is_video 0, just as the share button does.
        new myBroadCast_toshare().onReceive(app, broadcast);
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(Sharedialog_Activity.class.getName(), panel.getComponent().getClassName());
        assertEquals(0, panel.getIntExtra("is_video", -1));
        bridge.share("2"); // straight to WeChat: Share_Activity earns the points itself
        Robolectric.buildActivity(Share_Activity.class, shadowOf(web).getNextStartedActivity()).setup();
        waitFor(() -> "110".equals(user.getString("score", "")));
    }

    @Test
    public void bookmarkTogglesAndFontSizeIsKept() {
        WebActivity web = openPage(PAGE);
        // The relative image path is joined to share_ip when bookmarked, as the saved record
        // shows.
        new AndroidJSInterface(web).setShareInfo("标题", "内容", "img/a.png", "n1");
        ActivityController<Sharedialog_Activity> panel = Robolectric.buildActivity(Sharedialog_Activity.class,
                new Intent(web, Sharedialog_Activity.class)).setup();
        TextView saveText = (TextView) panel.get().findViewById(R.id.save_text);
        // The save button toggles: the first tap stores one record for the current url, and the
        // second deletes it.
        panel.get().findViewById(R.id.save).performClick();
        assertEquals("已收藏", saveText.getText().toString());
        List<Person> saved = new DBManager(web).query();
        assertEquals(1, saved.size());
        assertEquals(WebActivity.url, saved.get(0).url);
        assertEquals("http://cms.vendor.example:8010/img/a.png", saved.get(0).img);
        panel.get().findViewById(R.id.save).performClick();
        assertEquals("收藏", saveText.getText().toString());
        assertTrue(new DBManager(web).query().isEmpty());

        SeekBar seek = (SeekBar) panel.get().findViewById(R.id.seek);
        // A progress of 90 snaps to 100 when tracking stops and is stored as ziti_size. A new
        // browser then reads it as a text zoom of 75 + 100 / 2 = 125.
        seek.setProgress(90);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(100, seek.getProgress());
        assertEquals(100, user.getInt("ziti_size", 0));
        WebActivity again = openPage(PAGE);
        assertEquals(125, ((WebView) again.findViewById(R.id.web1)).getSettings().getTextZoom());
    }

    @Test
    public void unbookmarkingInThePanelRemovesThisPageNotAnEarlierBookmark() {
        WebActivity web = openPage(PAGE);
        ArrayList<Person> persons = new ArrayList<Person>();
        persons.add(new Person("一", "", "http://cms.vendor.example:8010/news/2.html", "a1", ""));
        new DBManager(web).add(persons);
        Sharedialog_Activity panel = Robolectric.buildActivity(Sharedialog_Activity.class,
                new Intent(web, Sharedialog_Activity.class)).setup().get();
        // Saving and then unsaving this page must delete only its own record; the other page's
        // bookmark, a1, stays.
        panel.findViewById(R.id.save).performClick();
        panel.findViewById(R.id.save).performClick();
        List<Person> left = new DBManager(web).query();
        assertEquals(1, left.size());
        assertEquals("a1", left.get(0).myid);
    }

    @Test
    public void bookmarksOpenAndSwipeToDelete() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<Person> persons = new ArrayList<Person>();
        persons.add(new Person("一", "", PAGE + "?onapp=yes", "a1", ""));
        persons.add(new Person("二", "", PAGE + "?onapp=yes", "a2", ""));
        new DBManager(app).add(persons);
        Save_Activity save = Robolectric.buildActivity(Save_Activity.class).setup().get();
        QQListView list = (QQListView) save.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        // Opening a bookmark appends uniqueID, set to the record's id, to its stored address.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(PAGE + "?onapp=yes&uniqueID=a2", shadowOf(save).getNextStartedActivity().getStringExtra("url"));

        long t = SystemClock.uptimeMillis();
        // A leftward swipe from x 300 to x 100 across the first row at y 10 brings up a delete
        // popup. Tapping it removes a1 and leaves a2.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a2", new DBManager(app).query().get(0).myid);
    }

    /** Opens the share panel from its Intent, taps a platform and returns what it hands back. */
    ShadowActivityResult share(Activity from, Intent intent, int platform) {
        // Builds the panel from the intent WebActivity started, taps the platform, runs pending
        // work and requires that the panel has finished.
        Sharedialog_Activity panel = Robolectric.buildActivity(Sharedialog_Activity.class, intent).setup().get();
        panel.findViewById(platform).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        // The request intent is returned too, since receiveResult matches the result against it.
        return new ShadowActivityResult(intent, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
    }

    /**
     * A plain holder for the request intent, result code and result data, not a Robolectric
     * shadow.
     */
    static class ShadowActivityResult {
        final Intent intent, data;
        final int code;

        ShadowActivityResult(Intent intent, int code, Intent data) {
            this.intent = intent;
            this.code = code;
            this.data = data;
        }
    }
}
