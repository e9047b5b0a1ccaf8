// Stand-in for Google Mobile Ads' AdRequest (no registry here serves the SDK): only the members
// the app calls. A request carries nothing; see AdView and InterstitialAd for what a load does.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
