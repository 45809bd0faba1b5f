// 代替高德的 POI 周边搜索服务（搜索 SDK 的替身 com.amap.api.services.poisearch.PoiSearch 来问）：回复由 pois.json 的兴趣点和请求参数算出，形状见它的 _pois
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class Poi {
    static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /** /v3/place/around?keywords=&types=&location=纬度,经度&radius=&offset=&page=（从 0 起）：圆内合条件的兴趣点，近的在前，这一页 */
    static Object around(StubServer.Req q) {
        // Latitude comes first here; AMap's web service takes longitude first.
        String[] c = q.p("location").split(",");
        double lat = Double.parseDouble(c[0]), lng = Double.parseDouble(c[1]);
        List<String> types = Arrays.asList(q.p("types").split("\\|"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : StubServer.data.getAsJsonArray("pois")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String name = p.get("name").getAsString();
            if (!name.contains(q.p("keywords")) || !q.p("types").isEmpty() && !matches(types, name, p.get("type").getAsString()))
                continue;
            String[] at = p.get("location").getAsString().split(",");
            double plat = Double.parseDouble(at[0]), plng = Double.parseDouble(at[1]);
            double d = App.distance(lat, lng, plat, plng);
            if (d > Double.parseDouble(q.p("radius")))
                continue;
            double bearing = Math.toDegrees(Math.atan2((plng - lng) * Math.cos(Math.toRadians(lat)), plat - lat));
            p.addProperty("distance", Math.round(d));
            p.addProperty("direction", DIRECTIONS[(int) Math.round((bearing + 360) % 360 / 45) % 8]);
            list.add(p);
        }
        list.sort((x, y) -> Long.compare(x.get("distance").getAsLong(), y.get("distance").getAsLong()));
        // Page 0 is the first page here; AMap's web service counts pages from 1.
        int size = Integer.parseInt(q.p("offset")), from = Integer.parseInt(q.p("page")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++)
            page.add(list.get(i));
        JsonObject r = new JsonObject();
        r.add("pois", page);
        return r;
    }

    /** 一个类型名：兴趣点的类型是它，或（应用把搜索的字也当类型传来）名称里有它 */
    static boolean matches(List<String> types, String name, String type) {
        for (String t : types)
            if (t.equals(type) || name.contains(t))
                return true;
        return false;
    }
}
