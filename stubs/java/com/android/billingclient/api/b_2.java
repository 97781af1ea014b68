// Stands in for Play Billing: the billing client and the store behind it.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import x1.AcknowledgeResponseListener;
import x1.SetupListener;
import x1.SkuDetailsListener;
import x1.a_2;
import x1.e_2;
import x1.g;

/**
 * Billing client. c(listener) connects (the store supports every feature); the store answers every buy
 * request unpaid, and only a test's {@link #grantPurchase} delivers a purchase.
 */
public class b_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });

    /** Library version sent with buy requests. */
    public final String b = "4.0.0";
    /** Main thread handler that runs timeouts. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    /** Feature flags, set on connection: subscriptions, extra buy params, pending purchases, offer id tokens, package name, multi-item. */
    public boolean h, j, k, m, n, o;
    /** Pending purchases enabled. */
    public final boolean p;
    /** Purchases granted by tests, by token, with whether they were acknowledged. */
    public final Map<String, Boolean> purchases = new HashMap<>();

    private final g listener;
    private boolean ready;

    public b_2(boolean enablePendingPurchases, Context context, g listener) {
        p = enablePendingPurchases;
        e = context.getApplicationContext();
        this.listener = listener;
    }

    /** Whether the client is connected. */
    public boolean b() {
        return ready;
    }

    /** Connects to the store and reports OK. */
    public void c(SetupListener setupListener) {
        ready = true;
        h = j = k = m = n = o = true;
        setupListener.onSetupFinished(result(0));
    }

    /** Runs the call off the main thread; cancels it (and runs onTimeout) if it has not finished in time. */
    public <T> Future<T> g(Callable<T> call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<T> future = EXECUTOR.submit(call);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMillis);
        return future;
    }

    /** Reports a result without purchases to the purchases listener. */
    public void e(e_2 billingResult) {
        listener.a(billingResult, null);
    }

    /** Acknowledges a granted purchase: OK, or 8 (item not owned) for an unknown token. */
    public void a(a_2 params, AcknowledgeResponseListener responseListener) {
        boolean owned = purchases.containsKey(params.a);
        if (owned) {
            purchases.put(params.a, true);
        }
        responseListener.onAcknowledged(result(owned ? 0 : 8));
    }

    /** Describes each product asked for as one of the given type in this app's package. */
    public void querySkuDetails(String type, List<String> skus, SkuDetailsListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            Map<String, String> json = new HashMap<>();
            json.put("productId", sku);
            json.put("type", type);
            json.put("packageName", e.getPackageName());
            details.add(new SkuDetails(new JSONObject(json)));
        }
        detailsListener.onSkuDetails(result(0), details);
    }

    /** For tests: the store grants the purchase (JSON as Play sends it) and the purchases listener gets it with result 0. */
    public void grantPurchase(String purchaseJson) throws JSONException {
        Purchase purchase = new Purchase(purchaseJson);
        purchases.put(purchase.a(), false);
        listener.a(result(0), Collections.singletonList(purchase));
    }

    private static e_2 result(int code) {
        e_2 result = new e_2();
        result.a = code;
        return result;
    }
}
