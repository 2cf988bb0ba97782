// Stand-in for the third-party crop view com.isseiaoki.simplecropview.CropImageView, which no
// registry here serves: a small replacement written from its callers. It shows the picture with
// the crop frame of the chosen mode over it, turns the picture, and cuts the frame out for real.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the picture fitted to the view under a white crop outline, rotates it, and cuts the bitmap
 * to that outline, masking it to an oval in CIRCLE mode; frame computes the rectangle in picture
 * pixels and onDraw maps it through the image matrix.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), FIT_IMAGE(0, 0), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9), CIRCLE(1, 1), CIRCLE_SQUARE(1, 1), CUSTOM(0, 0);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode mode = CropMode.SQUARE;
    private int customWidth = 1, customHeight = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void setCustomRatio(int width, int height) {
        customWidth = width;
        customHeight = height;
        setCropMode(CropMode.CUSTOM);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Turns the picture by the given angle. */
    public void n(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The largest centred frame of the mode's ratio inside a picture of the given size. */
    private Rect frame(int width, int height) {
        // Unlike the library, where the user drags and resizes the frame, this frame is always the
        // largest centred one for the ratio, so touch never changes the crop.
        int ratioWidth = mode == CropMode.CUSTOM ? customWidth : mode.width;
        int ratioHeight = mode == CropMode.CUSTOM ? customHeight : mode.height;
        int frameWidth = width, frameHeight = height;
        if (ratioWidth > 0) {
            if ((long) width * ratioHeight > (long) height * ratioWidth) {
                frameWidth = height * ratioWidth / ratioHeight;
            } else {
                frameHeight = width * ratioHeight / ratioWidth;
            }
        }
        int left = (width - frameWidth) / 2, top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedBitmap() {
        Rect frame = frame(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        if (mode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap round = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, frame.width(), frame.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return round;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(frame(bitmap.getWidth(), bitmap.getHeight()));
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(shown, framePaint);
        } else {
            canvas.drawRect(shown, framePaint);
        }
    }
}
