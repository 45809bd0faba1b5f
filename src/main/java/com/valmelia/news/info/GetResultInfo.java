/*
 * Holds the parsed JSON reply that carries a user cookie and a list of news items. Gson fills the
 * public fields by matching each @SerializedName key, so Java names may differ from the wire
 * names, such as yd_userid becoming ydUserid. The outer object carries the reply's code, cookie,
 * ids and status. The result field holds one ResultBean per item, and each item may nest a
 * WemediaInfoBean that describes its source account.
 */
package com.valmelia.news.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻 获取用户cookie
 */

public class GetResultInfo {

    /**
     * If the key is missing, Gson leaves this at 0, as it does for every int field here.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("cookie")
    public String cookie;
    @SerializedName("fromid")
    public String fromid;
    @SerializedName("channel")
    public String channel;
    @SerializedName("status")
    public String status;
    @SerializedName("yd_userid")
    public String ydUserid;
    /**
     * Stays null, not empty, when the reply has no result key, so callers must check it before
     * looping.
     */
    @SerializedName("result")
    public List<ResultBean> result;

    /**
     * Static and nested, so Gson can build it without an outer GetResultInfo instance.
     */
    public static class ResultBean {

        @SerializedName("docid")
        public String docid;
        @SerializedName("like")
        public int like;
        @SerializedName("up")
        public int up;
        @SerializedName("down")
        public int down;
        @SerializedName("image")
        public String image;
        @SerializedName("source")
        public String source;
        @SerializedName("dtype")
        public String dtype;
        @SerializedName("url")
        public String url;
        @SerializedName("wemedia_info")
        public WemediaInfoBean wemediaInfo;
        @SerializedName("ctype")
        public String ctype;
        @SerializedName("play_count")
        public int playCount;
        @SerializedName("pageid")
        public String pageid;
        @SerializedName("impid")
        public String impid;
        @SerializedName("title")
        public String title;
        @SerializedName("comment_count")
        public int commentCount;
        @SerializedName("itemid")
        public String itemid;
        @SerializedName("date")
        public String date;
        @SerializedName("duration")
        public int duration;
        @SerializedName("comment_url")
        public String commentUrl;
        @SerializedName("summary")
        public String summary;
        /**
         * The element type is left open, so Gson fills it with its default mapping, such as
         * strings, doubles or maps.
         */
        @SerializedName("tags")
        public List<?> tags;
        @SerializedName("image_urls")
        public List<String> imageUrls;
        @SerializedName("dislike_reasons")
        public List<String> dislikeReasons;

        /**
         * Nested object under wemedia_info; its fromId key is camel-case, unlike fromid on the
         * outer reply.
         */
        public static class WemediaInfoBean {

            @SerializedName("image")
            public String image;
            @SerializedName("fromId")
            public String fromId;
            @SerializedName("name")
            public String name;
            @SerializedName("summary")
            public String summary;
            @SerializedName("wemedia_url")
            public String wemediaUrl;
        }
    }
}
