// Stand-in for the Play billing library's purchase screen (no billing service is reached): it is
// started only with a buy intent from a billing service, and none ever binds.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty here, while the library's activity starts the purchase flow.
 */
public class ProxyBillingActivity extends Activity {
}
