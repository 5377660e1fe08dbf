// Stand-in for the Google Mobile Ads interstitial listener: no ad network here, loads never fill.
package com.google.android.gms.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
