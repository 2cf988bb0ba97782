/*
 * Looks up the tapped position in activity.overlayItems and sets that item's background on
 * activity.overlayImage. It ignores parent, which HorizontalListView passes as null, so positions
 * must follow the order of overlayItems.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fantasy.miniaturephoto.Activity.Edit_Activity;

/**
 * Puts the tapped overlay's background behind the edited picture.
 */
public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    private final Edit_Activity activity;

    public OverlayItemClickListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.overlayImage.setImageResource(activity.overlayItems.get(position).background);
    }
}
