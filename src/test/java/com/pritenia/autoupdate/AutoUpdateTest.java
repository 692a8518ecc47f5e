/*
 * Drives the update page end to end against a local MockWebServer: the update dialog for forced
 * and optional updates, a download that must show progress and end in an install request through a
 * FileProvider address, an MD5 mismatch that deletes the file and offers a retry, an HTTP error,
 * and a saved package that skips the network. The last two tests use AutoUpdateDialog on its own.
 * Every test starts a fresh server and empties FileProvider's cache of path roots before opening
 * the page.
 */
package com.pritenia.autoupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pritenia.AppExample;
import com.pritenia.AutoActivity;
import com.pritenia.autoupdate.widget.AutoUpdateDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * 200 KB of bytes, filled from a fixed seed in setUp so the package and its MD5 are the same
     * on every run.
     */
    private final byte[] apk = new byte[200 * 1024];
    private String url;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        // FileProvider keeps each authority's folders for the process, but each test has its own cache.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server.start();
        // The download URL points at the server; its MD5 also names the saved file.
        url = server.url("/app.apk").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Forced update is off here, so the dialog offers both buttons.
     */
    private AutoActivity open(String md5Sum) {
        return AppExample.openUpdatePage(server.url("/").toString(), url, "修复了一些问题", md5Sum, "2.51.0", false);
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger drops leading zero bytes, so %032x pads back to 32 digits; a digest starting
        // with byte 0x0a still begins "0a", in the same lowercase form MD5Util prints.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static TextView text(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    /** Presses OK on the update dialog and waits for the download; returns the download dialog. */
    private Dialog download(AutoActivity page) throws Exception {
        text(ShadowDialog.getLatestDialog(), R.id.txt_ok).performClick();
        // Returns after an install request or a toast, or after about 10 s of polling.
        AppExample.awaitDownload(page);
        return ShadowDialog.getLatestDialog();
    }

    private File saved(AutoActivity page) throws Exception {
        // Where the page is expected to keep the package: under update/ in the cache directory,
        // named by the MD5 of the download URL plus .apk.
        return new File(page.getCacheDir(), "update/" + md5(url.getBytes(StandardCharsets.UTF_8)) + ".apk");
    }

    @Test
    public void forcedUpdateDialogShowsVersionAndTextWithOnlyOk() {
        AppExample.openUpdatePage(server.url("/").toString(), url, "修复了一些问题", "md5", "2.51.0", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", text(dialog, R.id.dialog_title).getText().toString());
        // Version line, a blank line, the update text and a trailing newline.
        assertEquals("最新版本：2.51.0\n\n修复了一些问题\n", text(dialog, R.id.dialog_content).getText().toString());
        assertEquals(View.VISIBLE, text(dialog, R.id.txt_ok).getVisibility());
        // INVISIBLE rather than GONE, so the hidden cancel button keeps its place in the layout.
        assertEquals(View.INVISIBLE, text(dialog, R.id.txt_cancel).getVisibility());
    }

    @Test
    public void unforcedUpdateCanBePutOff() {
        open("md5");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("以后再说", text(dialog, R.id.txt_cancel).getText().toString());
        assertEquals(View.VISIBLE, text(dialog, R.id.txt_cancel).getVisibility());
        text(dialog, R.id.txt_cancel).performClick();

        assertFalse(dialog.isShowing());
        // The latest dialog is still the update dialog, so putting off the update opened no
        // download dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rightMd5DownloadsWithProgressAndAsksToInstall() throws Exception {
        // Throttled to 40 KB per 100 ms, the 200 KB body arrives in about five steps, giving the
        // polling loop below time to see a value in between.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(40 * 1024, 100, TimeUnit.MILLISECONDS));
        AutoActivity page = open(md5(apk));
        text(ShadowDialog.getLatestDialog(), R.id.txt_ok).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The package is read off the main thread, so the dialog shows progress while it arrives.
        boolean partway = false;
        for (int i = 0; i < 200 && shadowOf(page).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The pattern accepts 1% to 99% only, so a 0% or 100% reading does not count as
            // partway.
            partway |= text(dialog, R.id.progress_percent).getText().toString().matches("[1-9][0-9]?%");
        }
        assertTrue(partway);

        assertEquals("100%", text(dialog, R.id.progress_percent).getText().toString());
        // 204800 bytes shown in KB on both sides: 204800 / 1024 = 200.
        assertEquals("200KB/200KB", text(dialog, R.id.progress_real_size).getText().toString());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_bar)).getProgress());
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content address that it may read, not a path into the private cache.
        assertEquals(FileProvider.getUriForFile(page, "com.pritenia.fileprovider", saved(page)), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver returns the exact bytes served, so the address
        // resolves to the saved file.
        assertArrayEquals(apk, new Buffer().readFrom(page.getContentResolver().openInputStream(install.getData())).readByteArray());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongMd5DeletesFileAndOffersRetry() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        // Two responses: one for the first download and one for the retry.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        AutoActivity page = open("0123456789abcdef0123456789abcdef");
        Dialog dialog = download(page);

        // The mismatched file is deleted and no install is requested.
        assertFalse(saved(page).exists());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("下载失败", text(dialog, R.id.dialog_title).getText().toString());
        assertEquals("重试", text(dialog, R.id.txt_ok).getText().toString());
        assertEquals(View.VISIBLE, text(dialog, R.id.txt_ok).getVisibility());
        assertEquals("安装包已损坏，请重新下载", ShadowToast.getTextOfLatestToast());

        // Retry asks the server again.
        ShadowToast.reset();
        download(page);
        // The count of 2 shows the retry went to the network instead of reusing a file.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void httpErrorTakesErrorPath() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        AutoActivity page = open(md5(apk));
        Dialog dialog = download(page);

        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("下载失败", text(dialog, R.id.dialog_title).getText().toString());
        assertEquals(View.VISIBLE, text(dialog, R.id.txt_ok).getVisibility());
        // The toast text has to carry the status code.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
    }

    @Test
    public void savedFileIsNotFetchedAgain() throws Exception {
        AutoActivity page = open(md5(apk));
        saved(page).getParentFile().mkdirs();
        // A package with the right MD5 is placed where the page saves downloads before OK is
        // pressed.
        Files.write(saved(page).toPath(), apk);
        download(page);

        assertEquals(FileProvider.getUriForFile(page, "com.pritenia.fileprovider", saved(page)),
                shadowOf(page).getNextStartedActivity().getData());
        // No request reached the server; the saved file went straight to the installer.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void showOnlyOkAfterNoButtonShowsOkAgain() {
        AutoUpdateDialog dialog = new AutoUpdateDialog(Robolectric.setupActivity(Activity.class));
        dialog.showNoButton();
        // showOnlyOk must make OK visible again after showNoButton and leave cancel invisible.
        dialog.showOnlyOk();

        assertEquals(View.VISIBLE, text(dialog, R.id.txt_ok).getVisibility());
        assertEquals(View.INVISIBLE, text(dialog, R.id.txt_cancel).getVisibility());
    }

    @Test
    public void cancelClickReportsFalseAndDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AutoUpdateDialog dialog = new AutoUpdateDialog(activity);
        final AtomicReference<Boolean> clicked = new AtomicReference<>();
        dialog.setOnClickListener(new AutoUpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean isOk) {
                clicked.set(isOk);
            }
        });
        dialog.show();
        text(dialog, R.id.txt_cancel).performClick();

        assertEquals(Boolean.FALSE, clicked.get());
        assertFalse(dialog.isShowing());
    }
}
