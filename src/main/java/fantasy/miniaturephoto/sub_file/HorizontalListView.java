/*
 * Shows a ListAdapter's items in one row that scrolls sideways. setAdapter builds every item view
 * at once into an inner LinearLayout, each a square as big as this view's layout height. Each item
 * gets a click listener that reports its position to the listener from setOnItemClickListener.
 * Views are never recycled, and a changed adapter shows nothing new until setAdapter is called
 * again.
 */
package fantasy.miniaturephoto.sub_file;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways. A tap on an item is
 * told to the item click listener (with no AdapterView as its parent).
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener listener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        row.removeAllViews();
        // getLayoutParams exists only once the view is in a layout. A WRAP_CONTENT or MATCH_PARENT
        // height is a negative constant and is passed on as each item's width and height.
        int size = getLayoutParams().height;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, row);
            int position = i;
            item.setOnClickListener(view -> {
                // The listener is read at click time, so one set after setAdapter still gets taps.
                // With none set, taps are dropped.
                if (listener != null) {
                    listener.onItemClick(null, view, position, adapter.getItemId(position));
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(size, size));
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
