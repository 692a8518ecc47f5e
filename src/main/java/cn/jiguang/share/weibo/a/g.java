package cn.jiguang.share.weibo.a;

import android.view.View;

/**
 * A tap on the thumbnail toggles whether the image is shared, and the check mark with it.
 */
class g implements View.OnClickListener {
    private final c page;

    g(c page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // imageChecked decides at share time whether the image is kept; the mark only mirrors it.
        page.imageChecked = !page.imageChecked;
        page.checkMark.setVisibility(page.imageChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
