// Stand-in for React Native's ReactApplicationContext. As in React Native, onHostResume(Activity)
// sets the current activity, and the registered modules are found by their names.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> mNativeModules = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            // A duplicate name replaces the earlier module here; React Native throws instead.
            mNativeModules.put(module.getName(), module);
        }
    }

    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
