// Stand-in for the JShare SDK's store of a platform's signed-in account: its user name.
package cn.jiguang.share.android.api;

public class PlatformDb {
    private final String userName;

    public PlatformDb(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
