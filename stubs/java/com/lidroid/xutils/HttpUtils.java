// 代替 xUtils 2 的 HttpUtils：后台线程里用 HttpURLConnection 请求，回调发到主线程
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    /**
     * Shared with BitmapUtils, so requests and image loads run on one unbounded pool of daemon
     * threads; in xUtils each has its own bounded pool.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int timeout = 15000;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    // 不做缓存，每次都请求服务器
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod(method.name());
                    // For a GET the params are not sent at all; xUtils would put their
                    // query-string parameters into the url.
                    if (method != HttpMethod.GET && params != null) {
                        writeBody(conn, params);
                    }
                    final int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    final byte[] body = in == null ? new byte[0] : readAll(in);
                    conn.disconnect();
                    MAIN.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (code >= 300) {
                                // The msg handed to onFailure is the response body; in xUtils it
                                // is the exception's message, the status reason phrase.
                                callBack.onFailure(new HttpException("HTTP " + code), new String(body, StandardCharsets.UTF_8));
                                return;
                            }
                            // Progress is reported once, after the whole body is read, with
                            // current equal to total; xUtils reports it repeatedly while reading.
                            callBack.onLoading(body.length, body.length, false);
                            callBack.onSuccess(new ResponseInfo<T>((T) new String(body, StandardCharsets.UTF_8)));
                        }
                    });
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    /** 和 xUtils 一样把地址里的中文等非 ASCII 字符按 UTF-8 编码 */
    static String ascii(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i = url.offsetByCodePoints(i, 1)) {
            int cp = url.codePointAt(i);
            sb.append(cp < 128 ? String.valueOf((char) cp) : URLEncoder.encode(new String(Character.toChars(cp)), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        conn.setDoOutput(true);
        if (params.bodyEntity != null) {
            String type = params.contentType;
            if (type == null && params.bodyEntity.getContentType() != null) {
                type = params.bodyEntity.getContentType().getValue();
            }
            conn.setRequestProperty("Content-Type", type);
            OutputStream out = conn.getOutputStream();
            params.bodyEntity.writeTo(out);
            out.close();
            return;
        }
        boolean multipart = false;
        for (Object v : params.bodyParams.values()) {
            multipart |= v instanceof File;
        }
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=" + params.charset);
        OutputStream out = conn.getOutputStream();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> e : params.bodyParams.entrySet()) {
            if (!multipart) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), params.charset)).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), params.charset));
                continue;
            }
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                out.write((head + "; filename=\"" + f.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(params.charset));
                out.write(readAll(new FileInputStream(f)));
            } else {
                out.write((head + "\r\n\r\n" + e.getValue()).getBytes(params.charset));
            }
            out.write("\r\n".getBytes());
        }
        out.write(multipart ? ("--" + boundary + "--\r\n").getBytes() : form.toString().getBytes(params.charset));
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toByteArray();
    }
}
