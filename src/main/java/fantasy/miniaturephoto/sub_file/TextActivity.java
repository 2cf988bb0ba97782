/*
 * Draws the typed text once, black at size 48, into a bitmap sized to fit it. It keeps the bitmap
 * in textBitmap and returns RESULT_OK. Empty input only shows a toast and leaves the screen open.
 */
package fantasy.miniaturephoto.sub_file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import fantasy.miniaturephoto.R;

/**
 * Turns the typed text into a bitmap, which Edit_Activity adds to its frame as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    /** The last text drawn, read by Edit_Activity when this screen returns. */
    public static Bitmap textBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text);
        EditText input = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(view -> {
            String text = input.getText().toString();
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.empty_text, Toast.LENGTH_SHORT).show();
                return;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(48);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // The width is the measured advance and the height runs from ascent to descent, both
            // rounded up. For example, an ascent of -44.5 and a descent of 11.7 would give 57
            // rows.
            textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                    (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
            // Ascent is negative, so a baseline at minus ascent puts the tops of the tallest
            // glyphs on the first row.
            new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
            setResult(RESULT_OK);
            finish();
        });
    }
}
