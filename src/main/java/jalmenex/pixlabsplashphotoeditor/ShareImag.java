/*
 * Reads the saved image's URI as a string extra, shows it in share_image and, when the share
 * button is pressed, wraps it in an ACTION_SEND intent typed image/png inside a system chooser.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image that PixelActivity saved (extra "imageToShare-uri") and shares it on request.
 */
public class ShareImag extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra is a String, not a parcelled Uri, so the sender must put Uri.toString(); the
        // value is final because the click listener below captures it.
        final Uri imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/png");
                // EXTRA_STREAM carries the same URI shown on screen, so the receiving app gets the
                // file the user is looking at.
                send.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(send, "Share image"));
            }
        });
    }
}
