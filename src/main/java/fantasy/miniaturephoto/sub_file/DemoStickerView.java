/*
 * A sticker that can be dragged. The constructor wraps the subclass's content view in a white
 * border, insets it by half the handle size and puts a delete handle at the top-left corner. Every
 * touch goes to an ImageTouchListener that moves the whole sticker through its translation.
 * onTouchEvent compares the translation at ACTION_DOWN with the one at ACTION_UP to tell a tap
 * from a drag. Deleting removes the sticker from its parent before telling the listener.
 */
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
 * A sticker on the edit screen's frame: its content in a border, with a delete handle at its corner.
 * One finger drags it; a tap that does not move it counts as a click; the handle takes it off
 * the frame.
 */
public abstract class DemoStickerView extends FrameLayout {

    /** Told what happens to a sticker; every call has an empty default. */
    public interface StickerListener {
        default void onDeleted(DemoStickerView sticker) {
        }
    }

    /**
     * The side of the delete handle, in pixels. The content's margins are half of it, so the
     * handle's centre sits exactly on the content's top-left corner (margin 24, handle spanning 0
     * to 48).
     */
    private static final int HANDLE = 48;
    protected final View content;
    private final GradientDrawable border = new GradientDrawable();
    private final ImageView delete;
    /**
     * Each sticker has its own listener, so each keeps its own drag start.
     */
    private final ImageTouchListener dragger = new ImageTouchListener();
    private float downX, downY;

    protected DemoStickerView(Context context, StickerListener listener, View content) {
        super(context);
        this.content = content;
        // Gravity.CENTER places a new sticker in the middle when its parent is a FrameLayout.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        border.setStroke(2, Color.WHITE);
        content.setBackground(border);
        content.setPadding(2, 2, 2, 2);
        LayoutParams inside = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inside.setMargins(HANDLE / 2, HANDLE / 2, HANDLE / 2, HANDLE / 2);
        addView(content, inside);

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
        // Hiding uses INVISIBLE rather than GONE, so the handle keeps its space and the sticker's
        // size does not shift.
        content.setBackground(hidden ? null : border);
        delete.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dragger sees every event first, so a move has already changed the translation before
        // the tap test below.
        dragger.onTouch(this, event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = getTranslationX();
            downY = getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && getTranslationX() == downX && getTranslationY() == downY) {
            performClick();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
