/*
 * Runs one photo-editing screen: it starts from ImageStore.bitmap fitted to the display and shows
 * it in galleryImage, under a topImage layer that the effect tiles and the colour picker change.
 * The user can tint the photo with colour filters, blend gradient drawables into a mutable copy of
 * it, and stack up to 15 stickers on stickerCanvas. The crop button picks a gallery image and
 * opens the crop panel through onActivityResult. After Done has run, cropApplied makes every later
 * tint and gradient start from cropView's cropped image instead of the fitted one. Saving captures
 * the touch_layout view as a bitmap, writes it as a PNG under external storage, records it in
 * MediaStore, keeps its Uri in shareUri and hands that to ShareImag; onResume then clears the
 * stickers once the user comes back. Tabs, stickers, effects, swatches and gradients are
 * dispatched on the clicked view's id in mainButtonClick, addSticker, pixelChanger, changeColor
 * and applyGradient.
 */
package jalmenex.pixlabsplashphotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every handler here runs on the main thread, including the Handler runnables, which are posted to
 * the main looper. The public fields are therefore shared state: one method writes them and
 * another reads them later, with no locking.
 */
public class PixelActivity extends AppCompatActivity {

    /**
     * Tab labels, recoloured together with the tab buttons in mainButtonClick. The selected tab is
     * drawn in #18FFFF and the others in #FAFAFA.
     */
    public TextView adjustText, stickerText, effectText, colorText, gradientText;
    /**
     * Tab buttons. glareButton shows frameLayout, effectButton shows effectLayout, threeDButton
     * shows stickerLayout and gradientButton shows gradientLayout. colorButton opens the colour
     * picker and does not switch panels.
     */
    public ImageButton glareButton, effectButton, threeDButton, colorButton, gradientButton;
    /**
     * galleryImage shows the photo being edited and takes the colour filters and gradient blends.
     * topImage is the separate layer that pixelChanger fills with an effect drawable and that the
     * colour picker tints.
     */
    public ImageView galleryImage, topImage;
    /**
     * Scratch bitmaps, overwritten on every use. stickerBitmap holds the last decoded sticker. The
     * gradient and source fields hold applyGradient's intermediate bitmaps for the most recent
     * gradient tap.
     */
    public Bitmap stickerBitmap, gradientRaw, gradientScaled, gradientCopy, sourceBitmap, sourceCopy;
    /**
     * The four tool panels. After any tab switch in mainButtonClick, exactly one of them is
     * VISIBLE and the other three are INVISIBLE.
     */
    public HorizontalScrollView effectLayout, stickerLayout, frameLayout, gradientLayout;
    public CropImageView cropView;
    /**
     * Uri of the last file written by saveBitmapToGallery. shareImage reads it right after that
     * call and passes it to ShareImag as a string.
     */
    public Uri shareUri;

    /**
     * Shared by the Done and Save handlers. Each one shows a new dialog into this field and
     * dismisses it inside its own delayed runnable.
     */
    public ProgressDialog progressDialog;

    /**
     * rotation is the base angle the rotate handler adds 90 to. screenWidth and screenHeight are
     * filled in only by the Done runnable. stickerCount moves together with stickerViews in
     * addStickerFromBitmap, the sticker delete listener and onResume.
     */
    public int rotation = 0, screenWidth, screenHeight, stickerCount = 0;
    /**
     * Set by shareImage before leaving for the share screen. onResume reads it, removes the
     * stickers and clears it; the colour picker tab also clears it.
     */
    public boolean clearStickersOnResume = false;
    /**
     * Only the Done handler sets this, and nothing resets it. From then on, applyGradient and
     * changeColor take their base image from cropView.getCroppedImage() instead of
     * fitImageToScreen().
     */
    public boolean cropApplied = false;
    /**
     * Stickers currently on stickerCanvas, in the order they were added; a sticker's delete
     * listener removes it.
     */
    public ArrayList<View> stickerViews;
    /**
     * The sticker in edit mode. Adding a sticker takes the previous one out of edit mode first, so
     * at most one is marked at a time.
     */
    public StickerView activeSticker;
    /**
     * cropLayout is the crop panel and backPressAdLayout the exit confirmation panel.
     * onBackPressed checks both to decide what the back key closes.
     */
    public RelativeLayout cropLayout, stickerCanvas, adLayout, backPressAdLayout;
    /**
     * Created and loaded in onCreate; shareImage shows it only when it reports itself loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Twenty palette buttons. setupColorSwatches tints each one with the same colour and mode that
     * changeColor applies for that id.
     */
    public ImageButton colorSwatch1,colorSwatch2,colorSwatch3,colorSwatch4,colorSwatch5,colorSwatch6,colorSwatch7,colorSwatch8,colorSwatch9,colorSwatch10,colorSwatch11,colorSwatch12,colorSwatch13,colorSwatch14,colorSwatch15,colorSwatch16,colorSwatch17,colorSwatch18,colorSwatch19,colorSwatch20;

    /**
     * Buttons inside backPressAdLayout. Their listeners are attached in showExitDialog, not here.
     */
    public Button yesButton, noButton;
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before setContentView, so the layout is inflated into a window
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pixel);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        interstitialAd.setAdListener(new AdReloadListener(this));
        // loadAd reads this.interstitialAd, so the ad, its unit id and its listener must
        // be set up first.
        loadAd(PixelActivity.this);

        adjustText = (TextView) findViewById(R.id.adjust_text);
        effectText = (TextView) findViewById(R.id.effect_text);
        stickerText = (TextView) findViewById(R.id.sticker_text);
        colorText = (TextView) findViewById(R.id.color_text);
        gradientText = (TextView) findViewById(R.id.gradient_text);

        glareButton = (ImageButton) findViewById(R.id.glareButton);
        effectButton = (ImageButton) findViewById(R.id.effectButton);
        threeDButton = (ImageButton) findViewById(R.id.threeDButton);
        colorButton = (ImageButton) findViewById(R.id.colorButton);
        gradientButton = (ImageButton) findViewById(R.id.gradientButton);
        topImage = (ImageView) findViewById(R.id.top_image);

        effectLayout = (HorizontalScrollView) findViewById(R.id.effect_layout);
        effectLayout.setVisibility(View.INVISIBLE);

        galleryImage = (ImageView) findViewById(R.id.gallery_image);
        ImageView backgroundImage = (ImageView) findViewById(R.id.background_image);
        TextView appSignatureText = (TextView) findViewById(R.id.app_signature);

        cropView = (CropImageView) findViewById(R.id.CropImageView);

        // Runs after setContentView because it looks up the swatch buttons in the inflated layout.
        setupColorSwatches();

        Button free_size = (Button) findViewById(R.id.free_size);
        Button square = (Button) findViewById(R.id.square);
        Button rotate = (Button) findViewById(R.id.rotate);

        // STICKER
        stickerCanvas = (RelativeLayout) findViewById(R.id.sticker);
        stickerLayout = (HorizontalScrollView) findViewById(R.id.sticker_layout);
        frameLayout = (HorizontalScrollView) findViewById(R.id.frame_layout);
        ZoomLayout zoomLayout = (ZoomLayout) findViewById(R.id.zoom_layout);
        gradientLayout = (HorizontalScrollView) findViewById(R.id.gradient_layout);

        RelativeLayout touchLayout = (RelativeLayout) findViewById(R.id.touch_layout);

        // Captured as a final local so the delayed Done runnable can read the display size when it
        // finally runs.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The screen opens on the effect tab: the effect panel is shown and the other three panels
        // are hidden.
        effectLayout.setVisibility(View.VISIBLE);
        stickerLayout.setVisibility(View.INVISIBLE);
        frameLayout.setVisibility(View.INVISIBLE);
        gradientLayout.setVisibility(View.INVISIBLE);

        // Must exist before the first sticker is added, because addStickerFromBitmap and onResume
        // use it without a null check.
        stickerViews = new ArrayList<>();

        // Highlights the effect tab so the starting highlight matches the visible effect panel.
        effectButton.setColorFilter(Color.parseColor("#18FFFF"));
        effectText.setTextColor(Color.parseColor("#18FFFF"));
        // fitImageToScreen also loads the same bitmap into cropView, so cropView must already be
        // looked up above.
        galleryImage.setImageBitmap(fitImageToScreen());

        backPressAdLayout = (RelativeLayout) findViewById(R.id.adview_edit_backpress);

        LinearLayout adLayoutBackPress = (LinearLayout) findViewById(R.id.adLayoutedit);
        FrameLayout flAdplaceholderback = (FrameLayout) findViewById(R.id.fl_adplaceholderedit);
        LinearLayout nativeAdContainerback = (LinearLayout) findViewById(R.id.native_ad_containeredit);
        yesButton= (Button) findViewById(R.id.yes);
        noButton= (Button) findViewById(R.id.no);



        adLayout = (RelativeLayout) findViewById(R.id.admobNativeAdsShow);
        // The native ad panel starts hidden.
        adLayout.setVisibility(View.INVISIBLE);

        ImageButton closeAdButton = (ImageButton) findViewById(R.id.close);
        cropLayout = (RelativeLayout) findViewById(R.id.Crop_Activity);

        // The crop panel stays hidden until onActivityResult receives a picked image and shows it.
        cropLayout.setVisibility(View.INVISIBLE);
        cropView.setClickable(false);
        // Free size is the starting crop mode, shaded #dfd9d9 to match setFixedAspectRatio(false)
        // on the next lines.
        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
        cropView.setFixedAspectRatio(false);

        // The free-size and square handlers work as a pair: each sets the crop mode and shades its
        // own button #dfd9d9 while resetting the other to white.
        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.setFixedAspectRatio(false);
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#FFFFFF"));
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
            }
        });
       findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.setFixedAspectRatio(true);
               findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#FFFFFF"));
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#dfd9d9"));
            }
        });
       findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate
                findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#dfd9d9"));
                // The angle passed to rotateImage is rotation + 90. rotation starts at 0, so a tap
                // with rotation at 0 passes 90, and the field is set back to 0 only when it equals
                // 360.
                int currentRotation = rotation;
                int degrees = currentRotation + 90;
                if (currentRotation == 360)
                    rotation = 0;
                cropView.rotateImage(degrees);
               // The button is shaded while the rotation runs and turned white again straight
               // after, since both steps run in the same click.
               findViewById(R.id.rotate).setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set as soon as Done is tapped, before the delayed crop runs, so later tints and
                // gradients use the cropped image.
                cropApplied=true;
                findViewById(R.id.done).setBackgroundColor(Color.parseColor("#dfd9d9"));
                progressDialog = ProgressDialog.show(PixelActivity.this, "Please Wait", "Image is Loading");
                // The crop work runs 500 ms later, on the main thread's Handler, after the
                // progress dialog has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenWidth = displayMetrics.widthPixels;
                        screenHeight = displayMetrics.heightPixels;
                        // The crop at the resolution of the bitmap given to cropView, before any
                        // scaling for the screen.
                        Bitmap originalCroppedBitmap = cropView.getCroppedImage();
                        // original image size
                        int OH = originalCroppedBitmap.getHeight();
                        int OW = originalCroppedBitmap.getWidth();
                        System.out.println("OH:" + OH + "  OW" + OW);
                        // our display size
                        System.out.println("DH:" + screenHeight + "  DW" + screenWidth);
                        final float density = getResources().getDisplayMetrics().density;

                        // Fits the crop inside the screen less 25 dp of width and 50 dp of height.
                        // For example, a 2000x1500 crop on a 1080x2340 screen at density 3 fits
                        // into 1005x2190: the width scale is 0.5025 and the height scale is 1.46,
                        // so the smaller one gives 1005x753.
                        Bitmap resizedBitmap = scaleBitmap(originalCroppedBitmap, (int) (screenWidth - 25 * density), screenHeight - (int) (50 * density));
                        System.out.println("RH:" + resizedBitmap.getHeight() + "  RW" + resizedBitmap.getWidth());
                        // Writes the scaled copy to the single temporary PNG, replacing whatever
                        // was in that folder.
                        saveTempBitmap(resizedBitmap);
                        cropLayout.setVisibility(View.INVISIBLE);
                        // The editor shows the unscaled crop, not the resized copy that was just
                        // written.
                        galleryImage.setImageBitmap(originalCroppedBitmap);
                        progressDialog.dismiss();
                        // Puts the crop controls back to free size so the next crop session starts
                        // in that mode.
                        cropView.setFixedAspectRatio(false);
                        findViewById(R.id.done).setBackgroundColor(Color.parseColor("#FFFFFF"));
                        findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#dfd9d9"));
                        findViewById(R.id.square).setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }, 500);
            }
        });
        // The on-screen back button follows exactly the same path as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 20 is the one onActivityResult checks before opening the crop
                // panel.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = ProgressDialog.show(PixelActivity.this, "Please Wait", "Image is Saving");
                // Save runs 1500 ms later on the main thread, after the "Image is Saving" dialog
                // is up. shareImage starts the share screen before the dialog is dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareImage();
                        progressDialog.dismiss();
                    }
                }, 1500);
            }
        });
        // A touch that reaches the canvas itself takes the active sticker out of edit mode.
        // Returning false leaves the event unconsumed.
        stickerCanvas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (null != activeSticker) {
                    activeSticker.setInEdit(false);
                }
                return false;
            }
        });
        TextView appSignature = (TextView) findViewById(R.id.app_signature);
        // Loads the font from the app's assets folder on each onCreate; the label is then forced
        // visible with fixed text.
        Typeface pacifico = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
        appSignature.setTypeface(pacifico);
        appSignature.setVisibility(View.VISIBLE);
        appSignature.setText("Created @ Sample Studio");
    }

    /**
     * Each swatch previews its effect. The colour and PorterDuff mode given to color_N here must
     * stay identical to the color_N case in changeColor, or the button will show a different tint
     * from the one it applies.
     */
    public void setupColorSwatches() {

        colorSwatch1 = (ImageButton) findViewById(R.id.color_1);
        colorSwatch2 = (ImageButton) findViewById(R.id.color_2);
        colorSwatch3 = (ImageButton) findViewById(R.id.color_3);
        colorSwatch4 = (ImageButton) findViewById(R.id.color_4);
        colorSwatch5 = (ImageButton) findViewById(R.id.color_5);
        colorSwatch6 = (ImageButton) findViewById(R.id.color_6);
        colorSwatch7 = (ImageButton) findViewById(R.id.color_7);
        colorSwatch8 = (ImageButton) findViewById(R.id.color_8);
        colorSwatch9 = (ImageButton) findViewById(R.id.color_9);
        colorSwatch10 = (ImageButton) findViewById(R.id.color_10);
        colorSwatch11 = (ImageButton) findViewById(R.id.color_11);
        colorSwatch12 = (ImageButton) findViewById(R.id.color_12);
        colorSwatch13 = (ImageButton) findViewById(R.id.color_13);
        colorSwatch14 = (ImageButton) findViewById(R.id.color_14);
        colorSwatch15 = (ImageButton) findViewById(R.id.color_15);
        colorSwatch16 = (ImageButton) findViewById(R.id.color_16);
        colorSwatch17 = (ImageButton) findViewById(R.id.color_17);
        colorSwatch18 = (ImageButton) findViewById(R.id.color_18);
        colorSwatch19 = (ImageButton) findViewById(R.id.color_19);
        colorSwatch20 = (ImageButton) findViewById(R.id.color_20);

        // The swatch tint only affects the button image; the photo itself is filtered in
        // changeColor.
        colorSwatch1.setColorFilter(Color.parseColor("#FFB74D"), PorterDuff.Mode.DARKEN);
        colorSwatch2.setColorFilter(Color.parseColor("#FFB74D"), PorterDuff.Mode.OVERLAY);
        colorSwatch3.setColorFilter(Color.parseColor("#1A237E"), PorterDuff.Mode.ADD);
        colorSwatch4.setColorFilter(Color.parseColor("#4A148C"), PorterDuff.Mode.OVERLAY);
        colorSwatch5.setColorFilter(Color.parseColor("#9CCC65"), PorterDuff.Mode.OVERLAY);
        colorSwatch6.setColorFilter(Color.parseColor("#4A148C"), PorterDuff.Mode.LIGHTEN);
        colorSwatch7.setColorFilter(Color.parseColor("#29B6F6"), PorterDuff.Mode.OVERLAY);
        colorSwatch8.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.ADD);
        colorSwatch9.setColorFilter(Color.parseColor("#f44336"), PorterDuff.Mode.OVERLAY);
        colorSwatch10.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.SCREEN);
        colorSwatch11.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.OVERLAY);
        colorSwatch12.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.ADD);
        colorSwatch13.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.LIGHTEN);
        colorSwatch14.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.SCREEN);
        colorSwatch15.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.OVERLAY);
        colorSwatch16.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.ADD);
        colorSwatch17.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.LIGHTEN);
        colorSwatch18.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SCREEN);
        colorSwatch19.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.OVERLAY);
        colorSwatch20.setColorFilter(Color.parseColor("#64DD17"), PorterDuff.Mode.OVERLAY);
    }

    /**
     * Gives the base image for the uncropped path. It reads ImageStore.bitmap on every call and
     * rescales it, so callers get a new bitmap each time.
     */
    public Bitmap fitImageToScreen() {
        Bitmap photo = ImageStore.bitmap;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        final float density = getResources().getDisplayMetrics().density;
        // Fits the photo inside the screen less 10 dp of width and 200 dp of height, keeping its
        // aspect ratio. On a 1080x2340 screen at density 3 the box is 1050x1740, and a 4000x3000
        // photo comes out as 1050x787.
        photo = scaleBitmap(photo, screenWidth - (int) (10 * density), screenHeight - (int) (200 * density));

        // Side effect: each call reloads cropView with the fitted photo, so calling this replaces
        // whatever image the crop view held.
        cropView.setImageBitmap(photo);

        return photo;
    }

    /**
     * Renders the touch_layout view, with everything it draws, into a new ARGB_8888 bitmap the
     * size of that view.
     */
    public Bitmap captureTouchLayout() {

        View touchLayout = findViewById(R.id.touch_layout);
        touchLayout.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off again. Only its width and
        // height are used after this.
        Bitmap drawingCache = Bitmap.createBitmap(touchLayout.getDrawingCache());
        touchLayout.setDrawingCacheEnabled(false);
        Bitmap combined = Bitmap.createBitmap(drawingCache.getWidth(), drawingCache.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        // The view is drawn again into the new bitmap, so the result comes from draw() and not
        // from the cached pixels.
        touchLayout.draw(canvas);

        return combined;
    }

    /**
     * Saves the composed screen and opens the share screen. Stickers are cleared when this
     * activity resumes afterwards.
     */
    public void shareImage() {
        // Set before leaving, so onResume after the share screen returns removes every sticker and
        // resets the count.
        clearStickersOnResume = true;
        if (activeSticker != null) {
            // Takes the active sticker out of edit mode before the capture below draws the view.
            activeSticker.setInEdit(false);
        }
        // saveBitmapToGallery sets shareUri, which the next lines read, so the save must come
        // first.
        saveBitmapToGallery(captureTouchLayout());
        Intent intent = new Intent(PixelActivity.this, ShareImag.class);
        // The share screen receives the file Uri as a string under the key "imageToShare-uri",
        // with request code 5.
        intent.putExtra("imageToShare-uri", shareUri.toString());
        startActivityForResult(intent, 5);
        // The interstitial is shown only if it has finished loading; otherwise the share screen
        // opens without it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    @SuppressLint("WrongConstant")
    public final void addStickerFromBitmap(Bitmap bitmap) {
        StickerView sticker = new StickerView(getApplicationContext());
        sticker.setBitmap(bitmap);

        // On delete, the sticker removes itself from stickerViews and lowers stickerCount, which
        // frees one slot below the limit of 15.
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                stickerCount--;
            }
        });
       // With 14 stickers placed the fifteenth is still added; at 15 the sticker built above is
       // discarded and only the toast shows.
       if(stickerCount<15) {
           // Each sticker fills the whole canvas.
           stickerCanvas.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
           stickerCount++;
           stickerViews.add(sticker);
           // Only one sticker is in edit mode at a time: the previous active one is switched off
           // before the new one takes over.
           if (null != activeSticker) {
               activeSticker.setInEdit(false);
           }

           activeSticker = sticker;
           activeSticker.setInEdit(true);
       }else {
           Toast.makeText(this, "Please remove some stickers to add new sticker", Toast.LENGTH_SHORT).show();
       }

    }

    /**
     * Maps sticker_1 to sticker_40 onto drawables love1 to love40, decodes the match and adds it
     * as a sticker. An id not listed does nothing.
     */
    public void addSticker(View view) {

        switch (view.getId()) {

            case R.id.sticker_1:
                stickerBitmap = null;
                // Decodes a new bitmap on every tap, so the same tile tapped twice gives two
                // separate stickers.
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love1);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_2:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love2);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_3:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love3);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_4:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love4);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_5:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love5);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_6:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love6);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_7:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love7);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_8:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love8);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_9:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love9);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_10:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love10);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_11:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love11);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_12:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love12);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_13:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love13);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_14:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love14);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_15:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love15);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_16:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love16);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_17:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love17);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_18:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love18);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_19:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love19);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_20:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love20);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_21:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love21);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_22:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love22);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_23:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love23);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_24:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love24);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_25:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love25);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_26:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love26);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_27:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love27);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_28:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love28);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_29:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love29);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_30:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love30);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_31:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love31);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_32:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love32);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_33:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love33);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_34:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love34);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_35:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love35);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_36:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love36);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_37:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love37);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_38:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love38);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_39:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love39);
                addStickerFromBitmap(stickerBitmap);
                break;
            case R.id.sticker_40:
                stickerBitmap = null;
                stickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love40);
                addStickerFromBitmap(stickerBitmap);
                break;
        }
    }


    /**
     * Blends one of 15 gradient drawables into a fresh copy of the current base image and shows
     * the result. grad_2 and grad_3 use multiply; every other case uses darken.
     */
    public void applyGradient(View view) {

        // Nulls the scratch fields, so after a tap on an unlisted id they stay null and no blend
        // is drawn.
        gradientRaw = null;
        gradientScaled = null;
        // Removes any colour filter from changeColor, so the blended result is not tinted again on
        // screen.
        galleryImage.clearColorFilter();
        switch (view.getId()) {
            case R.id.grad_1:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_1);
                // Mutable ARGB_8888 copy of the decoded gradient, used as the input to
                // scaleBitmap.
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                // The base image is re-taken for each tap: the cropped image after Done, otherwise
                // the fitted photo, which also reloads cropView. Gradients therefore never stack
                // on one another.
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                // blendBitmaps draws into its second argument with a Canvas, so it needs this
                // mutable copy and never touches the base bitmap itself.
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The gradient is fitted, keeping its ratio, inside twice the source size. For a
                // 720x1280 gradient and a 600x900 source the box is 1200x1800; the scales are
                // 1.667 and 1.406, so the gradient becomes 1012x1800. Only its top-left 600x900
                // part lands on the source.
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;

            case R.id.grad_2:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_2);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                // Multiply is used only here and for grad_3.
                blendBitmaps(gradientScaled,sourceCopy,"multiply");
                break;
            case R.id.grad_3:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_3);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"multiply");
                break;
            case R.id.grad_4:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_4);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_5:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_5);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_6:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_6);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_7:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_7);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_8:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_8);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_9:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_9);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_10:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_10);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_11:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_11);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_12:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_12);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_13:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_13);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_14:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_14);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;
            case R.id.grad_15:
                gradientRaw = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.gradient_15);
                gradientCopy = gradientRaw.copy(Bitmap.Config.ARGB_8888, true);
                if (cropApplied)
                    sourceBitmap = cropView.getCroppedImage();
                else sourceBitmap = fitImageToScreen();
                sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                gradientScaled = scaleBitmap(gradientCopy, 2 * sourceBitmap.getWidth(), 2 * sourceBitmap.getHeight());
                blendBitmaps(gradientScaled,sourceCopy,"darken");
                break;

        }

    }

    /**
     * Clears the Temp folder under external storage, writes bitmap there as Temp_1.png and records
     * the file in MediaStore. It returns the file Uri, or null when bitmap is null or recycled.
     */
    public Uri saveTempBitmap(Bitmap bitmap) {
        // Every file in the folder is deleted before the write, so it holds at most this one image
        // afterwards.
        File tempDir = new File(Environment.getExternalStorageDirectory() + "/" + "Temp");
        if (tempDir.isDirectory()) {
            String[] children = tempDir.list();
            for (int i = 0; i < children.length; i++) {
                new File(tempDir, children[i]).delete();
            }
        }
        // A null or recycled bitmap skips the write but still leaves the folder emptied.
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + "Temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "Temp";
            // the temporary image always uses the same file name
            fileName = String.format(fileName + "_%d.png", 1);
            File file = new File(dir, fileName);
            // An existing file is deleted and recreated empty before the stream below opens it.
            if (file.exists()) {
                boolean del = file.delete();
                if (del) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                try {
                    // Writes a lossless PNG; the quality value of 100 has no effect for PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "Temp");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                    Uri output = Uri.fromFile(file.getAbsoluteFile());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return output;
                }
            } catch (Exception e) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "Temp");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                Uri output = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return output;

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Success path: the MediaStore row stores the file path in the DATA column, and the
            // returned Uri is a file Uri, not the content Uri from insert.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "Temp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            Uri output = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return output;
        }
        return null;
    }

    /**
     * Writes bitmap as a PNG into a fixed folder under external storage with a random name,
     * records it in MediaStore and sets shareUri. A null or recycled bitmap does nothing, which
     * leaves shareUri unchanged.
     */
    public void saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + "Pix Lab Splash Effect");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "pix_lab";
            Random generator = new Random();
            int n = 1000;
            // nextInt(1000) gives 0 to 999. With n = 42 the name is pix_lab_42.png, so only 1000
            // names are possible.
            n = generator.nextInt(n);
            fileName = String.format(fileName + "_%d.png", n);
            File file = new File(dir, fileName);
            // A name already used is deleted and recreated, so a repeated random number overwrites
            // the earlier save.
            if (file.exists()) {
                boolean del = file.delete();
                if (del) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, "PixLab");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                    this.shareUri = Uri.fromFile(file.getAbsoluteFile());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.Media.TITLE, "PixLab");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                this.shareUri = Uri.fromFile(file.getAbsoluteFile());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
                return;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A failed write has returned above after its own entry, so this registers a written
            // file once. shareUri always points at the file chosen above.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "PixLab");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            this.shareUri = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Tints the photo with the colour and PorterDuff mode tied to the tapped swatch. The base
     * image is reloaded first, so any gradient blend shown before is dropped.
     */
    public void changeColor(View view) {
        // The cropped image after Done, otherwise the fitted photo, which also reloads cropView.
        // The ImageView's colour filter is kept across setImageBitmap, so an unlisted id leaves
        // the previous tint showing.
        galleryImage.setImageBitmap(cropApplied?cropView.getCroppedImage():fitImageToScreen());
        switch (view.getId()) {
            // Each case must match the swatch tint for the same id in setupColorSwatches.
            case R.id.color_1:
                galleryImage.setColorFilter(Color.parseColor("#FFB74D"), PorterDuff.Mode.DARKEN);
                break;
            case R.id.color_2:
                galleryImage.setColorFilter(Color.parseColor("#FFB74D"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_3:
                galleryImage.setColorFilter(Color.parseColor("#1A237E"), PorterDuff.Mode.ADD);
                break;

            case R.id.color_4:
                galleryImage.setColorFilter(Color.parseColor("#4A148C"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_5:
                galleryImage.setColorFilter(Color.parseColor("#9CCC65"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_6:
                galleryImage.setColorFilter(Color.parseColor("#4A148C"), PorterDuff.Mode.LIGHTEN);
                break;
            case R.id.color_7:
                galleryImage.setColorFilter(Color.parseColor("#29B6F6"), PorterDuff.Mode.OVERLAY);
                break;

            case R.id.color_8:
                galleryImage.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.ADD);
                break;
            case R.id.color_9:
                galleryImage.setColorFilter(Color.parseColor("#f44336"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_10:
                galleryImage.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.SCREEN);
                break;
            case R.id.color_11:
                galleryImage.setColorFilter(Color.parseColor("#880E4F"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_12:
                galleryImage.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.ADD);
                break;
            case R.id.color_13:
                galleryImage.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.LIGHTEN);
                break;
            case R.id.color_14:
                galleryImage.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.SCREEN);
                break;
            case R.id.color_15:
                galleryImage.setColorFilter(Color.parseColor("#1B5E20"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_16:
                galleryImage.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.ADD);
                break;
            case R.id.color_17:
                galleryImage.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.LIGHTEN);
                break;
            case R.id.color_18:
                galleryImage.setColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SCREEN);
                break;
            case R.id.color_19:
                galleryImage.setColorFilter(Color.parseColor("#F50057"), PorterDuff.Mode.OVERLAY);
                break;
            case R.id.color_20:
                galleryImage.setColorFilter(Color.parseColor("#64DD17"), PorterDuff.Mode.OVERLAY);
                break;
        }

    }

    /**
     * Fits bitmap inside wantedWidth by wantedHeight while keeping its aspect ratio, and returns a
     * new filtered bitmap.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = wantedWidth;
        float scaleHeight = wantedHeight;
        // If the size already matches it is used as given; otherwise both sides are scaled by one
        // factor.
        if (h != wantedHeight || w != wantedWidth) {
            float hScale = wantedWidth / (float) w;
            float vScale = wantedHeight / (float) h;
            // The smaller factor wins, so the result touches one edge of the box and fits inside
            // the other. For a 1000x500 image into 800x800, hScale is 0.8 and vScale is 1.6,
            // giving 800x400.
            float scale = (hScale >= vScale) ? vScale : hScale;
            scaleWidth = w * scale;
            scaleHeight = h * scale;
        }
        // Truncation to int can lose up to one pixel, as with 753.75 becoming 753.
        return Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
    }

    /**
     * After a save, stickers are removed once when the activity comes back, and stickerCount and
     * stickerViews start again from empty.
     */
    @Override
    public void onResume() {
        if (clearStickersOnResume) {
            stickerCanvas.removeAllViews();
            stickerViews.clear();
            stickerCount = 0;
            clearStickersOnResume = false;
        }
        super.onResume();
    }

    /**
     * Handles the five tab buttons. Four of them recolour the tabs and show one panel; the colour
     * tab opens a picker dialog instead.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public void mainButtonClick(View view) {
        switch (view.getId()) {
            case R.id.effectButton:
                // Each panel is scrolled back to its start before it is shown.
                effectLayout.smoothScrollTo(0, 0);
                glareButton.setColorFilter(Color.parseColor("#FAFAFA"));
                effectButton.setColorFilter(Color.parseColor("#18FFFF"));
                threeDButton.setColorFilter(Color.parseColor("#FAFAFA"));
                colorButton.setColorFilter(Color.parseColor("#FAFAFA"));
                gradientButton.setColorFilter(Color.parseColor("#FAFAFA"));

                adjustText.setTextColor(Color.parseColor("#FAFAFA"));
                effectText.setTextColor(Color.parseColor("#18FFFF"));
                stickerText.setTextColor(Color.parseColor("#FAFAFA"));
                colorText.setTextColor(Color.parseColor("#FAFAFA"));
                gradientText.setTextColor(Color.parseColor("#FAFAFA"));

                effectLayout.setVisibility(View.VISIBLE);
                stickerLayout.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;

            // The glare tab highlights adjustText and shows frameLayout.
            case R.id.glareButton:

                frameLayout.smoothScrollTo(0, 0);
                glareButton.setColorFilter(Color.parseColor("#18FFFF"));
                effectButton.setColorFilter(Color.parseColor("#FAFAFA"));
                threeDButton.setColorFilter(Color.parseColor("#FAFAFA"));
                colorButton.setColorFilter(Color.parseColor("#FAFAFA"));
                gradientButton.setColorFilter(Color.parseColor("#FAFAFA"));

                adjustText.setTextColor(Color.parseColor("#18FFFF"));
                effectText.setTextColor(Color.parseColor("#FAFAFA"));
                stickerText.setTextColor(Color.parseColor("#FAFAFA"));
                colorText.setTextColor(Color.parseColor("#FAFAFA"));
                gradientText.setTextColor(Color.parseColor("#FAFAFA"));

                effectLayout.setVisibility(View.INVISIBLE);
                stickerLayout.setVisibility(View.INVISIBLE);
                effectLayout.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.VISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);

                break;

            // The 3D tab shows the sticker panel and highlights stickerText.
            case R.id.threeDButton:
                stickerLayout.smoothScrollTo(0, 0);
                effectLayout.setVisibility(View.INVISIBLE);
                stickerLayout.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                effectLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);

                glareButton.setColorFilter(Color.parseColor("#FAFAFA"));
                effectButton.setColorFilter(Color.parseColor("#FAFAFA"));
                threeDButton.setColorFilter(Color.parseColor("#18FFFF"));
                colorButton.setColorFilter(Color.parseColor("#FAFAFA"));
                gradientButton.setColorFilter(Color.parseColor("#FAFAFA"));

                adjustText.setTextColor(Color.parseColor("#FAFAFA"));
                effectText.setTextColor(Color.parseColor("#FAFAFA"));
                stickerText.setTextColor(Color.parseColor("#18FFFF"));
                colorText.setTextColor(Color.parseColor("#FAFAFA"));
                gradientText.setTextColor(Color.parseColor("#FAFAFA"));

                break;

            case R.id.colorButton:
                // Cancels a pending sticker reset, so the next onResume keeps the stickers unless
                // shareImage sets the flag again.
                clearStickersOnResume = false;
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(this);
                colorPickerDialogBuilder.builder.setTitle("Choose color");
                // The picker starts on white.
                colorPickerDialogBuilder.initialColors[0] = Color.WHITE;
                colorPickerDialogBuilder.pickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.FLOWER));
                // Sets the wheel density to 12.
                colorPickerDialogBuilder.pickerView.setDensity(12);

                // The live-change listener does nothing, so topImage changes only when OK is
                // pressed.
                OnColorChangedListener colorChangeListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                };
                colorPickerDialogBuilder.pickerView.addOnColorChangedListener(colorChangeListener);

                ColorPickerClickListener colorSelectedListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface alertDialog, int selectedColor, Integer[] allColors) {
                        // The picked colour goes through a hex string and is parsed back. For
                        // example, opaque red 0xFFFF0000 becomes "#ffff0000", which parses to the
                        // same ARGB value and tints the effect layer.
                        topImage.setColorFilter(Color.parseColor("#" + Integer.toHexString(selectedColor)));
                    }
                };
                // The positive button passes the chosen colour to colorSelectedListener.
                colorPickerDialogBuilder.setPositiveButton("ok", colorSelectedListener);

                // Cancel only closes the dialog and leaves topImage as it was.
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                colorPickerDialogBuilder.builder.setNegativeButton("cancel", cancelListener);
                colorPickerDialogBuilder.build().show();

                break;

            // The gradient tab shows gradientLayout, from which applyGradient is reached.
            case R.id.gradientButton:
                gradientLayout.smoothScrollTo(0, 0);
                glareButton.setColorFilter(Color.parseColor("#FAFAFA"));
                effectButton.setColorFilter(Color.parseColor("#FAFAFA"));
                threeDButton.setColorFilter(Color.parseColor("#FAFAFA"));
                colorButton.setColorFilter(Color.parseColor("#FAFAFA"));
                gradientButton.setColorFilter(Color.parseColor("#18FFFF"));

                adjustText.setTextColor(Color.parseColor("#FAFAFA"));
                effectText.setTextColor(Color.parseColor("#FAFAFA"));
                stickerText.setTextColor(Color.parseColor("#FAFAFA"));
                colorText.setTextColor(Color.parseColor("#FAFAFA"));
                gradientText.setTextColor(Color.parseColor("#18FFFF"));

                effectLayout.setVisibility(View.INVISIBLE);
                stickerLayout.setVisibility(View.INVISIBLE);
                effectLayout.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Sets the overlay layer to effect drawable effect_01 through effect_39 for ids effect_1
     * through effect_39. The photo in galleryImage is not changed, and an unlisted id leaves the
     * layer as it was.
     */
    public void pixelChanger(View view) {

        switch (view.getId()) {

            case R.id.effect_1:
                topImage.setImageResource(R.drawable.effect_01);
                break;
            case R.id.effect_2:
                topImage.setImageResource(R.drawable.effect_02);
                break;
            case R.id.effect_3:
                topImage.setImageResource(R.drawable.effect_03);
                break;
            case R.id.effect_4:
                topImage.setImageResource(R.drawable.effect_04);
                break;
            case R.id.effect_5:
                topImage.setImageResource(R.drawable.effect_05);
                break;
            case R.id.effect_6:
                topImage.setImageResource(R.drawable.effect_06);
                break;
            case R.id.effect_7:
                topImage.setImageResource(R.drawable.effect_07);
                break;
            case R.id.effect_8:
                topImage.setImageResource(R.drawable.effect_08);
                break;
            case R.id.effect_9:
                topImage.setImageResource(R.drawable.effect_09);
                break;
            case R.id.effect_10:
                topImage.setImageResource(R.drawable.effect_10);
                break;
            case R.id.effect_11:
                topImage.setImageResource(R.drawable.effect_11);
                break;
            case R.id.effect_12:
                topImage.setImageResource(R.drawable.effect_12);
                break;
            case R.id.effect_13:
                topImage.setImageResource(R.drawable.effect_13);
                break;
            case R.id.effect_14:
                topImage.setImageResource(R.drawable.effect_14);
                break;
            case R.id.effect_15:
                topImage.setImageResource(R.drawable.effect_15);
                break;
            case R.id.effect_16:
                topImage.setImageResource(R.drawable.effect_16);
                break;
            case R.id.effect_17:
                topImage.setImageResource(R.drawable.effect_17);
                break;
            case R.id.effect_18:
                topImage.setImageResource(R.drawable.effect_18);
                break;
            case R.id.effect_19:
                topImage.setImageResource(R.drawable.effect_19);
                break;
            case R.id.effect_20:
                topImage.setImageResource(R.drawable.effect_20);
                break;
            case R.id.effect_21:
                topImage.setImageResource(R.drawable.effect_21);
                break;
            case R.id.effect_22:
                topImage.setImageResource(R.drawable.effect_22);
                break;
            case R.id.effect_23:
                topImage.setImageResource(R.drawable.effect_23);
                break;
            case R.id.effect_24:
                topImage.setImageResource(R.drawable.effect_24);
                break;
            case R.id.effect_25:
                topImage.setImageResource(R.drawable.effect_25);
                break;
            case R.id.effect_26:
                topImage.setImageResource(R.drawable.effect_26);
                break;
            case R.id.effect_27:
                topImage.setImageResource(R.drawable.effect_27);
                break;
            case R.id.effect_28:
                topImage.setImageResource(R.drawable.effect_28);
                break;
            case R.id.effect_29:
                topImage.setImageResource(R.drawable.effect_29);
                break;
            case R.id.effect_30:
                topImage.setImageResource(R.drawable.effect_30);
                break;
            case R.id.effect_31:
                topImage.setImageResource(R.drawable.effect_31);
                break;
            case R.id.effect_32:
                topImage.setImageResource(R.drawable.effect_32);
                break;
            case R.id.effect_33:
                topImage.setImageResource(R.drawable.effect_33);
                break;
            case R.id.effect_34:
                topImage.setImageResource(R.drawable.effect_34);
                break;
            case R.id.effect_35:
                topImage.setImageResource(R.drawable.effect_35);
                break;
            case R.id.effect_36:
                topImage.setImageResource(R.drawable.effect_36);
                break;
            case R.id.effect_37:
                topImage.setImageResource(R.drawable.effect_37);
                break;
            case R.id.effect_38:
                topImage.setImageResource(R.drawable.effect_38);
                break;
            case R.id.effect_39:
                topImage.setImageResource(R.drawable.effect_39);
                break;
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 20, the gallery pick from the crop button, is handled; results for code 5
        // from the share screen pass through here unchanged.
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                Bitmap userImage = null;
                try {

                    // Decodes the picked image at full size from its content Uri. An IOException
                    // leaves userImage null, and the crop panel then stays hidden.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    userImage = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (userImage != null) {
                    // The crop panel is shown before the image is set, so it is visible during the
                    // steps below.
                    cropLayout.setVisibility(View.VISIBLE);
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    float density = getResources().getDisplayMetrics().density;

                    // Fits the picked image to the full screen width and the height less 50 dp. On
                    // 1080x2340 at density 3 the box is 1080x2190, so a 3000x4000 photo becomes
                    // 1080x1440.
                    userImage = scaleBitmap(userImage, screenWidth, screenHeight - (int) (50 * density));

                    //My Screen max Height and Width also scaled
                    if (userImage != null) {
                        // The crop view is sized to the scaled image so the crop frame matches the
                        // picture exactly.
                        cropView.getLayoutParams().width = userImage.getWidth();
                        cropView.getLayoutParams().height = userImage.getHeight();

                        System.out.println("###################" + userImage.getWidth() + " ### " + userImage.getHeight());
                        cropView.setImageBitmap(userImage);
                        //override aspect ratio
                        cropView.setAspectRatio(5, 5);


                    }

                } else
                    System.out.println("%%%%%%%%%%%%%%%%%%%%" + "  Image is Null");
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void showExitDialog() {
        backPressAdLayout.setVisibility(View.VISIBLE);

        // The listeners are attached again on each call and replace the previous ones, so repeated
        // calls do not stack up handlers.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PixelActivity.this, CODPEQ.class));
                finish();
                backPressAdLayout.setVisibility(View.INVISIBLE);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressAdLayout.setVisibility(View.INVISIBLE);
            }
        });



    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {

       // Back closes the crop panel first, then the exit panel, and only when both are hidden does
       // it show the exit panel. The system back action is never called here.
       if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        }else if (backPressAdLayout.getVisibility()==View.VISIBLE){
            backPressAdLayout.setVisibility(View.INVISIBLE);
       }

        else {
            // Any exception from showing the exit panel is swallowed, so back then does nothing.
            try {
                showExitDialog();
            } catch (Exception e) {

            }


        }

    }

    /**
     * Draws overlay onto bitmap in place, with the blend mode that mode names, and displays bitmap.
     * bitmap must be mutable, because Canvas throws IllegalStateException on an immutable bitmap.
     * It is changed by this call.
     */
    public void blendBitmaps(Bitmap overlay, Bitmap bitmap,String mode) {
        // Marks the target as having alpha before it is drawn into.
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint();
        // A string not listed here leaves the paint without a transfer mode, so overlay is drawn
        // with normal source-over compositing.
        switch (mode) {
            case "multiply":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case "screen":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                break;
            case "darken":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                break;
            case "lighten":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
                break;
            case "overlay":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                break;
            case "add":
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;


        }
        // overlay is drawn unscaled at the top-left corner, and the canvas clips it to the size of
        // bitmap. With the 1000x1000 gradient on a 500x800 source, only the gradient's top-left
        // 500x800 area takes part in the blend.
        canvas.drawBitmap(overlay, 0, 0, p);
        // The blended copy becomes the displayed image, replacing whatever galleryImage showed
        // before.
        galleryImage.setImageBitmap(bitmap);
    }

    // Requests a new interstitial ad for the activity's existing ad object.
    public static void loadAd(PixelActivity pixelActivity) {
        InterstitialAd interstitial = pixelActivity.interstitialAd;
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load result goes to the AdListener set on this ad object in onCreate.
        interstitial.loadAd(adRequest);
    }
}
