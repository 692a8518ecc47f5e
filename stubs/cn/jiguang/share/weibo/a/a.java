// Stand-in for the JShare SDK's share-page base: the activity that the page draws into, the
// platform handler that it was opened for, and a plain title bar.
package cn.jiguang.share.weibo.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import cn.jiguang.share.android.api.PlatformHandler;
import cn.jiguang.share.android.utils.AndroidUtils;

public abstract class a {
    protected Activity activity;
    protected PlatformHandler d;

    public Context getContext() {
        return activity;
    }

    /** The page's title bar. */
    protected TextView a() {
        TextView title = new TextView(getContext());
        title.setText("分享到微博");
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#ff8200"));
        title.setGravity(Gravity.CENTER);
        title.setMinHeight(AndroidUtils.dp2px(getContext(), 48));
        return title;
    }

    public abstract void onCreate();

    /** Shows the page in the activity, as the SDK does when a share is edited. */
    public void show(Activity activity, PlatformHandler handler) {
        this.activity = activity;
        this.d = handler;
        onCreate();
    }
}
