/*
 * Central table of server base addresses, full request URLs and relative endpoint paths. Only
 * PACKAGE is final; every other field is static and reassignable, and all but domain_ip are
 * public. The full URLs are joined from the base addresses during static initialization, in
 * declaration order, so they keep whatever values the bases held at that moment.
 */
package com.valmelia.request;

public class Myurl {
    public static final String PACKAGE = "com.valmelia.shaxian";
    /**
     * Private, so its value reaches callers only through URL_ALL_DOMAIN, which was built from it.
     */
    private static String domain_ip = "http://www.vendor.example:8050";

    /**
     * Reassigning this after class load does not change URL_GETTOKEN, url_noface, url or ip,
     * because those were joined once.
     */
    public static String fuwuqi_ip = "http://www.vendor.example:8010";

    public static String Area_id = "YOUR_AREA_ID";

    public static String WX_APP_KEY = "";
    public static String WX_MCH_ID = "";
    public static String WX_API_KEY = "";

    /**
     * Each version name is paired with the download address below it.
     */
    public static String parkinglotVersionName = "2.2.0";
    public static String parkinglotUrl = "http://apps.vendor.example/parkinglot.apk";

    public static String videocallVersionName = "1.0.0";
    public static String videocallUrl = "http://apps.vendor.example/hbvideocall.apk";

    public static String callcenterVersionName = "1.0.0";
    public static String callcenterUrl = "http://apps.vendor.example/HBCallCenter.apk";

    public static String URL_ALL_DOMAIN = domain_ip + "/AMS/app/SystemParameter/listAll.do";
    /**
     * Appends Area_id at the end, so the token request carries whatever Area_id held when the
     * class was first initialized.
     */
    public static String URL_GETTOKEN = fuwuqi_ip + "/ottadsys/servlet/Adsys1Servlet?interface=getToken&appkey=" + Area_id;
    public static String url_noface = fuwuqi_ip + "/ottadsys/servlet/AdsysServlet?";
    public static String url = fuwuqi_ip + "/ottadsys/servlet/Adsys1Servlet?interface=generalApp";
    public static String ip = fuwuqi_ip + "/ottadsys/";


    /**
     * From here down, the values are paths without scheme or host, so they must be joined to a
     * base address before use. Those ending in ? or = expect parameters or an id to be appended.
     */
    public static String shortVideoShareUrl = "/valmelia/apishare/index.html";
    public static String shortVideoFromID = "/valmelia/video/getByVideoId?";
    public static String shortVideoNearbyUrl = "/valmelia/video/nearby?";
    public static String shortVideoRecommUrl = "/valmelia/video/recommend?";
    public static String shortVideoReadHistory = "/valmelia/userhistory/addBatch?";
    public static String shortVideoLikeZan = "/valmelia/video/likenumber?";
    public static String shortVideoGetComment = "/valmelia/comment/getall?";
    public static String shortVideosendComment = "/valmelia/comment/add?";
    public static String shortVideoreplyComment = "/valmelia/reply/add?";
    public static String shortVideoCommentZan = "/valmelia/comment/like?";
    public static String shortVideoSetUser = "/valmelia/user/get?";
    public static String shortVideoCheckIsMustBindPhone = "/valmelia/sysConfig/load?paramKey=mobile_check";
    public static String shortVideoSaveShareInfo = "/valmelia/share/insert?";
    public static String shortVideoHasePlayed = "/valmelia/video/pageView?";

    public static String HTTP_IS_USER_EXIST = "/safety/appIndex/judgeuser";
    public static String HTTP_GET_DDC_INFO = "/safety/appIndex/vehicleInformation";
    public static String HTTP_CHANGE_CAR_STATUS = "/appIndex/changeStatus";
    public static String WeatherIP = "/valmelia1/weather/get";
    public static String wechat_pay_ip = "" + "/shadtpay/wechat/pay/";
    public static String movie = "/epgmanager/servlet/VodServlet?interface=getNewItem&categoryId=";
    public static String zhibo = "/epgmanager/servlet/LiveServlet?interface=getChannel";
    public static String video_tab = "/epgmanager/servlet/VodServlet?interface=getChannel";
    public static String url_shiping_img = "/";


    /**
     * These repeat earlier paths: movie_dj equals movie, movie_dj2 equals movie2, video_tab_dj
     * equals video_tab, and url_shiping_img_dj equals url_shiping_img. A change to one is not
     * carried to its twin.
     */
    public static String movie2 = "/epgmanager/servlet/VodServlet?interface=getNewItem&channelIds=";
    public static String movie_dj = "/epgmanager/servlet/VodServlet?interface=getNewItem&categoryId=";
    public static String movie_dj2 = "/epgmanager/servlet/VodServlet?interface=getNewItem&channelIds=";
    public static String video_tab_dj = "/epgmanager/servlet/VodServlet?interface=getChannel";
    public static String url_shiping_img_dj = "/";


    public static String URL_NEARSHOP = "/index.php?m=attachment&c=index&a=returnSeller";
    public static String URL_SEARCH_NEARSHOP = "/index.php?m=attachment&c=searchMerchant&a=returnSeller";
    public static String isShopOpened = "/sypro/CampaignController/IsStart.do?vsInData1=";
    public static String search_news = "/Interface/Recodrd/listsercher.do?";


}
