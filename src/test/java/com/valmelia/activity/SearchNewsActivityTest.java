/*
 * Searches the news through SearchNewsActivity against the stub CMS at the "ip" preference,
 * reading results from mListView_news. It checks result positions, opening a result in
 * WebActivity, the result's speaker, and the history kept in "shared_search_content". An empty
 * query closes the screen. setUp resets the stub and clears SharedUtils' cached preferences before
 * opening. type() fills the box and presses mBtnCancel, which submits the query.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.voicedemo.TtsDemo;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Search the news by title, with the search history, and open a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {
    /**
     * Reassigned by open(), so it always points at the most recently opened screen.
     */
    SearchNewsActivity search;
    ListView results;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // SharedUtils keeps the first SharedPreferences it was given; each test has a new application
        ReflectionHelpers.setStaticField(SharedUtils.class, "mySharedPreferences", null);
        // Stored before open(), so the activity's requests and the news URLs are built on this
        // address.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("ip", "http://cms.vendor.example:8010").commit();
        search = open();
    }

    /** As MainActivity's search icon starts it. */
    SearchNewsActivity open() {
        SearchNewsActivity a = Robolectric.buildActivity(SearchNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class)).setup().get();
        // Every open() replaces results, including the later open() that only reads the history
        // list.
        results = (ListView) a.findViewById(R.id.mListView_news);
        return a;
    }

    void type(String q) {
        ((EditText) search.findViewById(R.id.mEditContent)).setText(q);
        // Pressing mBtnCancel submits the query.
        search.findViewById(R.id.mBtnCancel).performClick();
    }

    @Test
    public void aSearchListsMatchesRemembersTheQueryAndOpensAResult() throws Exception {
        type("沙县小吃");
        // The count includes a header and a footer: 3 matches plus 2 gives 5, so the matches sit
        // at positions 1 to 3.
        waitFor(() -> results.getAdapter() != null && results.getCount() == 5); // 3 matches, header and footer
        assertEquals("沙县小吃文化节开幕", ((NewsInfo) results.getItemAtPosition(1)).getTitle());
        assertEquals("沙县小吃培训班开班", ((NewsInfo) results.getItemAtPosition(3)).getTitle());
        // Position 2 is the second match, n3. The page URL is the ip address plus the news path,
        // with uniqueID and onapp=yes.
        results.performItemClick(results, 2, 2);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://cms.vendor.example:8010/web/news.html?uniqueID=n3&onapp=yes", web.getStringExtra("url"));
        // the result's speaker reads it from the address the search used
        results.getAdapter().getView(1, null, results).findViewById(R.id.image_speek2).performClick();
        // The speaker starts TtsDemo only after work that finishes later, so the test waits before
        // reading the intent.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(TtsDemo.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // One query gives a history size of 1. A newly opened screen lists it first in
        // mListView_search.
        SharedPreferences history = search.getSharedPreferences("shared_search_content", Context.MODE_PRIVATE);
        assertEquals(1, history.getInt("shared_search_size", 0));
        ListView shown = (ListView) open().findViewById(R.id.mListView_search);
        assertEquals("沙县小吃", shown.getAdapter().getItem(0));
    }

    @Test
    public void aQueryWithNoMatchEmptiesTheListAndAnEmptyQueryJustCloses() throws Exception {
        type("公交");
        // One match plus header and footer gives 3. A query with no match leaves only those two
        // rows, which is why it waits for 2.
        waitFor(() -> results.getAdapter() != null && results.getCount() == 3); // 1 match, header and footer
        type("火星");
        waitFor(() -> results.getCount() == 2);

        // A query of spaces finishes the screen. The history stays at 2, the two real queries.
        type("  ");
        assertTrue(search.isFinishing());
        SharedPreferences history = search.getSharedPreferences("shared_search_content", Context.MODE_PRIVATE);
        assertEquals(2, history.getInt("shared_search_size", 0)); // the empty query isn't kept
    }
}
