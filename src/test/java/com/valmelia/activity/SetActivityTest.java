/*
 * Builds SetActivity directly with user 1001 logged in through the preferences from
 * LoginActivityTest.freshServer(). It covers confirmed log-out, the feedback form and what the
 * stub receives, the version screen, the about page's URL, clearing the cache with its progress
 * view and the back result. click() presses a row and returns the intent that the press started.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.valmelia.activity.LoginActivityTest.type;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings - log out, feedback, version history, about page, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    SharedPreferences user;
    SetActivity set;

    @Before
    public void setUp() {
        // The account fields are written before SetActivity is built, so it starts with a
        // logged-in user.
        user = LoginActivityTest.freshServer();
        user.edit().putString("id", "1001").putString("name", "沙县用户").putString("score", "100").commit();
        set = Robolectric.buildActivity(SetActivity.class).setup().get(); // MainActivity's gear
    }

    Intent click(int row) {
        // getNextStartedActivity removes the intent it returns, and returns null if the press
        // started nothing.
        set.findViewById(row).performClick();
        return shadowOf(set).getNextStartedActivity();
    }

    @Test
    public void logOutAfterConfirmingForgetsTheAccount() {
        set.findViewById(R.id.set_loginout).performClick();
        // Log-out happens only on the dialog's positive button. It removes id and resets score to
        // "0", so a new settings screen answers log-out with the log-in-first toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(set.isFinishing());
        assertNull(user.getString("id", null));
        assertEquals("0", user.getString("score", ""));
        SetActivity again = Robolectric.buildActivity(SetActivity.class).setup().get();
        again.findViewById(R.id.set_loginout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentWithTheUserAndEmptyFeedbackIsRefused() throws Exception {
        // The intent the feedback row started is used to build Feedback_Activity, as the system
        // would.
        Feedback_Activity fb = Robolectric.buildActivity(Feedback_Activity.class, click(R.id.set_messageback_layout)).setup().get();
        fb.findViewById(R.id.feedback_ok).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // type() is LoginActivityTest's helper for filling a field by id.
        type(fb, R.id.feedback_content, "直播卡顿");
        fb.findViewById(R.id.feedback_ok).performClick();
        waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The stub stores each feedback post. vsInData0 carries the user id and vsInData1 the
        // text.
        JsonObject sent = StubServer.data.getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("1001", sent.get("vsInData0").getAsString());
        assertEquals("直播卡顿", sent.get("vsInData1").getAsString());
    }

    @Test
    public void versionHistoryAboutPageCacheAndBack() throws Exception {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, click(R.id.set_version_layout)).setup().get();
        assertEquals("当前版本：V1.0", ((TextView) version.findViewById(R.id.version_name)).getText().toString());
        ListView history = (ListView) version.findViewById(R.id.list);
        // Each history row is a Map whose "title" key holds the version name.
        assertEquals("V5.0.1", ((Map<?, ?>) history.getAdapter().getItem(0)).get("title"));

        // The about page's URL is the CMS address from SharedUtils plus a fixed path.
        assertEquals(SharedUtils.getCMSIP(set) + "/syncott/Modile/WirelessLY/about.jsp", click(R.id.set_about_layout).getStringExtra("url"));

        File big = new File(set.getCacheDir(), "img.cache");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 2 << 20 is 2,097,152 bytes, so the cache directory holds a real 2 MiB file for the
            // clear to delete.
            f.setLength(2 << 20);
        }
        set.findViewById(R.id.set_clear_layout).performClick();
        // The file is already gone right after the click, while the progress view is still
        // showing. Four seconds of looper time then hide the progress view and show the done
        // toast.
        assertFalse(big.exists());
        View progress = set.findViewById(R.id.public_pro_relative);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.back).performClick();
        // Back sets result code 2001 with isExt "1" in the result intent.
        assertEquals(2001, shadowOf(set).getResultCode());
        assertEquals("1", shadowOf(set).getResultIntent().getStringExtra("isExt"));
    }
}
