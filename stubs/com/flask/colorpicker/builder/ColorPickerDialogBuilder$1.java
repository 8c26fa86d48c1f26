package com.flask.colorpicker.builder;

import android.content.DialogInterface;

import unnamed.ColorPickerBuilder;

/**
 * Part of the colour picker stand-in (the library is not served): the positive button's listener,
 * which hands the wheel's selected colour to a ColorPickerClickListener.
 */
public class ColorPickerDialogBuilder$1 implements DialogInterface.OnClickListener {
    private final ColorPickerBuilder pickerBuilder;
    private final ColorPickerClickListener listener;

    public ColorPickerDialogBuilder$1(ColorPickerBuilder pickerBuilder, ColorPickerClickListener listener) {
        this.pickerBuilder = pickerBuilder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selectedColor = pickerBuilder.pickerView.getSelectedColor();
        pickerBuilder.initialColors[0] = selectedColor;
        listener.onClick(dialog, selectedColor, pickerBuilder.initialColors);
    }
}
