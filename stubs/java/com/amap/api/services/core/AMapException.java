// 代替高德搜索 SDK 的 AMapException：回调里的结果码
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 未知主机 */
    public static final int CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION = 1804;
    /** http 或 socket 连接失败 */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
}
