// 代替应用自己的服务器（www.vendor.example:8010、:8050 和它下发的地址）：每个回复都由 stubs/server/*.json 的数据和请求参数算出
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * 启动：StubServer.start();（可重复调用）。JVM 需要 -Djdk.net.hosts.file=stubs/hosts。
 * 加接口：在 static 块里 on("路径?interface=X&vsDtype=Y", 方法)，方法由 data 和请求参数算出回复；写操作直接改 data。
 */
public class StubServer {

    /** 一个请求：方法、主机、路径、参数（查询串和表单合并）、原始正文 */
    public static class Req {
        public String method, host, path, body;
        public final Map<String, String> params = new HashMap<String, String>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        Object handle(Req q);
    }

    /** 80：Myurl 里不带端口的插件下载地址（要 root；绑不上时说一次，其它端口照常） */
    static final int[] PORTS = {8010, 8050, 80};
    /** 路由键里带上的参数，按这个顺序 */
    static final List<String> SELECTORS = Arrays.asList("interface", "vsDtype", "a");
    static final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** getToken 发出去的原始 token（generalApp 只认这些） */
    static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** 图片的颜色：深色，白字在上面看得清；按路径取一个，不同的图颜色不同 */
    static final int[] COLORS = {0xc62828, 0xad1457, 0x6a1b9a, 0x4527a0, 0x283593, 0x1565c0, 0x0277bd, 0x00838f,
            0x00695c, 0x2e7d32, 0x558b2f, 0xd84315, 0x4e342e, 0x37474f};
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static JsonObject data;
    /** 为 true 时服务器像宕机一样，每个请求都回 503（测试用，reset 时恢复） */
    public static volatile boolean down;
    private static boolean started;

    static {
        on("/ottadsys/servlet/Adsys1Servlet?interface=getToken", StubServer::getToken);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=10000", StubServer::appInfo);
        on("/ottadsys/servlet/AdsysServlet?interface=getAppModuleInfoList", StubServer::moduleList);
        on("/AMS/app/SystemParameter/listAll.do", StubServer::allDomain);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=100", Account::points);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=1", Account::register);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=2", Account::login);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=2001", Account::thirdLogin);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3", Account::update);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3005", Account::phoneOwner);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3006", Account::bindThird);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3007", Account::resetPassword);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3008", Account::feedback);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=102", Account::balance);
        on("/ottadsys/servlet/AdsysServlet?interface=getbilllist", Account::bills);
        on("/ottadsys/servlet/AdsysServlet?interface=getAppcustomerList", Account::links);
        on("/ottadsys/servlet/AdsysServlet?interface=upload", Account::upload);
        on("/Interface/Reporter/getChannelInfo.do", Reporter::channelInfo);
        on("/Interface/Reporter/getRecordList.do", Reporter::recordList);
        on("/Interface/Reporter/getRecordDetail.do", Reporter::recordDetail);
        on("/Interface/Reporter/addRecord.do", Reporter::addRecord);
        on("/sypro/CampaignController/GetCamp.do", RedBag::shops);
        on("/sypro/CampaignController/GetRed.do", RedBag::bags);
        on("/sypro/CampaignController/GetbusApp.do", RedBag::open);
        on("/sypro/CampaignController/GetRedbalance.do", RedBag::balance);
        on("/sypro/CampaignController/GetWithdrawals.do", RedBag::history);
        on("/sypro/CampaignController/Getpropose.do", RedBag::propose);
        on("/sypro/customerMoney/getMaxMoney", RedBag::maxMoney);
        on("/sypro/pay/toPay", RedBag::toPay);
        on("/valmelia/video/nearby", ShortVideo::nearby);
        on("/valmelia/video/recommend", ShortVideo::recommend);
        on("/valmelia/video/pageView", ShortVideo::pageView);
        on("/valmelia/userhistory/addBatch", ShortVideo::history);
        on("/valmelia/sysConfig/load", ShortVideo::config);
        on("/valmelia/video/likenumber", ShortVideo::like);
        on("/valmelia/comment/getall", ShortVideo::comments);
        on("/valmelia/comment/add", ShortVideo::addComment);
        on("/valmelia/reply/add", ShortVideo::addReply);
        on("/valmelia/comment/like", ShortVideo::likeComment);
        on("/valmelia/user/get", ShortVideo::register);
        on("/valmelia/share/insert", ShortVideo::share);
        on("/epgmanager/servlet/LiveServlet?interface=getChannel", Video::liveChannels);
        on("/epgmanager/servlet/VodServlet?interface=getChannel", Video::vodChannels);
        on("/epgmanager/servlet/VodServlet?interface=getNewItem", Video::vodItems);
        on("/Interface/Recodrd/channel.do", News::channels);
        on("/Interface/Recodrd/carousel.do", News::carousel);
        on("/Interface/Recodrd/list.do", News::list);
        on("/Interface/Recodrd/listsercher.do", News::search);
        on("/Interface/Recodrd/recodContent.do", News::content);
        on("/index.php?a=returnSeller", App::nearShops);
        on("/v3/place/around", Poi::around);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=11000", App::ad);
        on("/MIS/visualization/app/category", App::category);
        on("/MIS/visualization/android", Pages::home);
        on("/Interface/Recodrd/visitCount", Pages::visitCount);
        on("/index.php?a=showDetail", Pages::sitePeizhi);
        on("/ottadsys/servlet/Adsys1Servlet?interface=generalApp&vsDtype=3009", Pages::referrer);
    }

    public static void on(String key, Handler h) {
        routes.put(key, h);
    }

    public static synchronized void start() {
        if (started)
            return;
        reset();
        final IOException[] err = new IOException[1];
        // 服务线程从守护线程里启动，也就都是守护线程，不拖住 JVM 退出
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    for (int port : PORTS) {
                        HttpServer s;
                        try {
                            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                        } catch (IOException e) {
                            if (port != 80)
                                throw e;
                            System.err.println("StubServer: can't listen on port 80 (" + e + "); addresses without a port go unanswered");
                            continue;
                        }
                        s.createContext("/", StubServer::serve);
                        // 请求各用一个（守护）线程：一个读得慢的客户端不挡住别的请求
                        s.setExecutor(Executors.newCachedThreadPool(r -> {
                            Thread d = new Thread(r);
                            d.setDaemon(true);
                            return d;
                        }));
                        s.start();
                    }
                } catch (IOException e) {
                    err[0] = e;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (err[0] != null)
            throw new RuntimeException(err[0]);
        started = true;
    }

    /** 重新读入数据文件（data.json 和 stubs/server 下其它 .json，顶层键合并），丢掉写入的改动 */
    public static synchronized void reset() {
        JsonObject all = new JsonObject();
        File[] files = new File("stubs/server").listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json"))
                continue;
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                    all.add(e.getKey(), e.getValue());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        data = all;
        down = false;
    }

    static void serve(HttpExchange ex) throws IOException {
        if (down) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Req q = new Req();
        q.method = ex.getRequestMethod();
        q.host = ex.getRequestHeaders().getFirst("Host");
        q.path = ex.getRequestURI().getPath();
        q.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        form(q, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded"))
            form(q, q.body);
        byte[] out;
        int code = 200;
        String lower = q.path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            out = png(q.path);
        } else if (lower.endsWith(".apk") || lower.endsWith(".mp4")) {
            String range = ex.getRequestHeaders().getFirst("Range");
            out = Downloads.file(q.path, range);
            code = out == null ? 404 : range == null ? 200 : 206;
            out = out == null ? new byte[0] : out;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            Object reply;
            synchronized (StubServer.class) {
                reply = dispatch(q);
            }
            if (reply == null) {
                code = 404;
                reply = reply("1", "没有这个接口：" + q.path, null);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            out = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    static Object dispatch(Req q) {
        String key = q.path;
        for (String s : SELECTORS)
            if (q.params.containsKey(s))
                key += (key.contains("?") ? "&" : "?") + s + "=" + q.p(s);
        Handler h = routes.get(key);
        if (h == null)
            h = routes.get(q.path);
        if (h == null)
            return null;
        if (key.contains("interface=generalApp") && !tokens.contains(q.p("token"))) {
            JsonObject r = outA("1", "token无效", null);
            r.addProperty("returnCode", "1");
            return r;
        }
        return h.handle(q);
    }

    static void form(Req q, String s) {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i));
            if (!k.isEmpty() && !q.params.containsKey(k))
                q.params.put(k, i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; )
            bo.write(b, 0, n);
        return bo.toByteArray();
    }

    /** 图片地址的回复：96×96 的纯色 PNG，颜色按路径取 */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[96 * 96];
        Arrays.fill(pixels, COLORS[Math.floorMod(path.hashCode(), COLORS.length)]);
        img.setRGB(0, 0, 96, 96, pixels, 0, 96);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    /** 信封 (B)：{returnCode, returnMsg, data} */
    public static JsonObject reply(String code, String msg, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", msg);
        o.add("data", d instanceof JsonElement ? (JsonElement) d : gson.toJsonTree(d));
        return o;
    }

    /** 信封 (A) generalApp：{returnCode, returnMsg, data:{vnResult, vsResultmsg, vsOutData0..30}}，没给的 vsOutData 为 "" */
    public static JsonObject outA(String vnResult, String msg, JsonObject values) {
        JsonObject d = new JsonObject();
        d.addProperty("vnResult", vnResult);
        d.addProperty("vsResultmsg", msg);
        for (int i = 0; i <= 30; i++) {
            JsonElement v = values == null ? null : values.get("vsOutData" + i);
            d.addProperty("vsOutData" + i, v == null ? "" : v.getAsString());
        }
        return reply("0", msg, d);
    }

    /** data.areas 里的一个地区（Area_id） */
    static JsonObject area(String id) {
        JsonElement a = data.getAsJsonObject("areas").get(id);
        return a == null ? null : a.getAsJsonObject();
    }

    static Object getToken(Req q) {
        JsonObject a = area(q.p("appkey"));
        if (a == null)
            return reply("1", "appkey无效", null);
        String raw = UUID.randomUUID().toString().replace("-", "");
        tokens.add(raw);
        JsonObject d = new JsonObject();
        d.addProperty("token", Base64.getEncoder().encodeToString((raw + q.p("appkey")).getBytes(StandardCharsets.UTF_8)));
        d.add("userId", a.get("userId"));
        return reply("0", "成功", d);
    }

    static Object appInfo(Req q) {
        JsonObject a = area(q.p("vsInData0"));
        if (a == null)
            return outA("1", "没有这个地区", new JsonObject());
        return outA("0", "成功", a.getAsJsonObject("appInfo"));
    }

    static Object moduleList(Req q) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("belongsapptype").getAsString().equals(q.p("belongsapptype"))
                    && m.get("systype").getAsString().equals(q.p("systype")))
                list.add(m);
        }
        list.sort((x, y) -> Integer.parseInt(x.get("ordernum").getAsString()) - Integer.parseInt(y.get("ordernum").getAsString()));
        JsonArray arr = new JsonArray();
        for (JsonObject m : list)
            arr.add(m);
        return list.isEmpty() ? reply("1", "没有模块", arr) : reply("0", "成功", arr);
    }

    static Object allDomain(Req q) {
        return reply("0", "成功", data.getAsJsonArray("domains"));
    }

    /** data.users 里 id 对应的用户 */
    static JsonObject user(String id) {
        for (JsonElement e : data.getAsJsonArray("users"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id))
                return e.getAsJsonObject();
        return null;
    }

    /** 领积分：vsInData0 类型（2 登录、3 分享），vsInData1 用户 id -> vsOutData0 总积分，vsOutData1 这次得的积分 */
    static Object score(Req q) {
        JsonObject u = user(q.p("vsInData1"));
        if (u == null)
            return outA("1", "用户不存在", null);
        JsonElement rule = data.getAsJsonObject("scoreRules").get(q.p("vsInData0"));
        int get = rule == null ? 0 : rule.getAsInt();
        int score = u.get("score").getAsInt() + get;
        u.addProperty("score", String.valueOf(score));
        JsonObject v = new JsonObject();
        v.addProperty("vsOutData0", String.valueOf(score));
        v.addProperty("vsOutData1", String.valueOf(get));
        return outA("0", "成功", v);
    }
}
