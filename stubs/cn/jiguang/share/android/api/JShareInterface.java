// Stand-in for the JShare SDK's entry point, a share service that is not here: init does nothing.
package cn.jiguang.share.android.api;

import android.content.Context;

public class JShareInterface {
    public static void init(Context context) {
    }
}
