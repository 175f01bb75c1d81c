// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform holds after
// authorization (user id = the openid sent to the server), empty before it.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    PlatformDb() {
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
