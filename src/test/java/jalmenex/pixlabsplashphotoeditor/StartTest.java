/*
 * Covers the app's start. A picked 200x100 red photo must appear fitted in the editor with the
 * effect strip visible, the effect button tinted, the signature text set and an interstitial
 * loaded. A cancelled pick must leave the launcher running and ImageStore empty.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends EditorTest {

    @Test
    public void pickedPhotoOpensTheEditorFitted() throws Exception {
        PixelActivity editor = openEditor(Color.RED);

        Bitmap shown = ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap();
        // The fitted image is 10 px narrower than the screen, and its height follows the 2:1 photo
        // with integer division; a 480 px screen, for example, gives 470x235.
        int widthBox = editor.getResources().getDisplayMetrics().widthPixels - 10;
        assertEquals(widthBox, shown.getWidth());
        assertEquals(widthBox / 2, shown.getHeight());
        // Red at (5, 5) shows that the picked pixels, not a placeholder image, are shown.
        assertEquals(Color.RED, shown.getPixel(5, 5));
        assertEquals(View.VISIBLE, editor.effectLayout.getVisibility());
        // The effect tab starts selected, so its button already carries the #18FFFF SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#18FFFF"), PorterDuff.Mode.SRC_ATOP), editor.effectButton.getColorFilter());
        TextView signature = editor.findViewById(R.id.app_signature);
        assertEquals("Created @ Sample Studio", signature.getText().toString());
        assertTrue(editor.interstitialAd.isLoaded());
    }

    @Test
    public void cancelledPickStaysOnTheLauncher() {
        // Cleared first so the null check below can pass only if the cancelled pick left the slot
        // untouched.
        ImageStore.bitmap = null;
        CODPEQ launcher = launch();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);

        // The plain started-activity queue is separate from the for-result one read above; its
        // first entry is still the pick, and the launcher is not finishing.
        assertEquals(Intent.ACTION_PICK, shadowOf(launcher).getNextStartedActivity().getAction());
        assertFalse(launcher.isFinishing());
        assertNull(ImageStore.bitmap);
    }
}
