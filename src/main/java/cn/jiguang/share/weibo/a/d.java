package cn.jiguang.share.weibo.a;

/**
 * User-name callback. The Weibo handler answers with the account's name, which fills the name line
 * on the UI thread.
 */
public class d {
    private final c a;

    d(c page) {
        this.a = page;
    }

    public void a(final String userName) {
        a.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.userName = userName;
                a.userNameView.setText(userName);
            }
        });
    }
}
