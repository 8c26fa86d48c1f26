/*
 * Library renderers draw themselves, while this stub only returns circles for the view to draw.
 */
package com.flask.colorpicker.renderer;

import java.util.List;

/**
 * Part of the colour picker stand-in (the library is not served): lays out the colour circles of
 * a wheel.
 */
public interface ColorWheelRenderer {

    /** Circles of a wheel with density rings that fills a size by size square. */
    List<Circle> layout(int density, float size);

    class Circle {
        public final float x, y, radius;
        public final int color;

        public Circle(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }
}
