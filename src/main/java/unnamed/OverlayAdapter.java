/*
 * Builds a new ImageView with the item's thumb for every position and never reuses convertView.
 * HorizontalListView asks for each position only once, so nothing would be recycled anyway.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each overlay's thumb.
 */
public class OverlayAdapter extends ArrayAdapter<OverlayItem> {

    public OverlayAdapter(Context context, List<OverlayItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = new ImageView(getContext());
        thumb.setImageResource(getItem(position).thumb);
        return thumb;
    }
}
