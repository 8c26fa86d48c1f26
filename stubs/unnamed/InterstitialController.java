package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad (the service is not rebuilt): it shows nothing and
 * reaches no network. load makes an ad ready; show uses it up and tells the listener that it was
 * closed.
 */
public class InterstitialController {
    public final InterstitialController delegate = this;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialController(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load(AdRequestSpec request) {
        loaded = true;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    /** Told when a shown ad is closed. */
    public abstract static class AdListener {
        public void onAdClosed() {
        }
    }
}
