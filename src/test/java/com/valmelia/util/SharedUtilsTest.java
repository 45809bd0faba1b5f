package com.valmelia.util;

import android.content.Context;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

/** Rules the jobs rest on: white-list match, test-account servers, URL prefix, token decoding. */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // SharedUtils keeps the preferences of the first Application it saw
        Field prefs = SharedUtils.class.getDeclaredField("mySharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private void user(String key, String value) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void whiteListMatchesHostAndSubdomainsOnly() {
        assertFalse(SharedUtils.getIsIn_WhiteList(context, "http://www.vendor.example/a"));
        user("Domain_WhiteList", "vendor.example;http://news.example:8010/x");
        assertTrue(SharedUtils.getIsIn_WhiteList(context, "http://vendor.example/a"));
        assertTrue(SharedUtils.getIsIn_WhiteList(context, "https://www.vendor.example/a?b=c"));
        assertTrue(SharedUtils.getIsIn_WhiteList(context, "http://m.news.example/y"));
        assertFalse(SharedUtils.getIsIn_WhiteList(context, "http://vendor.example.evil.example/a"));
        assertFalse(SharedUtils.getIsIn_WhiteList(context, "http://badvendor.example/a"));
    }

    @Test
    public void testAccountsUseTheTestServers() {
        user("Domain_redBag", "http://redbag.example");
        user("Domain_redBag_tast", "http://redbag-test.example");
        user("Domain_nearShop", "http://shop.example");
        user("Domain_nearShop_tast", "http://shop-test.example");
        user("phone", "13800000000");
        assertEquals("http://redbag.example", SharedUtils.getDomain_redBag(context));
        assertEquals("http://shop.example", SharedUtils.getDomain_nearShop(context));
        user("phone", "15000000002");
        assertEquals("http://redbag-test.example", SharedUtils.getDomain_redBag(context));
        assertEquals("http://shop-test.example", SharedUtils.getDomain_nearShop(context));
    }

    @Test
    public void relativeUrlsGetTheAreaPrefix() {
        String area = "http://www.vendor.example:8010";
        assertEquals(area + "/img/a.png", CheckStartWithHttpUtil.isStartHttp(area, "/img/a.png"));
        assertEquals("https://cdn.example/a.png", CheckStartWithHttpUtil.isStartHttp(area, "https://cdn.example/a.png"));
        assertEquals("www.cdn.example/a.png", CheckStartWithHttpUtil.isStartHttp(area, "www.cdn.example/a.png"));
    }

    @Test
    public void tokenIsDecodedAndAppkeyStripped() {
        String token = Base64.encodeToString("raw-token42".getBytes(), Base64.DEFAULT);
        assertEquals("raw-token", Base64Util.Base64toGetToken(token, "42"));
        assertEquals("raw-token42", Base64Util.Base64toGetToken(token, "99"));
    }
}
