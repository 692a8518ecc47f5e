/*
 * Callbacks for download progress, a finished file, or an error message.
 */
package com.pritenia.autoupdate.listener;

import java.io.File;

public interface DownloadStateListener {
    void onUpdateProgress(long bytesRead, long contentLength);

    void onDone(File file);

    void onError(String info);
}
