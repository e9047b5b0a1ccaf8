package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.activitys;

import android.app.Activity;
import android.os.Bundle;

import com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free.R;

/**
 * The more-apps screen: the five in-house ad lists Ads1 to Ads5, each filling its own share.
 */
public class MoreApplicationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The five lists come from this layout and fill themselves. This activity sets nothing
        // else up.
        setContentView(R.layout.activity_more_application);
    }
}
