/*
 * Puts the short-video tab (New_ClassifyFragment) into a bare FragmentActivity and reads its
 * ViewPager's grids. It opens ShortVideoPlayOneActivity from a grid and exercises the feed against
 * StubServer's short-video data: view counts, the next page, the history upload, the ad tile,
 * likes, comments and gated sharing. The local waitFor advances the main looper's clock on every
 * poll, which scrolling and delayed views need. setUp resets the stub, clears SharedUtils' cached
 * preferences by reflection and stores the short-video domain. The host field records the tab the
 * last feed came from, so the feed's result can be delivered back to it.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.valmelia.bean.shortvideoInfo;
import com.valmelia.fragment.New_ClassifyFragment;
import com.valmelia.fragment.ShortVideoCommentFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The short-video grids, the swipe feed, likes, comments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayOneActivityTest {
    /**
     * The app's "user" preferences. Tests write id, name or phone here before opening the feed,
     * and read flags the app sets.
     */
    SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // SharedUtils keeps the first SharedPreferences it was given; each test has a new application
        Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
        // setAccessible lets the reflection write the static field whatever its visibility.
        // Setting it to null makes SharedUtils take this test's application preferences.
        cached.setAccessible(true);
        cached.set(null, null);
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // The share URL asserted in the sharing test is built on this domain.
        user.edit().putString("Domain_shortVideo", "http://shortvideo.vendor.example:8010").commit();
    }

    /** Like WebActivityTest.waitFor, and lets the main looper's clock run on (scrolling, delayed tiles). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls at most 400 times, each time sleeping 25 ms and advancing the looper 100 ms. That
        // caps the wait at about 10 s of real time and 40 s of looper time. The final assertTrue
        // turns a timeout into a failure.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /** The grid of the tab's page 0 (本地, nearby) or 1 (千城, recommended), once it lists videos. */
    GridView grid(FragmentActivity host, int page) throws Exception {
        ((ViewPager) host.findViewById(R.id.newclassify_viewpage)).setCurrentItem(page);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The page
        // exists only after setCurrentItem has let it be created, hence the wait.
        String tag = "android:switcher:" + R.id.newclassify_viewpage + ":" + page;
        // The fragment placed in android.R.id.content is the tab. Its child fragment manager holds
        // the pager's pages.
        FragmentManager pages = host.getSupportFragmentManager().findFragmentById(android.R.id.content).getChildFragmentManager();
        waitFor(() -> pages.findFragmentByTag(tag) != null);
        GridView grid = (GridView) pages.findFragmentByTag(tag).getView().findViewById(R.id.shortvideo_grid);
        // The wait needs laid-out children, not just an adapter, because tests click and read
        // grid.getChildAt().
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    /** The short-video tab as MainActivity builds it (New_ClassifyFragment.newInstance("")); a click in a grid opens the feed. */
    static FragmentActivity shortVideoTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so callers can look up its views right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, New_ClassifyFragment.newInstance("")).commitNow();
        return host;
    }

    /** The tab the feed was last opened from. */
    FragmentActivity host;

    Intent openFromGrid(int page, int position) throws Exception {
        host = shortVideoTab();
        GridView grid = grid(host, page);
        // Clicking with the child view at that position, not null, gives the click handler a row
        // view.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // startActivityForResult is recorded in both of Robolectric's started lists. Taking the
        // intent from both checks that they match and leaves neither list holding it for the next
        // open.
        Intent feed = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(feed, shadowOf(host).getNextStartedActivity());
        assertEquals(ShortVideoPlayOneActivity.class.getName(), feed.getComponent().getClassName());
        return feed;
    }

    @Test
    public void gridsListNearbyAndRecommendedVideosAndOpenTheFeed() throws Exception {
        FragmentActivity host = shortVideoTab();
        GridView local = grid(host, 0);
        assertEquals(3, local.getAdapter().getCount());
        assertEquals("淘金山晨景", ((TextView) local.getChildAt(1).findViewById(R.id.video_context)).getText().toString());
        GridView recommend = grid(host, 1);
        assertEquals(20, recommend.getAdapter().getCount());
        assertEquals("三明万寿岩", ((TextView) recommend.getChildAt(2).findViewById(R.id.video_context)).getText().toString());

        Intent feed = openFromGrid(0, 1);
        // Page 0 passes type 1 and page 1 passes type 0. position is the tapped index, and
        // videoData carries all 3 videos of the local grid.
        assertEquals(1, feed.getIntExtra("type", -1));
        assertEquals(1, feed.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) feed.getSerializableExtra("videoData")).size());
        assertEquals(0, openFromGrid(1, 0).getIntExtra("type", -1));
    }

    /** The feed opened from the recommended grid at a video, with its first video playing. */
    ActivityController<ShortVideoPlayOneActivity> feed(int position) throws Exception {
        // The feed is opened from the recommended grid. The wait ends only when the row tagged
        // with that position exists and the current row's player reports playing.
        ActivityController<ShortVideoPlayOneActivity> c = Robolectric.buildActivity(ShortVideoPlayOneActivity.class, openFromGrid(1, position)).setup();
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.shortvideo_RecyclerView);
        waitFor(() -> list.findViewWithTag(position) != null && ((PLVideoTextureView) current(c).findViewById(R.id.play)).isPlaying());
        return c;
    }

    static View current(ActivityController<ShortVideoPlayOneActivity> c) {
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.shortvideo_RecyclerView);
        // The current video is the row at the last completely visible position, i.e. the one
        // filling the screen.
        return list.getLayoutManager().findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
    }

    static JsonObject stored(String key, String idName, String id) {
        // A linear scan of the stub array for the first object whose idName field equals id. It
        // returns null when none matches.
        for (JsonElement e : StubServer.data.getAsJsonArray(key))
            if (e.getAsJsonObject().get(idName).getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    static String shownDialog() {
        // Reads the title view of the most recent dialog, which is how the share gate's messages
        // are checked.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void swipingTheFeedCountsViewsLoadsTheNextPageAndUploadsHistoryAndTheGridGoesOnAfterIt() throws Exception {
        ActivityController<ShortVideoPlayOneActivity> c = feed(0);
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.shortvideo_RecyclerView);
        // Scrolling toward position 17 makes the feed load more videos, and the adapter reaches
        // 22. Along the way r06 is shown and its stored view count becomes "2".
        list.smoothScrollToPosition(17);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals("2", stored("shortVideos", "videoId", "r06").get("seeNumber").getAsString());
        JsonArray videos = StubServer.data.getAsJsonArray("shortVideos");
        for (int i = 1; i <= 20; i++) { // twenty older videos: the grid's third page holds the last two
            JsonObject v = stored("shortVideos", "videoId", "r01").deepCopy();
            // %02d pads with zeros, so i = 1 gives videoId "x01" and creatTime "2000-01-01 00:01".
            // The copies are the oldest videos in the data.
            v.addProperty("videoId", String.format("x%02d", i));
            v.addProperty("creatTime", String.format("2000-01-01 00:%02d", i));
            videos.add(v);
        }
        c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back to the grid with the feed's list
        c.pause().stop().destroy(); // the finished feed goes, its share hint with it
        // The finished feed's result is delivered to the tab by hand. That is how the recommended
        // grid receives the feed's 22 videos.
        shadowOf(host).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        GridView grid = grid(host, 1);
        assertEquals(22, grid.getAdapter().getCount());
        grid.smoothScrollToPosition(21); // its end asks for the page after the feed's
        waitFor(() -> grid.getAdapter().getCount() >= 24);
        // The wait allows at least 24 and the assert then pins exactly 24: the feed's 22 plus two
        // more. The last of these, index 23, is x01.
        assertEquals(24, grid.getAdapter().getCount());
        assertEquals("x01", ((shortvideoInfo) grid.getAdapter().getItem(23)).getVideoId());
        // Leaving the feed uploads its watch history once, with r06. The app's stored "videoInfos"
        // ends up empty afterwards.
        waitFor(() -> StubServer.data.getAsJsonArray("shortVideoHistory").size() == 1);
        assertEquals("r06", StubServer.data.getAsJsonArray("shortVideoHistory").get(0).getAsJsonObject().get("videoId").getAsString());
        assertEquals("", user.getString("videoInfos", ""));
    }

    @Test
    public void adTileOpensItsLink() throws Exception {
        ActivityController<ShortVideoPlayOneActivity> c = feed(1);
        // The second video's ad tile becomes visible only after a delay. Tapping it starts a page
        // whose URL carries onapp=yes and a uuid.
        View tile = current(c).findViewById(R.id.layout_video_vod);
        waitFor(() -> tile.getVisibility() == View.VISIBLE);
        tile.performClick();
        assertTrue(shadowOf(c.get()).getNextStartedActivity().getStringExtra("url").startsWith("http://shop.vendor.example:8010/ad/night.html?onapp=yes&uuid="));
    }

    @Test
    public void likeTogglesTheUsersLikeAndTheCount() throws Exception {
        // The id is stored before the feed opens, so the like is made by user 1001.
        user.edit().putString("id", "1001").commit();
        ActivityController<ShortVideoPlayOneActivity> c = feed(0);
        TextView count = (TextView) current(c).findViewById(R.id.likeNumber);
        // The count changes as soon as the tap happens. The stub's likes list catches up later,
        // with 1001 appended as the second entry; a second tap undoes both.
        assertEquals("1", count.getText().toString());
        current(c).findViewById(R.id.layout_like).performClick();
        assertEquals("2", count.getText().toString());
        JsonArray likes = stored("shortVideos", "videoId", "v01").getAsJsonArray("likes");
        waitFor(() -> likes.size() == 2 && likes.get(1).getAsString().equals("1001"));
        current(c).findViewById(R.id.layout_like).performClick();
        assertEquals("1", count.getText().toString());
        waitFor(() -> likes.size() == 1);
    }

    @Test
    public void commentsListPostReplyAndLike() throws Exception {
        user.edit().putString("id", "1001").putString("name", "沙县用户").commit();
        ActivityController<ShortVideoPlayOneActivity> c = feed(0);
        current(c).findViewById(R.id.layout_comment).performClick();
        // Idling runs the pending fragment transaction, so the comment panel can be found by its
        // "dialog" tag.
        shadowOf(getMainLooper()).idle();
        ShortVideoCommentFragment panel = (ShortVideoCommentFragment) c.get().getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = (RecyclerView) panel.getView().findViewById(R.id.rlv_comment_recyclerview);
        // Waits for the two stored comments and for the app's isHaveVideoUser flag. By then the
        // stub also holds user 1001 with the stored name.
        waitFor(() -> list.getChildCount() == 2 && user.getBoolean("isHaveVideoUser", false));
        assertEquals("看着就饿了", ((TextView) list.getChildAt(0).findViewById(R.id.tv_context0)).getText().toString());
        assertEquals("欢迎来沙县", ((TextView) list.getChildAt(1).findViewById(R.id.tv_context1)).getText().toString());
        assertEquals("沙县用户", stored("shortVideoUsers", "userId", "1001").get("name").getAsString());

        View send = panel.getView().findViewById(R.id.tv_comment_send);
        // Sending empty text only shows a toast. A real comment is stored as c3 with status "0"
        // and a review-pending toast.
        send.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        panel.textView.setText("好吃");
        send.performClick();
        waitFor(() -> "发送成功 , 等待审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject posted = stored("shortVideoComments", "commentId", "c3");
        assertEquals("好吃", posted.get("content").getAsString());
        assertEquals("0", posted.get("status").getAsString());

        // Tapping a comment switches the box to replying, with the commenter's name in the hint.
        // The reply lands in c1's list with replyUserId 2002.
        list.getChildAt(0).performClick();
        assertEquals("回复淘金山", panel.textView.getHint().toString());
        panel.textView.setText("谢谢");
        send.performClick();
        JsonArray replies = stored("shortVideoComments", "commentId", "c1").getAsJsonArray("list");
        waitFor(() -> replies.size() == 2);
        assertEquals("2002", replies.get(1).getAsJsonObject().get("replyUserId").getAsString());

        TextView like = (TextView) list.getChildAt(0).findViewById(R.id.tv_like);
        // The comment's like count shows "2" at once, and the stub's likes for c1 reach 2 after
        // the request.
        like.performClick();
        assertEquals("2", like.getText().toString());
        waitFor(() -> stored("shortVideoComments", "commentId", "c1").getAsJsonArray("likes").size() == 2);
    }

    @Test
    public void sharingNeedsALoginAndAPhoneThenRecordsTheShare() throws Exception {
        ActivityController<ShortVideoPlayOneActivity> c = feed(0);
        // The app sets mustBindPhone after the feed opens. The gate checks below rely on that flag
        // being in place.
        waitFor(() -> user.getBoolean("mustBindPhone", false));
        View share = current(c).findViewById(R.id.layout_share);
        // With no id, sharing shows the log-in dialog. With an id but no phone, it shows the
        // bind-phone dialog and starts nothing.
        share.performClick();
        assertEquals("您还未登录，请先登录", shownDialog());
        user.edit().putString("id", "1001").commit();
        share.performClick();
        assertEquals("绑定手机号后才能分享，请先绑定手机号", shownDialog());
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        user.edit().putString("phone", "13800000001").commit();
        share.performClick();
        // With a phone stored, sharing starts the share panel for a result with is_video 2.
        Intent it = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(2, it.getIntExtra("is_video", 0));
        // WebActivityTest's share() runs the panel, taps its share_wx item and returns the result
        // code and intent. The code is 2001 and the shareURL is the short-video domain plus the
        // video id.
        WebActivityTest.ShadowActivityResult panel = new WebActivityTest().share(c.get(), it, R.id.share_wx);
        assertEquals(2001, panel.code);
        assertEquals("http://shortvideo.vendor.example:8010/valmelia/apishare/index.html?videoId=v01", panel.data.getStringExtra("shareURL"));
        // Handing the panel's result to the feed makes it record the share. The stub stores one
        // entry with shareChannel "1" and raises v01's shareNumber to "1".
        shadowOf(c.get()).receiveResult(it, panel.code, panel.data);
        waitFor(() -> StubServer.data.getAsJsonArray("shortVideoShares").size() == 1);
        assertEquals("1", stored("shortVideos", "videoId", "v01").get("shareNumber").getAsString());
        assertEquals("1", StubServer.data.getAsJsonArray("shortVideoShares").get(0).getAsJsonObject().get("shareChannel").getAsString());
    }
}
