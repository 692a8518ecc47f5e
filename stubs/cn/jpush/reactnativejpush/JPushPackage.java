// Stand-in for the npm package jpush-react-native, whose native SDK is not here: it registers no module.
package cn.jpush.reactnativejpush;

import com.facebook.react.ReactPackage;

public class JPushPackage implements ReactPackage {
    public JPushPackage(boolean shutdownToast, boolean shutdownLog) {
    }
}
