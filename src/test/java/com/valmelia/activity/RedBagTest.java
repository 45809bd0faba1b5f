/*
 * Covers the red-bag screens reached through JumpInterfaceUtil "callapp:" links fired from a plain
 * Save_Activity host. Those screens are the treasure map with opening a bag, the treasure wallet's
 * balance, history and withdrawal limits, and the web page's share-reward withdrawal. They also
 * include the balance withdrawal with its FAQ and guide lists, and the share pop-up. setUp starts
 * and resets StubServer and stores user 1001 and the red-bag domain in the "user" preferences. It
 * then builds the host and clears the cached preferences in both SharedUtils classes. wallet()
 * reads the stub's stored balance, so tests can check what the server kept and not just what a
 * screen shows.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.valmelia.receiver.myBroadCast_goWebTiXian;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.valmelia_gaode_demo.activity.GetRedBagActivity;
import com.valmelia.valmelia_gaode_demo.activity.MoneyDetailActivity;
import com.valmelia.valmelia_gaode_demo.activity.MoneyTiXianActivity;
import com.valmelia.valmelia_gaode_demo.activity.MoreQuestionActivity;
import com.valmelia.valmelia_gaode_demo.activity.RedBagMingXiActivity;
import com.valmelia.valmelia_gaode_demo.utils.DataTast;
import com.valmelia.web.AndroidJSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.RedBag;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static com.valmelia.activity.WebActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Treasure-hunt map and opening a red bag, the wallets and their withdrawals, history, FAQ, share pop-up. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTest {
    /**
     * The activity each test's first link is fired from. Its recorded started intents are what
     * next() reads.
     */
    Activity host;

    @Before
    public void setUp() {
        // The server is started and then reset, so each test begins from the stub's initial data
        // even if an earlier test changed it.
        StubServer.start();
        StubServer.reset();
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Domain_redBag is the base the app prefixes to image paths, as the shopImg assertion
        // shows.
        user.edit().putString("id", "1001").putString("Domain_redBag", "http://redbag.vendor.example:8010").commit();
        host = Robolectric.buildActivity(Save_Activity.class).setup().get();
        // 两个 SharedUtils 把第一次拿到的 SharedPreferences 存在静态字段里；每个测试的应用是新的
        // （在宿主之后清：宿主第一次跑主线程时，前面测试留下的界面可能还会布局，用它们的旧应用去取）
        ReflectionHelpers.setStaticField(com.valmelia.util.SharedUtils.class, "mySharedPreferences", null);
        // Two different classes share the name SharedUtils, so the field is cleared in each one.
        ReflectionHelpers.setStaticField(com.valmelia.valmelia_gaode_demo.utils.SharedUtils.class, "mySharedPreferences", null);
    }

    /** Starts the screen that the activity's last startActivity asked for. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the recorded list, so each started screen
        // can be taken only once. The target is then built with that same intent through a full
        // setup(), so it sees the extras the caller put in.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(screen, it).setup().get();
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String wallet() {
        // The balance is stored as a string under area YOUR_AREA_ID and user id 1001, so
        // comparisons use formatted values such as "15.00".
        return StubServer.data.getAsJsonObject("redWallets").getAsJsonObject("YOUR_AREA_ID").get("1001").getAsString();
    }

    @Test
    public void mapShowsTheAreasShopsAndARedBagOpensOnlyOnce() throws Exception {
        JumpInterfaceUtil.setData(host, "callapp:xunbao", null, null); // the Mine page's 全民寻宝
        final BasicmapActivity map = next(host, BasicmapActivity.class);
        final List<Marker> markers = new ArrayList<Marker>();
        // The list is cleared and refilled on every poll because the map adds markers after its
        // data arrives. The wait ends once it holds exactly two.
        waitFor(() -> {
            markers.clear();
            markers.addAll(((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers());
            return markers.size() == 2;
        });
        // The marker order is not pinned, so the shop's marker is chosen by its title.
        Marker shop = markers.get(0).getTitle().equals("沙县小吃总店") ? markers.get(0) : markers.get(1);
        // Only the snippet's start (address, a newline, then a time) is checked, leaving the rest
        // of the text free.
        assertTrue(shop.getSnippet().startsWith("沙县府西路1号\n2024年01月01日 08:00"));

        // Called directly, as a marker tap would. The bag list fills after the shop's bags load,
        // which is why the code waits for two rows.
        map.onMarkerClick(shop);
        final ListView bags = (ListView) map.findViewById(R.id.list_redbag);
        waitFor(() -> bags.getAdapter() != null && bags.getAdapter().getCount() == 2);
        assertEquals("沙县小吃总店", text(map, R.id.shop_name));
        bags.performItemClick(null, 0, 0);
        // Peeking keeps the intent for next() below. shopImg is Domain_redBag plus the image path.
        Intent open = shadowOf(map).peekNextStartedActivity();
        assertEquals("R101", open.getStringExtra("bagNO"));
        assertEquals("http://redbag.vendor.example:8010/img/b01.png", open.getStringExtra("shopImg"));

        final GetRedBagActivity bag = next(map, GetRedBagActivity.class);
        bag.findViewById(R.id.iv_chai).performClick();
        // Advancing the main looper by two seconds lets the steps the app posts after the tap run.
        // Only then is the opened-bag layout expected.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> bag.findViewById(R.id.rl_chaihongbao).getVisibility() == View.VISIBLE);
        assertEquals("2.50", text(bag, R.id.openhongbaomoney));
        // The stub balance rises from 12.50 to 15.00, i.e. by the 2.50 shown.
        assertEquals("15.00", wallet());

        // Building another screen with the same intent opens the same bag again. The server
        // refuses it with a toast, the result layout stays GONE and the balance stays at 15.00.
        GetRedBagActivity again = Robolectric.buildActivity(GetRedBagActivity.class, open).setup().get();
        again.findViewById(R.id.iv_chai).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "红包已被领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.rl_chaihongbao).getVisibility());
        assertEquals("15.00", wallet());
    }

    @Test
    public void treasureWalletShowsBalanceAndHistory() throws Exception {
        JumpInterfaceUtil.setData(host, "callapp:xunbaotixian", null, null);
        final XunBaoTiXianActivity wallet = next(host, XunBaoTiXianActivity.class);
        // 12.50 is the stub's starting balance for user 1001. It appears once the wallet's request
        // returns.
        waitFor(() -> "12.50".equals(text(wallet, R.id.money_num)));
        assertTrue(wallet.findViewById(R.id.tixian_money).isEnabled());

        // The line_share row is the one that opens the bag history screen.
        wallet.findViewById(R.id.line_share).performClick();
        final RedBagMingXiActivity history = next(wallet, RedBagMingXiActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.list_mingxi);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("来自金沙园茶庄的红包", ((TextView) row.findViewById(R.id.name_item)).getText().toString());
        assertEquals("+12.50", ((TextView) row.findViewById(R.id.num_item)).getText().toString());
    }

    @Test
    public void treasureWithdrawalKeepsToItsLimitsAndShowsThePaymentRefusal() throws Exception {
        JumpInterfaceUtil.setData(host, "callapp:xunbaotixian", null, null);
        final XunBaoTiXianActivity wallet = next(host, XunBaoTiXianActivity.class);
        waitFor(() -> "12.50".equals(text(wallet, R.id.money_num)));
        // No Wechat user has been queued through ShareSDK.authorizeNextUser at this point, so
        // authorization ends in the cancelled toast.
        wallet.findViewById(R.id.tixian_money).performClick();
        waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()));

        // With a user queued, authorization succeeds. The stub's payment step then refuses, so the
        // toast carries the reason and the stored balance stays 12.50.
        ShareSDK.authorizeNextUser(Wechat.NAME, new PlatformDb("wx-openid-1", "微信用户", "", ""));
        wallet.findViewById(R.id.tixian_money).performClick();
        waitFor(() -> "提现失败，原因：微信支付未完成，没有付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.50", wallet());

        // With a balance of 250.00, a fresh wallet screen refuses the withdrawal with a toast
        // telling the user to contact support.
        StubServer.data.getAsJsonObject("redWallets").getAsJsonObject("YOUR_AREA_ID").addProperty("1001", "250.00");
        final XunBaoTiXianActivity rich = Robolectric.buildActivity(XunBaoTiXianActivity.class).setup().get();
        waitFor(() -> "250.00".equals(text(rich, R.id.money_num)));
        ShareSDK.authorizeNextUser(Wechat.NAME, new PlatformDb("wx-openid-1", "微信用户", "", ""));
        rich.findViewById(R.id.tixian_money).performClick();
        waitFor(() -> "当前提现金额过大，请联系客服进行提现".equals(ShadowToast.getTextOfLatestToast()));

        // With a balance of 9.99 the withdrawal button starts disabled. That contrasts with 12.50,
        // where it is enabled.
        StubServer.data.getAsJsonObject("redWallets").getAsJsonObject("YOUR_AREA_ID").addProperty("1001", "9.99");
        final XunBaoTiXianActivity poor = Robolectric.buildActivity(XunBaoTiXianActivity.class).setup().get();
        waitFor(() -> "9.99".equals(text(poor, R.id.money_num)));
        assertFalse(poor.findViewById(R.id.tixian_money).isEnabled());
    }

    @Test
    public void webPageOpensTheShareRewardWithdrawal() throws Exception {
        // The JS bridge only sends a broadcast. The test checks that the package manager resolves
        // it to myBroadCast_goWebTiXian, then calls onReceive itself with the recorded intent.
        new AndroidJSInterface(host).goWebTiXian();
        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(myBroadCast_goWebTiXian.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name);
        new myBroadCast_goWebTiXian().onReceive(app, broadcast);
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(WeChatTiXianActivity.class.getName(), it.getComponent().getClassName());
        final WeChatTiXianActivity wechat = Robolectric.buildActivity(WeChatTiXianActivity.class, it).setup().get();
        waitFor(() -> "5.00".equals(text(wechat, R.id.money_num)));

        // After RedBag.acceptPayments() the stub completes the payment. The 5.00 balance drops to
        // 0.00 and the button is disabled.
        RedBag.acceptPayments();
        ShareSDK.authorizeNextUser(Wechat.NAME, new PlatformDb("wx-openid-1", "微信用户", "", ""));
        wechat.findViewById(R.id.tixian_money).performClick();
        waitFor(() -> "0.00".equals(text(wechat, R.id.money_num)));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertFalse(wechat.findViewById(R.id.tixian_money).isEnabled());
    }

    @Test
    public void balanceGoesToAlipayOnRequestAndTheGuideAndFaqListDataTast() throws Exception {
        JumpInterfaceUtil.setData(host, "callapp:moneydetail", null, null);
        final MoneyDetailActivity detail = next(host, MoneyDetailActivity.class);
        waitFor(() -> "12.50".equals(text(detail, R.id.money_num)));

        detail.findViewById(R.id.tixian_money).performClick();
        // Peeking the for-result request keeps it, so receiveResult below can answer the same
        // intent after next() has taken the started one.
        Intent ask = shadowOf(detail).peekNextStartedActivityForResult().intent;
        MoneyTiXianActivity tixian = next(detail, MoneyTiXianActivity.class);
        assertEquals("¥ 12.50", text(tixian, R.id.tixiannum));
        // Pressing the button with no account entered only shows a toast.
        tixian.findViewById(R.id.tixian_bnt).performClick();
        assertEquals("请填写您要提现支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) tixian.findViewById(R.id.alipay_edit)).setText("pay@example.com");
        tixian.findViewById(R.id.tixian_bnt).performClick();
        // The withdrawal goes through only after the confirmation dialog's positive button. The
        // screen then finishes and stores the account under "Alipay".
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(tixian::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("pay@example.com", tixian.getSharedPreferences("user", Context.MODE_PRIVATE).getString("Alipay", ""));
        // The result from the withdrawal screen is handed back to the detail screen by hand. That
        // makes it reload and show 0.00.
        shadowOf(detail).receiveResult(ask, shadowOf(tixian).getResultCode(), shadowOf(tixian).getResultIntent());
        waitFor(() -> "0.00".equals(text(detail, R.id.money_num)));

        detail.findViewById(R.id.morequestion).performClick();
        MoreQuestionActivity faq = next(detail, MoreQuestionActivity.class);
        assertEquals("常见问题", text(faq, R.id.title));
        ListView list = (ListView) faq.findViewById(R.id.list_question);
        // The FAQ rows match DataTast's question list in count and in the first title. The help
        // link opens the same activity filled from DataTast's help list instead.
        assertEquals(DataTast.getData_MoreQustion().size(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(DataTast.getData_MoreQustion().get(0).getTitle(), ((TextView) row.findViewById(R.id.title_item)).getText().toString());
        detail.findViewById(R.id.hongbaohelp).performClick();
        MoreQuestionActivity guide = next(detail, MoreQuestionActivity.class);
        assertEquals(DataTast.getData_Help().size(), ((ListView) guide.findViewById(R.id.list_question)).getAdapter().getCount());
    }

    @Test
    public void sharePopUpShowsTheCountAndCloses() {
        JumpInterfaceUtil.setData(host, "callapp:sharegetredbag", null, null);
        ShareGetRedbagActivity popUp = next(host, ShareGetRedbagActivity.class);
        // The share count starts at "0", and the to-share button finishes the pop-up.
        assertEquals("0", text(popUp, R.id.share_redbag_num));
        popUp.findViewById(R.id.share_redbag_toshare).performClick();
        assertTrue(popUp.isFinishing());
    }
}
