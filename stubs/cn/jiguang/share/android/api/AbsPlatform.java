// Stand-in for the JShare SDK's share platform, with its stored account.
package cn.jiguang.share.android.api;

public class AbsPlatform {
    private final PlatformDb db;

    public AbsPlatform(PlatformDb db) {
        this.db = db;
    }

    public PlatformDb getDb() {
        return db;
    }
}
