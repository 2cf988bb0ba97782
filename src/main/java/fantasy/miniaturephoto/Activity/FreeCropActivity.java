/*
 * Cuts a freehand shape out of ImageHolder.croppedBitmap. TraceView shows the picture and records
 * the outline the finger traces as a thin accent-coloured line. Done turns that outline into a
 * mask in cutOutline, stores the result in ImageHolder.selectedBitmap, starts Edit_Activity and
 * closes this screen. The outline is kept in the picture's own pixels, so the mask lines up with
 * it exactly.
 */
package fantasy.miniaturephoto.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.miniaturephoto.R;
import fantasy.miniaturephoto.sub_file.TraceView;
import unnamed.ImageHolder;

/**
 * One finger traces an outline over the crop; Done keeps what lies inside it, makes the rest
 * transparent and hands the result to Edit_Activity through ImageHolder.selectedBitmap.
 */
public class FreeCropActivity extends AppCompatActivity {
    public TraceView traceView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trace);
        traceView = findViewById(R.id.trace_view);
        traceView.paint.setStyle(Paint.Style.STROKE);
        // This thin line is only a guide on screen. cutOutline masks with its own filling paint,
        // so this width never changes the cut.
        traceView.paint.setStrokeWidth(4);
        traceView.paint.setColor(getResources().getColor(R.color.colorAccent, getTheme()));
        traceView.setBitmap(ImageHolder.croppedBitmap);
        findViewById(R.id.trace_done).setOnClickListener(view -> {
            ImageHolder.selectedBitmap = cutOutline(ImageHolder.croppedBitmap);
            startActivity(new Intent(this, Edit_Activity.class));
            finish();
        });
    }

    /** The picture with all outside the traced outline transparent; all of it when nothing was traced. */
    private Bitmap cutOutline(Bitmap picture) {
        // An untouched trace returns the very same bitmap object, not a copy; a test checks this
        // with assertSame.
        if (traceView.path.isEmpty()) {
            return picture;
        }
        Bitmap cut = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A new Paint fills by default and is opaque black. The outline is therefore closed and
        // filled as a solid shape, while the rest of the new bitmap stays transparent.
        canvas.drawPath(traceView.path, paint);
        // SRC_IN keeps picture pixels only where the mask has alpha, scaled by it. The inside
        // stays opaque, the anti-aliased edge blends, and everything outside ends fully
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, paint);
        return cut;
    }
}
