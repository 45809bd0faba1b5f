/*
 * Robolectric tests of the native home page. Each test opens the page in a Host activity and waits
 * for stub-server content. The tests check the drawn controls, the visit count rising by one per
 * open, and the cached count shown when the address does not answer. The DeviceSleep shadow makes
 * background sleeps take real time. Every opened host is kept and destroyed in tearDown, which
 * stops the page's background thread.
 */
package com.valmelia.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.valmelia.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The native home page (MainActivity tab 0 with the module's v2) draws its controls and opens an item. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShouyeFragmentTest.DeviceSleep.class)
public class ShouyeFragmentTest {
    /**
     * The module address the home page loads from. The second test swaps it for an address that
     * gets no answer.
     */
    static final String V2 = "http://cms.vendor.example:8010";
    /**
     * Every host opened in a test, so tearDown can destroy them all.
     */
    final List<ActivityController<Host>> hosts = new ArrayList<ActivityController<Host>>();

    /** MainActivity 的替身：首页在 onAttach 里把宿主当 New_Mine_Fragment.CallBackValue */
    public static class Host extends FragmentActivity implements New_Mine_Fragment.CallBackValue {
        /**
         * Does nothing; the home page only needs the host to implement this callback.
         */
        public void SendMessageValue(String strValue) {
        }
    }

    /**
     * 测试用：后台线程里的 SystemClock.sleep 像真机一样等真实的时间。Robolectric 只把假时钟往前拨，
     * 首页的热点线程（sleep 4 秒再发消息）就会不停地空转发消息。
     */
    @Implements(SystemClock.class)
    public static class DeviceSleep extends ShadowPausedSystemClock {

        @Implementation
        protected static void sleep(long ms) {
            // On the main looper the paused clock only moves forward, as Robolectric normally
            // does.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            try {
                // Off the main thread the sleep takes real time, so a background loop runs about
                // once per sleep rather than spinning.
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, so the sleeping thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /** 关掉页面，它的热点线程就停了，不会留到后面的测试里 */
    @After
    public void tearDown() {
        for (ActivityController<Host> host : hosts)
            host.destroy();
    }

    ShouyeFragment open(String v2) throws Exception {
        // setup drives the host through creation, start and resume before the fragment is added.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        hosts.add(controller);
        Host host = controller.get();
        final ShouyeFragment home = Pages.show(host, ShouyeFragment.newInstance(v2));
        // The page counts as loaded once a given news title appears.
        waitFor(() -> Pages.texts(home.getView()).contains("县委召开全体会议"));
        return home;
    }

    @Test
    public void homePageDrawsItsControlsCountsEachVisitAndOpensAnItem() throws Exception {
        final ShouyeFragment home = open(V2);
        // The first open shows a count of 1025, and a second open must show 1026, so each open
        // counts one visit.
        waitFor(() -> Pages.texts(home.getView()).contains("总访问量：1025"));
        List<String> texts = Pages.texts(home.getView());
        for (String shown : new String[]{"沙县小吃文化节开幕", "热点", "今日停水通知", "本地服务", "公积金", "旅游", "要闻"})
            assertTrue(shown, texts.contains(shown));
        // The label appears six times on the page, and exactly six copies are expected.
        assertEquals(6, Collections.frequency(texts, "医院"));

        Pages.click(home.getView(), "县委召开全体会议");
        Intent it = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), it.getComponent().getClassName());
        // The item must open in the browser with onapp and uuid added to its page address.
        assertTrue(it.getStringExtra("url").startsWith(V2 + "/news/301.html?onapp=yes&uuid="));

        final ShouyeFragment again = open(V2);
        waitFor(() -> Pages.texts(again.getView()).contains("总访问量：1026"));
    }

    @Test
    public void withoutAnAnswerTheCachedPageAndCountAreShown() throws Exception {
        final ShouyeFragment home = open(V2);
        waitFor(() -> Pages.texts(home.getView()).contains("总访问量：1025"));
        // This address gets no answer, yet the page must show the count cached by the first open,
        // 1025, not 1026.
        final ShouyeFragment offline = open("http://cms.vendor.example:8010/closed");
        waitFor(() -> Pages.texts(offline.getView()).contains("总访问量：1025"));
    }
}
