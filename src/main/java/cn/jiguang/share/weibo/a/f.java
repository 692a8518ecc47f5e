package cn.jiguang.share.weibo.a;

import android.view.View;

/**
 * The share button. An unchecked thumbnail drops the image before the params go to the callback,
 * then the page closes.
 */
class f implements View.OnClickListener {
    private final c a;

    f(c page) {
        this.a = page;
    }

    @Override
    public void onClick(View v) {
        if (!a.imageChecked) {
            a.shareParams.setImagePath(null);
            a.shareParams.setImageData(null);
        }
        if (a.callback != null) {
            a.callback.a(a.shareParams);
        }
        a.activity.finish();
    }
}
