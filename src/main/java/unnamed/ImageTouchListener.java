/*
 * Drags a view through its translation. ACTION_DOWN stores the offset between the view's
 * translation and the finger's screen position, and each ACTION_MOVE sets the translation to that
 * offset plus the new position.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets one finger drag the view it is set on about its parent.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float startX, startY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view moves. For example, a translation of 10 with the finger at 300 stores -290;
                // moving the finger to 340 then gives a translation of 50.
                startX = view.getTranslationX() - event.getRawX();
                startY = view.getTranslationY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(startX + event.getRawX());
                view.setTranslationY(startY + event.getRawY());
                return true;
            default:
                return true;
        }
    }
}
