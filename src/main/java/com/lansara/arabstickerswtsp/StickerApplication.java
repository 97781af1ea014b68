/*
 * Sets up the application process: it records the launch time, initializes Fresco, creates the
 * download, stickers and editor directories under the files directory, and registers for activity
 * and process lifecycle events. The fields interstitialAd, rewardedAd and
 * AppOpenAdManager.appOpenAd each hold at most one loaded object, filled by load callbacks and
 * consumed by showInterstitialAd, showRewardedAd and showAdIfAvailable. In each of those show
 * paths, dismissal or a failed show clears the held object and starts a new load. currentActivity
 * follows created and started activities while no app open ad is showing, and onMoveToForeground
 * shows the app open ad over it. A "subscribed" flag in the "quizti" preferences turns off both
 * the preloading in onCreate and the app open flow.
 */
package com.lansara.arabstickerswtsp;

import a7.q_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.aymanalayan.islamicstickers.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import d6.e_2;
import d6.k_2;
import d6.n;

import launch.LaunchTime;

import listeners.AppOpenAdListener;

import java.io.File;

import u6.c;

public class StickerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "StickerApplication";
    public static final int DEFAULT_FLAG = 0;
    public n6.a_2 interstitialAd;
    public c rewardedAd;

    public StickerApplication.AppOpenAdManager appOpenAdManager;
    /**
     * Not replaced while appOpenAdManager.isShowing is true, so it keeps the activity that the app
     * open ad was shown over.
     */
    public Activity currentActivity;
    /**
     * loadAd casts this to AppOpenAdListener, so any value stored here must implement that
     * interface. It is set in onMoveToForeground and cleared in its own onAdAvailable.
     */
    public StickerApplication.AppOpenCallback appOpenCallback;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Stored before any other setup, so the value is as close to process start as this class
        // can take it.
        LaunchTime.startMillis = System.currentTimeMillis();
        Fresco.initialize(this);

        // Each mkdir creates one level under the files directory and returns false, ignored here,
        // when the directory already exists. The content provider reads editor/contents.json from
        // the editor directory made below.
        new File(getFilesDir(), "download").mkdir();
        File stickersDir = new File(getFilesDir(), "stickers");
        stickersDir.mkdir();

        Log.i(TAG, "createDirs: "+stickersDir.getAbsolutePath());
        new File(getFilesDir(), "editor").mkdir();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Must exist before any activity starts, because onActivityCreated and onActivityStarted
        // read appOpenAdManager.isShowing.
        appOpenAdManager = new StickerApplication.AppOpenAdManager();
        // Non-subscribers get an interstitial and a rewarded ad ready for their first show.
        if (!getSharedPreferences("quizti", MODE_PRIVATE).getBoolean("subscribed", false)) {
            loadInterstitialAd();
            loadRewardedAd();
        }
    }

    /**
     * Has no methods; callers cast the stored value to AppOpenAdListener before calling
     * onAdAvailable.
     */
    public interface AppOpenCallback {
    }

    /**
     * Has no methods; showAdIfAvailable casts it to AppOpenAdListener.CloseListener to call
     * onAdClosed.
     */
    public interface AdCloseCallback {
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    public final class AppOpenAdManager {
        /** Keep track of the app open ad. */
        public f6.a_2 appOpenAd = null;
        /** Keep track if another ad is being loaded to prevent calling load multiple times. */
        public boolean isLoading = false;

        /** Determine if ad is being shown to prevent calling show multiple times. */
        public boolean isShowing = false;

        /**
         * Starts a load only when none is in progress and none is held. Otherwise it does nothing
         * unless an object is already held, in which case a pending appOpenCallback is told at
         * once.
         */
        public final void loadAd() {
            Log.i(TAG, "loadAd: ");
            // Do not load ad if there is an unused ad.
            if (!isLoading && !isAdAvailable()) {
                isLoading = true;
                e_2.a_2 builder = new e_2.a_2();
                builder.a.l = 5500;
                e_2 request = new e_2(builder);

                f6.a_2.b(
                        StickerApplication.this,
                        StickerApplication.this.getString(R.string.appOpen),
                        request,
                        new AppOpenLoadCallback(this));
            }
            else{
                Log.i(TAG, "loadAd: 2");
                if (appOpenCallback != null && isAdAvailable()) {
                    Log.i(TAG, "loadAd: 3");
                    ((AppOpenAdListener) appOpenCallback).onAdAvailable();
                }
            }
        }

        /**
         * True while appOpenAd is non-null; it becomes false after a dismissal or a failed show.
         */
        public final boolean isAdAvailable() {
            return appOpenAd != null;
        }


        /**
         * With nothing held, the caller's close callback runs at once and a load starts, so the
         * caller never waits on a missing ad.
         */
        public final void showAdIfAvailable(final Activity activity, final AdCloseCallback callback) {
            if (isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                ((AppOpenAdListener.CloseListener) callback).onAdClosed();
                loadAd();
                return;
            }
            // Both a() and c() follow the same order: clear appOpenAd, clear isShowing, close the
            // callback, then reload. Clearing appOpenAd first lets loadAd pass its isAdAvailable
            // check.
            appOpenAd.c(
                    new d6.c() {
                        @Override
                        public void a() {
                            Log.d("AppOpenAdManager", "Ad dismissed fullscreen content.");
                            appOpenAd = null;
                            isShowing = false;
                            ((AppOpenAdListener.CloseListener) callback).onAdClosed();
                            loadAd();
                        }

                        @Override
                        public void c(q_2 adError) {
                            Log.d("AppOpenAdManager", adError.c);
                            appOpenAd = null;
                            isShowing = false;
                            ((AppOpenAdListener.CloseListener) callback).onAdClosed();
                            loadAd();
                        }

                        @Override
                        public void e() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "Ad showed fullscreen content.");
                        }
                    });
            // Set before the show call, so activity callbacks arriving from then on leave
            // currentActivity unchanged.
            isShowing = true;
            appOpenAd.d(activity);
        }
    }

    public final void loadInterstitialAd() {
        // Request a new interstitial ad if one isn't already loaded.
        if (interstitialAd != null) {
            return;
        }
        // Unlike loadAd, there is no in-progress flag, only the held-object check above.
        e_2 adRequest = new e_2.a_2().b();
        n6.a_2.b(
                this,
                getString(R.string.MainInterstital),
                adRequest,
                new n6.b_2() {
                    @Override
                    public void d(Object obj) {
                        // Until d delivers an object, interstitialAd stays null and
                        // showInterstitialAd calls onProceed directly.
                        interstitialAd = (n6.a_2)obj;
                        Log.i(StickerApplication.class.getSimpleName(), "onAdLoaded");
                    }
                });

    }

    /**
     * There is no held-object check, so a call while rewardedAd is set starts another load whose
     * result replaces it; b clears the field.
     */
    public final void loadRewardedAd() {
        e_2 adRequest = new e_2.a_2().b();
        c.b(
                this,
                getString(R.string.rewardedVideo1),
                adRequest,
                new n6.b_2() {
                    @Override
                    public void d(Object obj) {
                        rewardedAd = (c) obj;
                        Log.d(StickerApplication.class.getSimpleName(), "Ad was loaded.");
                    }

                    @Override
                    public void b(@NonNull k_2 loadAdError) {
                        Log.d(StickerApplication.class.getSimpleName(), loadAdError.toString());
                        rewardedAd = null;
                    }
                });
    }

    public final File getEditorDir() {
        return new File(getFilesDir(), "editor");
    }

    public final File getAppJsonFile() {
        return new File(new File(getFilesDir(), "download"), "app-json.json");
    }

    /**
     * The file that the content provider's getStickerPacks parses; it is distinct from
     * getStickerContentsFile under the stickers directory.
     */
    public final File getContentsFile() {
        return new File(getEditorDir(), "contents.json");
    }

    public final File getNativeContentsFile() {
        return new File(getEditorDir(), "contents-native.json");
    }

    public final File getStickerContentsFile() {
        return new File(getStickersDir(), "contents.json");
    }

    public final File getRemoteContentFile() {
        return new File(getStickersDir(), "content-remote.json");
    }

    public final File getStickersDir() {
        return new File(getFilesDir(), "stickers");
    }

    /**
     * With no loaded ad, or one that fails to show, the caller continues through onProceed.
     * Otherwise onDismiss follows dismissal, after a replacement load has been started.
     */
    public final void showInterstitialAd(final Activity activity, final AdCallback adCallback) {
        if (interstitialAd != null) {
            // The callback is attached before the show call e(activity), so both outcomes reach
            // the caller.
            interstitialAd.c(new d6.c() {
                @Override
                public void a() {
                    // Cleared before reloading, because loadInterstitialAd returns early while the
                    // field is non-null.
                    interstitialAd = null;
                    loadInterstitialAd();
                    adCallback.onDismiss();
                }

                @Override
                public void c(@NonNull q_2 adError) {
                    interstitialAd = null;
                    loadInterstitialAd();
                    adCallback.onProceed();
                }
            });
            interstitialAd.e(activity);
        } else {
            adCallback.onProceed();
        }

    }

    public final void showRewardedAd(final Activity activity, final AdCallback adCallback) {
        // With nothing held, the caller goes on at once and a load starts for the next request.
        if (rewardedAd == null) {
            adCallback.onProceed();
            loadRewardedAd();
            return;
        }

        // Dismissal calls onDismiss and a failed show calls onProceed; in both, the field is
        // cleared before loadRewardedAd.
        rewardedAd.c(new d6.c() {
            @Override
            public void a() {
                rewardedAd = null;
                loadRewardedAd();
                adCallback.onDismiss();
            }

            @Override
            public void c(@NonNull q_2 adError) {
                rewardedAd = null;
                loadRewardedAd();
                adCallback.onProceed();
                Log.i(TAG, "showRewardedAd: " + adError.toString());
            }
        });
        // onReward comes only from this listener, separately from onDismiss in a(), so a caller
        // may receive both. Each of these paths starts loadRewardedAd.
        rewardedAd.d(activity, new n() {
            @Override
            public void c() {
                loadRewardedAd();
                adCallback.onReward();
            }
        });
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Log.i(TAG, "onActivityCreated: ");
        if (!appOpenAdManager.isShowing) currentActivity = activity;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted: ");
        if (!appOpenAdManager.isShowing) currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {

    }



    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {

    }
    /**
     * Runs on the process-wide ON_START, which fires when the app returns to the foreground, not
     * on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Non-subscribers see an app open ad over currentActivity each time the app comes to the
        // foreground: at once when one is held, else when the load started here fills.
        if (getSharedPreferences("quizti", MODE_PRIVATE).getBoolean("subscribed", false)) {
            return;
        }
        appOpenCallback = new AppOpenAdListener() {
            @Override
            public void onAdAvailable() {
                // Once per return: the ad loaded after dismissal waits for the next one.
                appOpenCallback = null;
                appOpenAdManager.showAdIfAvailable(currentActivity, new AppOpenAdListener.CloseListener() {
                    @Override
                    public void onAdClosed() {
                        Log.i(TAG, "onAdClosed: app open ad closed");
                    }
                });
            }
        };
        // If an object is already held, this runs onAdAvailable at once; otherwise it starts a
        // load unless one is in progress.
        appOpenAdManager.loadAd();
    }

    /**
     * onProceed means nothing was shown or the show failed, onDismiss follows a closed ad, and
     * onReward comes only from showRewardedAd.
     */
    public interface AdCallback {
        void onReward();

        void onProceed();

        void onDismiss();
    }
}
