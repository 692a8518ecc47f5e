/*
 * Returns the display metrics held by the given context's resources, as Android reports them.
 */
package com.pritenia.autoupdate.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
