// 代替视频服务器 {videoIP}/epgmanager（直播、点播）和第二个点播服务器 {videoIP_DJ}：回复由 live.json、vod.json 的数据和请求参数算出
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 直播（LiveServlet）和点播（VodServlet） */
class Video {
    /** getNewItem 每页的节目数 */
    static final int PAGE_SIZE = 6;

    /** LiveServlet?interface=getChannel -> {returnCode, returnMsg, data:[分类{name, channelList:[频道]}]} */
    static Object liveChannels(StubServer.Req q) {
        JsonArray live = StubServer.data.getAsJsonArray("live");
        return live.size() == 0 ? StubServer.reply("1", "没有直播频道", live) : StubServer.reply("0", "成功", live);
    }

    /** 请求发到 videodj 主机时用 vodDJ 的数据，否则用 vod 的 */
    static JsonObject vod(StubServer.Req q) {
        return StubServer.data.getAsJsonObject(q.host != null && q.host.startsWith("videodj.") ? "vodDJ" : "vod");
    }

    /** VodServlet?interface=getChannel -> {returnCode, returnMsg, data:[栏目{id, name, channelList:[{id, name}]}]} */
    static Object vodChannels(StubServer.Req q) {
        return StubServer.reply("0", "成功", vod(q).getAsJsonArray("channels"));
    }

    /** VodServlet?interface=getNewItem&categoryId=栏目（或 &channelIds=子频道）&page=n（从 1 起）-> 这一页的节目，过了最后一页为 [] */
    static Object vodItems(StubServer.Req q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : vod(q).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            boolean in = q.params.containsKey("categoryId") && item.get("categoryId").getAsString().equals(q.p("categoryId"));
            for (JsonElement c : item.getAsJsonArray("channelList"))
                in |= c.getAsJsonObject().get("id").getAsString().equals(q.p("channelIds"));
            if (in)
                found.add(item);
        }
        int page;
        try {
            page = Integer.parseInt(q.p("page"));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(found.size(), page * PAGE_SIZE); i++)
            out.add(found.get(i));
        return StubServer.reply("0", "成功", out);
    }
}
