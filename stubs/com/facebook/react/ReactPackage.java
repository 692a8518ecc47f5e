// Stand-in for React Native's ReactPackage. The stand-ins of npm packages whose native SDKs are not
// here keep the default and register no module.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public interface ReactPackage {
    /**
     * React Native's ReactPackage also declares createViewManagers; this stub has none.
     */
    default List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
