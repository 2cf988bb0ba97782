/*
 * Robolectric tests drive the edit screen that EditScreenTest.edit opens on a 100 by 100 picture.
 * One test adds stickers, then checks how dragging moves a sticker, how taps show and hide the
 * delete handles, and how a handle deletes its sticker. The other two start the text and erase
 * screens from the edit screen, build them from the intent the edit screen sent, and use them.
 * They then hand the outcome back with receiveResult. Pictures.drag supplies the touches and
 * Pictures.fitted maps picture coordinates onto the erase view.
 */
package fantasy.miniaturephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import fantasy.miniaturephoto.Activity.EraseActivity;
import fantasy.miniaturephoto.Activity.Edit_Activity;
import fantasy.miniaturephoto.sub_file.StickerImageView;
import fantasy.miniaturephoto.sub_file.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class StickerTextEraseTest {

    /**
     * Clicking a thumbnail in the first child of stickersList adds that sticker. The helper relies
     * on currentSticker being the one just added.
     */
    private static StickerImageView addSticker(Edit_Activity edit, int position) {
        ViewGroup stickers = (ViewGroup) edit.stickersList.getChildAt(0);
        stickers.getChildAt(position).performClick();
        return edit.currentSticker;
    }

    /** The sticker's delete handle, after its content. */
    private static View handle(StickerImageView sticker) {
        return sticker.getChildAt(1);
    }

    @Test
    public void stickerLandsDragsTogglesHandlesAndDeletes() {
        Edit_Activity edit = EditScreenTest.edit(Pictures.picture(100, 100));
        edit.findViewById(R.id.stickers).performClick();
        // Opening the sticker list shows 28 thumbnails.
        assertEquals(28, ((ViewGroup) edit.stickersList.getChildAt(0)).getChildCount());
        StickerImageView first = addSticker(edit, 0);
        StickerImageView second = addSticker(edit, 5);
        assertSame(edit.mainFrame, first.getParent());

        // Down at (30, 30), move to (60, 50), then up at the same point. The repeated last pair
        // ensures a MOVE comes before the UP. The expected translation (30, 20) is the finger's
        // displacement, so the sticker follows the finger one to one.
        Pictures.drag(first, 30, 30, 60, 50, 60, 50);
        assertEquals(30, first.getTranslationX(), 0f);
        assertEquals(20, first.getTranslationY(), 0f);

        // A click on the frame hides every sticker's handle.
        edit.mainFrame.performClick();
        assertEquals(View.INVISIBLE, handle(first).getVisibility());
        assertEquals(View.INVISIBLE, handle(second).getVisibility());
        // A touch that goes down and up at the same point selects only that sticker, so only its
        // handle shows.
        Pictures.drag(first, 30, 30, 30, 30);
        assertEquals(View.VISIBLE, handle(first).getVisibility());
        assertEquals(View.INVISIBLE, handle(second).getVisibility());

        // Clicking the handle removes only its own sticker from the frame.
        handle(first).performClick();
        assertNull(first.getParent());
        assertSame(edit.mainFrame, second.getParent());
    }

    @Test
    public void typedTextComesBackAsStickerAndEmptyTextIsRefused() {
        Edit_Activity edit = EditScreenTest.edit(Pictures.picture(100, 100));
        edit.findViewById(R.id.text).performClick();
        // The text screen is requested with code 12.
        IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request.intent).setup().get();

        // With the input still empty, the screen stays open and shows a toast.
        text.findViewById(R.id.text_done).performClick();
        assertFalse(text.isFinishing());
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());

        ((EditText) text.findViewById(R.id.text_input)).setText("Hi");
        text.findViewById(R.id.text_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap typed = TextActivity.textBitmap;
        // For "Hi" the picture must be neither too tall nor too long. A 60 by 40 result passes,
        // because 60 > 20 and 60 < 160.
        assertTrue(typed.getWidth() > typed.getHeight() / 2 && typed.getWidth() < 4 * typed.getHeight());

        // receiveResult matches request.intent to its request code of 12. The result data is null,
        // yet a sticker still appears, so the typed picture does not travel in the result intent.
        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertSame(edit.mainFrame, edit.currentSticker.getParent());
    }

    @Test
    public void eraseStrokeLeavesTransparentTrailInTheEditedPicture() {
        Edit_Activity edit = EditScreenTest.edit(Pictures.picture(100, 100));
        edit.findViewById(R.id.erase).performClick();
        IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // The erase screen is requested with code 1.
        assertEquals(1, request.requestCode);
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class, request.intent).setup().get();
        // The stroke runs along picture row 50 from x = 10 to x = 90. fitted places it where that
        // picture is shown on traceView.
        Pictures.drag(erase.traceView, Pictures.fitted(erase.traceView, 100, 100, 10, 50, 50, 50, 90, 50));
        erase.findViewById(R.id.trace_done).performClick();
        assertTrue(erase.isFinishing());

        shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap edited = EditScreenTest.shown(edit.editedImage);
        // (45, 45) lies 5 pixels from the stroke and must be fully cleared. (45, 10) lies 40
        // pixels away, outside the red block, and must stay opaque blue. So the erase width
        // reaches at least 5 and less than 40 picture pixels.
        assertEquals(0, Color.alpha(edited.getPixel(45, 45)));
        assertEquals(255, Color.alpha(edited.getPixel(45, 10)));
    }
}
