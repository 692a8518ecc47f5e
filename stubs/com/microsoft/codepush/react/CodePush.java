// Stand-in for the npm package react-native-code-push, whose native SDK and update server are not
// here: it registers no module, and the JS bundle is always the one bundled in the assets.
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;

public class CodePush implements ReactPackage {
    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
    }

    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
