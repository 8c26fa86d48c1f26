/*
 * Supplies the circle layout that the stub wheel view draws.
 */
package com.flask.colorpicker.builder;

import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the colour picker stand-in (the library is not served): the renderer of each wheel type.
 */
public class ColorWheelRendererBuilder {

    /**
     * FLOWER: a white circle in the middle and rings of touching circles around it; the hue
     * follows the angle and the saturation grows outwards.
     */
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        // The type is ignored, so every wheel gets the flower layout, unlike the library, which
        // also has a simple circle renderer.
        return new ColorWheelRenderer() {
            @Override
            public List<Circle> layout(int density, float size) {
                List<Circle> circles = new ArrayList<>();
                float half = size / 2f, step = half / density;
                circles.add(new Circle(half, half, step / 2f, Color.WHITE));
                for (int ring = 1; ring < density; ring++) {
                    int count = (int) (2 * Math.PI * ring);
                    for (int i = 0; i < count; i++) {
                        double angle = 2 * Math.PI * i / count;
                        int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), ring / (density - 1f), 1f});
                        circles.add(new Circle(half + (float) (ring * step * Math.cos(angle)),
                                half - (float) (ring * step * Math.sin(angle)), step / 2f, color));
                    }
                }
                return circles;
            }
        };
    }
}
