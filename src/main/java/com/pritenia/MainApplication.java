/*
 * Sets up the application's React Native host and the native services it needs at startup. The
 * host loads its JavaScript bundle from the location CodePush reports, keeps developer support
 * off, and registers the native packages the JavaScript side can call. onCreate first initializes
 * SoLoader, then Bugly crash reporting, JShare and PreferenceUtil.
 */
package com.pritenia;

import android.support.multidex.MultiDexApplication;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.reactnative.JSharePackage;
import cn.jpush.reactnativejpush.JPushPackage;

import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.pritenia.register.BaiduRegisterPackage;
import com.pritenia.register.RNGlobalPackage;
import com.pritenia.util.PreferenceUtil;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.microsoft.codepush.react.CodePush;
import com.reactlibrary.RNSyanImagePickerPackage;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {
    /**
     * Both flags are false and are passed to the JPush and JShare packages as their toast and log
     * switches.
     */
    private boolean SHUTDOWN_TOAST = false;
    private boolean SHUTDOWN_LOG = false;
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

        @Override
        protected String getJSBundleFile() {
            // CodePush picks the bundle file, so an update it has installed is used in place of
            // the one packed with the app.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false keeps the host from using the developer server and its debugging
            // tools.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package listed here is registered with the React Native host; CodePush gets the
            // deployment key and the DEBUG flag from BuildConfig.
            return Arrays.asList(
                    new MainReactPackage(),
                    new ImagePickerPackage(),
                    new SplashScreenReactPackage(),
                    new PickerViewPackage(),
                    new CodePush(BuildConfig.CODEPUSH_KEY, getApplicationContext(), BuildConfig.DEBUG),
                    new RNSyanImagePickerPackage(),
                    new JPushPackage(SHUTDOWN_TOAST, SHUTDOWN_LOG),
                    new JSharePackage(SHUTDOWN_TOAST, SHUTDOWN_LOG),
                    new RNDeviceInfo(),
                    new BaiduRegisterPackage(),
                    new RNGlobalPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SoLoader is initialized before anything else in onCreate, so it is ready before React
        // Native loads its native libraries.
        SoLoader.init(this, /* native exopackage */ false);
        //Bugly注册
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        //极光分享
        JShareInterface.init(this);
        // PreferenceUtil is initialized last in onCreate with the application context.
        PreferenceUtil.init(this);
    }
}
