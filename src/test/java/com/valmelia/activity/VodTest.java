/*
 * Covers on-demand video under Robolectric: the catalogue opened from callapp links, its paged
 * poster grids and pull-up paging, the sub-channel pager, the series player with its episodes,
 * share points, and calldp links resolved through DianBoNewsActivity. setUp resets the stub server
 * and stores two video server base addresses and the user id. Helpers find pager fragments by tag,
 * wait for grids to fill and fake a pull-up gesture. openSeries and followLink go from a link to a
 * player by replaying recorded Intents.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.vov.vitamio.widget.VideoView;

import static android.os.Looper.getMainLooper;
import static com.valmelia.activity.LiveTvTest.open;
import static com.valmelia.activity.LiveTvTest.stream;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The on-demand catalogue, its player with episodes, and on-demand links from web pages. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    /**
     * Every stream expected from the first video server starts with this prefix; the tests append
     * only the file name.
     */
    static final String VOD = "http://video.vendor.example:8010/vod/";
    SharedPreferences user;

    @Before
    public void setUp() {
        user = LoginActivityTest.freshServer();
        // videoIP serves the callapp:dianbo catalogue and videoIP_DJ the callapp:dianbodj one, as
        // the last test shows by playing from the second host.
        user.edit().putString("videoIP", "http://video.vendor.example:8010")
                .putString("videoIP_DJ", "http://videodj.vendor.example:8010").putString("id", "1001").commit();
    }

    static View page(FragmentManager fm, int pos) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>";
        // the result is null until that fragment exists and its view has been created.
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pos);
        return f == null ? null : f.getView();
    }

    /** The poster grid of a page once its first page of titles has arrived. */
    static AdapterView<?> grid(FragmentManager fm, int pos) throws Exception {
        // A page counts as ready only when its fragment view exists and its grid has an adapter,
        // meaning the first page of titles has arrived.
        waitFor(() -> page(fm, pos) != null
                && ((AdapterView<?>) page(fm, pos).findViewById(R.id.Curstom_gridview)).getAdapter() != null);
        return (AdapterView<?>) page(fm, pos).findViewById(R.id.Curstom_gridview);
    }

    static Dianbo_Activitys catalogue(Dianbo_Activitys dianbo, String... tabs) throws Exception {
        waitFor(() -> dianbo.findViewById(R.id.view_pager) != null);
        ViewPager pager = (ViewPager) dianbo.findViewById(R.id.view_pager);
        // The pager must have exactly one page per expected tab, with the titles in the same
        // order.
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++)
            assertEquals(tabs[i], pager.getAdapter().getPageTitle(i));
        return dianbo;
    }

    /** Scrolls the grid to its end and pulls it up there (SwipyRefreshLayout then loads the next page). */
    static void pullUp(AdapterView<?> grid) {
        // Selecting the last item puts the grid at its end, and idling the looper lets that layout
        // settle before the gesture.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        View swipe = (View) grid.getParent();
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y=300, moves to y=100 and lifts within 60 ms, an upward drag of
        // 200 pixels on the grid's parent.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void dianboLinkShowsTheChannelsAndTheGridPagesToTheEnd() throws Exception {
        Dianbo_Activitys dianbo = catalogue(open("callapp:dianbo", Dianbo_Activitys.class), "电影", "电视剧");
        AdapterView<?> films = grid(dianbo.getSupportFragmentManager(), 0);
        // The first page holds 6 titles; one pull-up adds 2 more for 8, and a further pull-up only
        // shows the end toast while the count stays at 8.
        assertEquals(6, films.getAdapter().getCount());
        pullUp(films);
        waitFor(() -> films.getAdapter().getCount() == 8);
        pullUp(films);
        waitFor(() -> "已经到底了...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, films.getAdapter().getCount());
    }

    @Test
    public void aChannelWithSubChannelsShowsThemAndEachListsItsOwnTitles() throws Exception {
        Dianbo_Activitys dianbo = catalogue(open("callapp:dianbo", Dianbo_Activitys.class), "电影", "电视剧");
        ((ViewPager) dianbo.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> page(dianbo.getSupportFragmentManager(), 1) != null);
        FragmentManager sub = dianbo.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getChildFragmentManager();
        ViewPager subPager = (ViewPager) page(dianbo.getSupportFragmentManager(), 1).findViewById(R.id.view_pager);
        assertEquals(3, subPager.getAdapter().getCount());
        assertEquals("港台剧", subPager.getAdapter().getPageTitle(2));
        // Each sub-channel lists its own titles: 3 in the first and 1 in the third.
        assertEquals(3, grid(sub, 0).getAdapter().getCount());
        subPager.setCurrentItem(2);
        assertEquals(1, grid(sub, 2).getAdapter().getCount());
    }

    NewMovieActivity openSeries() throws Exception {
        Dianbo_Activitys dianbo = catalogue(open("callapp:dianbo", Dianbo_Activitys.class), "电影", "电视剧");
        ((ViewPager) dianbo.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor(() -> page(dianbo.getSupportFragmentManager(), 1) != null);
        AdapterView<?> series = grid(dianbo.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getChildFragmentManager(), 0);
        // Clicking the first poster of the first sub-channel starts the player; the recorded
        // Intent is replayed into NewMovieActivity.
        series.performItemClick(null, 0, 0);
        Intent it = shadowOf(dianbo).getNextStartedActivity();
        return Robolectric.buildActivity(NewMovieActivity.class, it).setup().get();
    }

    @Test
    public void aPosterPlaysTheLatestEpisodeAndAnotherEpisodeSwitchesTheStream() throws Exception {
        NewMovieActivity movie = openSeries();
        VideoView video = (VideoView) movie.findViewById(R.id.course_custom_videoplay);
        // The series has 3 episodes and opening it plays the newest, file 201-3; clicking position
        // 0 switches the stream to episode 1 and updates the title.
        assertEquals(VOD + "201-3.mp4", stream(video));
        assertEquals("孔笙", ((TextView) movie.findViewById(R.id.daoyan)).getText().toString());
        AdapterView<?> episodes = (AdapterView<?>) movie.findViewById(R.id.item_grid);
        assertEquals(3, episodes.getAdapter().getCount());
        episodes.performItemClick(null, 0, 0);
        assertEquals(VOD + "201-1.mp4", stream(video));
        assertEquals("山海情第1集", ((TextView) movie.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void sharingAnEpisodeEarnsSharePoints() throws Exception {
        NewMovieActivity movie = openSeries();
        ((AdapterView<?>) movie.findViewById(R.id.item_grid)).performItemClick(null, 1, 1);
        movie.findViewById(R.id.share_btn).performClick();
        // The share panel is started for a result, and the test builds it from the recorded
        // Intent.
        Intent panel = shadowOf(movie).getNextStartedActivityForResult().intent;
        Sharedialog_Activity share = Robolectric.buildActivity(Sharedialog_Activity.class, panel).setup().get();
        share.findViewById(R.id.share_wx).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(share).getResultIntent().getStringExtra("shareURL").endsWith("201-2.mp4"));
        // Handing the panel's result back to the player triggers the share reward; the balance
        // becomes 110, i.e. the fresh account's 100 plus the reward.
        shadowOf(movie).receiveResult(panel, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        waitFor(() -> "110".equals(user.getString("score", "")));
    }

    /** A calldp link is looked up on the VOD server (here on its second page) and played by Movie2Activity. */
    Movie2Activity followLink(String link) throws Exception {
        DianBoNewsActivity news = open(link, DianBoNewsActivity.class);
        // DianBoNewsActivity resolves the link, starts the player and finishes, so waiting for it
        // to finish means the player Intent has been recorded.
        waitFor(news::isFinishing);
        Intent it = shadowOf(news).getNextStartedActivity();
        assertEquals(Movie2Activity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(Movie2Activity.class, it).setup().get();
    }

    @Test
    public void calldpLinksPlayTheirVideo() throws Exception {
        Movie2Activity film = followLink("calldp:qb:1:108");
        assertEquals(VOD + "film8.mp4", stream((VideoView) film.findViewById(R.id.course_custom_videoplay)));
        assertEquals("小吃人生", ((TextView) film.findViewById(R.id.title)).getText().toString());
        // A dl link opens a series, shown here with 2 episodes in the player's grid.
        Movie2Activity series = followLink("calldp:dl:21:202");
        assertEquals(2, ((AdapterView<?>) series.findViewById(R.id.item_grid)).getAdapter().getCount());
    }

    @Test
    public void malformedCalldpLinkIsIgnoredAndAnUnknownVideoIsReported() throws Exception {
        Save_Activity host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        // A calldp link with only three parts starts no activity.
        JumpInterfaceUtil.setData(host, "calldp:qb:1", null, null);
        assertNull(shadowOf(host).getNextStartedActivity());
        // An id the server does not know finishes the lookup screen without starting a player and
        // reports the missing address in a toast.
        DianBoNewsActivity news = open("calldp:dl:22:999", DianBoNewsActivity.class);
        waitFor(news::isFinishing);
        assertNull(shadowOf(news).getNextStartedActivity());
        assertEquals("该节目暂无播放地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dianbodjLinkReadsTheSecondServer() throws Exception {
        // The dianbodj catalogue has a single tab; its second title must stream from the
        // videoIP_DJ server.
        Dianbo_Activitys dj = catalogue(open("callapp:dianbodj", Dianbo_Activitys.class), "党建课堂");
        AdapterView<?> titles = grid(dj.getSupportFragmentManager(), 0);
        assertEquals(2, titles.getAdapter().getCount());
        titles.performItemClick(null, 1, 1);
        NewMovieActivity movie = Robolectric.buildActivity(NewMovieActivity.class, shadowOf(dj).getNextStartedActivity()).setup().get();
        assertEquals("http://videodj.vendor.example:8010/vod/dj2.mp4", stream((VideoView) movie.findViewById(R.id.course_custom_videoplay)));
    }
}
