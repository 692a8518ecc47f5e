/*
 * init opens the private preferences file named after the app's package and keeps it in a static
 * field, replaced on each call.
 */
package com.pritenia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences
 */
public class PreferenceUtil {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
