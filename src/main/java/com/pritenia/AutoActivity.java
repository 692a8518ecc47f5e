/*
 * Starts an update check as soon as the activity is created, reading the download details from the
 * launching intent's extras and passing them to AutoUpdateManager.autoUpdate; the other lifecycle
 * methods only call through to the superclass.
 */
package com.pritenia;

import android.app.Activity;
import android.os.Bundle;

import com.pritenia.autoupdate.AutoUpdateManager;

public class AutoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkUpdate() {
        Bundle bundle = getIntent().getExtras();
        // getString yields null for any key the intent did not supply, and that null is passed on
        // unchanged.
        String baseUrl = bundle.getString("baseUrl");
        String downloadUrl = bundle.getString("downloadUrl");
        String updateInfo = bundle.getString("updateInfo");
        String md5Sum = bundle.getString("md5Sum");
        String appVersion = bundle.getString("appVersion");
        // getBoolean returns false when the key is absent, so an update is only forced when the
        // sender set it to true.
        Boolean forceUpdate = bundle.getBoolean("forceUpdate");
        AutoUpdateManager.autoUpdate(this, baseUrl, downloadUrl, updateInfo, md5Sum, appVersion, forceUpdate);
    }
}
