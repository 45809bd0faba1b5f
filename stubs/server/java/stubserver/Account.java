// 账号接口：登录、注册、找回密码、第三方登录与绑定、改资料、签到和积分明细、意见反馈、上传头像（数据在 account.json）
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.data;
import static stubserver.StubServer.outA;
import static stubserver.StubServer.reply;
import static stubserver.StubServer.user;

public class Account {
    /** 用户记录的键按 vsOutData 序号排：0 id, 1 name, 2 phone, 3 password(md5), 5 loginType, 7 自己的推荐码, 8 介绍人, 12 积分, 13 支付宝, 14 主账号, 15 头像 */
    static final String[] OUT = {"id", "name", "phone", "password", null, "loginType", null, "tuijianma", "referrer",
            null, null, null, "score", "alipay", "mainID", "imghead"};
    static final String[] BILL_DESC = {"", "签到", "登录", "分享"};
    /** 上传的文件：路径 -> 内容 */
    public static final Map<String, String> uploads = new HashMap<String, String>();

    static JsonArray users() {
        return data.getAsJsonArray("users");
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 第一个 key 等于 value 的用户（value 为空时没有） */
    static JsonObject find(String key, String value) {
        if (!value.isEmpty())
            for (JsonElement e : users())
                if (s(e.getAsJsonObject(), key).equals(value))
                    return e.getAsJsonObject();
        return null;
    }

    /** 绑定了这个第三方账号（类型 3 QQ、4 微信、5 微博 + 第三方 id）的用户 */
    static JsonObject linked(String adtype, String thirdid) {
        for (JsonElement e : users())
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("links"))
                if (s(l.getAsJsonObject(), "adtype").equals(adtype) && s(l.getAsJsonObject(), "thirdid").equals(thirdid))
                    return e.getAsJsonObject();
        return null;
    }

    static JsonObject values(JsonObject u) {
        JsonObject v = new JsonObject();
        for (int i = 0; i < OUT.length; i++)
            if (OUT[i] != null)
                v.addProperty("vsOutData" + i, s(u, OUT[i]));
        return v;
    }

    static JsonObject ok(String msg, JsonObject u) {
        return outA("0", msg, values(u));
    }

    static JsonObject newUser(String name, String phone, String password, String imghead, String loginType) {
        int max = 1000;
        for (JsonElement e : users())
            max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
        String id = String.valueOf(max + 1);
        JsonObject u = new JsonObject();
        String[][] kv = {{"id", id}, {"name", name}, {"phone", phone}, {"password", password}, {"score", "0"},
                {"imghead", imghead}, {"tuijianma", "SX" + id}, {"referrer", ""}, {"loginType", loginType}, {"mainID", id}};
        for (String[] p : kv)
            u.addProperty(p[0], p[1]);
        u.add("links", new JsonArray());
        users().add(u);
        return u;
    }

    static JsonObject link(String adtype, String thirdid, String userpic) {
        JsonObject l = new JsonObject();
        l.addProperty("adtype", adtype);
        l.addProperty("thirdid", thirdid);
        l.addProperty("userpic", userpic);
        return l;
    }

    /** vsDtype=1 注册：vsInData1 用户名, vsInData2 手机号, vsInData3 md5 密码 */
    static Object register(StubServer.Req q) {
        if (find("phone", q.p("vsInData2")) != null)
            return outA("1", "该手机号已注册", null);
        return ok("注册成功", newUser(q.p("vsInData1"), q.p("vsInData2"), q.p("vsInData3"), "", "1"));
    }

    /** vsDtype=2 登录：vsInData1 用户名或手机号, vsInData3 md5 密码 */
    static Object login(StubServer.Req q) {
        JsonObject u = find("name", q.p("vsInData1"));
        if (u == null)
            u = find("phone", q.p("vsInData1"));
        if (u == null)
            return outA("1", "用户不存在", null);
        if (!s(u, "password").equals(q.p("vsInData3")))
            return outA("1", "密码错误", null);
        return ok("登录成功", u);
    }

    /** vsDtype=2001 第三方登录：vsInData5 类型, vsInData6 第三方 id；没有这个账号就建一个（没有手机号） */
    static Object thirdLogin(StubServer.Req q) {
        JsonObject u = linked(q.p("vsInData5"), q.p("vsInData6"));
        if (u == null) {
            u = newUser(q.p("vsInData1"), "", "", q.p("vsInData15"), q.p("vsInData5"));
            u.addProperty("referrer", q.p("vsInData8"));
            u.getAsJsonArray("links").add(link(q.p("vsInData5"), q.p("vsInData6"), q.p("vsInData15")));
        }
        return ok("登录成功", u);
    }

    /** vsDtype=3 改资料：vsInData0 id, 1 用户名, 2 手机号, 3 md5 密码, 15 头像 */
    static Object update(StubServer.Req q) {
        JsonObject u = user(q.p("vsInData0"));
        if (u == null)
            return outA("1", "用户不存在", null);
        JsonObject other = find("phone", q.p("vsInData2"));
        if (other != null && other != u)
            return outA("1", "该手机号已被其他账号绑定", null);
        u.addProperty("name", q.p("vsInData1"));
        u.addProperty("phone", q.p("vsInData2"));
        u.addProperty("password", q.p("vsInData3"));
        u.addProperty("imghead", q.p("vsInData15"));
        return ok("修改成功", u);
    }

    /** vsDtype=3005 手机号查账号：vsOutData0 id, 1 用户名, 3 头像；没人用时都为空 */
    static Object phoneOwner(StubServer.Req q) {
        JsonObject u = find("phone", q.p("vsInData2"));
        JsonObject v = new JsonObject();
        if (u != null) {
            v.addProperty("vsOutData0", s(u, "id"));
            v.addProperty("vsOutData1", s(u, "name"));
            v.addProperty("vsOutData3", s(u, "imghead"));
        }
        return outA("0", "成功", v);
    }

    /** vsDtype=3006 绑定第三方：vsInData0 用户 id, 5 类型, 6 第三方 id, 15 头像 */
    static Object bindThird(StubServer.Req q) {
        JsonObject u = user(q.p("vsInData0"));
        if (u == null)
            return outA("1", "用户不存在", null);
        if (linked(q.p("vsInData5"), q.p("vsInData6")) != null)
            return outA("1", "该账号已绑定其他用户", null);
        u.getAsJsonArray("links").add(link(q.p("vsInData5"), q.p("vsInData6"), q.p("vsInData15")));
        return outA("0", "绑定成功", null);
    }

    /** vsDtype=3007 找回密码：vsInData2 手机号, vsInData3 新的 md5 密码（没有短信服务，不要验证码） */
    static Object resetPassword(StubServer.Req q) {
        JsonObject u = find("phone", q.p("vsInData2"));
        if (u == null)
            return outA("1", "该手机号未注册", null);
        u.addProperty("password", q.p("vsInData3"));
        return outA("0", "密码已重置", null);
    }

    /** vsDtype=3008 意见反馈：vsInData0 用户 id, 1 内容, 2 联系方式 */
    static Object feedback(StubServer.Req q) {
        if (q.p("vsInData1").trim().isEmpty())
            return outA("1", "反馈内容不能为空", null);
        JsonObject f = new JsonObject();
        for (String k : new String[]{"vsInData0", "vsInData1", "vsInData2"})
            f.addProperty(k, q.p(k));
        data.getAsJsonArray("feedback").add(f);
        return outA("0", "感谢您的反馈", null);
    }

    /** 连续签到的天数：最后一次签到是今天或昨天才算 */
    static int run(JsonObject u) {
        String last = s(u, "lastSign");
        boolean on = last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString());
        return on ? Integer.parseInt(s(u, "signRun")) : 0;
    }

    /** vsDtype=100 领积分（1 签到每天一次、2 登录、3 分享），记进积分明细；签到另回 vsOutData2 连续天数（满 7 天重新数） */
    static Object points(StubServer.Req q) {
        JsonObject u = user(q.p("vsInData1"));
        String type = q.p("vsInData0");
        if (u != null && type.equals("1") && s(u, "lastSign").equals(LocalDate.now().toString()))
            return outA("1", "今天已经签过到了", null);
        String before = u == null ? "" : s(u, "score");
        JsonObject r = (JsonObject) StubServer.score(q);
        JsonObject d = r.getAsJsonObject("data");
        if (!s(d, "vnResult").equals("0"))
            return r;
        if (type.equals("1")) {
            int run = run(u) % 7 + 1;
            u.addProperty("lastSign", LocalDate.now().toString());
            u.addProperty("signRun", String.valueOf(run));
            d.addProperty("vsOutData2", String.valueOf(run));
        }
        JsonArray bills = data.getAsJsonArray("bills");
        JsonObject b = new JsonObject();
        b.addProperty("customerid", s(u, "id"));
        b.addProperty("seqno", String.valueOf(bills.size() + 1));
        b.addProperty("adddesc", type.matches("[123]") ? BILL_DESC[Integer.parseInt(type)] : "积分");
        b.addProperty("addnum", s(d, "vsOutData1"));
        b.addProperty("baccountnum", before);
        b.addProperty("eaccountnum", s(d, "vsOutData0"));
        b.addProperty("cdate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        bills.add(b);
        return r;
    }

    /** vsDtype=102 读积分：用户记录（vsOutData12 积分），另加 vsOutData20 连续签到天数, vsOutData21 今天签过为 "1" */
    static Object balance(StubServer.Req q) {
        JsonObject u = user(q.p("vsInData1"));
        if (u == null)
            return outA("1", "用户不存在", null);
        JsonObject v = values(u);
        v.addProperty("vsOutData20", String.valueOf(run(u)));
        v.addProperty("vsOutData21", s(u, "lastSign").equals(LocalDate.now().toString()) ? "1" : "0");
        return outA("0", "成功", v);
    }

    /** getbilllist&customerid= 积分明细，新的在前 */
    static Object bills(StubServer.Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("bills"))
            if (s(e.getAsJsonObject(), "customerid").equals(q.p("customerid")))
                list.add(e);
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--)
            out.add(list.get(i));
        return reply("0", "成功", out);
    }

    /** getAppcustomerList（customerid）：绑定的第三方账号 [{adtype, thirdid, userpic}] */
    static Object links(StubServer.Req q) {
        JsonObject u = user(q.p("customerid"));
        return u == null ? reply("1", "用户不存在", new JsonArray()) : reply("0", "成功", u.getAsJsonArray("links"));
    }

    /** upload：multipart 的 file 存下来，回 {returnCode, returnMsg, vsResultmsg: 存放路径}（相对 /ottadsys/） */
    static Object upload(StubServer.Req q) {
        int at = q.body.indexOf("filename=\"");
        JsonObject o = new JsonObject();
        if (at < 0) {
            o.addProperty("returnCode", "1");
            o.addProperty("vsResultmsg", "没有上传文件");
            return o;
        }
        String name = q.body.substring(at + 10, q.body.indexOf('"', at + 10));
        int start = q.body.indexOf("\r\n\r\n", at) + 4;
        String path = "upload/" + UUID.randomUUID() + "-" + name;
        uploads.put(path, q.body.substring(start, q.body.indexOf("\r\n--", start)));
        o.addProperty("returnCode", "0");
        o.addProperty("returnMsg", "成功");
        o.addProperty("vsResultmsg", path);
        return o;
    }
}
