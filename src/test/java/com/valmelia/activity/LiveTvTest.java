/*
 * Robolectric tests for the live TV screens. open() follows a link through JumpInterfaceUtil from
 * a Save_Activity host, checks which activity the resulting Intent names, and builds it.
 * openChannel builds on open() to reach the channel grid and tap a channel, which yields a
 * LiveActivity. stream() reads the private path of a VideoView to show which stream is loaded.
 * Channel counts come from StubServer's data: five channels on the first tab and two on the
 * others. One test empties the live data to reach the error state and then resets it.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live TV from the channel grid with its full-screen player, and the two list screens with an inline player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    /**
     * Every expected stream path begins with this prefix, which is the videoIP saved in setUp
     * followed by the live directory.
     */
    static final String LIVE = "http://video.vendor.example:8010/live/";
    SharedPreferences user;

    @Before
    public void setUp() {
        // freshServer returns the user's preferences; videoIP and the user id are written with
        // commit, which is synchronous, so they are stored before any screen reads them.
        user = LoginActivityTest.freshServer();
        user.edit().putString("videoIP", "http://video.vendor.example:8010").putString("id", "1001").commit();
    }

    /** Follows a link the way the app does and starts the screen it opens. */
    static <T extends Activity> T open(String link, Class<T> screen) {
        // A host activity is needed because the link handling starts screens from an activity;
        // getNextStartedActivity then yields the Intent it sent.
        Activity host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        JumpInterfaceUtil.setData(host, link, null, null);
        Intent it = shadowOf(host).getNextStartedActivity();
        // The test fails here if the link opens a different screen than expected.
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    static View page(FragmentActivity a, int pos) {
        // Uses the fragment tag FragmentPagerAdapter gives each page, "android:switcher:" plus the
        // pager id plus the position. The page must already exist, otherwise findFragmentByTag
        // returns null and getView throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pos).getView();
    }

    static String stream(VideoView v) throws Exception {
        // Reads VideoView's private path field by reflection, so renaming that field in the player
        // library breaks these tests.
        java.lang.reflect.Field path = VideoView.class.getDeclaredField("path");
        path.setAccessible(true);
        return (String) path.get(v);
    }

    /** Opens the channel grid from the link, waits for the tabs and taps a channel on one tab. */
    LiveActivity openChannel(int tab, int channel) throws Exception {
        Zhibo_Activity zhibo = open("callapp:zhibo", Zhibo_Activity.class);
        // The tabs appear only after the channel data arrives, so waitFor polls for the pager
        // instead of asserting at once.
        waitFor(() -> zhibo.findViewById(R.id.view_pager) != null);
        ViewPager pager = (ViewPager) zhibo.findViewById(R.id.view_pager);
        // Expects four tabs, the third titled 卫视; tab 0 holds five channels and every other tab
        // holds two.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("卫视", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(tab);
        shadowOf(getMainLooper()).idle();
        AdapterView<?> grid = (AdapterView<?>) page(zhibo, tab).findViewById(R.id.Curstom_gridview);
        assertEquals(tab == 0 ? 5 : 2, grid.getAdapter().getCount());
        // performItemClick gets a null view and passes the position as the id as well.
        grid.performItemClick(null, channel, channel);
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(zhibo).getNextStartedActivity()).setup().get();
    }

    @Test
    public void zhiboLinkShowsAllChannelsAndAChannelPlaysItsStream() throws Exception {
        // Channel 4 on the first tab is expected to load the sx1 stream; opening the grid also
        // stores the full channel list under zhibo_all.
        LiveActivity live = openChannel(0, 4);
        VideoView video = (VideoView) live.findViewById(R.id.course_custom_videoplay);
        assertEquals(LIVE + "sx1.m3u8", stream(video));
        assertEquals("沙县综合", ((TextView) live.findViewById(R.id.title)).getText().toString());
        assertNotNull(user.getString("zhibo_all", null));
        // Idling lets the prepared stream start, so isPlaying becomes true.
        shadowOf(getMainLooper()).idle(); // the stream is prepared and plays
        assertTrue(video.isPlaying());
        live.findViewById(R.id.course_surfaceview_button_start).performClick(); // the first tap pauses
        assertFalse(video.isPlaying());
    }

    @Test
    public void sideListSwitchesTheStreamAndHunanCannotBeShared() throws Exception {
        // Channel 1 of the third tab can be shared, but the side list has two entries, and picking
        // entry 0 switches the stream and title and hides the share button.
        LiveActivity live = openChannel(2, 1);
        AdapterView<?> side = (AdapterView<?>) live.findViewById(R.id.lv_live_list);
        assertEquals(2, side.getAdapter().getCount());
        assertEquals(View.VISIBLE, live.findViewById(R.id.share_btn).getVisibility());
        side.performItemClick(null, 0, 0);
        assertEquals(LIVE + "hunan.m3u8", stream((VideoView) live.findViewById(R.id.course_custom_videoplay)));
        assertEquals("湖南卫视", ((TextView) live.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, live.findViewById(R.id.share_btn).getVisibility());
    }

    @Test
    public void sharingAChannelEarnsSharePoints() throws Exception {
        LiveActivity live = openChannel(1, 0);
        live.findViewById(R.id.share_btn).performClick();
        // The share button starts the share panel for a result with is_video set to 1.
        Intent panel = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(1, panel.getIntExtra("is_video", 0));
        Sharedialog_Activity share = Robolectric.buildActivity(Sharedialog_Activity.class, panel).setup().get();
        share.findViewById(R.id.share_wx).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the WeChat entry ends the panel with result code 1002 and a shareURL that ends
        // with the channel's stream name.
        assertEquals(1002, shadowOf(share).getResultCode());
        assertTrue(shadowOf(share).getResultIntent().getStringExtra("shareURL").endsWith("cctv1.m3u8"));
        // Handing that result back to LiveActivity makes it request share points; waitFor polls
        // until the stored score reads 110.
        shadowOf(live).receiveResult(panel, 1002, shadowOf(share).getResultIntent());
        waitFor(() -> "110".equals(user.getString("score", "")));
    }

    @Test
    public void noChannelsShowsTheErrorImageAndATapRetries() throws Exception {
        // Replacing the live data with an empty array makes the grid show its error image.
        StubServer.data.add("live", new JsonArray());
        Zhibo_Activity zhibo = open("callapp:zhibo", Zhibo_Activity.class);
        waitFor(() -> zhibo.findViewById(R.id.img_error).getVisibility() == View.VISIBLE);
        // The reset restores the channels, so tapping the error image retries the request and the
        // tabs appear.
        StubServer.reset();
        zhibo.findViewById(R.id.img_error).performClick();
        waitFor(() -> zhibo.findViewById(R.id.view_pager) != null);
    }

    @Test
    public void listScreenPlaysAChannelInlineAndOpensItFullScreen() throws Exception {
        NewZhiBoActivity list = open("callapp:newzhibo", NewZhiBoActivity.class);
        waitFor(() -> list.findViewById(R.id.view_pager) != null);
        shadowOf(getMainLooper()).idle();
        // Page 1 of the list screen is expected to hold two rows; getView builds row 1 directly
        // instead of waiting for layout.
        ListView rows = (ListView) page(list, 1).findViewById(R.id.live_listView);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        // Tapping the play area loads and plays that row's stream in the inline player on the same
        // page.
        row.findViewById(R.id.layout_play_area).performClick();
        VideoView inline = (VideoView) page(list, 1).findViewById(R.id.course_custom_videoplay1);
        assertEquals(LIVE + "cctv13.m3u8", stream(inline));
        assertTrue(inline.isPlaying());

        // Tapping the comment area opens NewLiveActivity with the row's Liveiteminfo as a
        // serializable extra, and that screen plays the same stream full screen.
        row.findViewById(R.id.layout_dianbopinglun).performClick();
        Intent it = shadowOf(list).getNextStartedActivity();
        assertEquals("CCTV-13 新闻", ((Liveiteminfo) it.getSerializableExtra("Liveiteminfo")).getName());
        NewLiveActivity full = Robolectric.buildActivity(NewLiveActivity.class, it).setup().get();
        assertEquals(LIVE + "cctv13.m3u8", stream((VideoView) full.findViewById(R.id.course_custom_videoplay)));
    }

    @Test
    public void qiniuListScreenListsAllChannelsAndPlaysOneInline() throws Exception {
        NewZhiBoQNActivity list = open("callapp:newzhiboqn", NewZhiBoQNActivity.class);
        waitFor(() -> list.findViewById(R.id.view_pager) != null);
        shadowOf(getMainLooper()).idle();
        // The first tab lists all five channels in a RecyclerView.
        RecyclerView rows = (RecyclerView) page(list, 0).findViewById(R.id.video_list);
        assertEquals(5, rows.getAdapter().getItemCount());
        // The holder is created with view type 0 and bound to position 2 by hand, so the row
        // exists without a layout pass.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 2);
        assertEquals("湖南卫视", ((TextView) row.itemView.findViewById(R.id.iv_text)).getText().toString());
        // Tapping the row's start button starts its texture-view player and hides the poster
        // image.
        row.itemView.findViewById(R.id.course_surfaceview_button_start).performClick();
        assertTrue(((PLVideoTextureView) row.itemView.findViewById(R.id.video_texture_view)).isPlaying());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_poster).getVisibility());
    }
}
