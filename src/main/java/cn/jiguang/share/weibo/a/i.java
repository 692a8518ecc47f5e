package cn.jiguang.share.weibo.a;

import cn.jiguang.share.android.api.ShareParams;

/**
 * Receives the edited params when the share button is pressed.
 */
public interface i {
    /**
     * Gets the page's own params object, with its image fields cleared if unchecked.
     */
    void a(ShareParams shareParams);
}
