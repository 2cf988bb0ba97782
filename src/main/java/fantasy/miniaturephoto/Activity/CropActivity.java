/*
 * Loads the picture named by the "image_Uri" intent extra into a crop view and lets the user pick
 * a crop frame or rotate the picture. All buttons share one click listener. Each frame choice
 * first resets every option to white through clearSelections, then paints the chosen label and
 * icon in the accent color. On Done the cropped bitmap is stored in the static
 * ImageHolder.croppedBitmap and shrunk in place by onCroppedDone to fit the display.
 * FreeCropActivity is then opened and this screen finishes.
 */
package fantasy.miniaturephoto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import fantasy.miniaturephoto.R;
import unnamed.ImageHolder;
import unnamed.InterstitialLoadCallback;
import unnamed.ViewStyler;
import unnamed.e60;
import unnamed.h70;
import unnamed.i70;
import unnamed.l60;
import unnamed.lg0;

public class CropActivity extends AppCompatActivity {
    /**
     * Bound in onCreate. Every crop mode change, rotation and the final crop in this class go
     * through this view.
     */
    public CropImageView cropImageView;
    /**
     * Each of the ten crop options has a label in this group and an icon in the next. The two are
     * always recolored together, so at most one option looks selected.
     */
    public TextView freeText;
    public TextView squareText;
    public TextView fitImageText;
    public TextView ratio34Text;
    public TextView ratio43Text;
    public TextView ratio916Text;
    public TextView ratio169Text;
    public TextView customText;
    public TextView circleText;
    public TextView circleSquareText;
    public ImageView freeIcon;
    public ImageView squareIcon;
    public ImageView fitImageIcon;
    public ImageView ratio34Icon;
    public ImageView ratio43Icon;
    public ImageView ratio916Icon;
    public ImageView ratio169Icon;
    public ImageView customIcon;
    public ImageView circleIcon;
    public ImageView circleSquareIcon;
    /**
     * Parsed from the "image_Uri" string extra in onCreate and read only there.
     */
    public Uri imageUri;
    /**
     * Full decoded picture. It stays null only on the failure path, where the screen finishes
     * before the view is filled.
     */
    public Bitmap bitmap;
    /**
     * This class only reads this field; the call in the Done case is skipped while it is null.
     */
    public lg0 interstitialAd;


    @Override
    public void onBackPressed() {
        // The system back key opens MainActivity again before finishing. The on-screen back arrow
        // only finishes.
        startActivity(new Intent(CropActivity.this,MainActivity.class));
        finish();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);

        l60.k(this, new i70() {
            @Override
            public void a(h70 initializationStatus) {
            }
        });
        e60.a builder = new e60.a();
        e60 adRequest = new e60(builder);
        lg0.a(this, getString(R.string.AdMob_InterstitialAd), adRequest, new InterstitialLoadCallback(this));

        cropImageView = findViewById(R.id.cropImageView);

        // clickListener is a field initializer, so it is already assigned before onCreate runs.
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        freeText = findViewById(R.id.tv_free);
        freeIcon = findViewById(R.id.iv_free);

        squareText = findViewById(R.id.tv_one11);
        squareIcon = findViewById(R.id.iv_one11);

        fitImageText = findViewById(R.id.tv_fitImage);
        fitImageIcon = findViewById(R.id.iv_fitImage);

        ratio34Text = findViewById(R.id.tv_34);
        ratio34Icon = findViewById(R.id.iv_34);

        ratio43Text = findViewById(R.id.tv_43);
        ratio43Icon = findViewById(R.id.iv_43);

        ratio916Text = findViewById(R.id.tv_916);
        ratio916Icon = findViewById(R.id.iv_916);

        ratio169Text = findViewById(R.id.tv_169);
        ratio169Icon = findViewById(R.id.iv_169);

        customText = findViewById(R.id.tv_custom);
        customIcon = findViewById(R.id.iv_custom);

        circleText = findViewById(R.id.tv_circle);
        circleIcon = findViewById(R.id.iv_circle);

        circleSquareText = findViewById(R.id.tv_squrecircle);
        circleSquareIcon = findViewById(R.id.iv_squrecircle);

        // Square is the starting frame before any button is pressed. No option is highlighted
        // here, so the starting colors come from the layout.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

        // The launching intent must carry the "image_Uri" string extra; it is parsed with no
        // fallback.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened it stays null. decodeStream then returns null, as it
        // does for a file that is no picture, and the screen closes.
        bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed only after decoding, because decodeStream reads from it. A close
        // failure is just logged, since the bitmap is already in hand.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Reached only with a decoded bitmap, because the null case returned above.
        cropImageView.setImageBitmap(bitmap);
    }

    /**
     * One listener serves all thirteen buttons registered in onCreate. Each case ends in return,
     * so no case falls through into the next.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Finishes without starting MainActivity, unlike onBackPressed.
                case R.id.Iv_back_crop:
                    clearSelections(CropActivity.this);
                    finish();
                    return;

                case R.id.buttonDone:
                    clearSelections(CropActivity.this);
                    // The crop is taken in the current mode and rotation and stored in the shared
                    // static field. onCroppedDone then shrinks it in place, so FreeCropActivity is
                    // started only after the stored bitmap has its final size.
                    ImageHolder.croppedBitmap = cropImageView.getCroppedBitmap();
                    onCroppedDone();
                    startActivity(new Intent(CropActivity.this, FreeCropActivity.class));
                    // Guarded because nothing in this class sets the field.
                    if (interstitialAd != null) {
                        interstitialAd.d(CropActivity.this);
                    }
                    finish();
                    return;

                // Rotation keeps the current crop mode but still clears every highlight. After a
                // rotate no option looks selected, even though one is still in effect.
                case R.id.buttonRotateLeft:
                    clearSelections(CropActivity.this);
                    cropImageView.n(CropImageView.RotateDegrees.ROTATE_M90D);
                    return;

                case R.id.buttonRotateRight:
                    clearSelections(CropActivity.this);
                    cropImageView.n(CropImageView.RotateDegrees.ROTATE_90D);
                    return;

                // Each frame case follows the same order: clear all, highlight one pair, then set
                // the mode. Swapping the first two steps would wipe the new highlight.
                case R.id.buttonFree:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, freeIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, freeText);
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    return;

                case R.id.buttonShowCircleButCropAsSquare:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, circleSquareIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, circleSquareText);
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    return;

                case R.id.buttonCircle:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, circleIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, circleText);
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    return;

                case R.id.buttonCustom:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, customIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, customText);
                    // A fixed 7:5 frame, width to height. For example, 700 px wide gives 500 px
                    // high, whatever the picture's size.
                    cropImageView.setCustomRatio(7, 5);
                    return;

                case R.id.button16_9:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, ratio169Icon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, ratio169Text);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    return;

                case R.id.button1_1:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, squareIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, squareText);
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    return;

                case R.id.button9_16:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, ratio916Icon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, ratio916Text);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    return;

                case R.id.button4_3:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, ratio43Icon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, ratio43Text);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    return;

                case R.id.button3_4:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, ratio34Icon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, ratio34Text);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    return;

                case R.id.buttonFitImage:
                    clearSelections(CropActivity.this);
                    ViewStyler.setIconColor(CropActivity.this, R.color.colorAccent, fitImageIcon);
                    ViewStyler.setTextColor(CropActivity.this, R.color.colorAccent, fitImageText);
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    return;

                // Clicks from views not handled above do nothing.
                default:
                    return;
            }

        }
    };


    /**
     * Sets all ten icons and all ten labels to colorWhite. It reads the view fields, so it needs
     * onCreate to have bound them. This holds for any click, since buttons get their listener only
     * in onCreate.
     */
    public static void clearSelections(CropActivity activity) {
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.freeIcon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.squareIcon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.fitImageIcon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.ratio34Icon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.ratio43Icon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.ratio916Icon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.ratio169Icon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.customIcon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.circleIcon);
        ViewStyler.setIconColor(activity, R.color.colorWhite, activity.circleSquareIcon);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.freeText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.squareText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.fitImageText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.ratio43Text);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.ratio34Text);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.customText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.circleText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.circleSquareText);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.ratio916Text);
        ViewStyler.setTextColor(activity, R.color.colorWhite, activity.ratio169Text);

    }

    // Scales the cropped bitmap down to fit the screen, keeping its aspect ratio
    private void onCroppedDone() {
        // Display width and height in pixels are the bounds the cropped bitmap must fit inside.
        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        int height = display.getHeight();

        // A bitmap taller than wide checks height first. Square or wider bitmaps take the else
        // branch and check width first. A bitmap already within both bounds is never enlarged.
        if (ImageHolder.croppedBitmap.getHeight()>ImageHolder.croppedBitmap.getWidth()){

            if (ImageHolder.croppedBitmap.getHeight()>height){
                // Integer math truncates. A 1500x3000 crop on a 1080x1920 display gives
                // 1500*1920/3000 = 960, so 960x1920, and the width check below then passes.
                int newWidth = ImageHolder.croppedBitmap.getWidth() * height / ImageHolder.croppedBitmap.getHeight();

                ImageHolder.croppedBitmap = Bitmap.createScaledBitmap(ImageHolder.croppedBitmap,newWidth,height,false);
            }
            // Tests the bitmap already scaled above. For example, 2000x2400 first becomes
            // 1600x1920. Since 1600 > 1080, it then becomes 1080 by 1920*1080/1600 = 1296, keeping
            // the ratio while fitting both bounds.
            if (ImageHolder.croppedBitmap.getWidth()>width){
                int newHeight = ImageHolder.croppedBitmap.getHeight() * width / ImageHolder.croppedBitmap.getWidth();

                ImageHolder.croppedBitmap = Bitmap.createScaledBitmap(ImageHolder.croppedBitmap,width,newHeight,false);
            }
        }else {
            // A 4000x3000 crop on a 1080x1920 display gives 3000*1080/4000 = 810, so 1080x810, and
            // the height check below then passes.
            if (ImageHolder.croppedBitmap.getWidth()>width){
                int newHeight = ImageHolder.croppedBitmap.getHeight() * width / ImageHolder.croppedBitmap.getWidth();
                ImageHolder.croppedBitmap = Bitmap.createScaledBitmap(ImageHolder.croppedBitmap,width,newHeight,false);
            }
            // Catches a wide bitmap still too tall after the width step. It scales height to the
            // display and shrinks width by the same ratio, truncated.
            if (ImageHolder.croppedBitmap.getHeight()>height){
                int newWidth = ImageHolder.croppedBitmap.getWidth() * height / ImageHolder.croppedBitmap.getHeight();

                ImageHolder.croppedBitmap = Bitmap.createScaledBitmap(ImageHolder.croppedBitmap,newWidth,height,false);
            }
        }
    }

}
