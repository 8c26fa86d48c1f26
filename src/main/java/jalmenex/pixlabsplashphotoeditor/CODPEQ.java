/*
 * Fills the whole screen with one button that starts a gallery pick, decodes the chosen image in
 * onActivityResult and, on success, starts PixelActivity and finishes itself. The intent to the
 * editor carries no extras, so the photo reaches the editor only through the static
 * ImageStore.bitmap, which must be set before the editor is started. A cancelled pick, missing
 * data, an open failure or an undecodable file all leave the launcher on screen.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher. Its one button opens the gallery; the picked photo goes to ImageStore.bitmap and
 * the editor opens on it. A cancelled pick stays here.
 */
public class CODPEQ extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a photo");
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is the value onActivityResult checks, so changing one means
                // changing the other.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        setContentView(pickButton);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick arrives as RESULT_CANCELED with null data, as StartTest sends it, and
        // returns here without touching ImageStore.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
            // BitmapFactory.decodeStream returns null instead of throwing when the bytes are not
            // an image, so ImageStore.bitmap can become null here; the check below handles that
            // case.
            ImageStore.bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            // On an open or read failure ImageStore keeps whatever it held before.
            return;
        }
        // Only a decoded bitmap leads on; finishing removes the launcher, so PixelActivity must
        // start it again to return here.
        if (ImageStore.bitmap != null) {
            startActivity(new Intent(this, PixelActivity.class));
            finish();
        }
    }
}
