// 代替 ShareSDK 的 QZone 平台（只用到平台名）
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
