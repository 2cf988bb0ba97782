/*
 * Turns the seek bar's position into a brightness offset and puts it on Edit_Activity.editedImage
 * as a colour filter. Each change replaces the filter, so offsets never add up and any filter set
 * earlier is lost.
 */
package unnamed;

import android.widget.SeekBar;

import fantasy.miniaturephoto.Activity.Edit_Activity;

/**
 * Lightens or darkens the edited picture: the seek bar's mid-point leaves it as it is, its ends
 * add or take away up to half of the full colour range.
 */
public class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final Edit_Activity activity;

    public BrightnessChangeListener(Edit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With a max of 200, progress 100 gives 0, 200 gives +127.5 and 0 gives -127.5. The same
        // offset goes to red, green and blue, while alpha stays as it is.
        float offset = (progress - seekBar.getMax() / 2f) * 255 / seekBar.getMax();
        EditUtils.applyColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0
        }, activity.editedImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
