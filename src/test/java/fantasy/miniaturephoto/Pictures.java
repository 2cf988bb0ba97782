/*
 * Builds test pictures and replays touches for the screen tests. picture paints an opaque blue
 * bitmap with a 10 by 10 red block at the origin, and pictureFile saves the same image as a
 * temporary PNG. fitted turns bitmap coordinates into view coordinates under a centred fit, and
 * drag sends them to a view as one finger's gesture, so the two are used together.
 */
package fantasy.miniaturephoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures made for the tests, and touches on views. */
public class Pictures {

    /** An opaque blue picture with a red square in its top-left corner. */
    public static Bitmap picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The block is always 10 by 10, so width and height must each be at least 10 or setPixel
        // is asked for a pixel outside the bitmap.
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 10; x++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        return picture;
    }

    /** The picture written as a PNG file, as a gallery would hand it on. */
    public static File pictureFile(int width, int height) throws IOException {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 100 here.
            picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Points of a bitmap of the given size as view points, the bitmap fitted into the view, centred. */
    public static float[] fitted(View view, int width, int height, float... points) {
        // Worked example: a 200 by 100 view and a 100 by 100 bitmap give a scale of min(2, 1) = 1
        // and a left margin of (200 - 100) / 2 = 50, so the bitmap point (10, 50) becomes the view
        // point (60, 50).
        float scale = Math.min((float) view.getWidth() / width, (float) view.getHeight() / height);
        float[] shown = new float[points.length];
        // The points are x, y pairs, so their count must be even or points[i + 1] runs past the
        // end.
        for (int i = 0; i < points.length; i += 2) {
            shown[i] = (view.getWidth() - width * scale) / 2 + points[i] * scale;
            shown[i + 1] = (view.getHeight() - height * scale) / 2 + points[i + 1] * scale;
        }
        return shown;
    }

    /** One finger: down at the first point, through the others, up at the last. */
    public static void drag(View view, float... points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            // The first pair is ACTION_DOWN, the last is ACTION_UP and any in between are
            // ACTION_MOVE; a single pair gives only a DOWN and no UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and event time, and its meta state is 0.
            MotionEvent event = MotionEvent.obtain(now, now, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once dispatch returns, so the view must not keep
            // it.
            event.recycle();
        }
    }
}
