/*
 * Receives the outcome of an lg0 load and writes it into the matching field of the activity it was
 * made for, CropActivity or Edit_Activity. A failure stores null, so an earlier ad is dropped. Any
 * other kind of activity gets nothing.
 */
package unnamed;

import android.app.Activity;

import fantasy.miniaturephoto.Activity.CropActivity;
import fantasy.miniaturephoto.Activity.Edit_Activity;

/**
 * Keeps the interstitial ad that a load brings in the activity that asked for it, or null when
 * none came.
 */
public class InterstitialLoadCallback extends lg0.LoadCallback {
    private final Activity activity;

    public InterstitialLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(lg0 ad) {
        keep(ad);
    }

    @Override
    public void onAdFailedToLoad(String error) {
        keep(null);
    }

    private void keep(lg0 ad) {
        if (activity instanceof CropActivity) {
            ((CropActivity) activity).interstitialAd = ad;
        } else if (activity instanceof Edit_Activity) {
            ((Edit_Activity) activity).mInterstitialAd = ad;
        }
    }
}
