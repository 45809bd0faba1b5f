// 应用启动要的接口的替身：附近商家推荐（按请求的经纬度算距离）、浮窗广告、分类页；数据在 app.json，形状见它的 _app
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class App {

    /** index.php?m=attachment&c=index&a=returnSeller&lng=&lat=&areaip=：areaip 地区的商家，近的在前，Distance 为到 lng/lat 的米数（没有位置时为空） */
    static Object nearShops(StubServer.Req q) {
        double lng = number(q.p("lng")), lat = number(q.p("lat"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : StubServer.data.getAsJsonArray("nearShops")) {
            JsonObject shop = e.getAsJsonObject().deepCopy();
            if (!shop.remove("areaip").getAsString().equals(q.p("areaip")))
                continue;
            String[] p = shop.get("LatLonPoint").getAsString().split(",");
            double d = distance(lat, lng, Double.parseDouble(p[0]), Double.parseDouble(p[1]));
            shop.addProperty("Distance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
            list.add(shop);
        }
        list.sort((x, y) -> Double.compare(number(x.get("Distance").getAsString()), number(y.get("Distance").getAsString())));
        JsonArray arr = new JsonArray();
        list.forEach(arr::add);
        return StubServer.reply("0", list.isEmpty() ? "没有商家" : "成功", arr);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** 两点间的球面距离（米） */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    /** generalApp&vsDtype=11000：vsInData19 地区、vsInData5 广告位的广告，vsOutData13 图片、vsOutData14 跳转地址 */
    static Object ad(StubServer.Req q) {
        JsonObject area = StubServer.data.getAsJsonObject("ads").getAsJsonObject(q.p("vsInData19"));
        JsonElement ad = area == null ? null : area.get(q.p("vsInData5"));
        return ad == null ? StubServer.outA("1", "没有广告", null) : StubServer.outA("0", "成功", ad.getAsJsonObject());
    }

    /** {v2}/MIS/visualization/app/category：分类页，控件和“发现”页（sitePeizhiInfo）同样形状，按请求的主机取 categoryPages */
    static Object category(StubServer.Req q) {
        JsonElement widgets = StubServer.data.getAsJsonObject("categoryPages").get(q.host);
        JsonObject r = new JsonObject();
        r.addProperty("StatusCode", widgets == null ? "0" : "1");
        r.addProperty("retMessage", widgets == null ? "没有分类页" : "成功");
        r.add("retData", widgets == null ? new JsonArray() : widgets);
        return r;
    }
}
