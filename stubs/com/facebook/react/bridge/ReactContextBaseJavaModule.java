// Stand-in for React Native's ReactContextBaseJavaModule: a module bound to the React context.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext mReactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactContext.getCurrentActivity();
    }
}
