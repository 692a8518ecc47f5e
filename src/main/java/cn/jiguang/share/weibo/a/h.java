package cn.jiguang.share.weibo.a;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the share text and the remaining-character counter in step with the edit box.
 */
class h implements TextWatcher {
    private final c page;

    h(c page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit overwrites the params' text, so sharing sends what is in the box.
        page.shareParams.setText(s.toString());
        // Goes negative past 140: 150 characters show -10. length counts UTF-16 units.
        page.counter.setText(String.valueOf(140 - s.length()));
    }
}
