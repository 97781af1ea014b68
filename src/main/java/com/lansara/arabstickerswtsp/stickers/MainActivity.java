/*
 * Main screen: on setup it logs how long launch took, starts a background content download,
 * decodes and sorts the stored sticker packs into a StickerListFragment, connects the billing
 * client and, on Android 13+ without notification permission, shows a permission prompt. The
 * "subscribed" boolean in the "quizti" preferences is state shared across the class: it decides
 * whether the square ad loads, whether back shows an exit dialog, and which menu items appear, and
 * PurchaseUpdateListener sets it after a matching purchase. Subscribing starts from the menu,
 * through a dialog whose button builds a buy request on billingClient and starts
 * ProxyBillingActivity. The activity registers on AppBus in setupContent and unregisters in
 * onDestroy.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.BillingConnectionListener;
import callbacks.DismissListener;
import callbacks.OnCancelListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.base.BanneredActivity;
import com.lansara.arabstickerswtsp.category.CategoryActivity;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;
import com.lansara.arabstickerswtsp.editor.MyEditorPacksActivity;
import com.lansara.arabstickerswtsp.utils.ExitConfirmation;
import com.lansara.arabstickerswtsp.utils.NotificationConfirmation;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.AppBus;
import common.AppBus.FabHiddenEvent;
import common.AppBus.FabShownEvent;
import common.ExitCancelClickListener;
import common.ExitDismissListener;
import common.ExitOkClickListener;
import common.NotificationCancelClickListener;
import common.NotificationDismissListener;
import common.NotificationOkClickListener;

import content.ContentDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import launch.LaunchTime;

import lombok.SneakyThrows;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import purchases.AcknowledgeListener;

import x1.e_2;
import x1.g;
import x1.o_2;
import x1.u_2;
import x1.z_2;

/**
 * Overrides the BanneredActivity hooks setupContent, getLayoutResId and getBannerStringRes, and
 * uses the inherited adViewContainer when a purchase completes.
 */
public class MainActivity extends BanneredActivity {
    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.fr_container)
    public FrameLayout frContainer;
    @BindView(R.id.tv_fab_text)
    public TextView tvFabText;
    @BindView(R.id.btn_fab)
    public View btnFab;
    /**
     * Built in setupBillingClient with purchaseUpdateListener. Both the subscribe flow and
     * purchase acknowledgment go through this instance, so neither works before setupContent has
     * run.
     */
    public com.android.billingclient.api.b_2 billingClient;
    /**
     * No method shown here assigns it; while it is null, choosing action_subscribe opens no
     * dialog.
     */
    public SkuDetails skuDetails;
    /**
     * Stays null while the user is subscribed, because loadBannerAd then builds nothing;
     * onBackPressed only reads it on the non-subscribed path.
     */
    public d6.h_2 squareAdView;
    /**
     * Captured in onCreateOptionsMenu so PurchaseUpdateListener can hide the subscribe item once a
     * purchase succeeds.
     */
    public Menu menu;
    /**
     * Initialised here so it is already set when setupBillingClient checks it for null.
     */
    public g purchaseUpdateListener = new PurchaseUpdateListener();

    @Override
    @SneakyThrows
    public final void setupContent() {
        // Integer division drops the fraction: 3500 ms after LaunchTime.startMillis gives the
        // event "time_need_3", logged with an empty parameter bundle.
        String eventName = "time_need_" + (System.currentTimeMillis() - LaunchTime.startMillis) / 1000;
        Bundle params = new Bundle();
        FirebaseAnalytics.getInstance(this).logEvent(eventName, params);
        // Registration lets the two @Subscribe methods below receive FAB events; it must be paired
        // with the unregister call in onDestroy.
        AppBus.getInstance().register(this);
        loadBannerAd();
        // getAppConfig() is evaluated on this thread, and only downloadContent runs on the new
        // thread. The decode below does not wait for it and reads whatever packs data the config
        // holds at this moment.
        new Thread(getAppConfig()::downloadContent).start();

        String packsJson = ContentDecoder.decode(getAppConfig().getPacksData());
        // Gson maps the decoded JSON onto MainSerializedJson. Collections.sort needs the pack type
        // to be Comparable and orders the list by its compareTo, before the fragment receives that
        // same list.
        MainSerializedJson data = new Gson().fromJson(packsJson, MainSerializedJson.class);
        Collections.sort(data.getStickerPacks());
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in fr_container, and commit only schedules the
        // change, so the fragment is attached asynchronously.
        transaction.replace(R.id.fr_container, new StickerListFragment(data.getStickerPacks(), true));
        transaction.commit();

        // Billing setup comes after the list is shown, so the packs appear whether or not billing
        // connects.
        setupBillingClient();

        getSupportActionBar().setTitle(getString(R.string.app_name));
        // The FAB starts hidden; only tvFabText reacts to the bus events, and btnFab itself is not
        // shown again anywhere in this class.
        btnFab.setVisibility(View.GONE);

        // The prompt appears only on API 33 (TIRAMISU) or later, and only while POST_NOTIFICATIONS
        // is not granted, so it comes back on each setup until the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            NotificationConfirmation confirmation = new NotificationConfirmation(this);
            DismissListener listener = new DismissListener(this);
            OnCancelListener onCancelListener = new OnCancelListener();
            // The dialog has to exist and hold the inflated view before ButterKnife.bind, because
            // binding is what fills btnOk and btnCancel; setting listeners before binding would
            // dereference unbound fields.
            confirmation.dialog = new Dialog(confirmation.context, R.style.Theme_Transparent_Dialog);
            View view = LayoutInflater.from(confirmation.context).inflate(R.layout.view_popup_notification, null, false);
            confirmation.dialog.setContentView(view);
            ButterKnife.bind(confirmation, view);

            confirmation.btnOk.setOnClickListener(new NotificationOkClickListener(confirmation, listener));
            confirmation.btnCancel.setOnClickListener(new NotificationCancelClickListener(confirmation));
            confirmation.dialog.show();
            // The dismiss listener is attached after show(); a dismissal from any of the dialog's
            // buttons still reaches it, because it is only called after show() returns.
            confirmation.dialog.setOnDismissListener(new NotificationDismissListener(onCancelListener));
        }
    }

    private void setupBillingClient() {
        g purchaseListener = purchaseUpdateListener;
        // The field initialiser sets this listener, so the exception is thrown only if
        // purchaseUpdateListener has been set to null before setup.
        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        billingClient = new com.android.billingclient.api.b_2(true, this, purchaseListener);
        // BillingConnectionListener gets a reference to this activity, so it can call back into
        // its fields and methods.
        billingClient.c(new BillingConnectionListener(this));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_main;
    }

    // Prepares the square ad shown in the exit dialog for non-subscribers.
    public final void loadBannerAd() {
        // A missing "subscribed" key reads as false, so on a fresh install the ad is always built.
        SharedPreferences sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("subscribed", false)) {
            squareAdView = new d6.h_2(this);
            squareAdView.setAdUnitId(getString(R.string.squarebanner));
            d6.e_2.a_2 adRequestBuilder = new d6.e_2.a_2();
            d6.e_2 adRequest = new d6.e_2(adRequestBuilder);
            // Fixed 300×250 size; the ad unit id comes from the R.string.squarebanner resource.
            d6.f_2 adSize = new d6.f_2(300, 250);
            squareAdView.setAdSize(adSize);
            squareAdView.a(adRequest);
        }
    }

    @Override
    public final void onBackPressed() {
        // Subscribers skip the dialog and go straight to the default back behaviour in the else
        // branch.
        SharedPreferences sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("subscribed", false)) {
            ExitConfirmation confirmation = new ExitConfirmation(this, squareAdView);
            // The OK action calls superOnBackPressed rather than onBackPressed, because calling
            // this override again would just open a second exit dialog.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    superOnBackPressed();
                }
            };
            // After each exit dialog is dismissed, a new squareAdView is built, so the next dialog
            // gets a view that was never attached to the old one.
            DialogInterface.OnDismissListener dl = new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    loadBannerAd();
                }
            };
            // Same build order as the notification prompt: create the dialog, inflate the layout,
            // set it as content, then bind, so btnOk, btnCancel and adContainer are non-null
            // before use.
            confirmation.dialog = new Dialog(confirmation.context, R.style.Theme_Transparent_Dialog);
            View view = LayoutInflater.from(confirmation.context)
                    .inflate(R.layout.view_popup_exit, null, false);
            confirmation.dialog.setContentView(view);
            ButterKnife.bind(confirmation, view);

            confirmation.btnOk.setOnClickListener(new ExitOkClickListener(confirmation, listener));
            confirmation.btnCancel.setOnClickListener(new ExitCancelClickListener(confirmation));
            // An Android View may have only one parent, so confirmation.adView must not still sit
            // in an earlier dialog's container; the reload in dl supplies a fresh one after each
            // dismissal.
            confirmation.adContainer.addView(confirmation.adView);
            confirmation.dialog.show();
            // The dismiss handling gets both the confirmation and dl, which is the path through
            // which loadBannerAd reruns.
            confirmation.dialog.setOnDismissListener(new ExitDismissListener(confirmation, dl));
        } else super.onBackPressed();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        SharedPreferences sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
        // The flag only decides which of the two subscription items shows; the fixed settings
        // after this branch still apply.
        if (sharedPreferences.getBoolean("subscribed", false)) {
            menu.findItem(R.id.action_subscribe).setVisible(false);
            menu.findItem(R.id.action_unsubscribe).setVisible(true);
        } else {
            menu.findItem(R.id.action_subscribe).setVisible(true);
            menu.findItem(R.id.action_unsubscribe).setVisible(false);
        }
        menu.findItem(R.id.action_facebook).setVisible(false);
        // This runs after the branch, so action_subscribe ends up hidden in both cases and only
        // action_unsubscribe depends on the flag.
        menu.findItem(R.id.action_subscribe).setVisible(false);
        menu.findItem(R.id.action_categories).setVisible(true);
        menu.findItem(R.id.action_my_packs).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @org.greenrobot.eventbus.Subscribe
    public void on(FabShownEvent event) {
        // Only the text label is toggled; btnFab's own visibility stays as setupContent left it.
        tvFabText.setVisibility(View.VISIBLE);
    }

    @org.greenrobot.eventbus.Subscribe
    public void on(FabHiddenEvent event) {
        tvFabText.setVisibility(View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The checks below are separate if statements, not else-if, so each one is tested; only
        // the matching id acts, and every path ends in the super call. Subscribing also needs
        // skuDetails to be set.
        if (item.getItemId() == R.id.action_subscribe && skuDetails != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_subscribe, null);
            Button btnSubscribe = view.findViewById(R.id.btn_subscribe);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            builder.setView(view);
            builder.setCancelable(true);

            // builder.show() returns the dialog, which the subscribe and cancel buttons both need
            // in order to dismiss it.
            Dialog dialog = builder.show();
            btnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The dialog closes before the purchase request is built, so it is gone even
                    // if a check below throws.
                    dialog.dismiss();

                    // The list is built from the field at click time, so it holds exactly one
                    // entry, the current skuDetails.
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    skuDetailsList.add(skuDetails);

                    // Both checks throw IllegalArgumentException on the UI thread instead of
                    // reporting a result; the null check fires if skuDetails was cleared after the
                    // dialog opened.
                    if (skuDetailsList.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (skuDetails == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    // With the one SKU added above, size is 1, so this cross-check on type and c()
                    // is skipped. A "play_pass_subs" type on either side exempts a pair from both
                    // checks.
                    if (skuDetailsList.size() > 1) {
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        String type = skuDetails.b();
                        for (SkuDetails details : skuDetailsList) {
                            if (!type.equals("play_pass_subs")
                                    && !details.b().equals("play_pass_subs")
                                    && !type.equals(details.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = skuDetails.c();
                        for (SkuDetails details : skuDetailsList) {
                            if (!type.equals("play_pass_subs")
                                    && !details.b().equals("play_pass_subs")
                                    && !packageName.equals(details.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }

                    x1.d_2 params = new x1.d_2();
                    // params.a is true when the first SKU's c() string is non-empty, which by
                    // itself triggers the client.j check below. b, c and d are null, e is 0 and g
                    // is false, so none of those add extras.
                    params.a = !skuDetailsList.get(0).c().isEmpty();
                    params.b = null;
                    params.d = null;
                    params.c = null;
                    params.e = 0;
                    params.f = skuDetailsList;
                    params.g = false;

                    // Builds the buy intent request and starts the purchase screen.
                    MainActivity activity = MainActivity.this;
                    // The billing client is read from the activity field when the button is
                    // clicked, so it is whatever setupBillingClient last created.
                    com.android.billingclient.api.b_2 client = activity.billingClient;
                    e_2 billingResult;
                    // Three labels route the outcome. "break reportResult" jumps to
                    // client.e(billingResult) with the value just set. "break notReady" falls to
                    // o_2.l, which is then reported. "break flowHandled" leaves without reporting
                    // again: either client.e was already called with the response code, or the
                    // purchase screen started.
                    flowHandled: {
                        reportResult: {
                            notReady: {
                                // When client.b() is false, none of this runs and control drops to
                                // billingResult = o_2.l, which is then passed to client.e.
                                if (client.b()) {
                                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                                    selectedSkus.addAll(params.f);
                                    SkuDetails firstSku = selectedSkus.get(0);
                                    String skuType = firstSku.b();
                                    // Only the type string "subs" is tested here; other types pass
                                    // this check whatever client.h holds.
                                    if (skuType.equals("subs") && !client.h) {
                                        v7.a_2.g("BillingClient", "Current client doesn't support subscriptions.");
                                        billingResult = o_2.n;
                                        break reportResult;
                                    }
                                    // Any extra parameter (g, b, d, a non-empty value of e, or a)
                                    // needs client.j. With the params built above, a true params.a
                                    // alone gives o_2.f when client.j is false.
                                    if ((params.g || params.b != null || params.d != null || params.e != 0 || params.a)
                                            && !client.j) {
                                        v7.a_2.g("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        billingResult = o_2.f;
                                        break reportResult;
                                    }
                                    // Only reachable with more than one SKU; the single-SKU list
                                    // from this click passes.
                                    if (selectedSkus.size() > 1 && !client.o) {
                                        v7.a_2.g("BillingClient",
                                                "Current client doesn't support multi-item purchases.");
                                        billingResult = o_2.o;
                                        break reportResult;
                                    }
                                    String skuList = "";
                                    // A ", " separator follows every entry except the last; the
                                    // text only goes into log messages.
                                    for (int i = 0; i < selectedSkus.size(); i++) {
                                        String prefix = String.valueOf(skuList);
                                        String entry = String.valueOf(selectedSkus.get(i));
                                        skuList = aa.b_2.c(new StringBuilder(prefix.length() + entry.length()),
                                                prefix, entry);
                                        if (i < selectedSkus.size() - 1) {
                                            skuList = String.valueOf(skuList).concat(", ");
                                        }
                                    }
                                    v7.a_2.f("BillingClient",
                                            new StringBuilder(String.valueOf(skuList).length() + 41 + skuType.length())
                                            .append("Constructing buy intent for ").append(skuList)
                                            .append(", item type: ").append(skuType).toString());
                                    Callable buyIntentCall;
                                    // When client.j is true, the request carries an extras Bundle
                                    // and a chosen apiVersion through z_2. Otherwise u_2 gets just
                                    // the first SKU, its type and 0, and none of these extras.
                                    if (client.j) {
                                        boolean pendingPurchasesSupported = client.k;
                                        boolean pendingPurchasesEnabled = client.p;
                                        String libraryVersion = client.b;
                                        Bundle extras = new Bundle();
                                        // client.b is written under "playBillingLibraryVersion" on
                                        // every request that goes through this branch.
                                        extras.putString("playBillingLibraryVersion", libraryVersion);
                                        int prorationMode = params.e;
                                        // params.e was set to 0 above, so "prorationMode" is left
                                        // out of this request.
                                        if (prorationMode != 0) {
                                            extras.putInt("prorationMode", prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(params.b)) {
                                            extras.putString("accountId", params.b);
                                        }
                                        if (!TextUtils.isEmpty(params.d)) {
                                            extras.putString("obfuscatedProfileId", params.d);
                                        }
                                        if (params.g) {
                                            extras.putBoolean("vr", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(params.c)) {
                                            extras.putString("oldSkuPurchaseToken", params.c);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("paymentsPurchaseParams", null);
                                        }
                                        // Both client.k and client.p must be true; otherwise the
                                        // key is absent, not false.
                                        if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                            extras.putBoolean("enablePendingPurchases", true);
                                        }
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocId = false;
                                        // offerIdTokens, offerIds, offerTypes and serializedDocIds
                                        // get one entry per SKU, empty or not, so they stay
                                        // index-aligned with selectedSkus. skuDetailsTokens keeps
                                        // only non-empty values and is not aligned.
                                        for (int i = 0; i < selectedSkus.size(); i++) {
                                            SkuDetails details = selectedSkus.get(i);
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                            }
                                            String originalJson = details.a;
                                            String offerIdToken = "";
                                            // The token is read from the SKU's raw JSON string in
                                            // details.a; if that string does not parse, the
                                            // JSONException is swallowed and the token stays "".
                                            try {
                                                offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                            } catch (JSONException e) {
                                            }
                                            String offerId = details.b.optString("offer_id");
                                            int offerType = details.b.optInt("offer_type");
                                            String serializedDocId = details.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            // Each has* flag becomes true once any SKU has a
                                            // non-empty or non-zero value, and the matching list
                                            // is attached only when its flag is set.
                                            hasOfferType |= offerType != 0;
                                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                            serializedDocIds.add(serializedDocId);
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdToken) {
                                            // An offer id token with client.m false stops here
                                            // with o_2.g before anything is sent.
                                            if (!client.m) {
                                                billingResult = o_2.g;
                                                break reportResult;
                                            }
                                            extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferId) {
                                            extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferType) {
                                            extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocId) {
                                            extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        boolean hasSkuPackageName;
                                        // hasSkuPackageName records whether a "skuPackageName" was
                                        // attached, and it feeds the apiVersion choice below.
                                        if (!TextUtils.isEmpty(firstSku.c())) {
                                            extras.putString("skuPackageName", firstSku.c());
                                            hasSkuPackageName = true;
                                        } else {
                                            hasSkuPackageName = false;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("accountName", null);
                                        }
                                        // The first SKU travels separately to z_2, so only SKUs
                                        // from index 1 onward go into these two parallel lists.
                                        if (selectedSkus.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(selectedSkus.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(selectedSkus.size() - 1);
                                            for (int i = 1; i < selectedSkus.size(); i++) {
                                                additionalSkus.add(selectedSkus.get(i).a());
                                                additionalSkuTypes.add(selectedSkus.get(i).b());
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        // PROXY_PACKAGE is read from the intent that launched this
                                        // activity. If the package manager cannot find that
                                        // package, the literal "package not found" is sent as its
                                        // version.
                                        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                            extras.putString("proxyPackage", proxyPackage);
                                            try {
                                                extras.putString("proxyPackageVersion",
                                                        client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                extras.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        int apiVersion;
                                        // The first matching rule wins. client.n with a package
                                        // name gives 15; otherwise client.k gives 9; otherwise
                                        // params.g decides between 7 and 6. With params.g false as
                                        // set above and both n and k false, the result is 6.
                                        if (client.n && hasSkuPackageName) {
                                            apiVersion = 15;
                                        } else if (client.k) {
                                            apiVersion = 9;
                                        } else {
                                            apiVersion = params.g ? 7 : 6;
                                        }
                                        buyIntentCall = new z_2(client, apiVersion, firstSku, skuType, params, extras);
                                    } else {
                                        buyIntentCall = new u_2(client, firstSku, skuType, 0);
                                    }
                                    // The call is given 5000 ms, and future.get below waits at
                                    // most the same 5000 ms for the Bundle.
                                    Future future = client.g(buyIntentCall, 5000L, null, client.c);
                                    try {
                                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        // A non-zero response code is wrapped in a new e_2 and
                                        // passed straight to client.e, and control then skips the
                                        // later reporting.
                                        int responseCode = v7.a_2.a(buyIntentBundle, "BillingClient");
                                        v7.a_2.e(buyIntentBundle, "BillingClient");
                                        if (responseCode != 0) {
                                            v7.a_2.g("BillingClient",
                                                    new StringBuilder(52)
                                                    .append("Unable to buy item, Error response code: ")
                                                    .append(responseCode).toString());
                                            billingResult = new e_2();
                                            billingResult.a = responseCode;
                                            client.e(billingResult);
                                            break flowHandled;
                                        }
                                        // The PendingIntent from the bundle is forwarded under the
                                        // same "BUY_INTENT" key for ProxyBillingActivity to read.
                                        Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                        buyIntent.putExtra("BUY_INTENT",
                                                (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(buyIntent);
                                    } catch (TimeoutException | CancellationException e) {
                                        v7.a_2.g("BillingClient",
                                                new StringBuilder(String.valueOf(skuList).length() + 68)
                                                .append("Time out while launching billing flow: ; for sku: ")
                                                .append(skuList).append("; try to reconnect").toString());
                                        billingResult = o_2.m;
                                        break reportResult;
                                    } catch (Exception e) {
                                        v7.a_2.g("BillingClient",
                                                new StringBuilder(String.valueOf(skuList).length() + 69)
                                                .append("Exception while launching billing flow: ; for sku: ")
                                                .append(skuList).append("; try to reconnect").toString());
                                        break notReady;
                                    }
                                    // On success billingResult is set, but control jumps past
                                    // client.e, so the client only hears about failures from this
                                    // flow.
                                    billingResult = o_2.k;
                                    break flowHandled;
                                }
                            }
                            billingResult = o_2.l;
                        }
                        client.e(billingResult);
                    }
                }
            });
            // Cancel only closes the dialog; the purchase flow is never started.
            btnCancel.setOnClickListener(new DismissDialogListener(dialog));
        }
        if (item.getItemId() == R.id.action_unsubscribe) {
            // Opens the Play Store subscriptions page in whatever app handles ACTION_VIEW for that
            // URI.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(goToMarket);
        }
        if (item.getItemId() == R.id.action_categories) {
            Intent categoryIntent = new Intent(this, CategoryActivity.class);
            startActivity(categoryIntent);
        }
        if (item.getItemId() == R.id.action_my_packs) {
            Intent myPacksIntent = new Intent(this, MyEditorPacksActivity.class);
            startActivity(myPacksIntent);
        }
        if (item.getItemId() == R.id.action_our_apps) {
            // Opens a Play Store search filtered to this publisher's apps.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" +
                            "pub:Sample Publisher" + "&c=apps"));
            startActivity(goToMarket);
        }
        if (item.getItemId() == R.id.action_rate) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(goToMarket);
        }
        if (item.getItemId() == R.id.action_facebook) {

            try {
                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/" + 100000000000000L));

                startActivity(facebookIntent);
            } catch (Exception e) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/" + 100000000000000L));
                startActivity(facebookIntent);
            }
        }
        if (item.getItemId() == R.id.action_terms) {
            // Opens the privacy policy page in whatever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://publisher.example/privacy-policy.html"));
            startActivity(intent);
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getBannerStringRes() {
        return R.string.MainBanner;
    }

    @OnClick(R.id.btn_fab)
    public void onViewClicked() {
        startActivity(new Intent(this, CreateEditorPackActivity.class));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored before being inflated, so the field refers to the same Menu object
        // that is filled in here.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this activity after it is destroyed,
        // matching the register call in setupContent.
        AppBus.getInstance().unregister(this);
    }

    /**
     * Calls the parent back handling directly, skipping the exit dialog in onBackPressed, for the
     * dialog's OK action.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inner class, so it reads billingClient, menu and adViewContainer from the enclosing activity
     * when a purchase update arrives.
     */
    class PurchaseUpdateListener implements g {
        @Override
        public final void a(e_2 billingResult, List<Purchase> purchases) {
            // Updates are handled only when billingResult.a is 0 and the list is non-null;
            // anything else is ignored without a message.
            if (billingResult.a == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    Objects.requireNonNull(purchase);
                    ArrayList<String> product = new ArrayList<>();
                    // A "productIds" array takes precedence over a single "productId"; each array
                    // element is added with optString, so an element that is not a string is added
                    // in its string form.
                    if (purchase.c.has("productIds")) {
                        JSONArray productIds = purchase.c.optJSONArray("productIds");
                        if (productIds != null) {
                            for (int i = 0; i < productIds.length(); i++) {
                                product.add(productIds.optString(i));
                            }
                        }
                    } else if (purchase.c.has("productId")) {
                        product.add(purchase.c.optString("productId"));
                    }
                    // The purchase counts when "purchaseState" differs from 4. A missing key
                    // defaults to 1, so such a purchase counts.
                    boolean purchased = purchase.c.optInt("purchaseState", 1) != 4;
                    // Only the first product id is compared with the configured product string;
                    // other purchases are skipped.
                    if (purchased && product.get(0).equals("com.example.islamicstickers")) {
                        if (!purchase.c
                                .optBoolean("acknowledged", true)) {
                            String purchaseToken = purchase.a();
                            // The token from purchase.a() is required; a null token throws before
                            // the acknowledgment request is built.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                x1.a_2 acknowledgePurchaseParams =
                                        new x1.a_2();
                                acknowledgePurchaseParams.a = purchaseToken;
                                // AcknowledgeListener receives the outcome; the subscribed flag
                                // below is set whether or not the acknowledgment succeeds.
                                billingClient.a(acknowledgePurchaseParams, new AcknowledgeListener());
                            }
                        }
                        SharedPreferences sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
                        new Gson();
                        // commit() writes the flag synchronously, so onPrepareOptionsMenu and
                        // onBackPressed see it straight away.
                        sharedPreferences.edit().putBoolean("subscribed", true).commit();
                        menu.findItem(R.id.action_subscribe).setVisible(false);
                        // Clearing the inherited banner container removes the banner at once for
                        // the newly subscribed user.
                        adViewContainer.removeAllViews();
                    }
                }
            }
        }
    }
}
