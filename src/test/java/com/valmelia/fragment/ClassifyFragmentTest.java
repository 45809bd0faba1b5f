package com.valmelia.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valmelia.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: the Category tab (module v2 starting with http) draws its category page and opens an item. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void categoryPageDrawsTheWidgetsUnderItsAddressAndOpensAnItem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ClassifyFragment page = Pages.show(host, ClassifyFragment.newInstance("http://cms.vendor.example:8010"));
        waitFor(() -> Pages.texts(page.getView()).contains("旅游"));
        Pages.click(page.getView(), "小吃");
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), it.getComponent().getClassName());
        assertTrue(it.getStringExtra("url").startsWith("http://cms.vendor.example:8010/web/cat2.html?onapp=yes"));
    }
}
