// Stand-in for the JShare SDK's ResourcesManager: a drawable read from the app's assets, or null.
package cn.jiguang.share.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesManager {
    /** The third argument is taken and not used here. */
    public static Drawable getDrawableFromAssest(Context context, String name, boolean flag) {
        try (InputStream is = context.getAssets().open(name)) {
            return Drawable.createFromStream(is, name);
        } catch (IOException e) {
            return null;
        }
    }
}
