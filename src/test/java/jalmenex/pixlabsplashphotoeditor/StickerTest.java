/*
 * Drives stickers through real touches dispatched to the zoom layout, so events pass ZoomLayout's
 * interception and the canvas's dispatch as a finger's would. The tests move, double and delete a
 * sticker by its handles, check that a touch on empty canvas ends edit mode so the delete handle
 * stops working, and check the limit of 15 stickers. The coordinates rely on a new sticker being
 * centred on the canvas.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StickerTest extends EditorTest {

    /** A one-finger touch at (x, y) on the sticker canvas, given to the zoom layout around it. */
    static void touch(PixelActivity editor, int action, float x, float y) {
        // Both views' window positions turn canvas coordinates into the zoom layout's own
        // coordinates before dispatch.
        View zoom = editor.findViewById(R.id.zoom_layout);
        int[] canvasAt = new int[2], zoomAt = new int[2];
        editor.stickerCanvas.getLocationInWindow(canvasAt);
        zoom.getLocationInWindow(zoomAt);
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + canvasAt[0] - zoomAt[0], y + canvasAt[1] - zoomAt[1], 0));
    }

    /** Adds a sticker and returns its bitmap's top-left corner on the canvas, as x, y. */
    static float[] addSticker(PixelActivity editor) {
        editor.findViewById(R.id.sticker_1).performClick();
        idle();
        // The same centring sum as StickerView.onSizeChanged, (canvas size - bitmap size) / 2 on
        // each axis.
        return new float[]{(editor.stickerCanvas.getWidth() - editor.stickerBitmap.getWidth()) / 2f,
                (editor.stickerCanvas.getHeight() - editor.stickerBitmap.getHeight()) / 2f};
    }

    @Test
    public void stickerIsMovedScaledAndDeletedByTouch() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        float[] corner = addSticker(editor);
        // The bitmap's width is used for both axes, so the touch points assume a square sticker
        // bitmap.
        float size = editor.stickerBitmap.getWidth();
        assertTrue(editor.stickerCanvas.getChildAt(0) instanceof StickerView);

        // Pressing at the centre starts a drag; the move of (20, 10) shifts the bitmap, and so its
        // corner, by the same amount.
        touch(editor, MotionEvent.ACTION_DOWN, corner[0] + size / 2, corner[1] + size / 2);
        touch(editor, MotionEvent.ACTION_MOVE, corner[0] + size / 2 + 20, corner[1] + size / 2 + 10);
        touch(editor, MotionEvent.ACTION_UP, corner[0] + size / 2 + 20, corner[1] + size / 2 + 10);
        corner[0] += 20;
        corner[1] += 10;
        // The scale handle, dragged twice as far from the centre, doubles the sticker.
        touch(editor, MotionEvent.ACTION_DOWN, corner[0] + size, corner[1] + size);
        // From the bottom-right corner at size/2 diagonally from the centre out to size along that
        // diagonal: the distance doubles and the direction stays the same, so the factor is 2 with
        // no rotation.
        touch(editor, MotionEvent.ACTION_MOVE, corner[0] + size * 1.5f, corner[1] + size * 1.5f);
        touch(editor, MotionEvent.ACTION_UP, corner[0] + size * 1.5f, corner[1] + size * 1.5f);
        assertEquals(1, editor.stickerCanvas.getChildCount());

        // Doubled about a centre that stays at corner + size/2, the new top-left corner lies at
        // corner - size/2, which is where the delete handle now sits.
        touch(editor, MotionEvent.ACTION_DOWN, corner[0] - size / 2, corner[1] - size / 2);
        assertEquals(0, editor.stickerCanvas.getChildCount());
    }

    @Test
    public void touchingTheCanvasEndsEditMode() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        float[] corner = addSticker(editor);
        // (1, 1) is off the sticker, so StickerView declines the touch; the editor is expected to
        // take it and turn edit mode off.
        touch(editor, MotionEvent.ACTION_DOWN, 1, 1);
        touch(editor, MotionEvent.ACTION_UP, 1, 1);

        // Two pixels from the corner lies inside the handle radius but off the bitmap, so a
        // sticker still in edit mode would be deleted; the count staying at 1 shows it was not.
        touch(editor, MotionEvent.ACTION_DOWN, corner[0] - 2, corner[1] - 2);
        assertEquals(1, editor.stickerCanvas.getChildCount());
    }

    @Test
    public void sixteenthStickerIsRefused() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        float[] corner = null;
        // Sixteen adds against a limit of 15: the last one is refused with a toast.
        for (int i = 0; i < 16; i++) {
            corner = addSticker(editor);
        }

        assertEquals(15, editor.stickerCanvas.getChildCount());
        assertEquals("Please remove some stickers to add new sticker", ShadowToast.getTextOfLatestToast());

        // Deleting one with its handle makes room for another.
        touch(editor, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        assertEquals(14, editor.stickerCanvas.getChildCount());
        // The limit counts the stickers now present, so a deletion frees room for one more.
        editor.findViewById(R.id.sticker_1).performClick();
        assertEquals(15, editor.stickerCanvas.getChildCount());
    }
}
