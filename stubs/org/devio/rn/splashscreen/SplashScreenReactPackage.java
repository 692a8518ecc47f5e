// Stand-in for the npm package react-native-splash-screen, whose native SDK is not here: it registers no module.
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;

public class SplashScreenReactPackage implements ReactPackage {
}
