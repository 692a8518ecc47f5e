// Stand-in for the npm package react-native-device-info, whose native SDK is not here: it registers no module.
package com.learnium.RNDeviceInfo;

import com.facebook.react.ReactPackage;

public class RNDeviceInfo implements ReactPackage {
}
