/*
 * Drives the app end to end under Robolectric against StubServer. The guide, splash and main
 * screen are started from the intents the app itself issues, and services the app only asks for
 * are built and run by hand. waitFor moves the main looper along with real time so that HTTP
 * answers and countdowns arrive. Every screen made through start is kept in screens so that
 * tearDown can close it. Tests edit StubServer.data or appInfo before opening the app to steer
 * what the server answers.
 */
package com.valmelia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.valmelia.Start;
import com.valmelia.bean.MainInfo;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.fragment.ClassifyFragment;
import com.valmelia.fragment.New_ClassifyFragment;
import com.valmelia.fragment.ShouyeFragmentTest;
import com.valmelia.newslist.view.NewListMainFragment;
import com.valmelia.push.ExitService;
import com.valmelia.push.NotificationService;
import com.valmelia.receiver.BootReceiver;
import com.valmelia.service.UPDATADownloadService;
import com.valmelia.service.UserUpDateService;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyDamaipreference;
import com.valmelia.util.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.Downloads;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Guide, splash, main screen tabs (web sub-tabs, category page), update offer, nearby shops, push links, hidden live module. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShouyeFragmentTest.DeviceSleep.class) // the home tab's tickers sleep on their own threads
public class MainActivityTest {
    Application app;
    SharedPreferences user;
    ActivityController<? extends Activity> screen;
    final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Clearing SharedUtils' static preferences field keeps a handle from an earlier test's
        // application out of this one.
        ReflectionHelpers.setStaticField(SharedUtils.class, "mySharedPreferences", null);
        MainActivity.mearraylist1 = MainActivity.mearraylist3 = null; // a running app keeps them
        // the nearby menu only where it is tested: its map search answers late, into the tests that come after
        appInfo().addProperty("vsOutData15", "0");
        // Granted up front, as on a device where the user already allowed location and phone-state
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper, its clock going with the real one, until {@code done} (at most 15 s). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 600 rounds of 25 ms, so 15 s. Each round sleeps for real so background threads
        // can answer, then moves the looper clock by the same 25 ms so that delayed posts, such as
        // the splash countdown, fire in step.
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Checks once more so that a timeout fails the test instead of ending quietly.
        assertTrue(done.call());
    }

    /** Closed screens stop the home tab's ticker threads; answers on their way arrive now, not in the next test. */
    @After
    public void tearDown() throws Exception {
        // Screens a test already destroyed itself are skipped.
        for (ActivityController<? extends Activity> c : screens)
            if (!c.get().isDestroyed())
                c.pause().stop().destroy();
        // 20 rounds of 25 ms, half a second in all; idle() runs what is due without moving the
        // looper clock.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    static JsonObject appInfo() {
        // The stub's app-info object for the configured area. Tests add properties to it, such as
        // vsOutData4 or vsOutData15, before opening the app so that the next answer carries them.
        return StubServer.data.getAsJsonObject("areas").getAsJsonObject("YOUR_AREA_ID").getAsJsonObject("appInfo");
    }

    Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    <T extends Activity> T start(Intent it) throws Exception {
        // Builds whatever class the intent names and runs it up to resumed. screen always points
        // at the newest one; the cast to T is unchecked, so the caller's declared type must match.
        screen = Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it).setup();
        screens.add(screen);
        return (T) screen.get();
    }

    /** The next service the app started of that class (the host would create it). */
    Intent service(Class<?> c) {
        Intent it = shadowOf(app).getNextStartedService();
        // Discards started services of other classes while searching. If none matches, the queue
        // runs empty, getNextStartedService returns null and the loop throws.
        while (!c.getName().equals(it.getComponent().getClassName()))
            it = shadowOf(app).getNextStartedService();
        return it;
    }

    /** The splash once it has the modules (its location fixed as AMap would report it, its update service run). */
    WelcomeActivity splash(WelcomeActivity welcome) throws Exception {
        // The location the splash waits for is handed in directly. Then UserUpDateService, which
        // the app only asks to start, is created and given one start command.
        welcome.onLocationChanged(Start.fix());
        Robolectric.buildService(UserUpDateService.class, service(UserUpDateService.class)).create().startCommand(0, 1);
        // A stored nearby-shop domain shows that the update service's answer was saved. The second
        // wait ends when the countdown shows a number or the skip area becomes visible.
        waitFor(() -> !SharedUtils.getDomain_nearShop(app).isEmpty());
        TextView seconds = (TextView) welcome.findViewById(R.id.seconds);
        waitFor(() -> seconds.length() > 0 || welcome.findViewById(R.id.time_lin).getVisibility() == View.VISIBLE);
        return welcome;
    }

    /** Follows the app's own intents from {@code it} (launcher, notification) to the main screen, skipping the splash. */
    MainActivity open(Intent it) throws Exception {
        Activity a = start(it);
        // Each pass starts the activity the previous one launched, clicking past any splash, until
        // the main screen comes up. A notification intent may cross several screens first.
        while (!(a instanceof MainActivity)) {
            if (a instanceof WelcomeActivity)
                splash((WelcomeActivity) a).findViewById(R.id.time_lin).performClick();
            a = start(shadowOf(app).getNextStartedActivity());
        }
        MainActivity main = (MainActivity) a;
        // Waiting for the main title text makes sure the screen finished loading before any
        // assertion.
        waitFor(() -> text(main, R.id.tx_title).equals("沙县融媒"));
        return main;
    }

    MainActivity open() throws Exception {
        // Marks the guide as passed, so the launcher's guide screen hands straight on to the
        // splash, as the second launch in the first test shows.
        new MyDamaipreference(app).setComeState();
        return open(launcher());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<String> tabs(Activity a) {
        List<String> labels = new ArrayList<String>();
        // Reads the five bottom labels in bar order.
        for (int id : new int[]{R.id.one_text_normal, R.id.two_text_normal, R.id.three_text_normal, R.id.four_text_normal, R.id.five_text_normal})
            labels.add(text(a, id));
        return labels;
    }

    @Test
    public void firstRunShowsTheGuideThenTheSplashLaterRunsGoStraightToTheSplash() throws Exception {
        // On the first run there are two guide pages, and the start button is hidden on the first.
        // Moving to the second page and tapping it opens the splash and finishes the guide.
        GuidePagerActivity guide = start(launcher());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_start).getVisibility());
        pager.setCurrentItem(1);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The second launch goes through the guide without any tap.
        GuidePagerActivity again = start(launcher());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashCountsDownThenTheMainScreenShowsTheServersTabsAndTitle() throws Exception {
        WelcomeActivity welcome = splash(start(new Intent(app, WelcomeActivity.class)));
        assertEquals("2", text(welcome, R.id.seconds)); // two splash entries of 1 s
        assertEquals("要闻", user.getString("hotName", ""));
        assertEquals("http://shortvideo.vendor.example:8010", user.getString("Domain_shortVideo", "")); // UserUpDateService

        // The countdown launches the main screen by itself; its intent carries the location fields
        // and the five modules.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // the countdown ran out
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals("117.792", it.getStringExtra("x"));
        assertEquals("福建省三明市沙县府前路", it.getStringExtra("add"));
        assertEquals(5, ((List<MainInfo>) it.getSerializableExtra("array")).size());
        MainActivity main = open(it);
        assertEquals(Arrays.asList("首页", "新闻", "短视频", "发现", "我的"), tabs(main));
        assertEquals("首页", text(main, R.id.title_name));
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so these
        // lookups find the second and third tabs' fragments.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpage + ":1") instanceof NewListMainFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpage + ":2") instanceof New_ClassifyFragment);
    }

    @Test
    public void withTheServerDownTheSplashAndTheTabsComeFromTheCachedModules() throws Exception {
        // The first open caches the modules, and the second run, with the server down, falls back
        // on them.
        open();
        StubServer.down = true;
        MainActivity main = open(new Intent(app, WelcomeActivity.class));
        assertEquals(Arrays.asList("首页", "新闻", "短视频", "发现", "我的"), tabs(main));
    }

    @Test
    public void withTheServerDownOnTheFirstRunTheSplashStillCountsDownToTheMainScreensNoDataView() throws Exception {
        StubServer.down = true;
        start(new Intent(app, WelcomeActivity.class));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent it = shadowOf(app).getNextStartedActivity();
        // With no cache and no server the splash still moves on, with an empty module list, and
        // the main screen shows its fault view.
        assertEquals(0, ((List<MainInfo>) it.getSerializableExtra("array")).size());
        MainActivity main = start(it);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Rel_fault).getVisibility());
    }

    @Test
    public void withATabModuleHiddenByTheServerTheMainScreenShowsItsNoDataViewAndReloadsIntoIt() throws Exception {
        // Setting v1 to "1" on the fifth module hides it. The main screen then shows the fault
        // view without the bottom bar. A tap reloads, and once the progress view is gone the fault
        // view is shown again, since the server still hides the module.
        StubServer.data.getAsJsonArray("modules").get(4).getAsJsonObject().addProperty("v1", "1");
        splash(start(new Intent(app, WelcomeActivity.class))).findViewById(R.id.time_lin).performClick();
        MainActivity main = start(shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.Rel_fault).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_layout).getVisibility());
        main.findViewById(R.id.Rel_fault).performClick();
        waitFor(() -> main.findViewById(R.id.public_pro_relative).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.Rel_fault).getVisibility());
    }

    @Test
    public void theLogoMeasuredForTheTitleStaysUsableForTheNextLoadOfThatPicture() throws Exception {
        MainActivity main = open();
        final Bitmap[] logo = new Bitmap[1];
        // Loads the same logo address through Glide after the main screen has used it for the
        // title; the bitmap handed back must not be recycled.
        Glide.with(main).load(user.getString("logo", "")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                logo[0] = resource;
            }
        });
        waitFor(() -> logo[0] != null);
        assertFalse(logo[0].isRecycled());
    }

    /** The third tab, once the user has tapped it. */
    static Fragment thirdTab(MainActivity main) {
        ((View) main.findViewById(R.id.three_text_normal).getParent().getParent()).performClick();
        // The click goes to the label's grandparent, the tab's container; the fragment is then
        // found by the pager tag for position 2.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_viewpage + ":2");
    }

    @Test
    public void aWebTabShowsTheSubTabsOfItsOwnModuleAndHandsOtherLinksOn() throws Exception {
        String live = "http://cms.vendor.example:8010/web/live.html", vod = "http://cms.vendor.example:8010/web/vod.html";
        JsonArray modules = StubServer.data.getAsJsonArray("modules");
        // A remark lists sub-tabs as label>address pairs joined by ';'. The third tab takes the
        // fifth module's remark, loads its first address and offers the second label as a sub-tab.
        modules.get(2).getAsJsonObject().addProperty("remark", "首页>http://cms.vendor.example:8010/web/home.html");
        modules.get(4).getAsJsonObject().addProperty("remark", "直播>" + live + ";点播>" + vod);
        MainActivity main = open();
        View tab = thirdTab(main).getView();
        WebView web = (WebView) tab.findViewById(R.id.web1);
        assertEquals(live, shadowOf(web).getLastLoadedUrl());
        ViewGroup subTabs = (ViewGroup) tab.findViewById(R.id.ll_channel_list);
        assertEquals("点播", ((TextView) subTabs.getChildAt(1)).getText().toString());
        subTabs.getChildAt(1).performClick();
        assertEquals(vod, shadowOf(web).getLastLoadedUrl());

        // With the second address loaded, a link to that same address stays in the tab (false).
        // The first address, no longer current, goes to WebActivity (true).
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, vod));
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, live)); // another address: the browser
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModuleWhoseV2IsAnAddressGetsTheCategoryPageFromThere() throws Exception {
        // An address in v2 turns the third tab into a ClassifyFragment, where the default data
        // gives a New_ClassifyFragment.
        StubServer.data.getAsJsonArray("modules").get(4).getAsJsonObject().addProperty("v2", "http://cms.vendor.example:8010");
        MainActivity main = open();
        Fragment tab = thirdTab(main);
        assertTrue(tab instanceof ClassifyFragment);
        ArrayList<View> found = new ArrayList<View>();
        waitFor(() -> {
            tab.getView().findViewsWithText(found, "旅游", View.FIND_VIEWS_WITH_TEXT); // cms.vendor.example:8010's category page
            return !found.isEmpty();
        });
    }

    @Test
    public void tabsSwitchByBroadcastClickAndNineTapsOnFindOpenTheLiveModule() throws Exception {
        MainActivity main = open();
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpage);
        // The app's switch broadcasts move the pager to index 3 and 4, while a tap on the second
        // tab's container moves it straight to 1.
        main.sendBroadcast(new Intent("com.valmelia.shaxianMAIN_SWITCHTO_FIND"));
        waitFor(() -> pager.getCurrentItem() == 3);
        assertEquals("发现", text(main, R.id.title_name));
        ((View) main.findViewById(R.id.two_text_normal).getParent().getParent()).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_image_layout).getVisibility()); // native news: search icon
        main.sendBroadcast(new Intent("com.valmelia.shaxianMAIN_SWITCHTO_MINE"));
        waitFor(() -> pager.getCurrentItem() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.center_set).getVisibility());

        main.sendBroadcast(new Intent("com.valmelia.shaxianMAIN_SWITCHTO_FIND"));
        waitFor(() -> pager.getCurrentItem() == 3);
        shadowOf(app).clearNextStartedActivities();
        // On the find tab, eight taps on the title start nothing; the ninth opens the live
        // module's main screen.
        for (int i = 0; i < 8; i++)
            main.findViewById(R.id.title_name).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.findViewById(R.id.title_name).performClick();
        assertEquals(com.alpha.live.MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // closed, the screen takes no more of these broadcasts
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.valmelia.shaxianMAIN_SWITCHTO_MINE")).isEmpty());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // "2.0" counts as newer than the installed version, so opening the app brings up the
        // update dialog.
        appInfo().addProperty("vsOutData4", "2.0");
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null); // 2 s after the app info

        assertEquals("检测到新版本,是否下载更新?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The download service is created here and registered with the shadow for binding, since
        // Robolectric binds only to services it has been given.
        UPDATADownloadService service = Robolectric.buildService(UPDATADownloadService.class).create().get();
        ComponentName name = new ComponentName(app, UPDATADownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(null));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertNotNull(service(UPDATADownloadService.class));
        // After the download, the file goes to the installer as an ACTION_VIEW intent with the APK
        // MIME type. Its path leads to the saved file, whose length and byte 12345 are compared
        // with what Downloads.at gives for that offset.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath()); // the app info's download address
        assertEquals(200000, apk.length);
        assertEquals(Downloads.at("/shaxian.apk", 12345), apk[12345]);
    }

    @Test
    public void theNearbyMenuShowsTheAdAndTheServersShopsNearestFirstAndOpensThem() throws Exception {
        // "1" turns the nearby menu on for this test only; setUp leaves it at "0".
        appInfo().addProperty("vsOutData15", "1");
        MainActivity main = open();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bmb)).getChildAt(0);
        waitFor(() -> buttons.getVisibility() == View.VISIBLE); // popped open for 4 s
        // There are five buttons: the ad, which has no title, three shops and the more entry.
        // Tapping any of them closes the menu, and the floating button's second child opens it
        // again.
        assertEquals(5, buttons.getChildCount());
        assertEquals(Arrays.asList("", "沙县小吃总店", "金沙宾馆", "沙县百货", "查看更多附近商家"), Arrays.asList(
                title(buttons, 0), title(buttons, 1), title(buttons, 2), title(buttons, 3), title(buttons, 4)));
        buttons.getChildAt(0).performClick(); // the ad
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").startsWith("http://cms.vendor.example:8010/web/ad.html?onapp=yes"));
        assertEquals(View.GONE, buttons.getVisibility());
        ((ViewGroup) main.findViewById(R.id.bmb)).getChildAt(1).performClick(); // the floating button opens it again
        buttons.getChildAt(2).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").startsWith("http://shop.vendor.example:8010/shop/2.html"));
        ((ViewGroup) main.findViewById(R.id.bmb)).getChildAt(1).performClick();
        buttons.getChildAt(4).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals("com.valmelia.activity.MoreNearShop_Activity", more.getComponent().getClassName());
        List<NearShopInfo> shops = (List<NearShopInfo>) more.getSerializableExtra("array");
        assertEquals(14, shops.size()); // the ad, the five shops of this area and AMap's eight points of interest around
        assertTrue(SharedUtils.getIsHasGuangGao(main));
    }

    static String title(ViewGroup buttons, int i) {
        // A button's last child holds its texts, and the first of those is the title.
        ViewGroup texts = (ViewGroup) ((ViewGroup) buttons.getChildAt(i)).getChildAt(((ViewGroup) buttons.getChildAt(i)).getChildCount() - 1);
        return ((TextView) texts.getChildAt(0)).getText().toString();
    }

    @Test
    public void aPushLinkIsOpenedAfterTheAppRestartsFromItsNotificationOrWhenHandedToTheRunningApp() throws Exception {
        new MyDamaipreference(app).setComeState();
        // The boot broadcast asks for NotificationService, which is run by hand; the message
        // delivered through the push agent then shows one notification.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(NotificationService.class, service(NotificationService.class)).create().startCommand(0, 1);
        PushAgent.getInstance(app).deliver(new UMessage("沙县新闻", "文化节开幕", "http://cms.vendor.example:8010/news/9.html"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("沙县新闻", n.extras.getString(Notification.EXTRA_TITLE));

        open(shadowOf(n.contentIntent).getSavedIntent()); // Notify_WebActivity -> guide -> splash -> main
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://cms.vendor.example:8010/news/9.html?onapp=yes"));
        // The pending push address tsUrl is emptied once it has been used.
        assertEquals("", user.getString("tsUrl", "x"));
        // a link handed to the running main screen opens too
        screen.newIntent(new Intent(app, MainActivity.class).putExtra("url", "http://cms.vendor.example:8010/news/10.html"));
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").startsWith("http://cms.vendor.example:8010/news/10.html?onapp=yes"));

        screen.pause().stop().destroy();
        // After the main screen closes, ExitService, run by hand, stops NotificationService.
        Robolectric.buildService(ExitService.class, service(ExitService.class)).create().startCommand(0, 1);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
