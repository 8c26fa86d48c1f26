/*
 * Covers the crop panel: the crop button starts its own gallery pick, and the image picked there
 * fills the panel at screen width. Square, rotate and done then replace the editor's photo, hide
 * the panel and write a temp file, and a colour swatch applied afterwards keeps working on the
 * cropped image. A file that does not decode never opens the panel.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class CropTest extends EditorTest {

    @Test
    public void squareRotatedCropReplacesThePhoto() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        editor.findViewById(R.id.crop).performClick();
        // The crop pick uses request code 20, apart from the launcher's code 1.
        assertEquals(20, answerPick(editor, photo(200, 100, Color.BLUE, Color.RED)));
        assertEquals(View.VISIBLE, editor.cropLayout.getVisibility());
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        Bitmap inPanel = ((BitmapDrawable) editor.cropView.getDrawable()).getBitmap();
        // The 200x100 photo is scaled to the screen width with its 2:1 ratio kept; on a 480 px
        // wide screen, for example, that is 480x240.
        assertEquals(width, inPanel.getWidth());
        assertEquals(width / 2, inPanel.getHeight());

        editor.findViewById(R.id.square).performClick();
        editor.findViewById(R.id.rotate).performClick();
        editor.findViewById(R.id.done).performClick();
        idle();

        Bitmap cropped = ToolsTest.shown(editor.galleryImage);
        // The checks need a square of width/2 with blue at the top-left and red near the
        // bottom-left. They hold if the square spans both colour halves and the rotation is a
        // clockwise quarter turn, which moves the left half to the top.
        assertEquals(width / 2, cropped.getWidth());
        assertEquals(width / 2, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(3, 3));
        assertEquals(Color.RED, cropped.getPixel(3, width / 2 - 3));
        assertEquals(View.INVISIBLE, editor.cropLayout.getVisibility());
        // Only that the file decodes is checked, not its size or pixels.
        File temp = new File(Environment.getExternalStorageDirectory(), "Temp/Temp_1.png");
        assertNotNull(BitmapFactory.decodeFile(temp.getPath()));

        // A colour swatch after the crop must keep the cropped image, width/2 wide with blue at
        // the top-left, and not fall back to the original 2:1 photo.
        editor.findViewById(R.id.color_1).performClick();
        assertEquals(width / 2, ToolsTest.shown(editor.galleryImage).getWidth());
        assertEquals(Color.BLUE, ToolsTest.shown(editor.galleryImage).getPixel(3, 3));
    }

    @Test
    public void fileThatDoesNotDecodeLeavesThePanelHidden() throws Exception {
        PixelActivity editor = openEditor(Color.GRAY);
        editor.findViewById(R.id.crop).performClick();
        File notAnImage = folder.newFile();
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        answerPick(editor, notAnImage);

        // The non-image file decodes to nothing, so the panel must stay INVISIBLE as it was.
        assertEquals(View.INVISIBLE, editor.cropLayout.getVisibility());
    }
}
