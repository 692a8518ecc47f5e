// Stand-in for the JShare SDK's Weibo handler, whose server is not here: it answers with the user
// name of the account that it was given, later, on the main thread.
package cn.jiguang.share.weibo;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.PlatformHandler;
import cn.jiguang.share.weibo.a.d;

public class a_2 implements PlatformHandler {
    private final AbsPlatform platform;
    private final String accountName;

    public a_2(AbsPlatform platform, String accountName) {
        this.platform = platform;
        this.accountName = accountName;
    }

    @Override
    public AbsPlatform getPlatform() {
        return platform;
    }

    public void a(final d callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(accountName);
            }
        });
    }
}
