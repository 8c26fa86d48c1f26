/*
 * Checks the save path end to end. Save must write a PNG the size of touch_layout into a folder
 * named "Pix Lab Splash Effect", register its path with the content resolver and start ShareImag
 * for result with the file's URI string, and an interstitial must be loaded by then. Coming back
 * to the editor must clear the stickers and restart their count. A second test runs ShareImag on
 * its own to check the shown image and the ACTION_SEND intent it builds.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.List;

public class SaveShareTest extends EditorTest {

    @Test
    public void saveWritesTheCompositionAndOpensTheShareScreen() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        // Returns the top-left corner of the centred sticker's bitmap, so pixels near it can be
        // checked in the saved image.
        float[] corner = StickerTest.addSticker(editor);
        editor.findViewById(R.id.save).performClick();
        idle();

        File saved = new File(editor.shareUri.getPath());
        // The file's parent directory name is the only part of the save location checked.
        assertEquals("Pix Lab Splash Effect", saved.getParentFile().getName());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        View touchLayout = editor.findViewById(R.id.touch_layout);
        assertEquals(touchLayout.getWidth(), image.getWidth());
        assertEquals(touchLayout.getHeight(), image.getHeight());
        // (5, 5) lies far from the centred sticker, so it shows the grey photo.
        assertEquals(Color.GRAY, image.getPixel(5, 5));
        // The delete handle would cover this point in edit mode.
        assertEquals(Color.GRAY, image.getPixel((int) corner[0] - 3, (int) corner[1] - 3));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(editor.getContentResolver()).getInsertStatements();
        // The last insert recorded by the shadow resolver must hold the saved file's absolute path
        // in the DATA column.
        assertEquals(saved.getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));

        // The share screen is started for result, so it shows up in the for-result queue and not
        // the plain started-activity queue.
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareImag.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(editor.shareUri.toString(), share.intent.getStringExtra("imageToShare-uri"));
        assertTrue(editor.interstitialAd.isLoaded());

        // A pause followed by a resume stands for coming back from the share screen, and that
        // resume must empty the sticker canvas.
        controller.pause().resume();
        assertEquals(0, editor.stickerCanvas.getChildCount());
        // Stickers added after coming back count from zero and stay through the next resume.
        StickerTest.addSticker(editor);
        controller.pause().resume();
        assertEquals(1, editor.stickerCanvas.getChildCount());
        // stickerCount matches the child count after one sticker is added following the reset.
        assertEquals(1, editor.stickerCount);
    }

    @Test
    public void shareScreenShowsAndSendsTheImage() throws Exception {
        Uri image = Uri.fromFile(photo(40, 30, Color.RED, Color.RED));
        Intent start = new Intent().putExtra("imageToShare-uri", image.toString());
        ShareImag screen = Robolectric.buildActivity(ShareImag.class, start).setup().get();

        ImageView shown = screen.findViewById(R.id.share_image);
        // An intrinsic width of 40 shows the view loaded the 40x30 file from the URI.
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // createChooser wraps the send intent as EXTRA_INTENT, so it is taken back out of the
        // chooser intent here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
