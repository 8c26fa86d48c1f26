/*
 * Drives the editor's colour button through the AlertDialog it opens. A confirmed pick from the
 * flower wheel must give topImage an SRC_ATOP filter of that circle's colour, while cancelling
 * must leave topImage with no filter at all.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ColorPickerTest extends EditorTest {

    /**
     * Clicks the colour button, runs the main looper's pending work, then takes the most recent
     * dialog Robolectric recorded, which must be an AlertDialog.
     */
    AlertDialog openPicker(PixelActivity editor) {
        editor.colorButton.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickedColourTintsTheOverlay() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        AlertDialog dialog = openPicker(editor);
        assertEquals("Choose color", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // The picker is looked up as the first child of the dialog's custom view container.
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Lays out a flower wheel of density 12 at the wheel's measured width to learn each
        // circle's position and colour; the assertion below holds only if the dialog's picker lays
        // out its circles the same way.
        List<ColorWheelRenderer.Circle> circles = ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER).layout(12, wheel.getWidth());
        // The middle entry of the list is used, so the chosen circle's colour is known before the
        // touch.
        ColorWheelRenderer.Circle circle = circles.get(circles.size() / 2);
        // A single ACTION_DOWN at the circle's centre, in the wheel's own coordinates, is the
        // touch that selects it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, circle.x, circle.y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // PorterDuffColorFilter is compared by colour and mode, so this checks both the picked
        // colour and SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(circle.color, PorterDuff.Mode.SRC_ATOP), editor.topImage.getColorFilter());
    }

    @Test
    public void cancelLeavesTheOverlay() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        AlertDialog dialog = openPicker(editor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertNull(editor.topImage.getColorFilter());
    }
}
