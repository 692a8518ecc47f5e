/*
 * A React Native package that contributes no native modules to the bridge; registering it adds
 * nothing that JS can call.
 */
package com.pritenia.register;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * 百度注册包：目前没有原生模块
 */
public class BaiduRegisterPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
