/*
 * Wraps a single AppInfo, exposed through a getter only.
 */
package com.pritenia.autoupdate.model.bean;

public class AppConfig {
    private AppInfo appInfo;
    public AppInfo getAppInfo() {
        return appInfo;
    }
}
