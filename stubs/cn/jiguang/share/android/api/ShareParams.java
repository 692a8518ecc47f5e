// Stand-in for the JShare SDK's ShareParams: the text and image of one share.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    private String text;
    private String imagePath;
    private Bitmap imageData;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
