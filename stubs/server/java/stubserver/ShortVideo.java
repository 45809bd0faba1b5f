// 短视频服务器（{Domain_shortVideo}/valmelia/...）的替身：列表、浏览、点赞、评论、分享，回复都由 shortvideo.json 的数据和请求参数算出
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.data;

class ShortVideo {

    /** 信封 (D)：{success, msg, data} */
    static JsonObject ok(boolean success, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.add("data", d);
        return o;
    }

    static JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    static JsonObject find(String key, String idName, String id) {
        for (JsonElement e : arr(key))
            if (e.getAsJsonObject().get(idName).getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a)
            if (e.getAsString().equals(v))
                return true;
        return false;
    }

    /** 切换 userId 是否在 likes 里，返回切换后是否在 */
    static boolean toggle(JsonObject o, String userId) {
        JsonArray likes = o.getAsJsonArray("likes");
        for (int i = 0; i < likes.size(); i++)
            if (likes.get(i).getAsString().equals(userId)) {
                likes.remove(i);
                return false;
            }
        likes.add(userId);
        return true;
    }

    static void inc(JsonObject o, String name) {
        o.addProperty(name, String.valueOf(Integer.parseInt(str(o, name).isEmpty() ? "0" : str(o, name)) + 1));
    }

    /** 按 size/page 分页，newest first（按时间） */
    static JsonObject page(StubServer.Req q, List<JsonObject> all, String timeKey) {
        all.sort((x, y) -> str(y, timeKey).compareTo(str(x, timeKey)));
        int size = Integer.parseInt(q.p("size").isEmpty() ? "20" : q.p("size"));
        int from = (Integer.parseInt(q.p("page").isEmpty() ? "1" : q.p("page")) - 1) * size;
        JsonArray content = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++)
            content.add(all.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("last", from + size >= all.size());
        d.add("content", content);
        return ok(true, "成功", d);
    }

    static JsonObject user(String userId) {
        return find("shortVideoUsers", "userId", userId);
    }

    /** 给客户端的视频：补上地址、发布者、点赞和评论数 */
    static JsonObject video(JsonObject v, String userId) {
        JsonObject o = v.deepCopy();
        String media = data.get("shortVideoMedia").getAsString();
        o.addProperty("url", media + "/video/" + str(v, "videoId") + ".mp4");
        o.addProperty("videoImg", media + "/img/" + str(v, "videoId") + ".jpg");
        JsonObject u = user(str(v, "userId"));
        o.addProperty("userName", u == null ? "" : str(u, "name"));
        o.addProperty("headPortrait", u == null ? "" : str(u, "headPortrait"));
        o.addProperty("like", contains(v.getAsJsonArray("likes"), userId));
        o.addProperty("likeNumber", String.valueOf(v.getAsJsonArray("likes").size()));
        int comments = 0;
        for (JsonElement e : arr("shortVideoComments"))
            if (str(e.getAsJsonObject(), "videoId").equals(str(v, "videoId")) && str(e.getAsJsonObject(), "status").equals("1"))
                comments++;
        o.addProperty("commentNumber", String.valueOf(comments));
        o.remove("likes");
        return o;
    }

    static Object nearby(StubServer.Req q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("shortVideos")) {
            JsonObject v = e.getAsJsonObject();
            boolean match = true;
            for (String k : new String[]{"belongsAppType", "areaId", "address"})
                match &= q.p(k).isEmpty() || q.p(k).equals(str(v, k));
            if (match)
                list.add(video(v, q.p("userId")));
        }
        return page(q, list, "creatTime");
    }

    static Object recommend(StubServer.Req q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("shortVideos"))
            if (e.getAsJsonObject().get("recommend").getAsBoolean())
                list.add(video(e.getAsJsonObject(), q.p("userId")));
        return page(q, list, "creatTime");
    }

    static Object pageView(StubServer.Req q) {
        JsonObject v = find("shortVideos", "videoId", q.p("videoId"));
        if (v == null)
            return ok(false, "视频不存在", null);
        inc(v, "seeNumber");
        return ok(true, "成功", null);
    }

    static Object history(StubServer.Req q) {
        JsonArray body;
        try {
            body = JsonParser.parseString(q.body).getAsJsonArray();
        } catch (RuntimeException e) {
            return ok(false, "数据格式错误", null);
        }
        arr("shortVideoHistory").addAll(body);
        return ok(true, "成功", null);
    }

    static Object config(StubServer.Req q) {
        JsonElement value = data.getAsJsonObject("shortVideoConfig").get(q.p("paramKey"));
        if (value == null)
            return ok(false, "没有这个参数", null);
        JsonObject d = new JsonObject();
        d.addProperty("paramKey", q.p("paramKey"));
        d.add("paramValue", value);
        return ok(true, "成功", d);
    }

    static Object like(StubServer.Req q) {
        JsonObject v = find("shortVideos", "videoId", q.p("videoId"));
        if (v == null || q.p("userId").isEmpty())
            return ok(false, "参数错误", null);
        JsonObject d = new JsonObject();
        d.addProperty("like", toggle(v, q.p("userId")));
        d.addProperty("likeNumber", String.valueOf(v.getAsJsonArray("likes").size()));
        return ok(true, "成功", d);
    }

    static Object comments(StubServer.Req q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("shortVideoComments")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "videoId").equals(q.p("videoId")) || !str(c, "status").equals("1"))
                continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"commentId", "content", "time", "userId", "videoId"})
                o.addProperty(k, str(c, k));
            JsonObject u = user(str(c, "userId"));
            o.addProperty("userName", u == null ? "" : str(u, "name"));
            o.addProperty("headPortrait", u == null ? "" : str(u, "headPortrait"));
            o.addProperty("like", contains(c.getAsJsonArray("likes"), q.p("userId")));
            o.addProperty("likeNumber", String.valueOf(c.getAsJsonArray("likes").size()));
            JsonArray replies = new JsonArray();
            for (JsonElement r : c.getAsJsonArray("list")) {
                JsonObject p = r.getAsJsonObject();
                if (!str(p, "status").equals("1"))
                    continue;
                JsonObject from = user(str(p, "userId")), to = user(str(p, "replyUserId"));
                JsonObject x = new JsonObject();
                x.addProperty("replyId", str(p, "replyId"));
                x.addProperty("commentId", str(c, "commentId"));
                x.addProperty("content", str(p, "content"));
                x.addProperty("time", str(p, "time"));
                x.addProperty("replayUserId", str(p, "userId"));
                x.addProperty("userName", from == null ? "" : str(from, "name"));
                x.addProperty("headPortrait", from == null ? "" : str(from, "headPortrait"));
                x.addProperty("replyUserName", to == null ? "" : str(to, "name"));
                replies.add(x);
            }
            o.add("list", replies);
            list.add(o);
        }
        return page(q, list, "time");
    }

    /** 新评论和回复都先待审核（status 0） */
    static JsonObject pending(StubServer.Req q, String idName, String id) {
        JsonObject o = new JsonObject();
        o.addProperty(idName, id);
        o.addProperty("userId", q.p("userId"));
        o.addProperty("content", q.p("content"));
        o.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        o.addProperty("status", "0");
        return o;
    }

    static Object addComment(StubServer.Req q) {
        if (user(q.p("userId")) == null || q.p("content").isEmpty() || find("shortVideos", "videoId", q.p("videoId")) == null)
            return ok(false, "评论失败", null);
        JsonObject c = pending(q, "commentId", "c" + (arr("shortVideoComments").size() + 1));
        c.addProperty("videoId", q.p("videoId"));
        c.add("likes", new JsonArray());
        c.add("list", new JsonArray());
        arr("shortVideoComments").add(c);
        return ok(true, "评论成功，等待审核", null);
    }

    static Object addReply(StubServer.Req q) {
        JsonObject c = find("shortVideoComments", "commentId", q.p("commentId"));
        if (c == null || user(q.p("userId")) == null || q.p("content").isEmpty())
            return ok(false, "回复失败", null);
        JsonObject r = pending(q, "replyId", c.get("commentId").getAsString() + "-" + (c.getAsJsonArray("list").size() + 1));
        r.addProperty("replyUserId", q.p("replyUserId"));
        c.getAsJsonArray("list").add(r);
        return ok(true, "回复成功，等待审核", null);
    }

    static Object likeComment(StubServer.Req q) {
        JsonObject c = find("shortVideoComments", "commentId", q.p("commentId"));
        if (c == null || q.p("userId").isEmpty())
            return ok(false, "参数错误", null);
        JsonObject d = new JsonObject();
        d.addProperty("like", toggle(c, q.p("userId")));
        return ok(true, "成功", d);
    }

    static Object register(StubServer.Req q) {
        if (q.p("userId").isEmpty())
            return ok(false, "缺少用户", null);
        JsonObject u = user(q.p("userId"));
        if (u == null) {
            u = new JsonObject();
            u.addProperty("userId", q.p("userId"));
            arr("shortVideoUsers").add(u);
        }
        u.addProperty("name", q.p("name"));
        u.addProperty("headPortrait", q.p("headPortrait"));
        return ok(true, "成功", u);
    }

    static Object share(StubServer.Req q) {
        JsonObject v = find("shortVideos", "videoId", q.p("videoId"));
        if (v == null)
            return ok(false, "视频不存在", null);
        inc(v, "shareNumber");
        JsonObject s = new JsonObject();
        for (String k : new String[]{"userId", "videoId", "shareChannel"})
            s.addProperty(k, q.p(k));
        arr("shortVideoShares").add(s);
        return ok(true, "成功", null);
    }
}
