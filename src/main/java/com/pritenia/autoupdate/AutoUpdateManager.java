/*
 * Shows an update prompt for a new APK, downloads it with a progress dialog, checks its MD5 and
 * hands it to the system installer. autoUpdate packs its arguments into an AppInfo and opens the
 * prompt, and accepting the prompt calls downloadApk. downloadApk asks ApiServiceRepository for
 * the file and reacts through a DownloadStateListener. A failed or damaged download reopens the
 * progress dialog with a retry button, and retrying runs downloadApk again. The static fields are
 * process-wide and rewritten on each autoUpdate call.
 */
package com.pritenia.autoupdate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pritenia.autoupdate.listener.DownloadStateListener;
import com.pritenia.autoupdate.model.bean.AppInfo;
import com.pritenia.autoupdate.model.repository.ApiServiceRepository;
import com.pritenia.autoupdate.utils.MD5Util;
import com.pritenia.autoupdate.widget.AutoUpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用AutoUpdate时的入口类
 */
public class AutoUpdateManager {
    /**
     * Overwritten by each autoUpdate call and shared across the whole process.
     */
    public static String API_BASE_URL;
    public static String APP_ID;
    public static String APP_VERSION;

    /**
     * 自动更新
     *
     * @param context    上下文
     * @param api_base_url  服务baseUrl
     * @param apkUrl     apk下载地址
     * @param updateText 更新的文字
     * @param md5Sum     apk的md5值
     */
    public static void autoUpdate(final Activity context, String api_base_url, String apkUrl,
                                  String updateText, String md5Sum, String versionName, Boolean forceUpdate) {
        // The one versionName fills both version fields of AppInfo, but the prompt reads only
        // androidVersion.
        APP_VERSION = versionName;
        API_BASE_URL=api_base_url;
        // Must run before downloadApk, which builds its cache directory from the path set here.
        ApiServiceRepository.getInstance().initDownloadPath(context);

        final AppInfo info = new AppInfo();
        info.setAndroidVersion(APP_VERSION);
        info.setAppVersion(APP_VERSION);
        info.setDownloadUrl(apkUrl);
        info.setForceUpdate(forceUpdate);
        // The single updateText becomes a one-element list, so it prints as one line under the
        // version heading.
        List<String> updateInfoList = new ArrayList<>();
        updateInfoList.add(updateText);
        info.setUpdateInfo(updateInfoList);
        info.setMd5Sum(md5Sum);
        showUpdateDialog(context, info);
    }

    private static void showUpdateDialog(final Activity context, final AppInfo info) {
        StringBuilder content = new StringBuilder();
        // The text is the version heading, a blank line, then one line per entry; for example, two
        // entries give heading, blank line, entry one, entry two.
        content.append(context.getString(R.string.new_version, info.getAndroidVersion()));
        content.append("\n");
        content.append("\n");
        List<String> updateInfoList = info.getUpdateInfo();
        for (String updateInfo : updateInfoList) {
            content.append(updateInfo);
            content.append("\n");
        }

        final AutoUpdateDialog dialog = new AutoUpdateDialog(context);
        // Not cancelable, so the prompt closes only through its buttons.
        dialog.setCancelable(false);
        dialog.setTitle(R.string.update_title);
        dialog.setOkText(R.string.update);
        dialog.setCancelText(R.string.update_later);
        dialog.setContent(content.toString());
        dialog.setOnClickListener(new AutoUpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean isOk) {
                // Choosing later (isOk false) triggers nothing here.
                if (isOk) {
                    downloadApk(context, info);
                }
            }
        });
        // A forced update shows only the OK button, so the user cannot skip it.
        if (info.isForceUpdate()) {
            dialog.showOnlyOk();
        } else {
            dialog.show();
        }
    }

    private static void downloadApk(final Activity context, final AppInfo info) {
        // Each call builds a new dialog whose red OK button reads retry and stays hidden while the
        // download runs.
        final AutoUpdateDialog dialog = new AutoUpdateDialog(context);
        dialog.setOkText(R.string.retry);
        dialog.setOkTextColor(Color.RED);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.downloading);
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_download_progress, null);
        final ProgressBar progressBar = customView.findViewById(R.id.progress_bar);
        final TextView progressPercent = customView.findViewById(R.id.progress_percent);
        final TextView progressRealSize = customView.findViewById(R.id.progress_real_size);
        dialog.addContentView(customView);
        dialog.setOnClickListener(new AutoUpdateDialog.OnDialogClickListener() {
            @Override
            public void onClick(boolean isOk) {
                // Retry hides the buttons again and calls downloadApk afresh, which opens another
                // progress dialog and requests the file again; a file deleted after an MD5
                // mismatch is downloaded anew rather than reused.
                if (isOk) {
                    dialog.showNoButton();
                    downloadApk(context, info);
                }
            }
        });

        dialog.showNoButton();

        ApiServiceRepository.getInstance().downloadApk(info.getDownloadUrl(), new DownloadStateListener() {
            @Override
            public void onUpdateProgress(final long bytesRead, final long contentLength) {

                // Progress that arrives after the activity finishes or the dialog closes is
                // dropped.
                if (context.isFinishing() || !dialog.isShowing()) {
                    return;
                }

                // Guards the division below against a zero length.
                if (contentLength == 0) {
                    return;
                }
                // Posts the view updates to the UI thread, whatever thread reports progress.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Multiplying before dividing keeps precision: 512000 of 2048000 bytes
                        // gives 51200000 / 2048000 = 25 percent.
                        int percent = (int) (bytesRead * 100 / contentLength);
                        progressBar.setProgress(percent);
                        progressPercent.setText(context.getString(R.string.progress_percent, percent));
                        // Sizes are shown in KB by integer division, so 2048000 bytes shows as
                        // 2000.
                        progressRealSize.setText(context.getString(R.string.progress_real_size, (int) bytesRead / 1024,
                                (int) contentLength / 1024));
                    }
                });
            }

            @Override
            public void onDone(File file) {
                // Also runs for a file already in the cache, so a broken cached APK fails this
                // check as well.
                String fileMD5 = MD5Util.getFileMD5(file.getAbsolutePath());

                // The case-insensitive compare accepts an md5Sum in upper or lower case. A
                // mismatch reports file_damaged through onError, which reopens the dialog for
                // retry, and then deletes the file.
                if (!info.getMd5Sum().equalsIgnoreCase(fileMD5)) {
                    onError(context.getString(R.string.file_damaged));
                    file.delete();
                } else {

                    if (context.isFinishing()) {
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The read-grant flag lets the installer open the content URI. NEW_TASK lets
                    // it start in its own task. The authority must match the app's FileProvider
                    // authority.
                    Intent intent = new Intent();
                    //执行动作
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(Intent.ACTION_VIEW);
                    //执行的数据类型，安装器通过FileProvider读取缓存里的安装包
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                            "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(String info) {
                if (context.isFinishing()) {
                    return;
                }
                // Swaps the title to download_failed and shows the dialog with its buttons, so the
                // red retry button becomes available; the message goes to a toast.
                dialog.setTitle(context.getString(R.string.download_failed));
                dialog.show();
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
