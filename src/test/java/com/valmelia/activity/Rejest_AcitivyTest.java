package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.valmelia.shaxian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.valmelia.activity.LoginActivityTest.type;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register a new account, or reset a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class Rejest_AcitivyTest {
    SharedPreferences user;

    @Before
    public void setUp() {
        // Resets the stub server and returns the "user" preferences the screens write to.
        user = LoginActivityTest.freshServer();
    }

    /**
     * The login screen starts these forms for a result, so the for-result queue is read.
     */
    static <T extends android.app.Activity> T open(android.app.Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent it = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    /**
     * Fills phone, password and repeated password, then submits.
     */
    static void fill(android.app.Activity form, String phone, String pwd, String pwd2) {
        type(form, R.id.form_phone, phone);
        type(form, R.id.form_pwd, pwd);
        type(form, R.id.form_pwd2, pwd2);
        form.findViewById(R.id.form_ok).performClick();
    }

    @Test
    public void registeringLogsTheNewUserInAndClosesTheLoginScreen() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Rejest_Acitivy reg = open(c.get(), R.id.zhuce, Rejest_Acitivy.class);
        fill(reg, "13900000007", "abc123", "abc12");
        // The mismatch is caught locally, so the toast is there without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(reg, "13900000007", "abc123", "abc123");
        waitFor(reg::isFinishing);
        // The server's new account is stored as the logged-in user.
        assertEquals("1003", user.getString("id", ""));
        assertEquals("13900000007", user.getString("phone", ""));
        // Resuming the login screen once a user is logged in makes it finish.
        c.pause().resume();
        assertTrue(c.get().isFinishing());

        Rejest_Acitivy again = Robolectric.buildActivity(Rejest_Acitivy.class).setup().get();
        fill(again, "13900000007", "x", "x");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A number already registered is refused and the form stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNumberFilledInForLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Forgetpwd_Acitivy reset = open(login, R.id.forget_pwd, Forgetpwd_Acitivy.class);
        fill(reset, "13900000008", "654321", "654321");
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        fill(reset, "13800000001", "654321", "654321");
        waitFor(reset::isFinishing);
        // open() already took the recorded request. This intent names the same screen so the
        // result still reaches the login screen.
        shadowOf(login).receiveResult(new Intent(login, Forgetpwd_Acitivy.class), shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.name)).getText().toString());
        type(login, R.id.password, "654321");
        login.findViewById(R.id.denglu).performClick();
        waitFor(login::isFinishing);
        // 13800000001 is user 1001, now with the reset password.
        assertEquals("1001", user.getString("id", ""));
    }
}
