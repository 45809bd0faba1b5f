/*
 * Drives the daily check-in screen and the points history under Robolectric against a stub server
 * that is reset before each test, checking the run counter, the day grid, the stored balance and
 * the history rows. setUp resets the server and stores user id 1001 in the preferences the app
 * reads. open builds the check-in screen and waits for its grid. signed reads one grid cell.
 * history reaches the history screen only through a callapp link. The run tests edit the first
 * user in StubServer.data before opening the screen, so the server reports earlier check-ins.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The daily check-in with its run of days, and the points balance and history. */
@RunWith(RobolectricTestRunner.class)
public class Sign_ActivityTest {
    /**
     * Preferences returned by freshServer; the app writes the balance under "score" here, which
     * the assertions read back.
     */
    SharedPreferences user;

    @Before
    public void setUp() {
        user = LoginActivityTest.freshServer();
        // commit writes synchronously, so the id is stored before any activity in the test reads
        // it.
        user.edit().putString("id", "1001").commit();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The Mine page's sign icon (and MainActivity's shake) start it with a plain Intent. */
    Sign_Activity open() throws Exception {
        // setup() takes the activity through create, start and resume, but the grid adapter
        // arrives asynchronously, so open polls until it is set.
        Sign_Activity sign = Robolectric.buildActivity(Sign_Activity.class).setup().get();
        waitFor(() -> ((GridView) sign.findViewById(R.id.sign_grid)).getAdapter() != null);
        return sign;
    }

    /** The day cell that shows "已签" (signed) */
    static boolean signed(Sign_Activity sign, int day) {
        GridView grid = (GridView) sign.findViewById(R.id.sign_grid);
        // Positions are zero-based, so day 0 is the first day of the run; passing null asks the
        // adapter for a fresh cell view.
        View cell = grid.getAdapter().getView(day, null, grid);
        // A cell counts as signed only when text_signed is VISIBLE; GONE and INVISIBLE both count
        // as unsigned.
        return cell.findViewById(R.id.text_signed).getVisibility() == View.VISIBLE;
    }

    @Test
    public void checkInOncePerDayEarnsPointsAndGoesIntoTheHistory() throws Exception {
        Sign_Activity sign = open();
        // A fresh account has a run of 0 and no signed cell.
        assertEquals("已连续签到0天", text(sign, R.id.sign_days));
        assertFalse(signed(sign, 0));
        sign.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "已签到".equals(text(sign, R.id.sign_btn)));
        assertEquals("已连续签到1天", text(sign, R.id.sign_days));
        assertTrue(signed(sign, 0));
        // The fresh account starts at 100 (see the history test) and the check-in row shows +2, so
        // 100 + 2 = 102.
        assertEquals("102", user.getString("score", ""));
        // A second click on the same day must be refused with a toast and must add no further
        // points or history row.
        sign.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "今天已经签过到了".equals(ShadowToast.getTextOfLatestToast()));

        ListView list = history();
        // Two rows are expected, the registration entry and today's check-in, with the check-in
        // first at index 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("签到", ((TextView) row.findViewById(R.id.score_desc)).getText().toString());
        assertEquals("+2", ((TextView) row.findViewById(R.id.score_num)).getText().toString());
    }

    @Test
    public void theRunContinuesFromYesterdayAndStartsAgainAfterSevenDays() throws Exception {
        JsonObject u = StubServer.data.getAsJsonArray("users").get(0).getAsJsonObject();
        // A last check-in dated yesterday with a run of 3 means today's check-in continues the
        // run, so cells 0 to 2 are marked and cell 3 is not.
        u.addProperty("lastSign", LocalDate.now().minusDays(1).toString());
        u.addProperty("signRun", "3");
        Sign_Activity sign = open();
        assertEquals("已连续签到3天", text(sign, R.id.sign_days));
        assertTrue(signed(sign, 2));
        assertFalse(signed(sign, 3));
        sign.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "已连续签到4天".equals(text(sign, R.id.sign_days)));
        assertTrue(signed(sign, 3));

        // A run of 7 ending yesterday completes the seven-day cycle, so the grid opens with no
        // signed cell and the next check-in restarts the count at 1.
        u.addProperty("lastSign", LocalDate.now().minusDays(1).toString());
        u.addProperty("signRun", "7");
        Sign_Activity week = open();
        assertFalse(signed(week, 0));
        week.findViewById(R.id.sign_btn).performClick();
        waitFor(() -> "已连续签到1天".equals(text(week, R.id.sign_days)));
    }

    /** my_score_resourceAcitivty has no starter in the app: the callapp:score link opens it. */
    ListView history() {
        // The host is only built, not set up; it serves as the context from which the link starts
        // an activity, and the shadow records that Intent instead of launching it.
        Sign_Activity host = Robolectric.buildActivity(Sign_Activity.class).get();
        JumpInterfaceUtil.setData(host, "callapp:score", null, null);
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(my_score_resourceAcitivty.class.getName(), it.getComponent().getClassName());
        // The history screen is built from the recorded Intent, so it receives whatever extras the
        // link put there.
        return (ListView) Robolectric.buildActivity(my_score_resourceAcitivty.class, it).setup().get().findViewById(R.id.list);
    }

    @Test
    public void pointsHistoryAndBalanceComeFromTheServer() throws Exception {
        // The local balance is zeroed so that the wait below proves the history screen wrote the
        // server's balance of 100 back into the preferences.
        user.edit().putString("score", "0").commit();
        ListView list = history();
        waitFor(() -> list.getAdapter() != null && "100".equals(user.getString("score", "")));
        // A fresh server holds a single history entry, the registration credit.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("注册", ((TextView) row.findViewById(R.id.score_desc)).getText().toString());
        assertEquals("余额 100", ((TextView) row.findViewById(R.id.score_total)).getText().toString());
    }
}
