// 代替高德搜索 SDK 的 PoiItem：替身 POI 服务回的一个兴趣点
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.List;

public class PoiItem {
    private final String title, snippet, businessArea, tel, direction;
    private final LatLonPoint latLonPoint;
    private final int distance;
    private final List<Photo> photos;

    public PoiItem(String title, String snippet, String businessArea, String tel, String direction,
                   LatLonPoint latLonPoint, int distance, List<Photo> photos) {
        this.title = title;
        this.snippet = snippet;
        this.businessArea = businessArea;
        this.tel = tel;
        this.direction = direction;
        this.latLonPoint = latLonPoint;
        this.distance = distance;
        this.photos = photos;
    }

    public String getTitle() {
        return title;
    }

    /** 类型，如“餐饮服务” */
    public String getSnippet() {
        // Gives what the server sent as type, while in the AMap SDK the snippet is the POI's
        // address and getBusinessArea its business district.
        return snippet;
    }

    /** 地址 */
    public String getBusinessArea() {
        return businessArea;
    }

    public String getTel() {
        return tel;
    }

    /** 相对搜索中心的方位，如“东北” */
    public String getDirection() {
        return direction;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** 到搜索中心的米数 */
    public int getDistance() {
        return distance;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
