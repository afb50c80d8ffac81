// Stand-in for the ad SDK's AdSize (the SDK is not served): only the smart banner, whose height
// follows the screen's height: 32dp up to 400dp, 50dp up to 720dp, 90dp above.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    /**
     * The only size here; the SDK also has BANNER, LARGE_BANNER and others.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenDp = metrics.heightPixels / metrics.density;
        int heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        return Math.round(heightDp * metrics.density);
    }
}
