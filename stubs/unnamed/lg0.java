// Stand-in for the ad SDK's interstitial ad (its shrunk name): no ad network is reachable here, so
// a load never yields an ad and says so through the callback.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class lg0 {

    public static void a(Context context, String adUnitId, e60 request, LoadCallback callback) {
        // The failure arrives at once, inside the load call and as a plain string. The real SDK
        // reports a load result later through its callback.
        callback.onAdFailedToLoad("no ad network");
    }

    /** Shows the ad: there never is one here, so nothing happens. */
    public void d(Activity activity) {
    }

    /** Told how a load ended. */
    public abstract static class LoadCallback {
        public void onAdLoaded(lg0 ad) {
        }

        public void onAdFailedToLoad(String error) {
        }
    }
}
