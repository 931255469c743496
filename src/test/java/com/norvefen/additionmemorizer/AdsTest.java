/*
 * Robolectric tests for when ActivityGames shows an interstitial and for the
 * ActivityMyInterstitial screen itself. startDueRound puts the stored round count just short of
 * InterstitialAdManager.adThreshold and starts a practice, which sets off an ad load. The static
 * InterstitialAd fill flag decides whether that load succeeds, and it is reset after every test.
 * Time moves only when idleFor advances the main looper, so retry delays and the countdown are
 * driven by hand.
 */
package com.norvefen.additionmemorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.res.AppSettings;

/**
 * The interstitial cadence on the ad stand-in, and the app's own interstitial screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());

    @After
    public void noFill() {
        // Fill is static, so leaving it true would let the next test's load succeed.
        InterstitialAd.setFill(false);
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Opens the table menu one practice start before the ad is due and starts a practice.
     */
    private ActivityController<ActivityGames> startDueRound() {
        settings.updateRoundCount(false, InterstitialAdManager.adThreshold - 2);
        ActivityController<ActivityGames> controller = Rounds.start(true, 0);
        // Tapping the 1+ table starts the practice that makes the ad due, and with it the ad load.
        Rounds.tapTable(controller.get(), "1+");
        return controller;
    }

    @Test
    public void noFillRetriesThenOpensOwnInterstitial() {
        ActivityGames act = startDueRound().get();
        // Without fill the first load fails, and a retry is scheduled instead of a show.
        assertTrue(act.interstitialManager.isRetryPending());

        // Eleven seconds covers the retry delay; with still no fill the manager falls back to the
        // app's own screen and marks a show as pending.
        idleFor(11);
        assertTrue(act.interstitialManager.isShowPending());
        // Leaving the round carries out the pending show: it starts ActivityMyInterstitial and
        // resets the round count to 0.
        act.getOnBackPressedDispatcher().onBackPressed();
        Intent shown = shadowOf(act).getNextStartedActivity();
        assertEquals(ActivityMyInterstitial.class.getName(), shown.getComponent().getClassName());
        assertEquals(0, settings.getRoundCount());
    }

    @Test
    public void stopCancelsTheRetryAndResumeStartsItAgain() {
        ActivityController<ActivityGames> controller = startDueRound();
        // Stopping cancels the scheduled retry, so nothing is pending even 20 seconds later.
        controller.pause().stop();
        idleFor(20);
        assertFalse(controller.get().interstitialManager.isShowPending());

        // Resuming schedules the retry again, and 11 seconds later it has run.
        controller.restart().start().resume();
        idleFor(11);
        assertTrue(controller.get().interstitialManager.isShowPending());
    }

    @Test
    public void filledAdIsShownInsteadOfTheOwnScreen() {
        InterstitialAd.setFill(true);
        ActivityGames act = startDueRound().get();
        // With fill the load succeeds at once, so a show is pending without any wait.
        assertTrue(act.interstitialManager.isShowPending());

        act.getOnBackPressedDispatcher().onBackPressed();
        // The loaded ad is shown instead of an activity being started, and showing it clears both
        // the pending flag and the round count.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.interstitialManager.isShowPending());
        assertEquals(0, settings.getRoundCount());
    }

    private static ActivityController<ActivityMyInterstitial> ownInterstitial() {
        return Robolectric.buildActivity(ActivityMyInterstitial.class).setup();
    }

    /**
     * Advances the clock and ticks the countdown, as its Chronometer does each second on a
     * visible window (Robolectric's window is not visible to it).
     */
    private static void countFor(ActivityMyInterstitial act, int seconds) {
        idleFor(seconds);
        Chronometer timer = act.findViewById(R.id.chronoCountDown);
        // A single tick after a five-second jump is enough to reveal the close row, so the
        // countdown goes by elapsed time rather than by counting ticks.
        timer.getOnChronometerTickListener().onChronometerTick(timer);
    }

    private static String title(ActivityMyInterstitial act) {
        return ((TextView) act.findViewById(R.id.tvQuestionText)).getText().toString();
    }

    @Test
    public void countdownHoldsBackThenOffersClose() {
        ActivityMyInterstitial act = ownInterstitial().get();
        List<String> titles = Arrays.asList(act.getResources().getStringArray(R.array.ad_titles));
        int index = titles.indexOf(title(act));
        assertTrue(index >= 0 && index != 4 && index != 10);

        // Back is ignored while the countdown runs.
        act.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(act.isFinishing());
        countFor(act, 5);
        // After five seconds the continue row shows and the ad container is hidden; tapping
        // llClose then finishes the activity.
        assertEquals(View.VISIBLE, act.findViewById(R.id.llContinue).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.llAdContainer).getVisibility());
        act.findViewById(R.id.llClose).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void actionOpensTheEntrysStoreLink() {
        ActivityMyInterstitial act = ownInterstitial().get();
        int index = Arrays.asList(act.getResources().getStringArray(R.array.ad_titles)).indexOf(title(act));
        act.findViewById(R.id.btnAction).performClick();

        Intent link = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // ad_titles and ad_urls line up by index, and the entry's URL is appended to
        // store_url_prefix.
        assertEquals(act.getString(R.string.store_url_prefix) + act.getResources().getStringArray(R.array.ad_urls)[index],
                link.getDataString());
    }

    @Test
    public void seventhIconTapSwitchesTheEntry() {
        ActivityMyInterstitial act = ownInterstitial().get();
        View icon = act.findViewById(R.id.imageView);
        // Six taps leave the icon still; the seventh starts an animation, the sign that the entry
        // has switched.
        for (int i = 0; i < 6; i++) {
            icon.performClick();
        }
        assertNull(icon.getAnimation());
        icon.performClick();
        assertTrue(icon.getAnimation() != null);
    }

    @Test
    public void recreationKeepsTheEntryAndTheCountdown() {
        ActivityController<ActivityMyInterstitial> controller = ownInterstitial();
        String before = title(controller.get());
        // Three seconds before recreation plus two after reach the same point as five in one go,
        // so the elapsed countdown survives recreation along with the title.
        countFor(controller.get(), 3);
        controller.recreate();
        assertEquals(before, title(controller.get()));
        assertNotEquals(View.VISIBLE, controller.get().findViewById(R.id.llContinue).getVisibility());

        countFor(controller.get(), 2);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.llContinue).getVisibility());
    }
}
