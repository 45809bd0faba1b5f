// 代替友盟推送的一条消息：标题、内容、点开要打开的地址
package com.umeng.message;

public class UMessage {
    public String title;
    public String text;
    public String url;

    public UMessage(String title, String text, String url) {
        this.title = title;
        this.text = text;
        this.url = url;
    }
}
