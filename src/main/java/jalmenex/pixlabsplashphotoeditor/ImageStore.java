/*
 * Every decode attempt on the launcher overwrites this one static slot, with null when decoding
 * fails.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.graphics.Bitmap;

/**
 * Holds the photo picked on the launcher until PixelActivity reads it in fitImageToScreen.
 */
public class ImageStore {
    public static Bitmap bitmap;
}
