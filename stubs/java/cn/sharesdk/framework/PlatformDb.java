// 代替 ShareSDK 的 PlatformDb：授权用户的 id 和昵称，没有授权过时各项都是空
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId, userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String get(String key) {
        return null;
    }

    public String getToken() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
