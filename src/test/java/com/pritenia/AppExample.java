package com.pritenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.PlatformDb;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.weibo.a.c;
import cn.jiguang.share.weibo.a_2;

import com.facebook.react.bridge.ReactApplicationContext;
import com.pritenia.autoupdate.R;
import com.pritenia.rnmethod.RNGlobalMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays only the hosts' part. Robolectric is Android, this class is the React Native
 * host and the share SDK; everything else is the app's own code.
 *
 * mvn -q test -Dtest=AppExample#updatePage -DbaseUrl=… -DdownloadUrl=… -DupdateInfo=… -Dmd5Sum=… -DappVersion=… -DforceUpdate=…
 * mvn -q test -Dtest=AppExample#sharePage -Dtext=… -Dimage=… -Duser=…
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    /**
     * Prints what the update and download dialogs show for the given properties; it asserts
     * nothing.
     */
    @Test
    public void updatePage() throws Exception {
        AutoActivity page = openUpdatePage(System.getProperty("baseUrl"), System.getProperty("downloadUrl"),
                System.getProperty("updateInfo"), System.getProperty("md5Sum"), System.getProperty("appVersion"),
                Boolean.getBoolean("forceUpdate"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(describe(dialog));

        // The user presses OK: the download runs, and its dialog shows how it went.
        dialog.findViewById(R.id.txt_ok).performClick();
        awaitDownload(page);
        Dialog download = ShadowDialog.getLatestDialog();
        System.out.println("progress: " + ((TextView) download.findViewById(R.id.progress_percent)).getText()
                + " " + ((TextView) download.findViewById(R.id.progress_real_size)).getText());
        // In the tests the download dialog closes on success and stays up on failure, with a toast
        // giving the cause.
        if (download.isShowing()) {
            System.out.println(describe(download));
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Null when the download failed, since no install was asked for.
        Intent install = shadowOf(page).getNextStartedActivity();
        if (install != null) {
            System.out.println("install: " + install.getAction() + " " + install.getData() + " " + install.getType());
        }
    }

    @Test
    public void sharePage() {
        ShareParams params = new ShareParams();
        // Properties that are not set come through as null text or image.
        params.setText(System.getProperty("text"));
        params.setImagePath(System.getProperty("image"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        c page = new c();
        page.a(params);
        // No stored account: the Weibo handler answers with the user's name later.
        page.show(activity, new a_2(new AbsPlatform(new PlatformDb(null)), System.getProperty("user")));
        // Lets the posted user name reach its view before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(describe(activity.findViewById(android.R.id.content)));
    }

    /** Requests the update page as JS does, then, as Android, starts the activity that was asked for. */
    public static AutoActivity openUpdatePage(String baseUrl, String downloadUrl, String updateInfo, String md5Sum,
                                              String appVersion, boolean forceUpdate) {
        Intent started = requestUpdatePage(baseUrl, downloadUrl, updateInfo, md5Sum, appVersion, forceUpdate);
        // setup() runs the lifecycle up to resume, so the update dialog is already showing on
        // return.
        return Robolectric.buildActivity(AutoActivity.class, started).setup().get();
    }

    /**
     * As the React Native host, resumes an activity and calls the module that JS names; returns the
     * intent that the call started.
     */
    public static Intent requestUpdatePage(String baseUrl, String downloadUrl, String updateInfo, String md5Sum,
                                           String appVersion, boolean forceUpdate) {
        // The module starts nothing without a resumed, unfinished activity (see AppStartTest).
        Activity current = Robolectric.setupActivity(Activity.class);
        ReactApplicationContext reactContext = reactContext();
        // This makes the activity the context's current activity for the module.
        reactContext.onHostResume(current);
        RNGlobalMethod module = (RNGlobalMethod) reactContext.getNativeModule("RNGlobalMethod");
        module.jump2autoUpdatePage(baseUrl, downloadUrl, updateInfo, md5Sum, appVersion, forceUpdate);
        // Robolectric records the intent on that activity and launches nothing.
        return shadowOf(current).getNextStartedActivity();
    }

    public static ReactApplicationContext reactContext() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Comes from the MainApplication named in the manifest, through its React Native host.
        return app.getReactNativeHost().getReactContext();
    }

    /** Runs the main looper until the download ends in an install request or a toast, 10 s at most. */
    public static void awaitDownload(Activity page) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s cap. Running out throws nothing, and the caller sees
        // whatever state was reached.
        for (int i = 0; i < 200 && shadowOf(page).peekNextStartedActivity() == null
                && ShadowToast.getLatestToast() == null; i++) {
            // The sleep gives the download thread time; idle() then runs the UI work it posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String describe(Dialog dialog) {
        return describe(dialog.getWindow().getDecorView());
    }

    /** What shows on screen: each text, and each image that has something to draw. */
    public static String describe(View view) {
        // isShown also checks the ancestors, so anything inside a hidden parent prints nothing.
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + "\n";
        }
        if (view instanceof ImageView) {
            // Id 3 is the thumbnail; any other image with a drawable is taken as the check mark.
            return ((ImageView) view).getDrawable() == null ? "" : (view.getId() == 3 ? "[thumbnail]\n" : "[check mark]\n");
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof test in the loop makes a view that is not a group print nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
