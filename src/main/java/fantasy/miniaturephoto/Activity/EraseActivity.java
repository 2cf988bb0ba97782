/*
 * Lets a finger erase parts of Edit_Activity.sourceBitmap. onCreate turns TraceView's paint into a
 * wide, round stroke in CLEAR mode, and TraceView records the finger's path in the bitmap's own
 * pixels. The Done click replays that same path with that same paint onto a copy, puts the copy
 * back into Edit_Activity.sourceBitmap and closes. Because the path is already in bitmap pixels,
 * no scaling is needed between the screen and the copy.
 */
package fantasy.miniaturephoto.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.miniaturephoto.R;
import fantasy.miniaturephoto.sub_file.TraceView;

/**
 * A finger drag over Edit_Activity.sourceBitmap makes the pixels under it transparent; Done puts
 * the erased picture back into Edit_Activity.sourceBitmap.
 */
public class EraseActivity extends AppCompatActivity {
    public TraceView traceView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trace);
        Bitmap source = Edit_Activity.sourceBitmap;
        traceView = findViewById(R.id.trace_view);
        traceView.paint.setStyle(Paint.Style.STROKE);
        traceView.paint.setStrokeCap(Paint.Cap.ROUND);
        traceView.paint.setStrokeJoin(Paint.Join.ROUND);
        // The width is a fifteenth of the longer side, in bitmap pixels, so it is the same share
        // of any picture whatever the screen. For example, a 1500x900 picture gets a 100-pixel
        // eraser.
        traceView.paint.setStrokeWidth(Math.max(source.getWidth(), source.getHeight()) / 15f);
        traceView.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        traceView.setBitmap(source);
        findViewById(R.id.trace_done).setOnClickListener(view -> {
            // Drawing needs a mutable bitmap, so the erase goes onto a copy. The source bitmap
            // keeps its pixels, and only the reference held by Edit_Activity changes.
            Bitmap erased = source.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(erased).drawPath(traceView.path, traceView.paint);
            Edit_Activity.sourceBitmap = erased;
            finish();
        });
    }
}
