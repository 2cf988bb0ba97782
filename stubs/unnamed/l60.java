// Stand-in for the ad SDK's entry point (its shrunk name): no ad network is reachable here.
package unnamed;

import android.content.Context;

public class l60 {

    /** Initialises the SDK: there is nothing to set up, so the listener is told at once. */
    public static void k(Context context, i70 listener) {
        // The listener runs on the caller's thread before k returns. The real SDK reports
        // completion later, once its start-up has finished.
        listener.a(new h70());
    }
}
