package fantasy.miniaturephoto.sub_file;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import fantasy.miniaturephoto.R;
import unnamed.ImageTouchListener;

/**
 * A sticker on the edit screen's frame: its content with a border and a delete handle around it.
 * One finger drags it; a tap that does not move it counts as a click; the handle takes it off
 * the frame.
 */
public abstract class DemoStickerView extends FrameLayout {

    /** Told what happens to a sticker; every call has an empty default. */
    public interface StickerListener {
        default void onDeleted(DemoStickerView sticker) {
        }
    }

    private static final int HANDLE = 48;
    protected final View content;
    private final View border;
    private final ImageView delete;
    private final ImageTouchListener dragger = new ImageTouchListener();
    private float downX, downY;

    protected DemoStickerView(Context context, StickerListener listener, View content) {
        super(context);
        this.content = content;
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LayoutParams inside = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inside.setMargins(HANDLE / 2, HANDLE / 2, HANDLE / 2, HANDLE / 2);
        addView(content, inside);

        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(2, Color.WHITE);
        border = new View(context);
        border.setBackground(outline);
        LayoutParams around = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        around.setMargins(HANDLE / 2, HANDLE / 2, HANDLE / 2, HANDLE / 2);
        addView(border, around);

        delete = new ImageView(context);
        delete.setImageResource(R.drawable.ic_delete);
        delete.setOnClickListener(view -> {
            ((ViewGroup) getParent()).removeView(this);
            listener.onDeleted(this);
        });
        addView(delete, new LayoutParams(HANDLE, HANDLE));
    }

    /** Hides or shows the border and the delete handle. */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragger.onTouch(this, event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = getTranslationX();
            downY = getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && getTranslationX() == downX && getTranslationY() == downY) {
            performClick();
        }
        return true;
    }
}
