package cn.jiguang.share.weibo.a;

import android.view.View;

/**
 * The share button. An unchecked thumbnail drops the image before the params go to the callback,
 * then the page closes.
 */
class f implements View.OnClickListener {
    private final c page;

    f(c page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Clearing both path and data drops the image however it was supplied.
        if (!page.imageChecked) {
            page.shareParams.setImagePath(null);
            page.shareParams.setImageData(null);
        }
        // With no callback the page still closes and nothing is shared.
        if (page.callback != null) {
            page.callback.a(page.shareParams);
        }
        page.activity.finish();
    }
}
