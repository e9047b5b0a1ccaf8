// Stand-in for Google Mobile Ads' InterstitialAd: only the members the app calls. A load reports
// through AdLoader; show() on a loaded ad shows nothing, clears loaded and reports onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;
    private final AdLoader loader = new AdLoader() {
        @Override
        void onLoaded() {
            loaded = true;
        }
    };

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignores the ID; the SDK's loadAd throws without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loader.load(context);
    }

    public void setAdListener(AdListener listener) {
        loader.setListener(listener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (loader.getListener() != null) {
            loader.getListener().onAdClosed();
        }
    }
}
