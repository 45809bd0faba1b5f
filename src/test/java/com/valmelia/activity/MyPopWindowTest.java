/*
 * Opens the Mine tab's pop-up from MainActivity's more button and checks it against the "user"
 * preferences: the user's own code, and what happens when a code is submitted empty, as the user's
 * own code, or as another user's code. It also checks the logged-out view, where the referrer form
 * is hidden. Setup, teardown and opening the main screen all go through one MainActivityTest
 * helper. That helper's `user` preferences are what the tests seed beforehand and read back
 * afterwards.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.fragment.ShouyeFragmentTest;
import com.valmelia.shaxian.R;
import com.valmelia.view.MyPopWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's "more" button (MainActivity's center_more) and its invite-code pop-up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShouyeFragmentTest.DeviceSleep.class)
public class MyPopWindowTest {
    /**
     * The tests borrow this helper's app, its `user` preferences and its setUp/tearDown, so each
     * test runs with the main-screen environment that MainActivityTest builds.
     */
    final MainActivityTest app = new MainActivityTest();

    @Before
    public void setUp() {
        app.setUp();
    }

    @After
    public void tearDown() throws Exception {
        app.tearDown();
    }

    /** The main screen's Mine tab and its "more" button tapped. */
    MyPopWindow more() throws Exception {
        MainActivity main = app.open();
        // The broadcast moves MainActivity to the Mine tab. center_more is only clicked once it is
        // visible, so the click lands on the tab's button and not on a hidden view.
        main.sendBroadcast(new Intent("com.valmelia.shaxianMAIN_SWITCHTO_MINE"));
        MainActivityTest.waitFor(() -> main.findViewById(R.id.center_more).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.center_more).performClick();
        // Robolectric keeps the last popup window the application showed. The cast relies on the
        // click having shown a MyPopWindow.
        MyPopWindow pop = (MyPopWindow) shadowOf(app.app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop;
    }

    void submit(MyPopWindow pop, String code) throws Exception {
        // Clearing recorded toasts first means the wait below ends only on the toast this
        // submission raises, not on one left from an earlier submit.
        ShadowToast.reset();
        ((EditText) pop.getContentView().findViewById(R.id.pop_referrer_code)).setText(code);
        pop.getContentView().findViewById(R.id.pop_referrer_ok).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void loggedInWithoutReferrerTheUserFillsInAnotherUsersCode() throws Exception {
        // 登录后存下的（LoginActivity：vsOutData7 自己的推荐码，vsOutData8 介绍人）
        app.user.edit().putString("id", "1001").putString("mine_tuijianma", "SX1001").putString("other_tuijianma", "").commit();
        // The account fields are stored before more() opens the pop-up, so the pop-up reads this
        // user's own code and an empty referrer.
        MyPopWindow pop = more();
        assertEquals("我的邀请码：SX1001", ((TextView) pop.getContentView().findViewById(R.id.pop_mine_code)).getText().toString());

        submit(pop, "");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        // Submitting the user's own code is refused with a toast and leaves the pop-up open for
        // another try.
        submit(pop, "SX1001");
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        // An accepted code is written to other_tuijianma and the pop-up closes itself.
        submit(pop, "SX1002");
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SX1002", app.user.getString("other_tuijianma", ""));
        assertFalse(pop.isShowing());
    }

    @Test
    public void loggedOutThePopUpOnlyAsksToLogIn() throws Exception {
        // No id is put into the preferences here, so the pop-up shows only the login prompt and
        // the referrer form is GONE.
        MyPopWindow pop = more();
        assertEquals("登录后可查看我的邀请码", ((TextView) pop.getContentView().findViewById(R.id.pop_mine_code)).getText().toString());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.pop_referrer).getVisibility());
    }
}
