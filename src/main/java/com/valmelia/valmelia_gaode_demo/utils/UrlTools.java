/*
 * Holds relative request paths as public static strings that callers join to a host address.
 */
package com.valmelia.valmelia_gaode_demo.utils;

public class UrlTools {
    /**
     * Paths ending in "=" expect the parameter value appended directly, and those ending in "?"
     * expect a whole query string.
     */
    public static String SHOPINFOS = "/sypro/CampaignController/GetCamp.do?yys="; //请求商店列表
    public static String REDNUM = "/sypro/CampaignController/GetRed.do?BUSINESSNO="; //请求红包数量

    /**
     * This path already carries a query parameter, so any further one must be joined with "&", not
     * "?".
     */
    public static String GETREDED = "/sypro/CampaignController/GetbusApp.do?VnDtype=1"; //请求红包二维码

    public static String MONEYNUMS = "/sypro/CampaignController/GetRedbalance.do?customerid="; //请求收益列表

    public static String REDDETAILS = "/sypro/CampaignController/GetRedDetailed.do?customerid="; //请求收益详情列表

    public static String TIXIANDETAIL = "/sypro/CampaignController/GetWithdrawals.do?customerid="; //请求提现记录列表

    public static String TIXIAN = "/sypro/CampaignController/Getpropose.do?"; //请求提现

    /**
     * The two mengbao paths route through the fragment after "#", so any query text appended to
     * them becomes part of that fragment.
     */
    public static String MENGBAOANIM = "/mengbao.html#/alertlovely?uuid="; //萌宝升级动画

    public static String MENGBAODETAIL = "/mengbao.html#/lovely?"; //萌宝详情

    public static String ISMAXBAGS = "/sypro/CampaignController/cheakmengbao.do?"; //是否可领取萌宝

    public static String SHOPMESSAGE = "/sypro/CampaignController/findBuss.do?"; //商家详情
}
