/*
 * Checks the share page's behaviour through its views and fields: the character counter, the image
 * thumbnail and its check mark, the share button's hand-off to the callback, and where the user
 * name comes from. Each test builds a page with show and drives it on a Robolectric activity.
 */
package cn.jiguang.share.weibo.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.PlatformDb;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.weibo.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * storedName seeds the PlatformDb user name; weiboName is passed to a_2 and, as the last test
     * shows, appears only after the main looper runs.
     */
    private c show(String text, String imagePath, String storedName, String weiboName) {
        ShareParams params = new ShareParams();
        params.setText(text);
        params.setImagePath(imagePath);
        c page = new c();
        page.a(params);
        page.show(activity, new a_2(new AbsPlatform(new PlatformDb(storedName)), weiboName));
        return page;
    }

    private String image() throws Exception {
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 64×64 PNG so the thumbnail has something to decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void counterStartsAt140MinusTextAndFollowsTyping() {
        c page = show("你好，微博", null, "name", null);
        // The five characters of the opening text leave 140 − 5 = 135; typing ten digits then
        // leaves 130, the same rule h applies.
        assertEquals("135", page.counter.getText().toString());

        ((EditText) activity.findViewById(1)).setText("0123456789");
        assertEquals("130", page.counter.getText().toString());
        assertEquals("0123456789", page.shareParams.getText());
    }

    @Test
    public void readableImageShowsThumbnailWhoseTapTogglesCheckMark() throws Exception {
        c page = show("text", image(), "name", null);
        ImageView thumbnail = activity.findViewById(3);
        // A readable file shows a thumbnail and the check mark starts visible, so the image is
        // chosen by default.
        assertNotNull(thumbnail.getDrawable());
        assertNotNull(page.checkMark.getDrawable());
        assertEquals(View.VISIBLE, page.checkMark.getVisibility());

        thumbnail.performClick();
        assertEquals(View.INVISIBLE, page.checkMark.getVisibility());
        thumbnail.performClick();
        assertEquals(View.VISIBLE, page.checkMark.getVisibility());
    }

    @Test
    public void unreadableImageGivesNoThumbnail() {
        show("text", "/no/such/image.png", "name", null);
        // An unreadable path leaves no view with id 3 at all, not an empty one.
        assertNull(activity.findViewById(3));
    }

    @Test
    public void shareHandsTypedTextWithoutUncheckedImage() throws Exception {
        c page = show("text", image(), "name", null);
        final AtomicReference<ShareParams> shared = new AtomicReference<>();
        page.a(new i() {
            @Override
            public void a(ShareParams shareParams) {
                shared.set(shareParams);
            }
        });
        ((EditText) activity.findViewById(1)).setText("typed");
        // One tap unchecks the image, so f must clear the image path before handing the params on.
        activity.findViewById(3).performClick();
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, "分享", View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            // Only Buttons are clicked, since other views can carry the same text.
            if (view instanceof Button) {
                view.performClick();
            }
        }

        assertEquals("typed", shared.get().getText());
        assertNull(shared.get().getImagePath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userNameComesFromStoredAccountElseLaterFromWeibo() {
        // A stored account name wins over the handler's name.
        assertEquals("stored", show("text", null, "stored", "weibo").userNameView.getText().toString());

        c page = show("text", null, null, "weibo");
        // Without a stored name the field starts empty; the name arrives through the runnable d
        // posts to the UI thread, so it shows only once the main looper runs.
        assertEquals("", page.userNameView.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("weibo", page.userNameView.getText().toString());
        assertEquals("weibo", page.userName);
    }
}
