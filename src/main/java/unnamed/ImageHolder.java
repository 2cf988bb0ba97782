package unnamed;

import android.graphics.Bitmap;

/**
 * Hands pictures and the saved file's path from one screen to the next.
 */
public class ImageHolder {
    /** The crop screen's result, read by FreeCropActivity. */
    public static Bitmap croppedBitmap;
    /** The free crop's result, read by Edit_Activity. */
    public static Bitmap selectedBitmap;
    /** The saved picture, shown by Share_Activity. */
    public static Bitmap editedBitmap;
    /** Path of the saved JPEG, shared by Share_Activity. */
    public static String savedImagePath;
}
