/*
 * Mimics the colour wheel view of the colour picker library: it draws the circles its renderer
 * lays out and passes each touched circle's colour to its listeners.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour picker stand-in (the library is not served): a square view that draws the wheel of
 * colour circles its renderer lays out for its density. A touch selects the circle under the
 * finger and tells the listeners.
 */
public class ColorPickerView extends View {

    /**
     * Only the flower wheel exists here, unlike the library, which also has a CIRCLE type.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer;
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** Adds a listener told of each colour picked. */
    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (240 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ColorWheelRenderer.Circle circle : renderer.layout(density, getWidth())) {
            paint.setColor(circle.color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
            if (circle.color == selectedColor) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(circle.x, circle.y, circle.radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (ColorWheelRenderer.Circle circle : renderer.layout(density, getWidth())) {
            if (Math.hypot(event.getX() - circle.x, event.getY() - circle.y) <= circle.radius) {
                setSelectedColor(circle.color);
                for (OnColorChangedListener listener : listeners) {
                    listener.onColorChanged(circle.color);
                }
            }
        }
        return true;
    }
}
