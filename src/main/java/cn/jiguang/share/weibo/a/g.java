package cn.jiguang.share.weibo.a;

import android.view.View;

/**
 * A tap on the thumbnail toggles whether the image is shared, and the check mark with it.
 */
class g implements View.OnClickListener {
    private final c a;

    g(c page) {
        this.a = page;
    }

    @Override
    public void onClick(View v) {
        a.imageChecked = !a.imageChecked;
        a.checkMark.setVisibility(a.imageChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
