/*
 * A sticker whose content is an ImageView created right here, so the casts in both setters always
 * hold. The image can come from a resource id or a bitmap.
 */
package fantasy.miniaturephoto.sub_file;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker whose content is an image.
 */
public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, StickerListener listener) {
        super(context, listener, new ImageView(context));
    }

    public void setImageResource(int resId) {
        ((ImageView) content).setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) content).setImageBitmap(bitmap);
    }
}
