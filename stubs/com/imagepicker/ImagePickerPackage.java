// Stand-in for the npm package react-native-image-picker, whose native SDK is not here: it registers no module.
package com.imagepicker;

import com.facebook.react.ReactPackage;

public class ImagePickerPackage implements ReactPackage {
}
