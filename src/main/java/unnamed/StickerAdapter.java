/*
 * Creates a fresh ImageView for each drawable resource id in the list and never reuses
 * convertView. Each Integer item is unboxed into setImageResource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each sticker of the stickers list.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, List<Integer> stickers) {
        super(context, 0, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView sticker = new ImageView(getContext());
        sticker.setImageResource(getItem(position));
        return sticker;
    }
}
