/*
 * Robolectric tests of the launcher and CropActivity. crop builds a crop screen directly from an
 * image_Uri extra pointing at a file from Pictures.pictureFile. shown reads the bitmap that
 * CropImageView displays. Each test taps buttons by id and checks the started Intents,
 * ImageHolder.croppedBitmap or the shown bitmap. The test pictures are red at their top-left
 * pixel, and the rotation checks follow that pixel.
 */
package fantasy.miniaturephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import fantasy.miniaturephoto.Activity.CropActivity;
import fantasy.miniaturephoto.Activity.FreeCropActivity;
import fantasy.miniaturephoto.Activity.MainActivity;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {

    private static CropActivity crop(int width, int height) throws IOException {
        // The Intent carries only the extra, just as MainActivity sets it; buildActivity supplies
        // the class.
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(Pictures.pictureFile(width, height)).toString());
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    private static Bitmap shown(CropActivity activity) {
        // This assumes CropImageView holds a BitmapDrawable; the cast fails otherwise.
        return ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();
    }

    @Test
    public void launcherShowsPickButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button pick = main.findViewById(R.id.pick_photo);
        assertEquals(View.VISIBLE, pick.getVisibility());
        // This compares the resolved string, so it depends on the default locale's resources.
        assertEquals("Pick a photo", pick.getText().toString());
    }

    @Test
    public void pickedPhotoOpensCropScreenAndCancelDoesNot() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        // The started Intent is the picker request itself. The test checks its action and type
        // instead of launching it.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancel with null data must start nothing. MainActivity's null check comes before any
        // getData call, so this cannot throw.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // The URI need not exist, because MainActivity only forwards it as a string; the extra
        // must equal it exactly.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("file:///photo.png", crop.getStringExtra("image_Uri"));
    }

    @Test
    public void cropScreenShowsPickedPhoto() throws IOException {
        // A 200x150 picture must arrive at full size, red at its top-left pixel.
        Bitmap shown = shown(crop(200, 150));
        assertEquals(200, shown.getWidth());
        assertEquals(150, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(0, 0));

        // An empty .png cannot be decoded, so the crop screen must close itself and say why in a
        // toast.
        Intent unreadable = new Intent().putExtra("image_Uri", Uri.fromFile(File.createTempFile("empty", ".png")).toString());
        CropActivity closed = Robolectric.buildActivity(CropActivity.class, unreadable).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCropOptionCutsItsShape() throws IOException {
        // Each row holds a button id and the expected width and height from a 200x150 picture.
        // Square options give 150x150. 3:4 gives 150 * 3 / 4 = 112.5, cut to 112. 9:16 gives 150 *
        // 9 / 16 = 84.375, cut to 84. 16:9 fits the width, 200 * 9 / 16 = 112.5, so 112 high.
        int[][] options = {
                {R.id.buttonFree, 200, 150}, {R.id.button1_1, 150, 150}, {R.id.buttonFitImage, 200, 150},
                {R.id.button3_4, 112, 150}, {R.id.button4_3, 200, 150}, {R.id.button9_16, 84, 150},
                {R.id.button16_9, 200, 112}, {R.id.buttonCustom, 200, 142}, {R.id.buttonCircle, 150, 150},
                {R.id.buttonShowCircleButCropAsSquare, 150, 150}};
        for (int[] option : options) {
            // A fresh screen for each option, so no earlier choice carries into the next crop.
            CropActivity activity = crop(200, 150);
            activity.findViewById(option[0]).performClick();
            activity.findViewById(R.id.buttonDone).performClick();
            // Done leaves its result in the static ImageHolder.croppedBitmap, which each round
            // overwrites.
            Bitmap cropped = ImageHolder.croppedBitmap;
            String name = activity.getResources().getResourceEntryName(option[0]);
            assertEquals(name, option[1], cropped.getWidth());
            assertEquals(name, option[2], cropped.getHeight());
            // Only the circle option leaves its corner transparent. The option that shows a circle
            // but crops a square must keep its corner opaque.
            int cornerAlpha = Color.alpha(cropped.getPixel(0, 0));
            assertEquals(name, option[0] == R.id.buttonCircle ? 0 : 255, cornerAlpha);
        }
    }

    @Test
    public void rotateButtonsTurnThePicture() throws IOException {
        CropActivity activity = crop(200, 150);
        // Turning 200x150 right makes it 150 wide, and the red top-left corner moves to the
        // top-right, at x 149.
        activity.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap right = shown(activity);
        assertEquals(150, right.getWidth());
        assertEquals(Color.RED, right.getPixel(149, 0));

        // Two left turns after one right equal a single left turn from the start, so red lands at
        // the bottom-left, at y 199.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        Bitmap left = shown(activity);
        assertEquals(150, left.getWidth());
        assertEquals(Color.RED, left.getPixel(0, 199));
    }

    @Test
    public void doneScalesTheCropToTheScreenAndOpensFreeCrop() throws IOException {
        CropActivity wide = crop(1000, 600);
        wide.findViewById(R.id.buttonFree).performClick();
        wide.findViewById(R.id.buttonDone).performClick();
        // 1000x600 is scaled by 320 / 1000 = 0.32 to 320x192, keeping its shape.
        assertEquals(320, ImageHolder.croppedBitmap.getWidth());
        assertEquals(192, ImageHolder.croppedBitmap.getHeight());
        // Done opens FreeCropActivity next and closes the crop screen.
        assertEquals(FreeCropActivity.class.getName(),
                shadowOf(wide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wide.isFinishing());

        // A tall crop is fitted to the screen's height first, then to its width.
        CropActivity tall = crop(400, 1000);
        tall.findViewById(R.id.buttonFree).performClick();
        tall.findViewById(R.id.buttonDone).performClick();
        // 400x1000 ends at 188x470, one factor of 0.47 on both sides: 400 * 0.47 = 188 and 1000 *
        // 0.47 = 470.
        assertEquals(188, ImageHolder.croppedBitmap.getWidth());
        assertEquals(470, ImageHolder.croppedBitmap.getHeight());
    }

    @Test
    public void backButtonClosesAndSystemBackOpensLauncher() throws IOException {
        CropActivity activity = crop(200, 150);
        // The on-screen back button only closes. System back, below, must also open the launcher.
        activity.findViewById(R.id.Iv_back_crop).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        CropActivity other = crop(200, 150);
        // Calling onBackPressed directly stands for the system back key.
        other.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
