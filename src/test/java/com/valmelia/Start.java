package com.valmelia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.valmelia.activity.GuidePagerActivity;
import com.valmelia.activity.MainActivity;
import com.valmelia.activity.WelcomeActivity;
import com.valmelia.fragment.ShouyeFragmentTest;
import com.valmelia.receiver.BootReceiver;
import com.valmelia.shaxian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test; CI's run leaves it out): mvn -B -q test -Dtest=Start [-Dpush=URL].
 * Starts the stand-in server and the app from the manifest's launcher as the host does (the user allows location and
 * phone state, taps through the guide), runs the main looper until the main screen has its data and prints what each
 * screen shows. With -Dpush=URL the phone boots, the push message arrives and the user taps its notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShouyeFragmentTest.DeviceSleep.class) // the home tab's tickers sleep on their own threads
public class Start {
    Application app;
    MainActivity main;

    @Test
    public void start() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before launch so no permission request interrupts the start-up screens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // An empty value means a plain launch from the launcher intent.
        String push = System.getProperty("push", "");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!push.isEmpty()) {
            // Delivers the boot broadcast, then creates whatever services BootReceiver started.
            new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
            runServices();
            PushAgent.getInstance(app).deliver(new UMessage("沙县新闻", "点开看推送的链接", push));
            shadowOf(getMainLooper()).idle();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Assumes the push posted at least one notification; get(0) throws otherwise.
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            System.out.println("== notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
            // The notification's target replaces the launcher intent as the first screen.
            next = shadowOf(n.contentIntent).getSavedIntent();
        }
        Activity screen = null;
        // && binds tighter than ||. The loop keeps going while an activity is pending or the
        // screen isn't yet shown, for at most 400 rounds of about 25 ms of real sleep each,
        // roughly 10 s.
        for (int i = 0; i < 400 && next != null || i < 400 && !shown(screen, push); i++) {
            if (next != null) {
                // Each newly started activity is built and taken through create, start and resume.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                if (screen instanceof GuidePagerActivity) { // 引导页：翻到最后一页，点“立即体验”
                    ((ViewPager) screen.findViewById(R.id.guide_viewpager)).setCurrentItem(1);
                    shadowOf(getMainLooper()).idle();
                    print(screen);
                    screen.findViewById(R.id.guide_start).performClick();
                } else if (screen instanceof WelcomeActivity) {
                    ((WelcomeActivity) screen).onLocationChanged(fix());
                } else if (screen instanceof MainActivity) {
                    main = (MainActivity) screen;
                }
            }
            // Services started during this round are created before the clock moves on.
            runServices();
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25)); // the host's clock runs with the real one
            // Null when nothing new was started this round.
            next = shadowOf(app).getNextStartedActivity();
        }
        print(screen);
    }

    /** The main screen has its tabs, the app's title and its nearby-shops menu open; with a push link, the screen it opened is up. */
    boolean shown(Activity screen, String push) {
        // With a push, start-up is done once main exists and another screen is on top of it.
        if (!push.isEmpty())
            return main != null && screen != main;
        // Done when the tab text is filled, the title is no longer the app name, and the first
        // menu child is visible.
        return screen == main && main != null && !((TextView) screen.findViewById(R.id.five_text_normal)).getText().toString().isEmpty()
                && !((TextView) screen.findViewById(R.id.tx_title)).getText().toString().equals(app.getString(R.string.app_name))
                && ((ViewGroup) screen.findViewById(R.id.bmb)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** The fix AMap's location service would give (it can't be reached here): the town centre of Shaxian. */
    public static AMapLocation fix() {
        // Error code 0 marks a usable location; the coordinates are degrees.
        AMapLocation fix = new AMapLocation("lbs");
        fix.setErrorCode(0);
        fix.setLongitude(117.792);
        fix.setLatitude(26.397);
        fix.setAddress("福建省三明市沙县府前路");
        fix.setCity("三明市");
        fix.setCityCode("0598");
        return fix;
    }

    /** The host creates each service the app started. */
    void runServices() throws Exception {
        // Drains the queue, including services started by services created here.
        for (Intent it; (it = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> c = Class.forName(it.getComponent().getClassName()).asSubclass(Service.class);
            // Calls startCommand with flags 0 and startId 1.
            Robolectric.buildService(c, it).create().startCommand(0, 1);
        }
    }

    void print(Activity screen) {
        String url = screen.getIntent().getStringExtra("url");
        System.out.println("== " + screen.getClass().getSimpleName() + (url == null ? "" : " " + url));
        print(screen.getWindow().getDecorView());
    }

    void print(View v) {
        // Skips hidden, fully transparent or off-screen subtrees, so only what a user could see is
        // printed.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0 || !v.getGlobalVisibleRect(new Rect()))
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i));
    }
}
