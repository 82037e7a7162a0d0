// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no ad service is reached): nothing
// ever loads, so isLoaded() is false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here; the SDK's turns true once an ad loads.
        return false;
    }

    public void show() {
    }
}
