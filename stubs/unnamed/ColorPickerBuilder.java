package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/**
 * Part of the colour picker stand-in (the library is not served): builds the dialog that holds
 * the wheel. initialColors[0] is the colour the wheel starts on.
 */
public class ColorPickerBuilder {
    public final AlertDialog.Builder builder;
    public final ColorPickerView pickerView;
    public final Integer[] initialColors = new Integer[1];

    public ColorPickerBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
    }

    public AlertDialog build() {
        if (initialColors[0] != null) {
            pickerView.setSelectedColor(initialColors[0]);
        }
        builder.setView(pickerView);
        return builder.create();
    }
}
