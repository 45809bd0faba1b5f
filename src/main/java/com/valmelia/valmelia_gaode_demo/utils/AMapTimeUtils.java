package com.valmelia.valmelia_gaode_demo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AMapTimeUtils {

    /**
     * Throws if the class is ever instantiated, even through reflection, because it only offers
     * static helpers.
     */
    private AMapTimeUtils() {
        throw new AssertionError();
    }

    /**
     *
     * @param bStr 开始时间，传入 yyyy-MM-dd HH:mm:ss 格式
     * @param eStr 结束时间，传入 yyyy-MM-dd HH:mm:ss 格式
     * @return 返回 yyyy年MM月dd日 HH:mm - yyyy年MM月dd日 HH:mm 格式的字符串，解析失败时返回空字符串
     */
    public static String getTimeStr(String bStr,String eStr){
        // Formatters are built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        // 将活动时间 由 yyyy-MM-dd HH:mm:ss 格式化 为 yyyy年MM月dd日 HH:mm
        String hd_time = "";
        // If either string fails to parse, the result is "", never half a range. Null input throws
        // NullPointerException, which is not caught. Seconds are dropped, so 08:30:45 prints as
        // 08:30.
        try {
            Date startDate = sdf.parse(bStr);
            Date endDate = sdf.parse(eStr);
            String newStartTime = sdf2.format(startDate);
            String newEndTime = sdf2.format(endDate);
            hd_time = newStartTime + " - " + newEndTime;
        } catch (ParseException e) {
        }
        return hd_time;
    }
}
