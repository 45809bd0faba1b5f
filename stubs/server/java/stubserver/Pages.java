// 代替应用的原生页面配置服务：首页（/MIS/visualization/android）、访问量、“我的”“发现”页（sitePeizhiInfo）和填写邀请人，数据在 stubs/server/pages.json
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Pages {

    /** 首页：controls 按 sortId 排好，fangwenliang_state 为 "0" 时应用显示总访问量 */
    static Object home(StubServer.Req q) {
        JsonObject page = StubServer.data.getAsJsonObject("homePage");
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : page.getAsJsonArray("controls"))
            list.add(e);
        list.sort((x, y) -> Integer.parseInt(x.getAsJsonObject().get("sortId").getAsString())
                - Integer.parseInt(y.getAsJsonObject().get("sortId").getAsString()));
        JsonArray arr = new JsonArray();
        for (JsonElement e : list)
            arr.add(e);
        JsonObject r = StubServer.reply("0", "成功", arr);
        r.add("fangwenliang_state", page.get("fangwenliang_state"));
        return r;
    }

    /** 访问量：每次访问加一，回复新的总数 */
    static Object visitCount(StubServer.Req q) {
        JsonObject page = StubServer.data.getAsJsonObject("homePage");
        int count = page.get("visitCount").getAsInt() + 1;
        page.addProperty("visitCount", count);
        return StubServer.reply("0", "成功", String.valueOf(count));
    }

    /** index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain= -> {StatusCode, retMessage, retData:[控件]} */
    static Object sitePeizhi(StubServer.Req q) {
        JsonElement widgets = StubServer.data.getAsJsonObject("sitePeizhi").get(q.p("domain"));
        JsonObject r = new JsonObject();
        r.addProperty("StatusCode", widgets == null ? "0" : "1");
        r.addProperty("retMessage", widgets == null ? "没有这个站点的配置" : "成功");
        r.add("retData", widgets == null ? new JsonArray() : widgets);
        return r;
    }

    /** 填写邀请人 vsDtype=3009：vsInData0 用户id，vsInData8 另一用户的推荐码 -> 这个用户(A)，vsOutData8 介绍人；已有介绍人、推荐码不对或是自己的时 vnResult "1" */
    static Object referrer(StubServer.Req q) {
        JsonObject u = StubServer.user(q.p("vsInData0"));
        JsonObject other = Account.find("tuijianma", q.p("vsInData8"));
        if (u == null)
            return StubServer.outA("1", "用户不存在", null);
        if (!Account.s(u, "referrer").isEmpty())
            return StubServer.outA("1", "已经填写过邀请人", null);
        if (other == null || other == u)
            return StubServer.outA("1", "邀请码不存在", null);
        u.addProperty("referrer", q.p("vsInData8"));
        return Account.ok("填写成功", u);
    }
}
