/*
 * A React Native package that gives the bridge one RNGlobalMethod, built with the app's React
 * context each time modules are created; the tests fetch it by the name "RNGlobalMethod".
 */
package com.pritenia.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pritenia.rnmethod.RNGlobalMethod;

import java.util.Collections;
import java.util.List;

/**
 * 注册全局原生方法模块 RNGlobalMethod
 */
public class RNGlobalPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new RNGlobalMethod(reactContext));
    }
}
