// Stand-in for the ad SDK's AdListener (the SDK is not served): told when a banner has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The only callback here; the SDK's class also has onAdFailedToLoad and others.
     */
    public void onAdLoaded() {
    }
}
