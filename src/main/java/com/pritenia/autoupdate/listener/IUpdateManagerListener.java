package com.pritenia.autoupdate.listener;

import com.pritenia.autoupdate.model.bean.AppInfo;

/**
 * Reports the outcome of an update check: an AppInfo when an update exists, otherwise a message.
 */
public interface IUpdateManagerListener {
    /**
     * Called when there is a new application update available.
     *
     * @param updateInfo The {@link AppInfo} object containing information
     *                   regarding the available update.
     */
    void onUpdateAvailable(AppInfo updateInfo);

    /**
     * Provides a message regarding the availability of a new update.
     *
     * @param info A String regarding the availability of a new update.
     */
    void onUpdateUnavailable(String info);
}
