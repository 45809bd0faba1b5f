/*
 * Drives the reporter screens through Robolectric against a stub server whose JSON data the tests
 * read and change directly. Each test starts from the user preferences returned by
 * LoginActivityTest.freshServer(), set to the stub host and a location. tapCallcms() opens a web
 * page and taps the callcms link; myPosts() saves a user id first, so the tap starts MainActivity
 * and the test waits for its two rows. The tests go on from there: opening a post's detail,
 * refusing a post without a title, and sending a post with a camera picture, which then shows as
 * waiting in the list.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.activity.LoginActivityTest;
import com.valmelia.activity.WebActivity;
import com.valmelia.shaxian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A web link callcms opens my posts (logged in), a post opens its detail, a new post with a picture waits for review. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    SharedPreferences user;

    @Before
    public void setUp() {
        user = LoginActivityTest.freshServer();
        // No "id" is stored here, so a test starts logged out until it calls myPosts().
        user.edit().putString("ip", "http://cms.vendor.example:8010").putString("location", "沙县").commit();
    }

    /** The link callcms tapped in a web page; returns what the app started. */
    static Intent tapCallcms() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "http://cms.vendor.example:8010/web/mine.html")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web1);
        // A true result means the app's WebViewClient handles "callcms" itself instead of loading
        // it as a URL.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "callcms"));
        return shadowOf(web).getNextStartedActivity();
    }

    static String row(RecyclerView list, int i) {
        // Joins title and status with one space, e.g. "路灯坏了 未通过", so a row is checked with a
        // single string comparison.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText();
    }

    /** Logged in: my posts of the first channel, newest first. */
    ActivityController<MainActivity> myPosts() throws Exception {
        // Storing the id logs the user in, and the started intent then carries it as "userid" and
        // the location from setUp as "address".
        user.edit().putString("id", "1001").commit();
        Intent it = tapCallcms();
        assertEquals("1001", it.getStringExtra("userid"));
        assertEquals("沙县", it.getStringExtra("address"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, it).setup();
        final RecyclerView list = (RecyclerView) main.get().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the method returns only once both rows are laid out.
        waitFor(() -> list.getChildCount() == 2);
        return main;
    }

    @Test
    public void callcmsAsksToLogInOrListsMyPostsOfTheChannel() throws Exception {
        assertNull(tapCallcms());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        RecyclerView list = (RecyclerView) myPosts().get().findViewById(R.id.recyclerView);
        assertEquals("路灯坏了 未通过", row(list, 0));
        assertEquals("老街的早市 已通过", row(list, 1));
        // The test ends only when no thread is running code from MainActivity's nested classes, so
        // no list load is still going on.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(MainActivityTest::loadsPosts));
    }

    /** A thread the list is (or was) loaded on. */
    static boolean loadsPosts(Thread t) {
        for (StackTraceElement e : t.getStackTrace())
            if (e.getClassName().startsWith(MainActivity.class.getName() + "$"))
                return true;
        return false;
    }

    @Test
    public void withoutAChannelAPullToRefreshOffersTheReloadView() throws Exception {
        // Index 1 is removed before index 0 so that the first removal does not shift the second;
        // together they drop the first two channels.
        StubServer.data.getAsJsonArray("reporterChannels").remove(1);
        StubServer.data.getAsJsonArray("reporterChannels").remove(0);
        user.edit().putString("id", "1001").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapCallcms()).setup().get();
        // With those channels gone, the first load is expected to fail and show the "获取失败" toast.
        waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_container);
        // Reads the private mListener field by reflection and calls it directly in place of a pull
        // gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> main.findViewById(R.id.rela_getfail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPostOpensItsDetail() throws Exception {
        MainActivity main = myPosts().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        // The second row, "老街的早市", is expected to carry the post id "501" to the detail screen.
        assertEquals("501", it.getStringExtra("id"));
        MyNewsDetailActivity detail = Robolectric.buildActivity(MyNewsDetailActivity.class, it).setup().get();
        final LinearLayout content = (LinearLayout) detail.findViewById(R.id.line_content);
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("随手拍", detail.title.getText().toString());
        assertEquals("老街的早市", detail.tv_title.getText().toString());
        assertEquals("已通过", detail.tv_status.getText().toString());
        assertEquals("早上六点，老街已经很热闹了。", ((TextView) content.getChildAt(0)).getText().toString());
    }

    AddNewsActivity newPost(MainActivity main) throws Exception {
        main.findViewById(R.id.img_add).performClick();
        final AddNewsActivity add = Robolectric.buildActivity(AddNewsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // title_list is filled asynchronously, so a non-null value marks the form as ready to use.
        waitFor(() -> add.title_list != null);
        return add;
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        AddNewsActivity add = newPost(myPosts().get());
        ((EditText) add.findViewById(R.id.et_content)).setText("只有内容");
        add.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A refused post keeps the form open and adds no record, so the stub still holds four
        // entries.
        assertFalse(add.isFinishing());
        assertEquals(4, StubServer.data.getAsJsonArray("reporterRecords").size());
    }

    @Test
    public void aNewPostWithAPictureIsListedAsWaiting() throws Exception {
        ActivityController<MainActivity> main = myPosts();
        final AddNewsActivity add = newPost(main.get());
        add.findViewById(R.id.img_camera).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a few bytes at the path the camera intent asked for, so a file exists when the
        // result comes back.
        try (FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            photo.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Delivers RESULT_OK with null data; the form then picks up the picture from that file and
        // shows one thumbnail.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, ((LinearLayout) add.findViewById(R.id.line_pics)).getChildCount());
        ((EditText) add.findViewById(R.id.et_title)).setText("桥上的晚霞");
        ((EditText) add.findViewById(R.id.et_content)).setText("今天傍晚拍的。");
        add.findViewById(R.id.tv_send).performClick();
        waitFor(add::isFinishing);
        assertEquals("发表成功，等待审核", ShadowToast.getTextOfLatestToast());

        // The four existing records sit at indices 0 to 3, so the new post is appended at index 4.
        JsonObject saved = StubServer.data.getAsJsonArray("reporterRecords").get(4).getAsJsonObject();
        assertEquals("1001", saved.get("userId").getAsString());
        assertEquals("今天傍晚拍的。", saved.get("content").getAsString());
        assertEquals(1, saved.getAsJsonArray("pics").size());
        // Pausing and resuming is expected to reload the list, giving three rows with the new post
        // first and marked "待审核".
        main.pause().resume();
        final RecyclerView list = (RecyclerView) main.get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("桥上的晚霞 待审核", row(list, 0));
    }
}
