// Stands in for Play Billing: the activity that hosts the store's purchase screen.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Opened with the buy intent when the store accepts a buy request.
 */
public class ProxyBillingActivity extends Activity {
}
