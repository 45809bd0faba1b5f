package com.valmelia.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.shaxian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the "more" pop-up of the Mine tab, made the way MainActivity's center_more click makes it. */
@RunWith(RobolectricTestRunner.class)
public class MyPopWindowTest {
    SharedPreferences user;
    Activity host;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    MyPopWindow show(boolean isShowReferrer) {
        MyPopWindow pop = new MyPopWindow(host, isShowReferrer);
        pop.showPopupWindow(host.getWindow().getDecorView());
        assertTrue(pop.isShowing());
        return pop;
    }

    void submit(MyPopWindow pop, String code) throws Exception {
        ((EditText) pop.getContentView().findViewById(R.id.pop_referrer_code)).setText(code);
        pop.getContentView().findViewById(R.id.pop_referrer_ok).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void loggedInWithoutReferrerTheUserFillsInAnotherUsersCode() throws Exception {
        // 登录后存下的（LoginActivity：vsOutData7 自己的推荐码，vsOutData8 介绍人）
        user.edit().putString("id", "1001").putString("mine_tuijianma", "SX1001").putString("other_tuijianma", "").commit();
        MyPopWindow pop = show(true);
        assertEquals("我的邀请码：SX1001", ((TextView) pop.getContentView().findViewById(R.id.pop_mine_code)).getText().toString());

        submit(pop, "");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit(pop, "SX1001");
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        ShadowToast.reset();
        submit(pop, "SX1002");
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SX1002", user.getString("other_tuijianma", ""));
        assertFalse(pop.isShowing());
    }

    @Test
    public void loggedOutThePopUpOnlyAsksToLogIn() {
        MyPopWindow pop = show(false);
        assertEquals("登录后可查看我的邀请码", ((TextView) pop.getContentView().findViewById(R.id.pop_mine_code)).getText().toString());
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.pop_referrer).getVisibility());
    }
}
