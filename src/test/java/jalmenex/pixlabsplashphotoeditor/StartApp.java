/*
 * Runs the same launcher-to-editor path as the tests through openEditor, given a real file, then
 * draws the window's whole decor view into a bitmap of its size and writes that as a PNG.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the app in Robolectric from its launcher, answers
 * the gallery pick with the file named by -Dphoto and writes the editor's screen to
 * target/editor.png.
 */
public class StartApp extends EditorTest {

    @Test
    public void start() throws Exception {
        // Without -Dphoto, System.getProperty returns null and the File constructor throws a
        // NullPointerException before anything starts.
        PixelActivity editor = openEditor(new File(System.getProperty("photo")));
        View screen = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File("target/editor.png");
        // FileOutputStream creates no directories, so target/ must already exist.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Editor screen written to " + out.getAbsolutePath());
    }
}
