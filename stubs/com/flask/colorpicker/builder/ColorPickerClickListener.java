/*
 * Receives the dialog and colour when the stub dialog's positive button is clicked.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Part of the colour picker stand-in (the library is not served): told of the colour chosen when
 * the dialog's positive button is clicked.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
