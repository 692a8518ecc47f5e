/*
 * Mutable holder for one update offer: version, APK URL, force flag, note lines and expected MD5.
 */
package com.pritenia.autoupdate.model.bean;

import java.util.List;

public class AppInfo {
    /**
     * autoUpdate fills this with the same value as androidVersion; only androidVersion is shown.
     */
    @Deprecated
    private String appVersion;

    private String androidVersion;

    private String downloadUrl;

    /**
     * When true, the prompt shows only its OK button.
     */
    private boolean forceUpdate;

    /**
     * Must be non-null when the prompt is built, since each entry is iterated into its text.
     */
    private List<String> updateInfo;

    /**
     * Compared case-insensitively with the downloaded file's hash, so it must be non-null by then.
     */
    private String md5Sum;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public List<String> getUpdateInfo() {
        return updateInfo;
    }

    public String getMd5Sum() {
        return md5Sum;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUpdateInfo(List<String> updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setMd5Sum(String md5Sum) {
        this.md5Sum = md5Sum;
    }
}
