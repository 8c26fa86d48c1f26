/*
 * Keeps the editor it was built with and passes that same instance to the static
 * PixelActivity.loadAd from onAdClosed, so each reload targets the editor that owns this listener.
 */
package jalmenex.pixlabsplashphotoeditor;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the editor's interstitial. Once a shown ad is closed, a new one is requested.
 */
public class AdReloadListener extends AdListener {
    private final PixelActivity activity;

    public AdReloadListener(PixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        PixelActivity.loadAd(activity);
    }
}
