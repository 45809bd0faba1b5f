// 代替 ShareSDK 的 Wechat 平台（只用到平台名）
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
