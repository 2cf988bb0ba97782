/*
 * Small helpers for the edit screen. One tints an ImageView with a colour matrix, replacing any
 * earlier filter; the other appends an overlay entry to a list.
 */
package unnamed;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import java.util.List;

public class EditUtils {

    /** Tints the view with a 4x5 colour matrix (only its first 20 values count). */
    public static void applyColorMatrix(float[] matrix, ImageView view) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void addOverlayItem(int thumb, int background, List<OverlayItem> items) {
        items.add(new OverlayItem(thumb, background));
    }
}
