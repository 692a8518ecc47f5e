// Stand-in for the JShare SDK's AndroidUtils: dp to pixels at the screen's density.
package cn.jiguang.share.android.utils;

import android.content.Context;

public class AndroidUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
