package com.valmelia.news.utils;

public class CheckStartWithHttpUtil {
    public static  String isStartHttp(String areaHttp,String url){
        // "http" anywhere in the url skips the prefix; a null url throws.
        if (!url.contains("http") && !url.contains("HTTP") && !url.startsWith("www")&& !url.startsWith("WWW")){
            url = areaHttp + url;
        }
        return url;
    }
}
