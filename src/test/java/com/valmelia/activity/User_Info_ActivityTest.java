/*
 * Exercises the personal centre and the screens it opens, after a real login against the stub
 * server. setUp resets the server, logs in with the first stub account, waits until the login
 * screen finishes and then builds User_Info_Activity. open clicks a row of the centre, checks
 * which class the recorded Intent targets and builds that screen from the Intent. Assertions check
 * both sides of each change: the local preferences and server1001, the first user record in the
 * stub data.
 */
package com.valmelia.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.MD5util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.Account;
import stubserver.StubServer;

import static com.valmelia.activity.LoginActivityTest.type;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, editing nickname and avatar, changing phone and password, linking WeChat. */
@RunWith(RobolectricTestRunner.class)
public class User_Info_ActivityTest {
    SharedPreferences user;
    User_Info_Activity info;

    @Before
    public void setUp() throws Exception {
        user = LoginActivityTest.freshServer();
        // login returns the login activity, and its isFinishing serves as the wait condition, so
        // the centre is built only after the login has stored the profile.
        waitFor(LoginActivityTest.login("13800000001", "123456")::isFinishing);
        info = Robolectric.buildActivity(User_Info_Activity.class).setup().get(); // the Mine page's avatar, logged in
    }

    static JsonObject server1001() {
        // The first user in the stub data is the account logged in by setUp.
        return StubServer.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    <T extends android.app.Activity> T open(int row, Class<T> screen) {
        info.findViewById(row).performClick();
        // The click does not launch anything under Robolectric; the shadow records the Intent,
        // which is then checked and replayed into the target screen.
        Intent it = shadowOf(info).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    @Test
    public void personalCentreShowsPhoneInviteCodeAndLinkedAccounts() throws Exception {
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.user_phone)).getText().toString());
        assertEquals("SX1001", ((TextView) info.findViewById(R.id.mine_tuijianma)).getText().toString());
        // Linked accounts load asynchronously; once QQ shows, WeChat must stay GONE and the "no
        // linked accounts" text must also be GONE.
        waitFor(() -> info.findViewById(R.id.login_san_qq).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.login_san_wechat).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.text_nosan).getVisibility());
    }

    @Test
    public void newNicknameAndAlbumAvatarAreUploadedAndSaved() throws Exception {
        // Camera and storage permissions are granted up front so that choosing a photo does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Change_Info_Activity edit = open(R.id.change_userinfo, Change_Info_Activity.class);
        edit.findViewById(R.id.cover_user_photo).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The pick is answered as a picker would answer it, with RESULT_OK and a 4×4 bitmap under
        // the "data" extra.
        shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        type(edit, R.id.edit_name, "新昵称");
        edit.findViewById(R.id.ok).performClick();
        // The saved nickname is the sign that the whole save, including the avatar upload, has
        // completed.
        waitFor(() -> "新昵称".equals(user.getString("name", "")));
        // The stored avatar URL is Myurl.ip followed by the upload path; stripping the prefix
        // gives the key under which the stub server recorded the upload.
        String path = user.getString("imghead", "").substring(Myurl.ip.length());
        assertTrue(Account.uploads.containsKey(path));
        assertEquals(Myurl.ip + path, server1001().get("imghead").getAsString());
    }

    @Test
    public void phoneAndPasswordChangesAreCheckedThenSaved() throws Exception {
        Change_phone_Activity phone = open(R.id.changephone, Change_phone_Activity.class);
        // 13800000002 is already bound to another account, so the change is rejected with a toast
        // and the screen stays open.
        type(phone, R.id.form_phone, "13800000002");
        phone.findViewById(R.id.form_ok).performClick();
        waitFor(() -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
        // A number no account uses succeeds: the screen finishes and the new phone is written to
        // the preferences.
        type(phone, R.id.form_phone, "13900000005");
        phone.findViewById(R.id.form_ok).performClick();
        waitFor(phone::isFinishing);
        assertEquals("13900000005", user.getString("phone", ""));

        Change_pwd_Activity pwd = open(R.id.changepwd, Change_pwd_Activity.class);
        type(pwd, R.id.form_old, "111111");
        type(pwd, R.id.form_pwd, "222222");
        type(pwd, R.id.form_pwd2, "222222");
        pwd.findViewById(R.id.form_ok).performClick();
        // The wrong old password is reported with no wait, so the toast is already shown when the
        // click returns.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.form_old, "123456");
        pwd.findViewById(R.id.form_ok).performClick();
        waitFor(pwd::isFinishing);
        // The server keeps the MD5 of the new password, and the earlier phone change is also
        // present in its record.
        assertEquals(MD5util.md5("222222"), server1001().get("password").getAsString());
        assertEquals("13900000005", server1001().get("phone").getAsString());
    }

    @Test
    public void linkingWeChatNeedsTheUsersConsentAndShowsOnTheCentre() throws Exception {
        // The bind screen is opened only after the linked accounts have loaded, so it starts with
        // the current binding state.
        waitFor(() -> info.findViewById(R.id.login_san_qq).getVisibility() == View.VISIBLE);
        Bind_San_Activity san = open(R.id.login_san, Bind_San_Activity.class);
        assertEquals("已绑定", ((TextView) san.findViewById(R.id.isbind_san2)).getText().toString());
        san.findViewById(R.id.isbind_san).performClick();
        // The dialog is confirmed while no WeChat authorisation is available; idling the main
        // looper runs the pending work, and the screen must remain open.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick(); // 验证, but not authorised
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(san.isFinishing());

        // With a WeChat identity supplied through ShareSDK.authorizeNextUser, the same confirm now
        // binds, finishes the screen and shows the success toast.
        ShareSDK.authorizeNextUser(Wechat.NAME, new PlatformDb("wx-1001", "沙县微信", "http://www.vendor.example:8010/img/wx.png", "u1"));
        san.findViewById(R.id.isbind_san).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(san::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A fresh centre reloads the linked accounts, and WeChat must now be visible.
        User_Info_Activity again = Robolectric.buildActivity(User_Info_Activity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.login_san_wechat).getVisibility() == View.VISIBLE);
    }
}
