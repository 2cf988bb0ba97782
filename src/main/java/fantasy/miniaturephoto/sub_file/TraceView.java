/*
 * Draws a bitmap scaled to fit and centred, with a Path over it kept in the bitmap's own pixels.
 * fit rebuilds the bitmap-to-view matrix and its inverse from the current sizes on every draw and
 * touch. onDraw draws through the first matrix and onTouchEvent maps finger points back through
 * the second, so the path stays on the same pixels at any view size. The screen sets paint and
 * reads path, and setBitmap must come before the first draw or touch.
 */
package fantasy.miniaturephoto.sub_file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view and records what one finger traces over it as a path in
 * the bitmap's own pixels, drawn with the paint the screen gives.
 */
public class TraceView extends View {
    public final Path path = new Path();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();

    public TraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Fits the bitmap into the view, centred. */
    private void fit() {
        // The smaller ratio keeps the whole bitmap inside the view. For example, 200x100 in a
        // 400x400 view gives min(2, 4) = 2, so it is drawn at 400x200.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        toView.setScale(scale, scale);
        // The leftover space is split evenly: (400 - 400) / 2 = 0 across and (400 - 200) / 2 = 100
        // down.
        toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // The inverse maps a view point back into bitmap pixels; in that example, view point
        // 100,150 becomes bitmap point 50,25.
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fit();
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The path is drawn after concat, so it scales with the bitmap and a stroke width set in
        // bitmap pixels matches the copy made from it.
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fit();
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        // Each down starts a new sub-path, so separate strokes add up in the same path. Every
        // other action, including up, extends the line.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            path.moveTo(point[0], point[1]);
        } else {
            path.lineTo(point[0], point[1]);
        }
        invalidate();
        return true;
    }
}
