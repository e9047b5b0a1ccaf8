// Stand-in for Google Mobile Ads' banner AdView: a plain View (the layout gives it its bar colour)
// with only the members the app calls. A load reports through AdLoader; a click on the view
// reports onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final AdLoader loader = new AdLoader() {
        @Override
        void onLoaded() {
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loader.getListener() != null) {
                    loader.getListener().onAdClicked();
                }
            }
        });
    }

    /**
     * Needs no ad size or unit ID, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        loader.load(getContext());
    }

    public void setAdListener(AdListener listener) {
        loader.setListener(listener);
    }
}
