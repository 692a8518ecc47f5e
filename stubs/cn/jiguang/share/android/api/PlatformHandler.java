// Stand-in for the JShare SDK's platform handler that a share page is opened for.
package cn.jiguang.share.android.api;

public interface PlatformHandler {
    AbsPlatform getPlatform();
}
