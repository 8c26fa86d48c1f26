/*
 * Shows an image with a crop outline that the user cannot drag, unlike the library's movable
 * window.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image cropper stand-in (the library is not served): shows its image with the crop window over
 * it. The window is the whole image until a fixed aspect ratio is set; then it is the largest
 * centred window of that ratio. Freeing the ratio leaves the window where it is.
 */
public class CropImageView extends ImageView {
    private final Paint windowPaint = new Paint();
    private final Rect window = new Rect();
    private Bitmap image;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1, aspectRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
        placeWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            placeWindow();
        }
    }

    /**
     * Unlike the library, which also turns the fixed ratio on here, this only stores the ratio,
     * and it moves the window only when the ratio is already fixed.
     */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        if (fixedAspectRatio) {
            placeWindow();
        }
    }

    /** Rotates the image by the given degrees. */
    public void rotateImage(int degrees) {
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true));
    }

    /** The pixels of the image inside the crop window. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(image, window.left, window.top, window.width(), window.height());
    }

    private void placeWindow() {
        if (image == null) {
            return;
        }
        int w = image.getWidth(), h = image.getHeight();
        if (fixedAspectRatio) {
            float scale = Math.min(w / (float) aspectRatioX, h / (float) aspectRatioY);
            w = (int) (aspectRatioX * scale);
            h = (int) (aspectRatioY * scale);
        }
        int left = (image.getWidth() - w) / 2, top = (image.getHeight() - h) / 2;
        window.set(left, top, left + w, top + h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // The drawable may be scaled for the screen's density before the image matrix applies.
            float density = getDrawable().getIntrinsicWidth() / (float) image.getWidth();
            RectF shown = new RectF(window.left * density, window.top * density, window.right * density, window.bottom * density);
            getImageMatrix().mapRect(shown);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, windowPaint);
        }
    }
}
