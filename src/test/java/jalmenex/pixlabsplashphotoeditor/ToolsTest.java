/*
 * Checks the editor's tools on a grey photo. It covers tab selection and tints, an effect
 * overlay's pixels, the colour swatch's ADD tint over the untouched photo, the gradient blends in
 * darken and multiply modes, the back button's two panels, the exit panel's answers and a
 * two-finger pinch zoom. shown() reads back the bitmap an ImageView holds, so pixel results can be
 * checked directly.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class ToolsTest extends EditorTest {
    /**
     * Each colour channel is 0x80 (128), which keeps the blend expectations simple: darken gives
     * min(channel, 128) and multiply gives channel * 128 / 255.
     */
    static final int GREY = 0xFF808080;

    /**
     * Assumes the view holds a BitmapDrawable, and fails with a ClassCastException otherwise.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void tabShowsItsStripAndLightsItsButton() throws Exception {
        PixelActivity editor = openEditor(GREY);
        // Choosing the 3D tab must show the sticker strip, hide the effect strip, tint the chosen
        // button #18FFFF, return the effect button to #FAFAFA and colour the sticker label.
        editor.findViewById(R.id.threeDButton).performClick();

        assertEquals(View.VISIBLE, editor.stickerLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.effectLayout.getVisibility());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#18FFFF"), PorterDuff.Mode.SRC_ATOP), editor.threeDButton.getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#FAFAFA"), PorterDuff.Mode.SRC_ATOP), editor.effectButton.getColorFilter());
        assertEquals(Color.parseColor("#18FFFF"), editor.stickerText.getCurrentTextColor());
    }

    @Test
    public void effectButtonShowsItsOwnOverlay() throws Exception {
        PixelActivity editor = openEditor(GREY);
        editor.findViewById(R.id.effect_36).performClick();

        Bitmap overlay = BitmapFactory.decodeResource(editor.getResources(), R.drawable.effect_36);
        // One pixel of the overlay resource, compared with the same point of topImage, stands for
        // the whole overlay.
        assertEquals(overlay.getPixel(16, 16), shown(editor.topImage).getPixel(16, 16));
    }

    @Test
    public void colourSwatchTintsTheFreshSource() throws Exception {
        PixelActivity editor = openEditor(GREY);
        editor.findViewById(R.id.grad_1).performClick();
        editor.findViewById(R.id.color_3).performClick();

        // A swatch after a gradient must work on the unblended photo: the pixel is plain grey
        // again and the colour comes only from an ADD filter.
        assertEquals(GREY, shown(editor.galleryImage).getPixel(5, 5));
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#1A237E"), PorterDuff.Mode.ADD), editor.galleryImage.getColorFilter());
    }

    @Test
    public void gradientsBlendInTheirModeAndClearTheTint() throws Exception {
        PixelActivity editor = openEditor(GREY);
        editor.findViewById(R.id.color_3).performClick();
        editor.findViewById(R.id.grad_1).performClick();

        // The expectation reads the gradient's top-left pixel, so it depends on the gradient's
        // colour being the same near the photo's top-left corner.
        int gradient = BitmapFactory.decodeResource(editor.getResources(), R.drawable.gradient_1).getPixel(0, 0);
        int darken = Color.rgb(Math.min(Color.red(gradient), 0x80), Math.min(Color.green(gradient), 0x80), Math.min(Color.blue(gradient), 0x80));
        assertEquals(darken, shown(editor.galleryImage).getPixel(5, 5));
        // A gradient clears the swatch's filter, so only the blended pixels remain.
        assertNull(editor.galleryImage.getColorFilter());

        editor.findViewById(R.id.grad_2).performClick();
        gradient = BitmapFactory.decodeResource(editor.getResources(), R.drawable.gradient_2).getPixel(0, 0);
        int multiplied = shown(editor.galleryImage).getPixel(5, 5);
        // grad_2 is expected to multiply the original grey, not the darkened result, so each
        // gradient blends onto the unblended photo; a tolerance of 1 absorbs rounding.
        assertEquals(Color.red(gradient) * 0x80 / 255f, Color.red(multiplied), 1);
        assertEquals(Color.green(gradient) * 0x80 / 255f, Color.green(multiplied), 1);
        assertEquals(Color.blue(gradient) * 0x80 / 255f, Color.blue(multiplied), 1);
    }

    @Test
    public void backClosesTheCropPanelThenTogglesTheExitPanel() throws Exception {
        PixelActivity editor = openEditor(GREY);
        View back = editor.findViewById(R.id.back);
        editor.cropLayout.setVisibility(View.VISIBLE);
        // The first back press only closes an open crop panel and does not open the exit panel;
        // later presses open and close the exit panel in turn.
        back.performClick();
        assertEquals(View.INVISIBLE, editor.cropLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.backPressAdLayout.getVisibility());

        back.performClick();
        assertEquals(View.VISIBLE, editor.backPressAdLayout.getVisibility());
        back.performClick();
        assertEquals(View.INVISIBLE, editor.backPressAdLayout.getVisibility());
    }

    @Test
    public void exitPanelNoHidesItYesOpensTheLauncher() throws Exception {
        PixelActivity editor = openEditor(GREY);
        editor.findViewById(R.id.back).performClick();
        editor.noButton.performClick();
        assertEquals(View.INVISIBLE, editor.backPressAdLayout.getVisibility());

        editor.findViewById(R.id.back).performClick();
        // Yes starts the launcher and finishes the editor, so the user can pick a new photo.
        editor.yesButton.performClick();
        assertEquals(CODPEQ.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pinchZoomsThePhoto() throws Exception {
        PixelActivity editor = openEditor(GREY);
        View zoom = editor.findViewById(R.id.zoom_layout);
        // One finger goes down, then a second at a span of 100, which saves the start span, then
        // the fingers move to a span of 200. That gives 1 * 200 / 100 = 2, applied to touch_layout
        // as a child of the zoom layout.
        zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 100));
        // The pointer index 1 is packed into the action's upper bits; getActionMasked strips it,
        // so ZoomLayout sees ACTION_POINTER_DOWN.
        zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        zoom.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 200));

        assertEquals(2f, editor.findViewById(R.id.touch_layout).getScaleX(), 0.01f);
    }

    /** A touch of one or two fingers, spread apart on a line through (50, 100). */
    static MotionEvent pinch(int action, int fingers, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger i is placed at x = 50 + i * spread with y = 100, so the span between two
            // fingers is exactly spread.
            coords[i].x = 50 + i * spread;
            coords[i].y = 100;
        }
        // The remaining arguments are meta state 0, button state 0, precisions 1 and 1, then
        // device id, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
