// 代替 xUtils 2 的 HttpRequest（只用到 HttpMethod）
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT
    }
}
