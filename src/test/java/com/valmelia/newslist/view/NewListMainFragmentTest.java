/*
 * Robolectric tests of the news tab. openChannel attaches NewListMainFragment with the carousel
 * and channel addresses, waits for three channel pages, taps a tab, and returns that page's
 * ListView once it has rows. titles reads the NewsInfo rows between the header and footer views.
 * The tests cover opening an article from the list and from the carousel, loading a second page
 * from the footer, and the speaker button, which either starts the reader with the item's text or
 * shows a toast.
 */
package com.valmelia.newslist.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.voicedemo.TtsDemo;
import com.valmelia.activity.WebActivity;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.shaxian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The news tab's channels, a channel's paged list, opening an item, and reading an item aloud. */
@RunWith(RobolectricTestRunner.class)
public class NewListMainFragmentTest {
    /**
     * The stub CMS root. Item addresses built by the app start with it.
     */
    static final String CMS = "http://cms.vendor.example:8010";
    FragmentActivity host;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // A bare FragmentActivity host, built fresh before each test.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The news tab as MainActivity builds it from the module's v2 "carouselUrl;channelUrl"; returns the list of channel page. */
    ListView openChannel(int page) throws Exception {
        // Takes the carousel address, the channel address, the CMS root and an empty fourth
        // argument.
        NewListMainFragment news = NewListMainFragment.newInstance(CMS + "/Interface/Recodrd/carousel.do",
                CMS + "/Interface/Recodrd/channel.do", CMS, "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
        // The channel list loads in the background, so the test waits until the pager has all
        // three pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The tab strip's first child holds one view per tab, in page order, so the tab at index 1
        // must read "本地".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("本地", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(page).performClick();
        assertEquals(page, pager.getCurrentItem());
        // The pager's fragment is found by the "android:switcher:<pager id>:<page>" tag. Its root
        // view is the channel's ListView.
        ListView list = (ListView) news.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
        waitFor(() -> titles(list).size() > 0);
        return list;
    }

    static List<String> titles(ListView list) {
        List<String> t = new ArrayList<String>();
        // Skips the header and footer views. For example, with 1 header, 10 items and 1 footer,
        // getCount is 12 and positions 1 to 10 are read.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
            t.add(((NewsInfo) list.getItemAtPosition(i)).getTitle());
        return t;
    }

    @Test
    public void aChannelTabListsItsNewsAndAClickOnItOrOnTheCarouselOpensTheArticle() throws Exception {
        ListView list = openChannel(1);
        assertEquals(Arrays.asList("夏茂镇水稻喜获丰收", "凤岗街道举办邻里节", "沙县小吃培训班开班"), titles(list));
        // Clicks the first news row, not a header, with id 0.
        list.performItemClick(list, list.getHeaderViewsCount(), 0);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article address puts uniqueID first and onapp after it.
        assertEquals(CMS + "/web/news.html?uniqueID=n15&onapp=yes", web.getStringExtra("url"));
        ViewPager carousel = (ViewPager) host.findViewById(R.id.myvp);
        waitFor(() -> carousel.getChildCount() > 0);
        for (int i = 0; i < carousel.getChildCount(); i++)
            if (carousel.getChildAt(i).getLeft() == carousel.getScrollX()) // the page shown: the first carousel item
                carousel.getChildAt(i).performClick();
        assertEquals(CMS + "/web/news.html?uniqueID=n1&onapp=yes", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aLongChannelLoadsItsSecondPageFromTheFooter() throws Exception {
        ListView list = openChannel(0);
        // The first page of this channel holds 10 items.
        assertEquals(10, titles(list).size());
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
        waitFor(() -> titles(list).size() == 12);
        assertEquals("文明城市创建动员大会召开", titles(list).get(11));
    }

    @Test
    public void theSpeakerOpensTheReaderWithTheItemsTextOrSaysItCannot() throws Exception {
        ListView list = openChannel(0);
        int first = list.getHeaderViewsCount();
        // The speaker icon on the first row's view is tapped.
        list.getAdapter().getView(first, null, list).findViewById(R.id.image_speek2).performClick();
        // The reader starts asynchronously. peek waits for it without taking it, so the next line
        // can still read it.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent tts = shadowOf(host).getNextStartedActivity();
        assertEquals(TtsDemo.class.getName(), tts.getComponent().getClassName());
        assertEquals("第十届沙县小吃文化节今天在城区开幕，来自各地的小吃师傅同台献艺。", tts.getStringExtra("newsStr"));
        assertEquals("沙县小吃文化节开幕", tts.getStringExtra("newsTitle"));
        // 县委会议没有正文
        list.getAdapter().getView(first + 1, null, list).findViewById(R.id.image_speek1).performClick();
        // A row with no body text only shows a toast and starts no reader.
        waitFor(() -> "该内容暂不支持播报".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
