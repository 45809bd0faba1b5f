// 代替高德搜索 SDK 的 PoiSearch（周边搜索）：高德的服务器在这里连不上，searchPOIAsyn 在后台线程向替身 POI 服务
// （stubs/server 的 stubserver.Poi，主机名见 stubs/hosts）要一页兴趣点，在主线程回调 onPoiSearched；请求失败时回 18xx 的错误码
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class PoiSearch {
    static final String SERVICE = "http://restapi.amap.example:8010/v3/place/around";

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new Runnable() {
            public void run() {
                PoiResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = new PoiResult(query, search());
                } catch (UnknownHostException e) {
                    code = AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION;
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
                }
                final PoiResult r = result;
                final int c = code;
                main.post(new Runnable() {
                    public void run() {
                        listener.onPoiSearched(r, c);
                    }
                });
            }
        }, "amap-poisearch");
        t.setDaemon(true);
        t.start();
    }

    /** 一页兴趣点：关键字、类型（| 分隔）、中心“纬度,经度”、半径、每页条数和页码（从 0 起） */
    private ArrayList<PoiItem> search() throws Exception {
        // With no setBound, bound is null here and the listener gets the network error code; the
        // AMap SDK then searches by keyword in the query's city.
        String url = SERVICE + "?keywords=" + URLEncoder.encode(query.keyword, "UTF-8")
                + "&types=" + URLEncoder.encode(query.category, "UTF-8")
                + "&location=" + bound.center + "&radius=" + bound.radius
                + "&offset=" + query.pageSize + "&page=" + query.pageNum;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
        }
        JSONArray pois = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        for (int i = 0; i < pois.length(); i++) {
            JSONObject p = pois.getJSONObject(i);
            String[] at = p.getString("location").split(",");
            ArrayList<Photo> photos = new ArrayList<Photo>();
            JSONArray urls = p.getJSONArray("photos");
            for (int j = 0; j < urls.length(); j++)
                photos.add(new Photo(urls.getString(j)));
            items.add(new PoiItem(p.getString("name"), p.getString("type"), p.getString("address"), p.getString("tel"),
                    p.getString("direction"), new LatLonPoint(Double.parseDouble(at[0]), Double.parseDouble(at[1])),
                    p.getInt("distance"), photos));
        }
        return items;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** 搜索条件：关键字（名称）、类型（| 分隔几个）、城市；每页条数和页码（从 0 起） */
    public static class Query {
        final String keyword, category;
        int pageSize = 20, pageNum;

        /**
         * The city is dropped: the AMap SDK narrows the search to it, but here only the circle
         * from setBound counts.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** 搜索范围：以 center 为圆心、radius 米为半径的圆；结果总是近的在前 */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        /**
         * isDistanceSort is dropped; the server always puts nearer points first, while the AMap
         * SDK can be told not to sort by distance.
         */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this(center, radius);
        }
    }
}
