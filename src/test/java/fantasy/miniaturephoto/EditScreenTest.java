/*
 * Robolectric tests of FreeCropActivity, Edit_Activity and Share_Activity, each fed through the
 * static ImageHolder fields as the screens feed one another. edit puts a picture into
 * ImageHolder.selectedBitmap before building Edit_Activity. drawn renders a view into a bitmap, so
 * colour filters are applied. shown reads an ImageView's unfiltered bitmap, and matrix reads back
 * the colour matrix a view is tinted with. The ImageHolder fields are static and outlive a test,
 * so each test sets the ones its screen reads.
 */
package fantasy.miniaturephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fantasy.miniaturephoto.Activity.Edit_Activity;
import fantasy.miniaturephoto.Activity.FreeCropActivity;
import fantasy.miniaturephoto.Activity.MainActivity;
import fantasy.miniaturephoto.Activity.Share_Activity;
import unnamed.ImageHolder;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    static Edit_Activity edit(Bitmap picture) {
        // This must be set before setup, because Edit_Activity reads it while it is being created.
        ImageHolder.selectedBitmap = picture;
        return Robolectric.buildActivity(Edit_Activity.class).setup().get();
    }

    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing goes through the view's colour filter, unlike shown, so the brightness test
        // reads its pixels from here.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void freeCropKeepsTheTracedOutlineOrAllWhenNothingIsTraced() {
        ImageHolder.croppedBitmap = Pictures.picture(100, 100);
        FreeCropActivity traced = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        // The traced points run from 20,20 to 80,20, 80,80, 20,80 and back, a square in the
        // 100x100 picture. Its centre 50,50 must stay opaque, while 10,50 outside it must turn
        // transparent.
        Pictures.drag(traced.traceView, Pictures.fitted(traced.traceView, 100, 100,
                20, 20, 80, 20, 80, 80, 20, 80, 20, 20));
        traced.findViewById(R.id.trace_done).performClick();
        assertEquals(255, Color.alpha(ImageHolder.selectedBitmap.getPixel(50, 50)));
        assertEquals(0, Color.alpha(ImageHolder.selectedBitmap.getPixel(10, 50)));
        assertEquals(Edit_Activity.class.getName(), started(traced));
        assertTrue(traced.isFinishing());

        // A second screen with no trace must pass on the very same bitmap, since cutOutline then
        // returns its input.
        FreeCropActivity untouched = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        untouched.findViewById(R.id.trace_done).performClick();
        assertSame(ImageHolder.croppedBitmap, ImageHolder.selectedBitmap);
    }

    @Test
    public void editScreenShowsThePictureAndFilterThumbnails() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        Bitmap shown = shown(edit.editedImage);
        // The shown bitmap is not the selection itself: 100x100 goes in and 80x70 comes out, with
        // red at the top-right pixel.
        assertEquals(80, shown.getWidth());
        assertEquals(70, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(79, 0));
        // The thumbnails sit in effectScroll's first child, one per filter.
        ViewGroup thumbnails = (ViewGroup) edit.effectScroll.getChildAt(0);
        assertEquals(23, thumbnails.getChildCount());
    }

    @Test
    public void eachFilterTintsThePictureAsItsThumbnailShows() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        ViewGroup thumbnails = (ViewGroup) edit.effectScroll.getChildAt(0);
        Set<String> filters = new HashSet<>();
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i);
            thumbnail.performClick();
            // Tapping a thumbnail must put exactly its own matrix on the picture, compared value
            // by value with no tolerance.
            assertArrayEquals(matrix(thumbnail), matrix(edit.editedImage), 0f);
            filters.add(Arrays.toString(matrix(thumbnail)));
        }
        // Collecting the matrices as strings proves that all 23 differ, so no two thumbnails share
        // a filter.
        assertEquals(23, filters.size());
    }

    @Test
    public void tappedOverlayShowsBehindThePicture() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        edit.findViewById(R.id.overlay).performClick();
        assertEquals(View.VISIBLE, edit.overlayList.getVisibility());
        ViewGroup overlays = (ViewGroup) edit.overlayList.getChildAt(0);
        assertEquals(25, overlays.getChildCount());
        // The fourth overlay, index 3, must show background4. Only the top-left pixel of the
        // decoded resource is compared.
        overlays.getChildAt(3).performClick();
        Bitmap background = BitmapFactory.decodeResource(edit.getResources(), R.drawable.background4);
        assertEquals(background.getPixel(0, 0), shown(edit.overlayImage).getPixel(0, 0));
    }

    @Test
    public void seekBarLightensAndDarkensAroundItsMidPoint() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        edit.findViewById(R.id.bright_btn).performClick();
        assertEquals(View.VISIBLE, edit.brightnessSeekBar.getVisibility());
        // Progress 100 leaving the pixel exactly blue means the max is 200. So 200 adds 127.5,
        // which lifts red from 0 past 100, and 0 takes 127.5 away, which drops blue below 155.
        edit.brightnessSeekBar.setProgress(200);
        assertTrue(Color.red(drawn(edit.editedImage).getPixel(40, 40)) > 100);
        edit.brightnessSeekBar.setProgress(0);
        assertTrue(Color.blue(drawn(edit.editedImage).getPixel(40, 40)) < 155);
        edit.brightnessSeekBar.setProgress(100);
        assertEquals(Color.BLUE, drawn(edit.editedImage).getPixel(40, 40));
    }

    @Test
    public void pictureFollowsTheFinger() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        // Down at 10,10, then moves to 40,30. The picture must move by the difference, 30 across
        // and 20 down.
        Pictures.drag(edit.editedImage, 10, 10, 40, 30, 40, 30);
        assertEquals(30, edit.editedImage.getTranslationX(), 0f);
        assertEquals(20, edit.editedImage.getTranslationY(), 0f);
    }

    @Test
    public void panelsOpenAndClose() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        // showaframe hides the preview layout and showalltool brings it back. Opening the effect
        // list hides the preview again until close_all_list.
        edit.findViewById(R.id.showaframe).performClick();
        assertEquals(View.GONE, edit.previewLayout.getVisibility());
        edit.findViewById(R.id.showalltool).performClick();
        assertEquals(View.VISIBLE, edit.previewLayout.getVisibility());
        edit.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, edit.previewLayout.getVisibility());
        assertEquals(View.VISIBLE, edit.allList.getVisibility());
        assertEquals(View.VISIBLE, edit.effectScroll.getVisibility());
        edit.findViewById(R.id.close_all_list).performClick();
        assertEquals(View.GONE, edit.allList.getVisibility());
        assertEquals(View.VISIBLE, edit.previewLayout.getVisibility());
    }

    @Test
    public void saveWritesTheVisiblePictureScansItAndOpensShare() throws IOException {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        // Saving must write a JPEG the size of the shown 80x70 bitmap into DCIM/Miniature Photo,
        // broadcast a media scan for that file, toast and open Share_Activity.
        edit.findViewById(R.id.save).performClick();

        File saved = new File(ImageHolder.savedImagePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Miniature Photo"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(80, jpeg.getWidth());
        assertEquals(70, jpeg.getHeight());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Share_Activity.class.getName(), started(edit));

        // A blank new bitmap must not be saved: a toast says so, nothing is started and the screen
        // stays open.
        Edit_Activity blank = edit(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        blank.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blank).getNextStartedActivity());
        assertFalse(blank.isFinishing());
    }

    @Test
    public void shareShowsThePictureAndSendsItsJpeg() {
        ImageHolder.editedBitmap = Pictures.picture(60, 40);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // As on a device, DCIM lies in the external storage that the FileProvider serves.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        ImageHolder.savedImagePath = new File(dcim, "Miniature Photo/shared.jpeg").getPath();
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();
        // The share screen must show the very same bitmap object that ImageHolder holds.
        assertSame(ImageHolder.editedBitmap, shown(share.findViewById(R.id.share_image)));
        share.findViewById(R.id.share_button).performClick();

        // The share goes through a chooser, so the ACTION_SEND Intent is read back from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the FileProvider, not a file URI, and still end in
        // the saved file's folder and name.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/Miniature Photo/shared.jpeg"));
    }

    @Test
    public void backFromEditOpensLauncher() {
        Edit_Activity edit = edit(Pictures.picture(100, 100));
        // System back from the edit screen must open the launcher and close this screen.
        edit.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(edit));
        assertTrue(edit.isFinishing());
    }
}
