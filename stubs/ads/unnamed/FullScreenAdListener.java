// Stand-in for the Google Mobile Ads interstitial listener: no ad network here, loads never fill.
package unnamed;

public interface FullScreenAdListener {

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
