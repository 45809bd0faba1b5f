// 随手拍（reporter）的接口：频道、我的稿件列表、稿件详情、发表稿件，xml 进出，数据在 reporter.json
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Reporter {

    /** 请求正文 xml 里名为 name 的各个标签的值 */
    static List<String> tags(String xml, String name) {
        List<String> out = new ArrayList<String>();
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        while (m.find())
            out.add(m.group(1).trim());
        return out;
    }

    static String tag(String xml, String name) {
        List<String> v = tags(xml, name);
        return v.isEmpty() ? "" : v.get(0);
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** 应用用 xBase64（android Base64.DEFAULT，带换行）编码文字 */
    static String unb64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8).trim();
    }

    static String result(boolean ok, String msg, String rest) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml><retrun_code>" + ok + "</retrun_code><retrun_msg>" + msg
                + "</retrun_msg>" + rest + "</xml>";
    }

    static JsonArray records() {
        return StubServer.data.getAsJsonArray("reporterRecords");
    }

    static JsonObject channel(String id) {
        for (JsonElement e : StubServer.data.getAsJsonArray("reporterChannels"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    static String record(JsonObject r, boolean detail) {
        JsonArray pics = r.getAsJsonArray("pics");
        StringBuilder sb = new StringBuilder("<record><id>" + r.get("id").getAsString() + "</id><title>"
                + b64(r.get("title").getAsString()) + "</title><img>" + (pics.size() > 0 ? pics.get(0).getAsString() : "")
                + "</img><checkStatus>" + r.get("checkStatus").getAsString() + "</checkStatus><addTime>"
                + r.get("addTime").getAsString() + "</addTime>");
        if (detail) {
            sb.append("<content>" + b64(r.get("content").getAsString()) + "</content>");
            for (JsonElement p : pics)
                sb.append("<pic>" + p.getAsString() + "</pic>");
        }
        return sb.append("</record>").toString();
    }

    /** ?channelKey= -> 这个 key 的频道（key 为空时所有频道） */
    static Object channelInfo(StubServer.Req q) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : StubServer.data.getAsJsonArray("reporterChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (q.p("channelKey").isEmpty() || c.get("key").getAsString().equals(q.p("channelKey")))
                sb.append("<channel><id>" + c.get("id").getAsString() + "</id><title>" + c.get("title").getAsString() + "</title></channel>");
        }
        return sb.length() == 0 ? result(false, "没有这个频道", "") : result(true, "成功", sb.toString());
    }

    /** xml EveryUserId、channelId -> 这个用户在这个频道的稿件，新的在前 */
    static Object recordList(StubServer.Req q) {
        String uid = tag(q.body, "EveryUserId");
        if (StubServer.user(uid) == null)
            return result(false, "用户不存在", "");
        StringBuilder sb = new StringBuilder();
        for (int i = records().size() - 1; i >= 0; i--) {
            JsonObject r = records().get(i).getAsJsonObject();
            if (r.get("userId").getAsString().equals(uid) && r.get("channelId").getAsString().equals(tag(q.body, "channelId")))
                sb.append(record(r, false));
        }
        return result(true, "成功", sb.toString());
    }

    /** xml EveryUserId、id -> 这个用户的这条稿件，带正文和图片 */
    static Object recordDetail(StubServer.Req q) {
        for (JsonElement e : records()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsString().equals(tag(q.body, "id")) && r.get("userId").getAsString().equals(tag(q.body, "EveryUserId")))
                return result(true, "成功", record(r, true));
        }
        return result(false, "没有这条稿件", "");
    }

    /** xml EveryUserId、channelId、title、content、address、pic* -> 存为这个用户的新稿件，待审核（checkStatus 0） */
    static Object addRecord(StubServer.Req q) {
        String uid = tag(q.body, "EveryUserId");
        if (StubServer.user(uid) == null)
            return result(false, "用户不存在", "");
        if (channel(tag(q.body, "channelId")) == null)
            return result(false, "没有这个频道", "");
        String title = unb64(tag(q.body, "title")), content = unb64(tag(q.body, "content"));
        if (title.isEmpty() || content.isEmpty())
            return result(false, "标题和内容不能为空", "");
        int id = 0;
        for (JsonElement e : records())
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        id++;
        JsonArray pics = new JsonArray();
        for (String p : tags(q.body, "pic")) {
            if (Base64.getMimeDecoder().decode(p).length == 0)
                return result(false, "图片有误", "");
            pics.add("/upload/reporter/" + id + "_" + pics.size() + ".jpg");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("userId", uid);
        r.addProperty("channelId", tag(q.body, "channelId"));
        r.addProperty("title", title);
        r.addProperty("content", content);
        r.addProperty("address", tag(q.body, "address"));
        r.add("pics", pics);
        r.addProperty("checkStatus", "0");
        r.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        records().add(r);
        return result(true, "发表成功，等待审核", "");
    }
}
