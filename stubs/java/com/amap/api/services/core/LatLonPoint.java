// 代替高德搜索 SDK（com.amap.api:search）的 LatLonPoint：一个纬度、经度点，字符串形式是“纬度,经度”
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
