package com.valmelia.fragment;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.activity.WebActivity;
import com.valmelia.bean.Mebean;
import com.valmelia.shaxian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a web tab with the sub-tabs of its module's remark "name>url;name>url". */
@RunWith(RobolectricTestRunner.class)
public class web_fragment1Test {
    static final String A = "http://cms.vendor.example:8010/web/a.html", B = "http://cms.vendor.example:8010/web/b.html";

    @Test
    public void subTabsSwitchThePageAndOtherLinksOpenTheBrowser() {
        ArrayList<Mebean> list = new ArrayList<Mebean>();
        for (String item : ("要闻>" + A + ";视频>" + B).split(";")) {
            Mebean mebean = new Mebean();
            mebean.setName(item.split(">")[0]);
            mebean.setUrl(item.split(">")[1]);
            list.add(mebean);
        }
        web_fragment1 tab = web_fragment1.newInstance(list, 0);
        tab.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        WebView web = (WebView) tab.getView().findViewById(R.id.web1);
        assertEquals(A, shadowOf(web).getLastLoadedUrl());
        LinearLayout tabs = (LinearLayout) tab.getView().findViewById(R.id.ll_channel_list);
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(B, shadowOf(web).getLastLoadedUrl());

        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, B));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, A));
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
