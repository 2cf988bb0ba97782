/*
 * Resolves a colour resource through ContextCompat with the given context. It applies the colour
 * either as a tint on an ImageView or as a TextView's text colour.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewStyler {

    public static void setIconColor(Context context, int colorRes, ImageView icon) {
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColor(Context context, int colorRes, TextView text) {
        text.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
