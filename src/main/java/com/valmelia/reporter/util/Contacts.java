package com.valmelia.reporter.util;

/**
 * 随手拍接口，拼在 BaseActivity.get_sharePreferences_fuwuqi() 后面
 */
public class Contacts {
    //根据频道标识key获取频道信息（?channelKey=）
    public static String GET_CHANNEL_INFO = "/Interface/Reporter/getChannelInfo.do";
    //根据用户和频道获取稿件列表（xml：EveryUserId、channelId）
    public static String GET_RECORD_LIST = "/Interface/Reporter/getRecordList.do";
    //稿件详情（xml：EveryUserId、channelId、id）
    public static String GET_RECORD_DETAIL = "/Interface/Reporter/getRecordDetail.do";
    //发表稿件（xml：EveryUserId、channelId、title、content、address、pic）
    public static String ADD_RECORD = "/Interface/Reporter/addRecord.do";
}
