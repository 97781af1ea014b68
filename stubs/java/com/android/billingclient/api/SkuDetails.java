// Stands in for Play Billing: a product's details.
package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * Details of a product: a is the JSON text, b the JSON; a() product id, b() type, c() package name.
 */
public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        b = json;
        a = json.toString();
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }
}
