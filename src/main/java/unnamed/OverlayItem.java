/*
 * An immutable pair of drawable resource ids: the thumb the list shows and the background that
 * OverlayItemClickListener sets.
 */
package unnamed;

/**
 * One entry of the overlay list: the thumb it shows and the background it puts behind the picture.
 */
public class OverlayItem {
    public final int thumb;
    public final int background;

    public OverlayItem(int thumb, int background) {
        this.thumb = thumb;
        this.background = background;
    }
}
