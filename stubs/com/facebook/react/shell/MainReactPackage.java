// Stand-in for React Native's core package. Its modules belong to the native engine: none here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
