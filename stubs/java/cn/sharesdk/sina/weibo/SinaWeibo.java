// 代替 ShareSDK 的 SinaWeibo 平台（只用到平台名）
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
