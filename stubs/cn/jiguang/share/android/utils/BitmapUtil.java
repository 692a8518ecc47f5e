// Stand-in for the JShare SDK's BitmapUtil: JPEG thumbnail bytes, halved in size until they fit
// the cap.
package cn.jiguang.share.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    public static byte[] fileTothumbData(String path, int maxBytes) {
        return bitmapToByte(BitmapFactory.decodeFile(path), maxBytes);
    }

    public static byte[] bitmapToByte(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            if (out.size() <= maxBytes || bitmap.getWidth() == 1 || bitmap.getHeight() == 1) {
                return out.toByteArray();
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
    }
}
