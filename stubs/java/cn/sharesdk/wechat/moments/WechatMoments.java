// 代替 ShareSDK 的 WechatMoments 平台（只用到平台名）
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
