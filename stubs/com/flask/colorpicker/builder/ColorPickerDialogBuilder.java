/*
 * Wraps a stub wheel view in an alert dialog. Unlike the library, which is made through
 * with(context), it is built with new and exposes its parts as fields.
 */
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/**
 * Part of the colour picker stand-in (the library is not served): builds the dialog that holds
 * the wheel. initialColors[0] is the colour the wheel starts on.
 */
public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;
    public final Integer[] initialColors = new Integer[1];

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    /** The positive button hands the wheel's selected colour to the listener. */
    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedColor = pickerView.getSelectedColor();
                initialColors[0] = selectedColor;
                listener.onClick(dialog, selectedColor, initialColors);
            }
        });
        return this;
    }

    public AlertDialog build() {
        if (initialColors[0] != null) {
            pickerView.setSelectedColor(initialColors[0]);
        }
        builder.setView(pickerView);
        return builder.create();
    }
}
