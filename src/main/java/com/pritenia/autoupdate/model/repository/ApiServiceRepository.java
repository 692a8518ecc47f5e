/*
 * Downloads an APK for a given URL into the app cache and reports progress, completion and errors
 * to a DownloadStateListener. One lazily created instance holds the Retrofit service and the
 * current listener. initDownloadPath must run first to set the static cache path. Files are named
 * by the MD5 of their URL, so a URL whose file already exists is reported done at once without a
 * request. Otherwise the body is written to disk on an io thread and the result is delivered on
 * the main thread.
 */
package com.pritenia.autoupdate.model.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pritenia.autoupdate.listener.DownloadStateListener;
import com.pritenia.autoupdate.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApiServiceRepository {
    /**
     * Created once by ServiceGenerator when the instance is built; the static singleton keeps it
     * for the life of the process.
     */
    private IApiService mService = ServiceGenerator.createService(IApiService.class);
    /**
     * Replaced on every downloadApk call. The subscriber reads this field when it fires, so an
     * earlier download still in flight reports to the newest listener.
     */
    private DownloadStateListener mDownloadProgressListener;
    private static ApiServiceRepository INSTANCE;

    private static String UPDATE_PATH;

    public static ApiServiceRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiServiceRepository();
        }
        return INSTANCE;
    }

    public void initDownloadPath(Context context) {
        // Sets the cache subfolder, cacheDir/update, used by all later downloads.
        UPDATE_PATH = context.getCacheDir() + File.separator + "update";
        Log.v("AutoUpdate", "UPDATE_PATH = " + UPDATE_PATH);

    }

    public void downloadApk(String url, DownloadStateListener downloadStateListener) {
        mDownloadProgressListener = downloadStateListener;
        // The listener is handed to ServiceGenerator before any request is made, even when the url
        // turns out empty.
        ServiceGenerator.setDownloadListener(mDownloadProgressListener);

        // An empty or null url returns without calling any listener method.
        if (TextUtils.isEmpty(url)) {
            Log.e("AutoUpdate", "downloadApk -> The url is empty");
            return;
        }

        // Naming by URL hash makes repeated calls for one URL use the same file.
        final String saveName = MD5Util.getMD5(url) + ".apk";

        File dir = new File(UPDATE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File file = new File(UPDATE_PATH, saveName);
        // An existing file is treated as complete and reported through onDone on the calling
        // thread; the caller's MD5 check is what catches a bad one.
        if (file.exists()) {
            Log.d("AutoUpdate", "The url is already downloaded, the url is:" + url + ", the path is: " + file.getAbsolutePath());
            if (mDownloadProgressListener != null) {
                mDownloadProgressListener.onDone(file);
            }
            return;
        }

        // doOnNext writes the whole body before observeOn hands onNext to the main thread, so
        // onDone only sees a fully written file. A write failure skips onNext and arrives as
        // onError instead.
        mService.downloadApk(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        writeResponseBodyToDisk(responseBody, file);//在io线程写入文件
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果在主线程显示
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Log.d("AutoUpdate", "downloadApk -> onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("AutoUpdate", "downloadApk -> onError", e);
                        if (mDownloadProgressListener != null) {
                            mDownloadProgressListener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d("AutoUpdate", "downloadApk -> onNext");
                        if (mDownloadProgressListener != null) {
                            mDownloadProgressListener.onDone(file);
                        }
                    }


                });
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. It then flushes and sets the
     * update folder's permissions to 755 through a chmod process.
     */
    private void writeResponseBodyToDisk(ResponseBody body, File file) {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[4096];
            is = body.byteStream();
            os = new FileOutputStream(file);

            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }

            os.flush();
            String chmod = "chmod -R 755 " + file.getParent();
            Runtime.getRuntime().exec(chmod);
        } catch (IOException e) {
            // 写入失败时删掉不完整的文件，并把原因交给onError
            file.delete();
            // propagate rethrows the IOException unchecked, so RxJava routes it to the
            // subscriber's onError. Deleting the partial file keeps the exists check from treating
            // it as finished.
            throw Exceptions.propagate(e);
        } finally {
            // Errors while closing are only printed and do not fail the download.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
