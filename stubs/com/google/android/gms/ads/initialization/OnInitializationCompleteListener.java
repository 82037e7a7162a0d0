// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (no ad service is
// reached, so it is never called).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
