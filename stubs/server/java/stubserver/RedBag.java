// 代替红包服务器 {Domain_redBag}/sypro/...：红包商家、拆红包、余额、提现记录、支付宝提现申请；微信提现(toPay)是支付，不付款
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.data;

/** 数据在 redbag.json（形状写在它的 "_redbag" 里） */
public class RedBag {

    /** 只由测试调用：到下次 StubServer.reset() 为止，toPay 算作已付款。不调用时微信提现都回“未付款” */
    public static void acceptPayments() {
        data.addProperty("redPayAccepted", true);
    }

    /** GetCamp.do?yys= -> 这个地区的红包商家 */
    static Object shops(StubServer.Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("redShops"))
            if (e.getAsJsonObject().get("yys").getAsString().equals(q.p("yys")))
                out.add(e);
        return out;
    }

    /** GetRed.do?BUSINESSNO= -> 这个商家还没拆的红包 */
    static Object bags(StubServer.Req q) {
        JsonObject shop = shop(q.p("BUSINESSNO"));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("redBags")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (shop != null && b.get("bUSINESSNO").getAsString().equals(q.p("BUSINESSNO")) && b.get("sTRAT").getAsString().equals("0")) {
                b.add("bUSINESSNAME", shop.get("bUSINESSNAME"));
                b.add("iMAGEURL", shop.get("iMAGEURL"));
                out.add(b);
            }
        }
        return out;
    }

    /** GetbusApp.do?VnDtype=1&vsInData1=用户&vsInData2=红包&areaid= -> 拆开：金额记入余额，只能拆一次 */
    static Object open(StubServer.Req q) {
        if (StubServer.user(q.p("vsInData1")) == null)
            return result("1", "请先登录");
        JsonObject bag = null;
        for (JsonElement e : data.getAsJsonArray("redBags"))
            if (e.getAsJsonObject().get("sEQNO").getAsString().equals(q.p("vsInData2")))
                bag = e.getAsJsonObject();
        if (bag == null)
            return result("1", "红包不存在");
        if (!bag.get("sTRAT").getAsString().equals("0"))
            return result("1", "红包已被领取");
        bag.addProperty("sTRAT", "1");
        String money = bag.get("mOMEY").getAsString();
        add("redWallets", q.p("areaid"), q.p("vsInData1"), new BigDecimal(money));
        record(q.p("vsInData1"), q.p("areaid"), shop(bag.get("bUSINESSNO").getAsString()).get("bUSINESSNAME").getAsString(), "0", "", money, "");
        return result("0", "领取成功");
    }

    /** GetRedbalance.do?customerid=&areaid= -> [{customerid, customername, redpacket_momey}]，没有这个用户时 [] */
    static Object balance(StubServer.Req q) {
        JsonArray out = new JsonArray();
        JsonObject u = StubServer.user(q.p("customerid"));
        if (u != null) {
            JsonObject o = new JsonObject();
            o.addProperty("customerid", q.p("customerid"));
            o.add("customername", u.get("name"));
            o.addProperty("redpacket_momey", money("redWallets", q.p("areaid"), q.p("customerid")).toPlainString());
            out.add(o);
        }
        return out;
    }

    /** GetWithdrawals.do?customerid=&areaid= -> 收入和提现记录，新的在前 */
    static Object history(StubServer.Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("redHistory")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("customerid").getAsString().equals(q.p("customerid")) && h.get("areaid").getAsString().equals(q.p("areaid")))
                out.add(h);
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--)
            newest.add(out.get(i));
        return newest;
    }

    /** Getpropose.do（vsInData1 用户, vsInData2 金额, vsInData3 支付宝, areaid）-> 提现申请：扣余额，记“处理中” */
    static Object propose(StubServer.Req q) {
        String uid = q.p("vsInData1"), area = q.p("areaid");
        if (StubServer.user(uid) == null)
            return result("1", "用户不存在");
        BigDecimal want;
        try {
            want = new BigDecimal(q.p("vsInData2"));
        } catch (NumberFormatException e) {
            return result("1", "金额有误");
        }
        if (want.compareTo(BigDecimal.TEN) < 0)
            return result("1", "满10元才能提现");
        if (want.compareTo(money("redWallets", area, uid)) > 0)
            return result("1", "余额不足");
        add("redWallets", area, uid, want.negate());
        record(uid, area, "提现到支付宝", "1", "0", want.toPlainString(), q.p("vsInData3"));
        return result("0", "提现申请已提交");
    }

    /** getMaxMoney（customerId, yys）-> {responseCode:'1000', responseMsg, data:分享红包余额} */
    static Object maxMoney(StubServer.Req q) {
        if (StubServer.user(q.p("customerId")) == null)
            return response("1001", "用户不存在", "");
        return response("1000", "成功", money("shareMoney", q.p("yys"), q.p("customerId")).toPlainString());
    }

    /** toPay（customerId, yys, nickname, openId, money, payType 0 分享红包 / 1 寻宝红包）：支付，只有测试调用 acceptPayments 后才付 */
    static Object toPay(StubServer.Req q) {
        if (!data.has("redPayAccepted"))
            return response("1002", "微信支付未完成，没有付款", "");
        String uid = q.p("customerId"), area = q.p("yys");
        BigDecimal want = new BigDecimal(q.p("money"));
        String pot = q.p("payType").equals("1") ? "redWallets" : "shareMoney";
        if (StubServer.user(uid) == null || want.compareTo(money(pot, area, uid)) > 0)
            return response("1001", "余额不足", "");
        add(pot, area, uid, want.negate());
        if (pot.equals("redWallets"))
            record(uid, area, "提现到微信", "1", "1", want.toPlainString(), "");
        return response("1000", "成功", want.toPlainString());
    }

    static JsonObject shop(String no) {
        for (JsonElement e : data.getAsJsonArray("redShops"))
            if (e.getAsJsonObject().get("bUSINESSNO").getAsString().equals(no))
                return e.getAsJsonObject();
        return null;
    }

    /** data[pot][地区][用户] 的金额，没有时 0.00 */
    static BigDecimal money(String pot, String area, String uid) {
        JsonObject a = data.getAsJsonObject(pot).getAsJsonObject(area);
        JsonElement m = a == null ? null : a.get(uid);
        return new BigDecimal(m == null ? "0.00" : m.getAsString()).setScale(2);
    }

    static void add(String pot, String area, String uid, BigDecimal delta) {
        BigDecimal now = money(pot, area, uid).add(delta);
        if (!data.getAsJsonObject(pot).has(area))
            data.getAsJsonObject(pot).add(area, new JsonObject());
        data.getAsJsonObject(pot).getAsJsonObject(area).addProperty(uid, now.toPlainString());
    }

    static void record(String uid, String area, String name, String flag, String ctype, String money, String alipay) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject h = new JsonObject();
        h.addProperty("customerid", uid);
        h.addProperty("areaid", area);
        h.addProperty("businessname", name);
        h.addProperty("flag", flag);
        h.addProperty("ctype", ctype);
        h.addProperty("momey", money);
        h.addProperty("receivedate", now);
        h.addProperty("handledate", flag.equals("1") ? now : "");
        h.addProperty("alipayno", alipay);
        data.getAsJsonArray("redHistory").add(h);
    }

    /** 红包活动接口的回复：{vnResult, vsResultmsg} */
    static JsonObject result(String vnResult, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("vnResult", vnResult);
        o.addProperty("vsResultmsg", msg);
        return o;
    }

    /** 余额/支付接口的回复：{responseCode, responseMsg, data} */
    static JsonObject response(String code, String msg, String d) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMsg", msg);
        o.addProperty("data", d);
        return o;
    }
}
