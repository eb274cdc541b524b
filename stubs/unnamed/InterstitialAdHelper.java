// Stand-in for the ad service's interstitial ad: there is no ad service here, so no ad ever
// loads, and every screen takes its no-ad branch.
package unnamed;

import android.content.Context;

public class InterstitialAdHelper {
    private String adUnitId;
    private AdEventListener listener;

    public InterstitialAdHelper(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequestHolder request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }
}
