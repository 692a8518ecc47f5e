package cn.jiguang.share.weibo.a;

/**
 * User-name callback. The Weibo handler answers with the account's name, which fills the name line
 * on the UI thread.
 */
public class d {
    private final c page;

    d(c page) {
        this.page = page;
    }

    /**
     * Both the field and the view change on the UI thread; a call made on that thread runs at
     * once.
     */
    public void a(final String userName) {
        page.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.userName = userName;
                page.userNameView.setText(userName);
            }
        });
    }
}
