// Stand-in for React Native's ReactNativeHost. The JS engine is native and does not run here: this
// host only builds the React context and registers the native modules of the app's packages.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected String getJSBundleFile() {
        return null;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    /** The React context, made on first use with the modules of every package. */
    public ReactApplicationContext getReactContext() {
        // Built on the calling thread at first use; React Native's ReactInstanceManager creates
        // the context in the background.
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
            }
        }
        return mReactContext;
    }
}
