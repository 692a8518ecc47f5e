// Stand-in for the npm package react-native-picker, whose native SDK is not here: it registers no module.
package com.beefe.picker;

import com.facebook.react.ReactPackage;

public class PickerViewPackage implements ReactPackage {
}
