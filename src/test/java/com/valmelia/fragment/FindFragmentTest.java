/*
 * Robolectric test of the native Discover tab. It attaches FindFragment to a bare host, waits
 * until the stub server's widgets are drawn, checks some visible labels, and checks that tapping
 * an item opens the in-app browser.
 */
package com.valmelia.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valmelia.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The native Discover tab (MainActivity tab 3 with the module's v2 page address). */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    /**
     * A page-configuration address whose domain parameter selects which widget set the stub server
     * returns.
     */
    static final String V2 = "http://cms.vendor.example:8010/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=find.vendor.example";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void discoverPageDrawsTheWidgetsOfItsAddressAndOpensAnItem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FindFragment find = Pages.show(host, FindFragment.newInstance(V2));
        // The widgets load in the background, so the test waits for one title to show before
        // reading the rest.
        waitFor(() -> Pages.texts(find.getView()).contains("老街的四季"));
        List<String> texts = Pages.texts(find.getView());
        for (String shown : new String[]{"新开通3条公交线路", "发现", "直播", "扫一扫", "精选"})
            assertTrue(shown, texts.contains(shown));

        // Clicks whichever view around the label has a listener, or its list item.
        Pages.click(find.getView(), "活动");
        Intent it = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), it.getComponent().getClassName());
        // The item's page must be opened with the app's onapp parameter added.
        assertTrue(it.getStringExtra("url").startsWith("http://cms.vendor.example:8010/web/act.html?onapp=yes"));
    }
}
