package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelia.fragment.New_ClassifyFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 32-36: the short-video grids, the swipe feed, likes, comments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayOneActivityTest {
    SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // SharedUtils keeps the first SharedPreferences it was given; each test has a new application
        Field cached = SharedUtils.class.getDeclaredField("mySharedPreferences");
        cached.setAccessible(true);
        cached.set(null, null);
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        user.edit().putString("Domain_shortVideo", "http://shortvideo.vendor.example:8010").commit();
    }

    /** The short-video tab as MainActivity builds it, in a plain FragmentActivity. */
    GridView grid(FragmentActivity host, int page) throws Exception {
        ViewPager pager = (ViewPager) host.findViewById(R.id.newclassify_viewpage);
        pager.setCurrentItem(page);
        WebActivityTest.waitFor(() -> pager.getChildCount() == 2);
        GridView grid = (GridView) pager.getChildAt(page).findViewById(R.id.shortvideo_grid);
        WebActivityTest.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    @Test
    public void gridsListNearbyAndRecommendedVideosAndOpenTheFeed() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, New_ClassifyFragment.newInstance("")).commitNow();
        GridView local = grid(host, 0);
        assertEquals(3, local.getAdapter().getCount());
        assertEquals("淘金山晨景", ((TextView) local.getChildAt(1).findViewById(R.id.video_context)).getText().toString());
        local.performItemClick(local.getChildAt(1), 1, 1);
        Intent feed = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ShortVideoPlayOneActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals(1, feed.getIntExtra("type", -1));
        assertEquals(1, feed.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) feed.getSerializableExtra("videoData")).size());
    }
}
