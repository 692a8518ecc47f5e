/*
 * Exposes to React Native JavaScript a method that opens AutoActivity for an app update. The call
 * logs each argument, then packs the strings and the force-update flag into Intent extras under
 * fixed keys. It then starts the page from the current Activity. When there is no current
 * Activity, or it is finishing, the call does nothing.
 */
package com.pritenia.rnmethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pritenia.AutoActivity;

/**
 * 强制更新App原生模块
 */
public class RNGlobalMethod extends ReactContextBaseJavaModule {

    public RNGlobalMethod(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules.
        return "RNGlobalMethod";
    }

    /**
     * 跳转到应用强制更新界面
     */
    @ReactMethod
    public void jump2autoUpdatePage(String baseUrl,String downloadUrl,String updateInfo,String md5Sum,String appVersion,Boolean forceUpdate) {
        Log.d("baseUrl", baseUrl);
        Log.d("downloadUrl", downloadUrl);
        Log.d("updateInfo", updateInfo);
        Log.d("md5Sum", md5Sum);
        Log.d("appVersion", appVersion);
        Log.d("forceUpdate",forceUpdate.toString());
        // Checked because the bridge call can arrive with no current Activity or one that is
        // finishing; read once, so the Activity checked is the one that starts the page.
        Activity activity = getCurrentActivity();
        if (isSafeContext(activity)) {
            Intent intent = new Intent();
            Bundle params = new Bundle();
            params.putString("baseUrl", baseUrl);
            params.putString("downloadUrl", downloadUrl);
            params.putString("md5Sum", md5Sum);
            params.putString("updateInfo", updateInfo);
            params.putString("appVersion", appVersion);
            params.putBoolean("forceUpdate", forceUpdate);
            intent.putExtras(params);
            // An explicit target class built from the current Activity, so no intent filter is
            // involved.
            intent.setClass(activity, AutoActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * True only for a non-null Activity that is not finishing.
     */
    public Boolean isSafeContext(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

}
