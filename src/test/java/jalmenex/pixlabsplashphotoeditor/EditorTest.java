/*
 * Base for the editor tests. Robolectric runs with native graphics, so bitmaps hold real pixels
 * that tests can read back. Photo files are written as PNGs to a TemporaryFolder, and openEditor
 * walks the user's path: the launcher's button, a gallery pick answered with the file, then the
 * intent the launcher started is built into a PixelActivity. That order matters because the editor
 * gets its photo only through the static ImageStore, which the launcher sets when it receives the
 * pick result. The controller is kept so tests can drive lifecycle steps such as pause and resume.
 */
package jalmenex.pixlabsplashphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Starts the app as a user does: the launcher, its gallery pick answered with a photo file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTest {
    /**
     * JUnit creates the folder before each test and deletes it and its files afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by openEditor; tests use it to pause and resume the editor.
     */
    ActivityController<PixelActivity> controller;

    /** A photo file, its left half of one colour and its right half of another. */
    File photo(int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the right half makes drawColor paint only there; with width 200, columns 100
        // to 199 get the right colour and 0 to 99 keep the left one.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(right);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the activity's pending gallery pick with the file; returns the pick's request code. */
    static int answerPick(Activity activity, File file) {
        // Takes the oldest pending for-result start, so a test must answer picks in the order the
        // activity started them.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The result is sent against the original pick intent, so the activity's onActivityResult
        // gets the request code it used.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return pick.requestCode;
    }

    static CODPEQ launch() {
        CODPEQ launcher = Robolectric.buildActivity(CODPEQ.class).setup().get();
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return launcher;
    }

    /** Opens the editor through the launcher on a photo of one colour. */
    PixelActivity openEditor(int color) throws IOException {
        // A 200x100 photo with both halves the same colour, which gives a 2:1 image of one colour.
        return openEditor(photo(200, 100, color, color));
    }

    /** Opens the editor through the launcher on the photo file. */
    PixelActivity openEditor(File photo) {
        CODPEQ launcher = launch();
        answerPick(launcher, photo);
        // After a successful pick the next started intent is the launcher's start of the editor;
        // it is checked and then used to build the activity, so the editor starts as it would on a
        // device.
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PixelActivity.class.getName(), editor.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(PixelActivity.class, editor).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the main looper's clock by two seconds and runs every task posted or due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
