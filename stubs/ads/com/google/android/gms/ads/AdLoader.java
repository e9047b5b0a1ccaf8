// Part of the Google Mobile Ads stand-in: how AdView and InterstitialAd "load" an ad. No ad is
// fetched; a load reports to the listener later on the main thread: loaded while the device has a
// connection, else a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

abstract class AdLoader {
    private AdListener listener;

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    AdListener getListener() {
        return listener;
    }

    abstract void onLoaded();

    void load(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    onLoaded();
                }
                if (listener == null) {
                    return;
                }
                if (online) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
