/*
 * Robolectric tests for what the unlock purchase changes in ActivityGames: SoundPool sounds,
 * vibration, the volume and vibrate menu items, and spoken questions and answers.
 * StoreBilling.setAnswers sets how billing calls answer and is reset after each test. AppSettings,
 * read through the application, shows what the activity stored. The speech tests share
 * finishRoundWithSpeech, which leaves the activity waiting on the TTS data check so each test can
 * feed it a different result.
 */
package com.norvefen.additionmemorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Locale;

import app.res.AppSettings;
import billing.StoreBilling;

/**
 * Purchase, sounds, vibration and speech in practice.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
    /**
     * The shadow keeps the length of the last vibration, which the asserts compare in
     * milliseconds.
     */
    private final ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication()
            .getSystemService(Vibrator.class));

    @After
    public void unpaid() {
        // Billing answers are static, so resetting them keeps a purchase from carrying into the
        // next test.
        StoreBilling.setAnswers(false, false);
    }

    private static Menu menu(ActivityGames act) {
        return ((Toolbar) act.findViewById(R.id.tbToolBar)).getMenu();
    }

    @Test
    public void unpurchasedPracticeIsSilentWithItemsHidden() {
        ActivityGames act = Rounds.start(false, 3).get();
        // With the default answers the unlock click leaves sound off, hides both items, creates no
        // SoundPool and never vibrates.
        act.findViewById(R.id.btnUnlock).performClick();
        Rounds.answer(act, "99");

        assertFalse(settings.isSoundEnabled());
        assertFalse(menu(act).findItem(R.id.miVolume).isVisible());
        assertFalse(menu(act).findItem(R.id.miVibrate).isVisible());
        assertNull(act.soundPool);
        assertEquals(0, vibrator.getMilliseconds());
    }

    @Test
    public void purchaseUnlocksSoundsVibrationAndToggles() {
        // These answers make the unlock click turn sound on, as the asserts after it show.
        StoreBilling.setAnswers(true, false);
        ActivityController<ActivityGames> controller = Rounds.start(true, 0);
        ActivityGames act = controller.get();
        act.findViewById(R.id.btnUnlock).performClick();
        assertTrue(settings.isSoundEnabled());

        Rounds.tapTable(act, "4+");
        assertTrue(menu(act).findItem(R.id.miVolume).isVisible());
        assertTrue(menu(act).findItem(R.id.miVibrate).isVisible());

        // Sounds load on resume.
        controller.pause().resume();
        // Each sound is marked loaded in the shadow pool so the answers below can play it.
        shadowOf(act.soundPool).notifyResourceLoaded(R.raw.correct_1, true);
        shadowOf(act.soundPool).notifyResourceLoaded(R.raw.tick_1, true);
        Rounds.answerRight(act);
        assertTrue(shadowOf(act.soundPool).wasResourcePlayed(R.raw.correct_1));
        // A right answer plays correct_1 and vibrates for 50 ms; a wrong one plays tick_1 and
        // vibrates for 600 ms.
        assertEquals(50, vibrator.getMilliseconds());
        Rounds.answer(act, "99");
        assertTrue(shadowOf(act.soundPool).wasResourcePlayed(R.raw.tick_1));
        assertEquals(600, vibrator.getMilliseconds());

        // Both toggled off: no sound and no vibration, also after recreation.
        act.onOptionsItemSelected(menu(act).findItem(R.id.miVolume));
        act.onOptionsItemSelected(menu(act).findItem(R.id.miVibrate));
        act = controller.recreate().get();
        Rounds.idle();
        shadowOf(act.soundPool).notifyResourceLoaded(R.raw.correct_1, true);
        // Cancelling first means isVibrating below reflects only the next answer.
        RuntimeEnvironment.getApplication().getSystemService(Vibrator.class).cancel();
        Rounds.answerRight(act);
        assertFalse(shadowOf(act.soundPool).wasResourcePlayed(R.raw.correct_1));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void ownedPurchaseIsRestoredBackAtTheMenu() {
        StoreBilling.setAnswers(false, true);
        ActivityGames act = Rounds.start(true, 0).get();
        Rounds.tapTable(act, "2+");
        // An owned purchase is not applied during the round; vibration turns on and the SoundPool
        // exists only once the player is back at the table menu.
        assertFalse(settings.isVibrationEnabled());

        act.getOnBackPressedDispatcher().onBackPressed();
        Rounds.idle();
        assertTrue(settings.isVibrationEnabled());
        assertNotNull(act.soundPool);
    }

    /**
     * A finished round with speech on runs the TTS data check and answers its result.
     */
    private ActivityGames finishRoundWithSpeech() {
        settings.setPurchased(true);
        settings.setSpeechEnabled(true);
        ActivityGames act = Rounds.start(false, 0).get();
        // Finishing the round with speech on starts the TTS data check for a result instead of
        // speaking at once.
        Rounds.playRound(act, 0, false);
        Intent check = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        return act;
    }

    @Test
    public void passedDataCheckStartsTheEngineAndSpeaks() {
        ActivityGames act = finishRoundWithSpeech();
        shadowOf(act).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // Registered before onInit so the default locale counts as available;
        // missingLanguageTurnsSpeechOff leaves it out on purpose.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Kept in a local before init so its shadow's spoken text can still be read after the
        // round restarts.
        TextToSpeech tts = act.ttsHelper.getTts();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(settings.isTtsDataChecked());

        act.onRoundReset();
        Rounds.idle();
        // The question is spoken ending in " =", and the right answer then adds speech_answer as
        // the second utterance.
        assertTrue(shadowOf(tts).getLastSpokenText().endsWith(" ="));
        Rounds.answerRight(act);
        assertEquals(act.getString(R.string.speech_answer), shadowOf(tts).getSpokenTextList().get(1));
    }

    @Test
    public void failedDataCheckOffersInstallAndCancelTurnsSpeechOff() {
        ActivityGames act = finishRoundWithSpeech();
        shadowOf(act).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.install), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Rounds.idle();
        // Cancelling the install turns off both the active flag and the stored setting, and a
        // separate notice dialog then shows.
        assertFalse(settings.isSpeechEnabled());
        assertFalse(settings.isSpeechSettingOn());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != dialog && notice.isShowing());
    }

    @Test
    public void missingLanguageTurnsSpeechOff() {
        ActivityGames act = finishRoundWithSpeech();
        shadowOf(act).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // With no language registered, even a successful init ends with speech off and a dialog
        // showing.
        shadowOf(act.ttsHelper.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertFalse(settings.isSpeechEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
