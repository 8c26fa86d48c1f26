/*
 * Receives each colour the stub wheel view reports as touched.
 */
package com.flask.colorpicker;

/**
 * Part of the colour picker stand-in (the library is not served): told of each colour picked on
 * the wheel.
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
