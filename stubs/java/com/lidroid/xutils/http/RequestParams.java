// 代替 xUtils 2 的 RequestParams：表单参数、文件参数或整块请求体
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.LinkedHashMap;

public class RequestParams {
    public final String charset;
    public final LinkedHashMap<String, Object> bodyParams = new LinkedHashMap<String, Object>();
    public HttpEntity bodyEntity;
    public String contentType;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.put(name, file);
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
