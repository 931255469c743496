/*
 * Decides when to load and show a full-screen interstitial ad, based on the round count kept in
 * AppSettings. onRoundComplete passes each finished round to prefs and then acts on the count.
 * Once the count reaches one below adThreshold, it calls requestAd. On a later round with
 * showPending set, showAd displays the loaded ad. If loading failed after the retries, showAd
 * opens ActivityMyInterstitial instead. A failed load is retried through a Handler after
 * retryDelaySeconds, up to maxRetries times. The flags requested, showPending, adReady and
 * fallbackPending link these steps. onRoundComplete and maybeRequestAd make no new request while
 * one is outstanding or a show is queued.
 */
package com.norvefen.additionmemorizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.res.AppSettings;
import app.StringRes;

public class InterstitialAdManager {
    /**
     * Static, so every instance shares it. With 25, onRoundComplete requests once getRoundCount()
     * is 24 or more, while maybeRequestAd waits for 25.
     */
    public static int adThreshold = 25;

    private Activity activity;

    private Handler retryHandler;
    private Runnable retryRunnable;
    private InterstitialAd interstitialAd;

    private NumberRanges numberRanges;
    private AppSettings prefs;

    private boolean fallbackPending = false;
    
    /**
     * Chooses the ad unit string in getAdUnitId; each requestAd call overwrites it, and retries
     * reuse the last value.
     */
    private int adType = 2;

    /**
     * In seconds; scheduleRetry multiplies by 1000L to get the Handler delay in milliseconds.
     */
    private long retryDelaySeconds = 11;
    private int retryCount = 0;
    /**
     * With 1, the first failure schedules a retry (0 < 1), the retry raises retryCount to 1, and a
     * second failure goes to markFallback.
     */
    private int maxRetries = 1;

    private boolean adReady = false;
    private boolean loading = false;
    private boolean retryPending = false;
    private boolean enabled = true;
    private boolean showPending = false;
    private boolean requested = false;
    private int cooldownCount = 12;

    boolean debugMode = false;

    private final int codeT = 82;
    private final int codeU = 64;
    private final int codeV = 40;
    private final int codeW = 20;
    private final int codeX = 10;
    private final int codeY = 30;

    /**
     * Starts from the default unit. Types 1 to 3 pick their own string; 4 and any other value keep
     * the default.
     */
    private String getAdUnitId() {
        String id = activity.getString(StringRes.adUnitDefault);

        if (adType == 1) {
            id = activity.getString(StringRes.adUnitType1);
        } else if (adType == 2) {
            id = activity.getString(StringRes.adUnitType2);
        } else if (adType == 3) {
            id = activity.getString(StringRes.adUnitType3);
        } else if (adType == 4) {
            id = activity.getString(StringRes.adUnitDefault);
        }

        return id;
    }

    /**
     * Runs asynchronously; the outcome arrives only through the callback below, so adReady stays
     * false until onAdLoaded runs.
     */
    private void loadAd() {
        adReady = false;

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, getAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Both the dismiss and failed-to-show callbacks drop the reference, so a finished
                // ad can't be shown a second time.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        super.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                // Queues the show for the next onRoundComplete and clears requested, so the next
                // cycle can request again; the retry counter restarts for the next load.
                adReady = true;
                showPending = true;
                requested = false;
                retryCount = 0;
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;

                // retryCount counts retries already run, so the load is tried maxRetries + 1 times
                // in all before the fallback screen is used.
                if (retryCount < maxRetries) {
                    scheduleRetry();
                } else {
                    retryCount = 0;
                    markFallback();
                }

                adReady = false;
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    // After all retries failed, the app's own interstitial screen is shown instead
    private void markFallback() {
        showPending = true;
        requested = false;
        fallbackPending = true;
    }

    /**
     * Creates a new Handler on the calling thread's Looper each time and replaces retryRunnable,
     * so cancelRetry can only remove the latest one.
     */
    private void scheduleRetry() {
        retryPending = true;
        retryHandler = new Handler();

        retryRunnable = new Runnable() {
            @Override
            public void run() {
                // Incremented before requestAd, so onAdFailedToLoad compares the updated count
                // against maxRetries.
                retryCount++;
                retryPending = false;
                requestAd(adType);
            }
        };

        retryHandler.postDelayed(retryRunnable, retryDelaySeconds * 1000L);
    }

    /**
     * If neither a loaded ad nor the fallback is pending, it returns early and leaves the round
     * count and showPending as they are.
     */
    public void showAd() {
        if (adReady) {
            interstitialAd.show(activity);
            adReady = false;
        } else if (!fallbackPending) {
            return;
        } else {
            Intent intent = new Intent(activity, ActivityMyInterstitial.class);
            activity.startActivity(intent);
            fallbackPending = false;
        }

        // Reached after either kind of show; clearing showPending lets onRoundComplete request
        // again later.
        prefs.updateRoundCount(false, 0);
        showPending = false;
    }

    public boolean isRetryPending() {
        return retryPending;
    }

    public boolean isShowPending() {
        return showPending;
    }

    public void requestAd(int adType) {
        this.adType = adType;
        requested = true;
        loadAd();
    }

    public void cancelRetry() {
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
    }

    /**
     * Requests only when nothing is outstanding or queued. It uses the full adThreshold, one
     * higher than the check in onRoundComplete.
     */
    void maybeRequestAd(int adType) {
        if (!requested && !showPending && (prefs.getRoundCount() >= adThreshold)) {
            requestAd(adType);
        }
    }

    public void startRetry() {
        scheduleRetry();
    }

    /**
     * The round is recorded first, so the threshold check sees the new count. A queued show takes
     * priority over a new request in the same round.
     */
    public void onRoundComplete(int adType, int correct) {
        prefs.updateRoundCount(true, correct);

        if (showPending) {
            showAd();
        } else if (!requested) {
            if (prefs.getRoundCount() >= adThreshold - 1) {
                requestAd(adType);
            }
        }
    }

    /**
     * NumberRanges and AppSettings are built from the given activity, which is also used to load
     * ads and start the fallback screen.
     */
    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        this.numberRanges = new NumberRanges(activity);
        this.prefs = new AppSettings(activity);
    }
}
