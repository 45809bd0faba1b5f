// 新闻后台（栏目、轮播、栏目分页列表、搜索、播报正文）的替身：回复由 news.json 的数据和请求参数算出，形状见 news.json 的 _news
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class News {

    static Object channels(StubServer.Req q) {
        return found(StubServer.data.getAsJsonArray("newsChannels"));
    }

    static Object carousel(StubServer.Req q) {
        return page(items(o -> o.has("carousel")), "1", "");
    }

    /** 栏目 key 的分页列表 */
    static Object list(StubServer.Req q) {
        return page(items(o -> o.get("key").getAsString().equals(q.p("key"))), q.p("pageNum"), q.p("getSize"));
    }

    /** 标题含 searchContent 的分页列表；第一页没有匹配时回 0 和空 data（页面据此清空列表），之后的页没有数据回 1 */
    static Object search(StubServer.Req q) {
        List<JsonObject> list = items(o -> o.get("title").getAsString().contains(q.p("searchContent")));
        if (list.isEmpty() && q.p("pageNum").matches("1?"))
            return StubServer.reply("0", "成功", new JsonArray());
        return page(list, q.p("pageNum"), q.p("getSize"));
    }

    interface Filter {
        boolean take(JsonObject item);
    }

    /** 符合条件的新闻，新的在前 */
    static List<JsonObject> items(Filter f) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : StubServer.data.getAsJsonArray("news"))
            if (f.take(e.getAsJsonObject()))
                list.add(e.getAsJsonObject());
        list.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
        return list;
    }

    /** 第 pageNum 页（从 1 起，每页 getSize 条；getSize 为空时全部），每条是 NewsInfoParser 读的字段 */
    static Object page(List<JsonObject> list, String pageNum, String getSize) {
        int size = getSize.isEmpty() ? Math.max(list.size(), 1) : Integer.parseInt(getSize);
        int from = (Integer.parseInt(pageNum.isEmpty() ? "1" : pageNum) - 1) * size;
        JsonArray arr = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            JsonObject it = list.get(i), o = new JsonObject();
            JsonArray imgs = it.getAsJsonArray("imgs");
            o.addProperty("id", it.get("uuid").getAsString().substring(1));
            o.add("uuid", it.get("uuid"));
            for (int k = 0; k < 3; k++)
                o.addProperty(k == 0 ? "img" : "img" + (k + 1), k < imgs.size() ? imgs.get(k).getAsString() : "");
            for (String key : new String[]{"title", "time", "Traffic", "createType"})
                o.add(key, it.get(key));
            o.addProperty("RecordJumpUrl", StubServer.data.get("newsPage").getAsString() + it.get("uuid").getAsString());
            arr.add(o);
        }
        return found(arr);
    }

    static Object found(JsonArray arr) {
        return arr.size() == 0 ? StubServer.reply("1", "没有数据", arr) : StubServer.reply("0", "成功", arr);
    }

    /** 播报正文：UniqueID 是新闻的 uuid */
    static Object content(StubServer.Req q) {
        for (JsonObject it : items(o -> o.get("uuid").getAsString().equals(q.p("UniqueID"))))
            if (!it.get("text").getAsString().isEmpty())
                return StubServer.reply("0", "成功", it.get("text"));
        return StubServer.reply("1", "没有正文", "");
    }
}
