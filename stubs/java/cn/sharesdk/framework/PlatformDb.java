// 代替 ShareSDK 的 PlatformDb：授权用户的资料；没有授权过的账号，各项都是空
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon, unionid;

    public PlatformDb() {
    }

    public PlatformDb(String userId, String userName, String userIcon, String unionid) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.unionid = unionid;
    }

    public String get(String key) {
        return "unionid".equals(key) ? unionid : null;
    }

    /**
     * Always null in this stub; ShareSDK returns the authorized account's access token.
     */
    public String getToken() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
