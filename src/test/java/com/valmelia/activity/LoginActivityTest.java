/*
 * Robolectric tests that drive LoginActivity and its phone-binding screens through their views
 * against StubServer, then check the account stored in the "user" SharedPreferences and
 * LoginActivity's static flags. Every test begins with freshServer. The helpers type with focus
 * set, read the latest dialog's message, and build a login screen and press its login button.
 * Server replies arrive asynchronously, so each step waits with WebActivityTest.waitFor.
 * Robolectric only records the intents the app starts, so the WeChat and web-page tests build each
 * next activity by hand from the recorded intent.
 */
package com.valmelia.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelia.receiver.myBroadCast_gologin;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in with a password, with WeChat (binding a phone on the way), or when a web page asks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Refreshed before every test; the tests read the saved account fields from here after a login
     * finishes.
     */
    SharedPreferences user;

    /** The stand-in server with its data as shipped; the app's "user" preferences (SharedUtils keeps the first app's: cleared). */
    public static SharedPreferences freshServer() {
        // start comes before reset so the running server's data goes back to its shipped state,
        // dropping edits other tests made to StubServer.data.
        StubServer.start();
        StubServer.reset();
        // This must run before any screen is built, or SharedUtils would keep serving preferences
        // bound to an earlier test's application.
        ReflectionHelpers.setStaticField(SharedUtils.class, "mySharedPreferences", null);
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() {
        user = freshServer();
    }

    /** The user types into a field, which then has the focus (the screens hide the keyboard from it). */
    static void type(android.app.Activity a, int id, String text) {
        EditText edit = (EditText) a.findViewById(id);
        edit.setText(text);
        shadowOf(a).setCurrentFocus(edit);
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This gives null when no dialog has been shown yet, so waitFor conditions that compare a
        // constant with this value stay false instead of throwing; it assumes the dialog layout
        // has an R.id.message TextView.
        return d == null ? null : ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    /** The Mine page's avatar starts the login screen with a plain Intent. */
    static LoginActivity login(String name, String password) {
        // setup() takes the activity through create, start and resume, so the fields exist before
        // anything is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name, name);
        type(login, R.id.password, password);
        // The click only sends the request; callers must wait for the reply before they assert
        // anything.
        login.findViewById(R.id.denglu).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresTheAccountAndEarnsLoginPoints() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        // Finishing is the screen's sign of a successful login; only after it are the preferences
        // read.
        waitFor(login::isFinishing);
        assertEquals("1001", user.getString("id", ""));
        assertEquals("沙县用户", user.getString("name", ""));
        assertEquals(Myurl.ip + "upload/head1001.png", user.getString("imghead", ""));
        assertEquals("SX1001", user.getString("mine_tuijianma", ""));
        // The server reports the new total and, separately, the points this login earned.
        assertEquals("105", user.getString("score", ""));
        assertEquals("5", user.getString("get_score", ""));
        assertTrue(LoginActivity.is_login);
    }

    @Test
    public void wrongPasswordOrEmptyNameIsRefusedWithAMessage() throws Exception {
        LoginActivity login = login("老王", "654321");
        waitFor(() -> "密码错误".equals(dialogMessage()));
        // A refused login leaves the screen open and stores no id.
        assertFalse(login.isFinishing());
        assertEquals("", user.getString("id", ""));
        type(login, R.id.name, "");
        // The empty-name check runs without a server call, which is why the message is asserted
        // right after the click with no wait.
        login.findViewById(R.id.denglu).performClick();
        assertEquals("登录帐号不能为空", dialogMessage());
    }

    @Test
    public void weChatLoginCreatesTheAccountAndBindsAPhoneOnTheWay() throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        View focus = login.getWindow().getDecorView().findFocus(); // the screen opens with the account field focused
        assertSame(login.findViewById(R.id.name), focus);
        shadowOf(login).setCurrentFocus(focus);
        View progress = login.findViewById(R.id.public_pro_relative);
        // No user has been queued with ShareSDK.authorizeNextUser, so authorisation fails; the
        // progress overlay must be hidden again and nothing started.
        login.findViewById(R.id.WX_login).performClick(); // the user does not authorise
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());

        // This queues an authorised Wechat user, so the next click gets these details back.
        ShareSDK.authorizeNextUser(Wechat.NAME, new PlatformDb("wx-42", "微信用户", "http://www.vendor.example:8010/img/wx42.png", "u42"));
        login.findViewById(R.id.WX_login).performClick();
        // peek leaves the intent in place for the getNextStartedActivityForResult call that
        // follows.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent check = shadowOf(login).getNextStartedActivityForResult().intent; // new account, no phone yet
        assertEquals(BindPhoneCheckNumActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("微信用户", check.getStringExtra("sName"));

        BindPhoneCheckNumActivity number = Robolectric.buildActivity(BindPhoneCheckNumActivity.class, check).setup().get();
        type(number, R.id.phone_num_edit, "13800000002"); // someone else's number: the screen shows whose
        number.findViewById(R.id.yesbind).performClick();
        View owner = number.findViewById(R.id.layout_isbindphone);
        waitFor(() -> owner.getVisibility() == View.VISIBLE);
        assertEquals("老王", ((TextView) number.findViewById(R.id.bind_name)).getText().toString());
        number.findViewById(R.id.back).performClick(); // not this one
        type(number, R.id.phone_num_edit, "13900000042");
        number.findViewById(R.id.yesbind).performClick();
        // The number screen finishes after it starts Bind_phone_Activity for a result with the
        // accepted number.
        waitFor(number::isFinishing);

        Intent bindIntent = shadowOf(number).getNextStartedActivityForResult().intent;
        Bind_phone_Activity bind = Robolectric.buildActivity(Bind_phone_Activity.class, bindIntent).setup().get();
        bind.findViewById(R.id.form_ok).performClick();
        waitFor(bind::isFinishing);
        // No result is delivered back here; resuming the screen is enough to make it log in again
        // with the bound account.
        c.pause().resume(); // back on the login page, which logs in again
        waitFor(login::isFinishing);
        assertEquals("13900000042", user.getString("phone", ""));
        assertEquals("微信用户", user.getString("name", ""));
        assertEquals(4, user.getInt("type", 0));
        // The id given to the binding screen equals the id stored after login, so the phone went
        // onto the account this login created.
        assertEquals(user.getString("id", ""), bindIntent.getStringExtra("sID"));
    }

    @Test
    public void aWebPageAsksForTheLoginScreenAndIsToldTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", "http://cms.vendor.example:8010/news/1.html")).setup();
        WebActivity web = c.get();
        // The page asks for a login and names its JavaScript callback; the app answers by sending
        // a broadcast.
        new AndroidJSInterface(web).goLogin("loginResult");
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        // This checks that the manifest routes the broadcast to myBroadCast_gologin; the receiver
        // is then called by hand with the recorded intent.
        assertEquals(myBroadCast_gologin.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name);
        new myBroadCast_gologin().onReceive(app, broadcast);
        Intent it = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
        // The static js_java set to 1 marks this login as one a page requested.
        assertEquals(1, LoginActivity.js_java);
        type(login, R.id.name, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.denglu).performClick();
        waitFor(login::isFinishing);
        c.pause().resume(); // the page is back in front
        // Once the page is resumed it calls the named callback with the logged-in id, the same
        // account the password test gets.
        assertEquals("javascript:loginResult('1001')", shadowOf((WebView) web.findViewById(R.id.web1)).getLastLoadedUrl());
    }
}
