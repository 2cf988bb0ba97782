/*
 * Hosts the photo editing screen. It copies the bitmap held in ImageHolder.selectedBitmap into
 * sourceBitmap, crops and mirrors it onto editedImage, and lets the user tint it with color-matrix
 * effects, change brightness, pick overlays and add image or text stickers inside mainFrame. Every
 * tool button, every effect thumbnail and the frame itself send clicks to onClick. Panel clicks
 * call hideAllPanels first and then show one list, so only one list is visible after each of them.
 * Erasing and text editing run in other activities started for result: onActivityResult rebuilds
 * the image after request 1 and adds a text sticker after request 12. Saving renders mainFrame to
 * a bitmap, trims transparent borders, writes a JPEG and moves on to Share_Activity.
 */
package fantasy.miniaturephoto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.miniaturephoto.R;
import fantasy.miniaturephoto.sub_file.DemoStickerView;
import fantasy.miniaturephoto.sub_file.HorizontalListView;
import fantasy.miniaturephoto.sub_file.StickerImageView;
import fantasy.miniaturephoto.sub_file.TextActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BrightnessChangeListener;
import unnamed.EditUtils;
import unnamed.EffectFilters;
import unnamed.ImageHolder;
import unnamed.ImageTouchListener;
import unnamed.InterstitialLoadCallback;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.OverlayItemClickListener;
import unnamed.StickerAdapter;
import unnamed.e60;
import unnamed.h70;
import unnamed.i70;
import unnamed.l60;
import unnamed.lg0;

public class Edit_Activity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Pixel size of sourceBitmap, read once in onCreate; createCanvasBitmap derives its sizes from
     * these two fields.
     */
    public int imageHeight, imageWidth;
    /**
     * Static, so it outlives this activity and is shared by every instance; onCreate loads it from
     * ImageHolder.selectedBitmap, and request 1 in onActivityResult rebuilds the display from it.
     */
    public static Bitmap sourceBitmap;
    /**
     * Cropped and mirrored copy shown in editedImage; each rebuild replaces it with a new bitmap.
     */
    public Bitmap resultBitmap;
    /**
     * Tool buttons, plus allList, the container that holds whichever list the last tool opened.
     */
    public LinearLayout stickersLayout, eraseLayout, saveLayout, overlayLayout,
            effectLayout, textLayout, brightLayout, allList;

    public HorizontalListView overlayList, stickersList;
    public ImageView editedImage, ef1View, ef2View, ef3View, ef4View, ef5View, ef6View,
            ef7View, ef8View, ef9View, ef10View, ef11View, ef12View, ef13View, ef14View, ef15View,
            ef16View, ef17View, ef18View, ef19View, ef20View, ef21View, ef22View, originalView, overlayImage, closeAllList;

    public Button showFrameButton, showAllToolButton;
    public LinearLayout previewLayout;

    public HorizontalScrollView effectScroll;
    /**
     * Rebuilt each time the overlay tool is opened; the adapter is built from this list.
     */
    public ArrayList<OverlayItem> overlayItems;
    public SeekBar brightnessSeekBar;

    // variable for sticker
    public DemoStickerView.StickerListener stickerListener;
    /**
     * Every sticker view is added here, and save renders this frame to build the output, so only
     * what this frame draws reaches the file.
     */
    public FrameLayout mainFrame;
    /**
     * stickerResIds maps list positions to drawable ids; stickerViewIds holds the view id of every
     * sticker ever added, in order, so hideStickerControls can find them again.
     */
    public ArrayList<Integer> stickerResIds, stickerViewIds;
    public Integer selectedStickerId;
    public StickerImageView currentSticker;
    public StickerAdapter mAdapter;
    /**
     * Most recent random view id, overwritten for each new sticker.
     */
    public int stickerId;

    /**
     * Checked for null before each use, so the save and text paths still run while it is unset.
     */
    public lg0 mInterstitialAd;

    /**
     * Creates the id list before onCreate, so hideStickerControls, which runs on every panel
     * change, has a list to walk even before any sticker exists. The listener has an empty body
     * and is handed to every StickerImageView created in this class.
     */
    public Edit_Activity() {
        this.stickerViewIds = new ArrayList<>();
        this.stickerListener = new DemoStickerView.StickerListener() {
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_);

        // Hides the status bar for the whole editing screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        saveLayout = findViewById(R.id.save);
        saveLayout.setOnClickListener(this);

        overlayLayout = findViewById(R.id.overlay);
        overlayLayout.setOnClickListener(this);

        effectLayout = findViewById(R.id.effect);
        effectLayout.setOnClickListener(this);

        textLayout = findViewById(R.id.text);
        textLayout.setOnClickListener(this);

        stickersLayout = findViewById(R.id.stickers);
        stickersLayout.setOnClickListener(this);

        eraseLayout = findViewById(R.id.erase);
        eraseLayout.setOnClickListener(this);


        mainFrame = findViewById(R.id.main_frm);
        mainFrame.setOnClickListener(this);

        brightLayout = findViewById(R.id.bright_btn);
        brightLayout.setOnClickListener(this);

        brightnessSeekBar = findViewById(R.id.light_btn);

        editedImage = findViewById(R.id.edited_image);
        // Clears any image first; the bitmap built at the end of onCreate is set afterwards.
        editedImage.setImageURI(null);
        editedImage.setOnTouchListener(new ImageTouchListener());

        overlayImage = findViewById(R.id.overlay_image);
        allList = findViewById(R.id.all_list);

        closeAllList = findViewById(R.id.close_all_list);
        closeAllList.setOnClickListener(this);

        overlayList = findViewById(R.id.overlay_list);
        stickersList = findViewById(R.id.stickers_list);

        showFrameButton = findViewById(R.id.showaframe);
        showFrameButton.setOnClickListener(this);
        previewLayout = findViewById(R.id.previewgone);

        showAllToolButton = findViewById(R.id.showalltool);
        showAllToolButton.setOnClickListener(this);

        effectScroll = findViewById(R.id.HL_Effact);

        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));


        // Precondition: ImageHolder.selectedBitmap must be set before this activity starts; if it
        // is null, the getWidth call further down throws and the screen never opens.
        sourceBitmap = ImageHolder.selectedBitmap;

        // The callback body is empty, so the h70 status passed back is ignored.
        l60.k(this, new i70() {
            @Override
            public void a(h70 status) {
            }
        });


        // The load result goes to an InterstitialLoadCallback that receives this activity;
        // mInterstitialAd is only used behind null checks, so no step here waits for this load.
        e60 adRequest = new e60(new e60.a());
        lg0.a(
                this,
                getString(R.string.AdMob_InterstitialAd),
                adRequest,
                new InterstitialLoadCallback(this));


        // Every thumbnail uses this activity as its click listener; onClick tells them apart by
        // view id and applies to editedImage the same effect the thumbnail shows.
        originalView = findViewById(R.id.ef_original);
        originalView.setOnClickListener(this);
        ef1View = findViewById(R.id.ef1);
        ef1View.setOnClickListener(this);
        ef2View = findViewById(R.id.ef2);
        ef2View.setOnClickListener(this);
        ef3View = findViewById(R.id.ef3);
        ef3View.setOnClickListener(this);
        ef4View = findViewById(R.id.ef4);
        ef4View.setOnClickListener(this);
        ef5View = findViewById(R.id.ef5);
        ef5View.setOnClickListener(this);
        ef6View = findViewById(R.id.ef6);
        ef6View.setOnClickListener(this);
        ef7View = findViewById(R.id.ef7);
        ef7View.setOnClickListener(this);
        ef8View = findViewById(R.id.ef8);
        ef8View.setOnClickListener(this);
        ef9View = findViewById(R.id.ef9);
        ef9View.setOnClickListener(this);
        ef10View = findViewById(R.id.ef10);
        ef10View.setOnClickListener(this);
        ef11View = findViewById(R.id.ef11);
        ef11View.setOnClickListener(this);
        ef12View = findViewById(R.id.ef12);
        ef12View.setOnClickListener(this);
        ef13View = findViewById(R.id.ef13);
        ef13View.setOnClickListener(this);
        ef14View = findViewById(R.id.ef14);
        ef14View.setOnClickListener(this);
        ef15View = findViewById(R.id.ef15);
        ef15View.setOnClickListener(this);
        ef16View = findViewById(R.id.ef16);
        ef16View.setOnClickListener(this);
        ef17View = findViewById(R.id.ef17);
        ef17View.setOnClickListener(this);
        ef18View = findViewById(R.id.ef18);
        ef18View.setOnClickListener(this);
        ef19View = findViewById(R.id.ef19);
        ef19View.setOnClickListener(this);
        ef20View = findViewById(R.id.ef20);
        ef20View.setOnClickListener(this);
        ef21View = findViewById(R.id.ef21);
        ef21View.setOnClickListener(this);
        ef22View = findViewById(R.id.ef22);
        ef22View.setOnClickListener(this);


        // Each thumbnail gets the same array, or the same EffectFilters call, as its onClick case,
        // so the preview matches the result. Arrays are laid out as the 4x5 row-major matrix
        // ColorMatrixColorFilter takes, as ef22View uses below: rows R, G, B, A and columns R, G,
        // B, A, offset. This one is the identity, which maps every color to itself.
        EditUtils.applyColorMatrix(new float[]{

                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0,

        }, originalView);


        // Every output channel gets the same sum 0.213R + 0.715G + 0.072B, so the image turns
        // gray. Pure red 255 becomes about 54 in all three channels, and white stays 255 because
        // the weights add up to 1.0.
        EditUtils.applyColorMatrix(new float[]{

                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f

        }, ef1View);


        EffectFilters.applyEffect2(ef2View);

        // Red is halved and green scaled by 0.2, while blue is multiplied by -1.8, so any positive
        // blue clamps to 0. Alpha becomes A - R, so an opaque pixel with red 255 turns fully
        // transparent.
        EditUtils.applyColorMatrix(new float[]{

                0.5f, 0, 0, 0, 0,
                0, 0.2f, 0, 0, 0,
                0, 0, -1.8f, 0, 0,
                -1, 0, 0, 1, 0

        }, ef3View);

        EffectFilters.applyEffect4(ef4View);
        EffectFilters.applyEffect5(ef5View);

        // Doubles R, G and B, which clamp at 255 from input 128 up, and halves alpha, so the
        // thumbnail also turns half transparent.
        EditUtils.applyColorMatrix(new float[]{

                2f, 0, 0, 0, 0,
                0, 2f, 0, 0, 0,
                0, 0, 2f, 0, 0,
                0, 0, 0, 0.5f, 0

        }, ef6View);

        // The same doubling of R, G and B as ef6, but alpha keeps its factor of 1. The array
        // carries a fifth row beyond the twenty values of a 4x5 matrix.
        EditUtils.applyColorMatrix(new float[]{

                2f, 0, 0, 0, 0,
                0, 2f, 0, 0, 0,
                0, 0, 2f, 0, 0,
                0, 0, 0, 1f, 0,
                -0.1f, -0.1f, -0.1f, 0, 1

        }, ef7View);

        // R, G and B are replaced by the constants 60, 60 and 90. Alpha becomes 255 minus the
        // luminance sum, so black pixels stay opaque in that tint and white ones become fully
        // transparent (255 - 255 = 0).
        EditUtils.applyColorMatrix(new float[]{

                0, 0, 0, 0, 60,
                0, 0, 0, 0, 60,
                0, 0, 0, 0, 90,
                -0.213f, -0.715f, -0.072f, 0.0f, 255f,
        }, ef8View);

        // Identity with negative offsets: subtracts 60 from red and green and 90 from blue,
        // clamped at 0, so (100, 100, 100) becomes (40, 40, 10).
        EditUtils.applyColorMatrix(new float[]{
                +1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                0, 0, 0, 1, 0,
        }, ef9View);

        // Same darkening as ef9, but alpha is luminance plus 255. Luminance is never negative, so
        // every pixel clamps to fully opaque.
        EditUtils.applyColorMatrix(new float[]{
                +1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                0.213f, 0.715f, 0.072f, 0.0f, 255f,
        }, ef10View);

        // Same darkening as ef9, with alpha set to 255 minus luminance, so bright areas fade out
        // and a white pixel gets alpha 0.
        EditUtils.applyColorMatrix(new float[]{
                +1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                -0.213f, -0.715f, -0.072f, 0.0f, 255f,
        }, ef11View);

        // Keeps red and green and adds 90 to blue; alpha clamps to 255 for every pixel, as in
        // ef10.
        EditUtils.applyColorMatrix(new float[]{
                +1, 0, 0, 0, 00,
                0, 1, 0, 0, 00,
                0, 0, 1, 0, 90,
                0.213f, 0.715f, 0.072f, 0.0f, 255f,
        }, ef12View);

        // Clears R, G and B and copies red into alpha, giving a black image whose opacity follows
        // the red channel: red 200 gives alpha 200.
        EditUtils.applyColorMatrix(new float[]{

                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 0

        }, ef13View);

        // Per-channel scales with no offsets, as in the matrices through ef22. Here red 100
        // becomes 137.5, and any red above about 185 clamps to 255. An alpha factor above 1 leaves
        // opaque pixels opaque and only raises partly transparent ones.
        EditUtils.applyColorMatrix(new float[]{

                1.3750000f, 0, 0, 0, 0,
                0, 1.3906250f, 0, 0, 0,
                0, 0, 1.1640625f, 0, 0,
                0, 0, 0, 1.6796875f, 0

        }, ef14View);


        // Red gets the largest boost here; its factor of about 1.52 clamps any input above about
        // 167.
        EditUtils.applyColorMatrix(new float[]{

                1.52343750f, 0, 0, 0, 0,
                0, 1.2031250f, 0, 0, 0,
                0, 0, 1.0156250f, 0, 0,
                0, 0, 0, 1.28125000f, 0

        }, ef15View);


        // Blue gets the largest boost, 1.5, so blue above 170 clamps to 255 while red is nearly
        // unchanged.
        EditUtils.applyColorMatrix(new float[]{

                1.03906250f, 0, 0, 0, 0,
                0, 1.3671875f, 0, 0, 0,
                0, 0, 1.5f, 0, 0,
                0, 0, 0, 1.49218750f, 0

        }, ef16View);

        EditUtils.applyColorMatrix(new float[]{

                1.5625f, 0, 0, 0, 0,
                0, 1.565625f, 0, 0, 0,
                0, 0, 1.0f, 0, 0,
                0, 0, 0, 1.52343750f, 0

        }, ef17View);

        // The alpha factor is below 1 here, so a fully opaque pixel drops to about 205 alpha and
        // the image shows through.
        EditUtils.applyColorMatrix(new float[]{

                0.9609375f, 0, 0, 0, 0,
                0, 1.6171875f, 0, 0, 0,
                0, 0, 1.40625f, 0, 0,
                0, 0, 0, 0.8046875f, 0

        }, ef18View);

        EditUtils.applyColorMatrix(new float[]{

                0.71093750f, 0, 0, 0, 0,
                0, 1.34375f, 0, 0, 0,
                0, 0, 1.35625f, 0, 0,
                0, 0, 0, 1.9921875f, 0

        }, ef19View);

        EditUtils.applyColorMatrix(new float[]{

                1.0703125f, 0, 0, 0, 0,
                0, 1.2500000f, 0, 0, 0,
                0, 0, 1.1406250f, 0, 0,
                0, 0, 0, 1.41406250f, 0

        }, ef20View);

        // Cuts blue to about 40% and green to about 67% while boosting red. Its alpha factor
        // 0.7265625 lowers an opaque pixel to about 185.
        EditUtils.applyColorMatrix(new float[]{

                1.1953125f, 0, 0, 0, 0,
                0, 0.671875f, 0, 0, 0,
                0, 0, 0.39843750f, 0, 0,
                0, 0, 0, 0.72656250f, 0

        }, ef21View);

        // Same RGB scales as ef21, but the filter is set directly on the view. Its alpha factor
        // above 1 keeps opaque pixels opaque, unlike ef21.
        ef22View.setColorFilter(new ColorMatrixColorFilter(new float[]{

                1.1953125f, 0, 0, 0, 0,
                0, 0.671875f, 0, 0, 0,
                0, 0, 0.39843750f, 0, 0,
                0, 0, 0, 1.86718750f, 0

        }));


        // Read only here, so later rebuilds in onActivityResult reuse these dimensions even though
        // they draw sourceBitmap again.
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        // Crops first and then mirrors; the same two steps run again when the erase screen
        // returns.
        resultBitmap = createCanvasBitmap();
        resultBitmap = flipBitmap(resultBitmap);
        editedImage.setImageBitmap(resultBitmap);

    }

    /**
     * Makes a bitmap 80% as wide and 70% as tall as sourceBitmap and draws the whole source
     * stretched into a top-left rect 90% of its size. The rect is larger than the canvas, so the
     * right and bottom edges are cut off: a 1000x1000 source gives an 800x700 result showing the
     * source scaled to 900x900, losing its right 100 and bottom 200 scaled pixels. The int casts
     * truncate, so 333 x 0.7 = 233.1 gives 233 rows.
     */
    public final Bitmap createCanvasBitmap() {
        Bitmap canvasBitmap = Bitmap.createBitmap
                ((int) (imageWidth * 0.8), (int) (imageHeight * .7),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(sourceBitmap, null,
                new Rect(0, 0,
                        (int) (imageWidth * 0.9),
                        (int) (imageHeight * 0.9)),
                new Paint());
        return canvasBitmap;
    }

    /**
     * Walks every recorded id and hides the handles of each sticker still in mainFrame.
     * findViewById returns null for an id no longer in the frame, and instanceof is false for
     * null, so such entries are skipped.
     */
    public final void hideStickerControls() {
        for (int i = 0; i < this.stickerViewIds.size(); i++) {
            View view = this.mainFrame.findViewById(this.stickerViewIds.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Resets the tool area before a caller shows the one panel it wants: it hides the container,
     * all four lists and the sticker handles. Each caller sets previewLayout itself.
     */
    public final void hideAllPanels() {
        allList.setVisibility(View.GONE);
        overlayList.setVisibility(View.GONE);
        effectScroll.setVisibility(View.GONE);
        brightnessSeekBar.setVisibility(View.GONE);
        stickersList.setVisibility(View.GONE);
        hideStickerControls();
    }

    /**
     * Mirrors left to right. preScale(-1, 1) negates x, and Bitmap.createBitmap shifts the
     * transformed result back to the origin, so the output keeps the input's size. false skips
     * filtering, which a pure mirror does not need. The density is then set to DENSITY_DEFAULT,
     * 160 dpi.
     */
    public final Bitmap flipBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                // Rebuilds from the static sourceBitmap, not from resultBitmap, using the same
                // crop and mirror as onCreate, so the previous resultBitmap is replaced.
                resultBitmap = createCanvasBitmap();
                resultBitmap = flipBitmap(resultBitmap);
                editedImage.setImageBitmap(resultBitmap);
                break;
            }

            case 12: {
                // The text screen leaves its rendered text in the static TextActivity.textBitmap,
                // which becomes the new sticker's image.
                currentSticker = new StickerImageView(this, this.stickerListener);
                currentSticker.setImageBitmap(TextActivity.textBitmap);
                // random non-negative id, used later to find the sticker in the frame
                stickerId = new Random().nextInt();
                // Subtracting twice a negative value negates it: -7 - (-14) = 7.
                if (this.stickerId < 0) {
                    this.stickerId -= this.stickerId * 2;
                }
                currentSticker.setId(this.stickerId);
                // Recording the id lets hideStickerControls hide this sticker's handles later.
                this.stickerViewIds.add(stickerId);
                // Tapping a sticker shows its own handles; tapping mainFrame hides them all again.
                currentSticker.setOnClickListener(v -> ((StickerImageView) v).setControlItemsHidden(false));
                this.mainFrame.addView(currentSticker);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Edit_Activity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showaframe: {
                hideAllPanels();
                previewLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.showalltool: {
                hideAllPanels();
                previewLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.close_all_list: {
                hideAllPanels();
                previewLayout.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.save: {
                hideAllPanels();
                // hideAllPanels ran first, so sticker handles are hidden and left out of this
                // offscreen copy of the frame.
                Bitmap frameBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                mainFrame.draw(new Canvas(frameBitmap));
                // bounding box of the non-transparent pixels
                int left = frameBitmap.getWidth();
                int top = frameBitmap.getHeight();
                // Starting left and top at the bitmap's size and right and bottom at -1 lets the
                // first visible pixel set all four bounds. An all-transparent frame leaves right
                // below left.
                int right = -1;
                int bottom = -1;
                for (int y = 0; y < frameBitmap.getHeight(); y++) {
                    for (int x = 0; x < frameBitmap.getWidth(); x++) {
                        int color = frameBitmap.getPixel(x, y);
                        // Alpha is the top byte. >> keeps the sign, so the mask is needed:
                        // 0x80FF0000 >> 24 is 0xFFFFFF80, and & 0xFF leaves 128.
                        int alpha = ((color >> 24) & 0xFF);
                        if (alpha > 0) {
                            if (x < left) {
                                left = x;
                            }
                            if (x > right) {
                                right = x;
                            }
                            if (y < top) {
                                top = y;
                            }
                            if (y > bottom) {
                                bottom = y;
                            }
                        }
                    }
                }
                Bitmap trimmedBitmap = null;
                if (right >= left && bottom >= top) {
                    // The bounds are inclusive, which is why 1 is added. Opaque pixels in columns
                    // 10 to 49 give a width of 40. If no pixel has alpha above 0, trimmedBitmap
                    // stays null.
                    trimmedBitmap = Bitmap.createBitmap(frameBitmap, left, top, right - left + 1, bottom - top + 1);
                }


                // Stored in ImageHolder before the write, and null when nothing in the frame was
                // visible.
                ImageHolder.editedBitmap = trimmedBitmap;

                // The file goes into a Miniature Photo folder inside the public DCIM directory.
                // The mkdirs result is not checked, so a folder that cannot be made shows up only
                // when the stream opens.
                File dcimOutputDir = new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DCIM).getAbsolutePath());
                File albumDir = new File(dcimOutputDir + "/Miniature Photo");
                albumDir.mkdirs();
                // Names are the current time to the second, so two saves in the same second share
                // a name, and FileOutputStream replaces the earlier file.
                String imageTime = new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
                String imageName = imageTime + ".jpeg";
                File imageFile = new File(albumDir, imageName);

                // The same path as imageFile, kept as a string in ImageHolder.
                ImageHolder.savedImagePath = dcimOutputDir + "/Miniature Photo"
                        + File.separator + imageName;

                try {
                    FileOutputStream out = new FileOutputStream(imageFile);
                    // JPEG has no alpha channel, so transparent pixels inside the trimmed box lose
                    // their transparency; 100 is the highest quality setting.
                    trimmedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(imageFile)));
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after the write succeeds.
                startActivity(new Intent(Edit_Activity.this, Share_Activity.class));
                if (mInterstitialAd != null) {
                    mInterstitialAd.d(Edit_Activity.this);
                }

                finish();

                break;
            }
            case R.id.effect: {
                hideAllPanels();
                previewLayout.setVisibility(View.GONE);
                allList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.overlay: {
                hideAllPanels();
                previewLayout.setVisibility(View.GONE);
                allList.setVisibility(View.VISIBLE);
                overlayList.setVisibility(View.VISIBLE);
                // A new list and a new adapter are made on every open, so repeated taps do not
                // append duplicate entries.
                overlayItems = new ArrayList<>();

                EditUtils.addOverlayItem(R.drawable.thum1, R.drawable.background1, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum2, R.drawable.background2, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum3, R.drawable.background3, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum4, R.drawable.background4, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum5, R.drawable.background5, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum6, R.drawable.background6, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum7, R.drawable.background7, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum8, R.drawable.background8, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum9, R.drawable.background9, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum10, R.drawable.background10, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum11, R.drawable.background11, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum12, R.drawable.background12, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum13, R.drawable.background13, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum14, R.drawable.background14, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum15, R.drawable.background15, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum16, R.drawable.background16, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum17, R.drawable.background17, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum18, R.drawable.background18, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum19, R.drawable.background19, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum20, R.drawable.background20, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum21, R.drawable.background21, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum22, R.drawable.background22, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum23, R.drawable.background23, overlayItems);
                EditUtils.addOverlayItem(R.drawable.thum24, R.drawable.background24, overlayItems);


                // The 25th entry is built directly with its thumbnail and background pair instead
                // of through EditUtils.addOverlayItem.
                overlayItems.add(new OverlayItem(R.drawable.thum25, R.drawable.background25));

                OverlayAdapter overlayAdapter = new OverlayAdapter(this, overlayItems);
                overlayList.setAdapter(overlayAdapter);
                overlayList.setOnItemClickListener(new OverlayItemClickListener(this));
                break;
            }
            case R.id.bright_btn: {
                hideAllPanels();
                previewLayout.setVisibility(View.GONE);
                allList.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                break;
            }
            // Tapping the frame hides every sticker's handles without closing an open panel.
            case R.id.main_frm: {
                hideStickerControls();
                break;
            }
            case R.id.stickers: {
                hideAllPanels();
                previewLayout.setVisibility(View.GONE);
                allList.setVisibility(View.VISIBLE);
                stickersList.setVisibility(View.VISIBLE);

                // Rebuilt on each open; list positions match adapter positions, and the item click
                // below uses them to pick the drawable.
                stickerResIds = new ArrayList<>();
                stickerResIds.add(R.drawable.sticker1);
                stickerResIds.add(R.drawable.sticker2);
                stickerResIds.add(R.drawable.sticker3);
                stickerResIds.add(R.drawable.sticker4);
                stickerResIds.add(R.drawable.sticker5);
                stickerResIds.add(R.drawable.sticker6);
                stickerResIds.add(R.drawable.sticker7);
                stickerResIds.add(R.drawable.sticker8);
                stickerResIds.add(R.drawable.sticker9);
                stickerResIds.add(R.drawable.sticker10);
                stickerResIds.add(R.drawable.sticker11);
                stickerResIds.add(R.drawable.sticker12);
                stickerResIds.add(R.drawable.sticker13);
                stickerResIds.add(R.drawable.sticker14);
                stickerResIds.add(R.drawable.sticker15);
                stickerResIds.add(R.drawable.sticker16);
                stickerResIds.add(R.drawable.sticker17);
                stickerResIds.add(R.drawable.sticker18);
                stickerResIds.add(R.drawable.sticker19);
                stickerResIds.add(R.drawable.sticker20);
                stickerResIds.add(R.drawable.sticker21);
                stickerResIds.add(R.drawable.sticker22);
                stickerResIds.add(R.drawable.sticker23);
                stickerResIds.add(R.drawable.sticker24);
                stickerResIds.add(R.drawable.sticker25);
                stickerResIds.add(R.drawable.sticker26);
                stickerResIds.add(R.drawable.sticker27);
                stickerResIds.add(R.drawable.sticker28);

                mAdapter = new StickerAdapter(this, stickerResIds);
                stickersList.setAdapter(mAdapter);

                // Each tap adds a new sticker view, so the same drawable can be placed many times,
                // each copy with its own random id.
                stickersList.setOnItemClickListener((parent, view, position, id) -> {
                    currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
                    selectedStickerId = stickerResIds.get(position);
                    currentSticker.setImageResource(selectedStickerId);

                    stickerId = new Random().nextInt();

                    // Same negation as in onActivityResult: x - 2x is -x.
                    if (stickerId < 0)
                        stickerId = stickerId - 2 * stickerId;

                    currentSticker.setId(stickerId);

                    stickerViewIds.add(stickerId);
                    currentSticker.setOnClickListener(stickerView -> ((StickerImageView) stickerView).setControlItemsHidden(false));
                    mainFrame.addView(currentSticker);
                });
                break;
            }
            case R.id.text: {
                hideAllPanels();
                Intent textIntent = new Intent(Edit_Activity.this, TextActivity.class);
                // Request code 12 routes the result to the text-sticker case in onActivityResult.
                startActivityForResult(textIntent, 12);
                // As on save, this call on mInterstitialAd is skipped while the field is null.
                if (mInterstitialAd != null) {
                    mInterstitialAd.d(Edit_Activity.this);
                }
                break;
            }
            case R.id.erase: {
                hideAllPanels();
                Intent intent = new Intent(Edit_Activity.this, EraseActivity.class);
                // Request code 1 makes onActivityResult rebuild editedImage from sourceBitmap when
                // the erase screen returns.
                startActivityForResult(intent, 1);


                break;
            }

            case R.id.ef_original: {
                // The effect cases apply to editedImage the same arrays and EffectFilters calls
                // their thumbnails got in onCreate, so changing one effect means changing both
                // places.
                EditUtils.applyColorMatrix(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 0,
                        0, 0, 0, 1, 0,

                }, editedImage);
                break;
            }

            case R.id.ef1: {

                EditUtils.applyColorMatrix(new float[]{
                        0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                        0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                        0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f

                }, editedImage);
                break;
            }

            case R.id.ef2: {
                EffectFilters.applyEffect2(editedImage);
                break;
            }

            case R.id.ef3: {
                EditUtils.applyColorMatrix(new float[]{

                        0.5f, 0, 0, 0, 0,
                        0, 0.2f, 0, 0, 0,
                        0, 0, -1.8f, 0, 0,
                        -1, 0, 0, 1, 0

                }, editedImage);
                break;
            }

            case R.id.ef4: {
                EffectFilters.applyEffect4(editedImage);
                break;
            }

            case R.id.ef5: {
                EffectFilters.applyEffect5(editedImage);
                break;
            }
            case R.id.ef6: {
                EditUtils.applyColorMatrix(new float[]{

                        2f, 0, 0, 0, 0,
                        0, 2f, 0, 0, 0,
                        0, 0, 2f, 0, 0,
                        0, 0, 0, 0.5f, 0

                }, editedImage);
                break;
            }

            case R.id.ef7: {

                EditUtils.applyColorMatrix(new float[]{

                        2f, 0, 0, 0, 0,
                        0, 2f, 0, 0, 0,
                        0, 0, 2f, 0, 0,
                        0, 0, 0, 1f, 0,
                        -0.1f, -0.1f, -0.1f, 0, 1

                }, editedImage);
                break;
            }

            case R.id.ef8: {
                EditUtils.applyColorMatrix(new float[]{

                        0, 0, 0, 0, 60,
                        0, 0, 0, 0, 60,
                        0, 0, 0, 0, 90,
                        -0.213f, -0.715f, -0.072f, 0.0f, 255f,
                }, editedImage);
                break;
            }


            case R.id.ef9: {

                EditUtils.applyColorMatrix(new float[]{
                        +1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        0, 0, 0, 1, 0,
                }, editedImage);
                break;
            }


            case R.id.ef10: {
                EditUtils.applyColorMatrix(new float[]{
                        +1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        0.213f, 0.715f, 0.072f, 0.0f, 255f,
                }, editedImage);
                break;
            }


            case R.id.ef11: {

                EditUtils.applyColorMatrix(new float[]{
                        +1, 0, 0, 0, -60,
                        0, 1, 0, 0, -60,
                        0, 0, 1, 0, -90,
                        -0.213f, -0.715f, -0.072f, 0.0f, 255f,
                }, editedImage);
                break;
            }

            case R.id.ef12: {

                EditUtils.applyColorMatrix(new float[]{
                        +1, 0, 0, 0, 00,
                        0, 1, 0, 0, 00,
                        0, 0, 1, 0, 90,
                        0.213f, 0.715f, 0.072f, 0.0f, 255f,
                }, editedImage);
                break;
            }

            case R.id.ef13: {
                EditUtils.applyColorMatrix(new float[]{

                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        1, 0, 0, 0, 0

                }, editedImage);
                break;
            }

            case R.id.ef14: {
                EditUtils.applyColorMatrix(new float[]{

                        1.3750000f, 0, 0, 0, 0,
                        0, 1.3906250f, 0, 0, 0,
                        0, 0, 1.1640625f, 0, 0,
                        0, 0, 0, 1.6796875f, 0

                }, editedImage);
                break;
            }

            case R.id.ef15: {
                EditUtils.applyColorMatrix(new float[]{

                        1.52343750f, 0, 0, 0, 0,
                        0, 1.2031250f, 0, 0, 0,
                        0, 0, 1.0156250f, 0, 0,
                        0, 0, 0, 1.28125000f, 0

                }, editedImage);
                break;
            }

            case R.id.ef16: {
                EditUtils.applyColorMatrix(new float[]{

                        1.03906250f, 0, 0, 0, 0,
                        0, 1.3671875f, 0, 0, 0,
                        0, 0, 1.5f, 0, 0,
                        0, 0, 0, 1.49218750f, 0

                }, editedImage);
                break;
            }

            case R.id.ef17: {
                EditUtils.applyColorMatrix(new float[]{

                        1.5625f, 0, 0, 0, 0,
                        0, 1.565625f, 0, 0, 0,
                        0, 0, 1.0f, 0, 0,
                        0, 0, 0, 1.52343750f, 0

                }, editedImage);
                break;
            }

            case R.id.ef18: {
                EditUtils.applyColorMatrix(new float[]{

                        0.9609375f, 0, 0, 0, 0,
                        0, 1.6171875f, 0, 0, 0,
                        0, 0, 1.40625f, 0, 0,
                        0, 0, 0, 0.8046875f, 0

                }, editedImage);
                break;
            }

            case R.id.ef19: {
                EditUtils.applyColorMatrix(new float[]{

                        0.71093750f, 0, 0, 0, 0,
                        0, 1.34375f, 0, 0, 0,
                        0, 0, 1.35625f, 0, 0,
                        0, 0, 0, 1.9921875f, 0

                }, editedImage);
                break;
            }


            case R.id.ef20: {
                EditUtils.applyColorMatrix(new float[]{

                        1.0703125f, 0, 0, 0, 0,
                        0, 1.2500000f, 0, 0, 0,
                        0, 0, 1.1406250f, 0, 0,
                        0, 0, 0, 1.41406250f, 0

                }, editedImage);
                break;
            }

            case R.id.ef21: {
                EditUtils.applyColorMatrix(new float[]{

                        1.1953125f, 0, 0, 0, 0,
                        0, 0.671875f, 0, 0, 0,
                        0, 0, 0.39843750f, 0, 0,
                        0, 0, 0, 0.72656250f, 0

                }, editedImage);
                break;
            }

            case R.id.ef22: {
                // Its thumbnail gets a ColorMatrixColorFilter directly, while this case passes the
                // same values through EditUtils.applyColorMatrix.
                EditUtils.applyColorMatrix(new float[]{

                        1.1953125f, 0, 0, 0, 0,
                        0, 0.671875f, 0, 0, 0,
                        0, 0, 0.39843750f, 0, 0,
                        0, 0, 0, 1.86718750f, 0

                }, editedImage);
                break;
            }

            // Clicks from any view id without a case are ignored.
            default:
                break;
        }
    }

}
