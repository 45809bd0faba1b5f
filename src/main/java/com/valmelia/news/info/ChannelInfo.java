/*
 * Holds one news channel as a parser fills it in: title and key can be read back, while seq, img
 * and channelJumpUrl can only be set here. is_natave starts as true, so a parser that never calls
 * setIs_natave leaves the channel marked native.
 */
package com.valmelia.news.info;

/**
 * 新闻栏目(news.utils.MyParse.ChannelInfoParser 填充; 后台 V3 配置的栏目 is_natave 为 false)
 */
public class ChannelInfo {

    private String seq;
    private String title;
    private String key;
    private String img;
    private String channelJumpUrl;
    /** 是否本地(自有后台)栏目 */
    private boolean is_natave = true;

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setChannelJumpUrl(String channelJumpUrl) {
        this.channelJumpUrl = channelJumpUrl;
    }

    public boolean isIs_natave() {
        return is_natave;
    }

    public void setIs_natave(boolean is_natave) {
        this.is_natave = is_natave;
    }
}
