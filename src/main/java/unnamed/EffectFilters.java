/*
 * Each method puts one fixed 4x5 colour matrix on the view, replacing whatever filter it had. The
 * rows give the red, green, blue and alpha outputs, and the fifth column adds a constant. Alpha
 * passes through unchanged in all three.
 */
package unnamed;

import android.widget.ImageView;

/**
 * Colour filters that the edit screen names instead of writing their matrices inline.
 */
public class EffectFilters {

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // Each output mixes all three inputs. For example, pure red at 255 becomes about 100, 89
        // and 69.
        EditUtils.applyColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0
        }, view);
    }

    /** Negative: each colour channel becomes 255 minus itself. */
    public static void applyEffect4(ImageView view) {
        EditUtils.applyColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0
        }, view);
    }

    /** Hue turned by 120 degrees: red becomes green, green blue and blue red. */
    public static void applyEffect5(ImageView view) {
        EditUtils.applyColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0
        }, view);
    }
}
