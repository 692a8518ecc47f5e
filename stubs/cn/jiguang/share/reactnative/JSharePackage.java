// Stand-in for the npm package jshare-react-native, whose native SDK is not here: it registers no module.
package cn.jiguang.share.reactnative;

import com.facebook.react.ReactPackage;

public class JSharePackage implements ReactPackage {
    public JSharePackage(boolean shutdownToast, boolean shutdownLog) {
    }
}
