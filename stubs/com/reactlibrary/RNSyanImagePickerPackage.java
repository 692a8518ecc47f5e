// Stand-in for the npm package react-native-syan-image-picker, whose native SDK is not here: it registers no module.
package com.reactlibrary;

import com.facebook.react.ReactPackage;

public class RNSyanImagePickerPackage implements ReactPackage {
}
