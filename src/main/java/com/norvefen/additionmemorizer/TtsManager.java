/*
 * Sets up Android TextToSpeech for an ActivityMain or ActivityGames and reports failures in
 * dialogs. checkTts either starts the engine directly or first launches the system TTS data check.
 * resumeTts and showDataMissing are the entry points for that check's outcome. Once the engine
 * initialises, onTtsInit applies the default locale and calls the activity's TtsCallback, or shows
 * an error instead. The error paths turn speech off in AppSettings through resetPrefsState and,
 * unless the main activity is detached, also mark TTS unavailable. showDialog builds every dialog;
 * its type code chooses the buttons and what they do.
 */
package com.norvefen.additionmemorizer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

import app.res.AppSettings;
import app.StringRes;

public class TtsManager {
    Activity activity;
    ActivityMain mainActivity;
    ActivityGames gamesActivity;

    private TextToSpeech tts;
    AppSettings prefs;
    Locale locale = null;
    private boolean checkingData = false;

    /**
     * Implemented by the host activity. Ready is called once a language is set, and skipped when
     * the user presses Skip in a codeNoLanguage dialog.
     */
    public interface TtsCallback {
        void onSpeechReady();

        void onSpeechSkipped();
    }

    TtsCallback callback;

    /**
     * Dialog type codes for showDialog. codeOk shows only OK; codeNoData shows Install and Cancel;
     * codeNoEngine shows Back and Close; codeNoLanguage adds Skip to those.
     */
    private final int codeOk = 0;
    private final int codeNoData = 1;
    private final int codeNoEngine = 2;
    private final int codeNoLanguage = 3;

    private void markTtsUnavailable() {
        prefs.setTtsUnavailable(true);
    }

    /**
     * Uses request code 0, so the result goes to the activity's onActivityResult. Any
     * RuntimeException on launch, including ActivityNotFoundException, is reported as a missing
     * engine.
     */
    private void checkTtsData() {
        checkingData = true;
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        try {
            activity.startActivityForResult(checkTTSIntent, 0);
        } catch (RuntimeException e) {
            showNoEngineError();
        }
    }

    /**
     * Only ActivityMain has a settings fragment; ActivityGames always gets null.
     */
    private SettingsFragment getSettingsFragment() {
        if (activity instanceof ActivityMain) {
            return (mainActivity.getSettingsFragment());
        } else {
            return (null);
        }
    }

    /**
     * True only for ActivityMain when getCurrentFrag() returns -1; for ActivityGames it is always
     * false.
     */
    private boolean isMainActivityDetached() {
        return activity instanceof ActivityMain && (mainActivity.getCurrentFrag() == -1);
    }

    private void installTtsData() {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

        try {
            activity.startActivity(installIntent);
        } catch (ActivityNotFoundException e) {
            showNoEngineError();
        }
    }

    /**
     * onInit runs later, after the constructor has returned and assigned tts. If shutdownTts
     * clears tts first, onTtsInit takes the missing-engine branch.
     */
    private void initTts() {
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    onTtsInit(status);
                } else {
                    showInitError(status);
                }
            }
        });
    }

    private void showInitError(int status) {
        String message = activity.getString(StringRes.ttsInitFailed);
        // Appends the raw status code so the user can report it.
        message += "\n\n" + "ERR: " + Integer.toString(status);
        message += "\n\n" + activity.getString(StringRes.ttsErrorHelp);

        resetPrefsState();

        if (!isMainActivityDetached()) {
            markTtsUnavailable();
            message += "\n\n" + activity.getString(StringRes.ttsDisabledNotice);
        }

        showDialog(codeOk, null, message);

        // Shuts down after the dialog is shown, since a failed engine is of no further use.
        shutdownTts();
    }

    /**
     * isLanguageAvailable returns 0 or more when the locale is usable, and LANG_MISSING_DATA (-1)
     * or LANG_NOT_SUPPORTED (-2) otherwise. Any other value leads to neither a callback nor a
     * dialog.
     */
    private void onTtsInit(int status) {
        if (tts != null) {
            Locale currentLocale = Locale.getDefault();
            int available = tts.isLanguageAvailable(currentLocale);

            if (available >= TextToSpeech.LANG_AVAILABLE) {
                tts.setLanguage(currentLocale);
                callback.onSpeechReady();
            } else if ((available == TextToSpeech.LANG_MISSING_DATA) || (available == TextToSpeech.LANG_NOT_SUPPORTED)) {
                showLanguageError();
            }
        } else {
            showMissingEngine();
        }
    }

    private void showMissingEngine() {
        String message = activity.getString(StringRes.ttsEngineMissing);
        int code = codeNoEngine;

        // Optional speech uses codeNoLanguage only to get the extra Skip button; the message still
        // describes a missing engine.
        if (prefs.isTtsRequired()) {
            message += "\n\n" + activity.getString(StringRes.ttsEngineMissingRequired);
            code = codeNoEngine;
        } else {
            message += "\n\n" + activity.getString(StringRes.ttsEngineMissingOptional);
            code = codeNoLanguage;
        }

        showDialog(code, null, message);

        resetPrefsState();
        shutdownTts();
    }

    /**
     * Unlike showInitError, this leaves tts as it is and doesn't shut it down.
     */
    private void showNoEngineError() {
        String message = activity.getString(StringRes.ttsEngineNotFound);

        resetPrefsState();

        if (!isMainActivityDetached()) {
            markTtsUnavailable();
            message += "\n\n" + activity.getString(StringRes.ttsErrorHelp) + "\n\n" + activity.getString(StringRes.ttsDisabledNotice);
        }

        showDialog(codeOk, null, message);
    }

    private void showLanguageError() {
        String message = activity.getString(StringRes.ttsLanguageUnavailableStart) + " (" + Locale.getDefault().toString() + ") ";
        // getEngineLabel reads tts, so this must run while tts is still set.
        message += activity.getString(StringRes.ttsLanguageUnavailableMiddle) + " " + getEngineLabel() + ". " + activity.getString(StringRes.ttsLanguageUnavailableEnd);

        resetPrefsState();

        if (!isMainActivityDetached()) {
            markTtsUnavailable();
            message += "\n\n" + activity.getString(StringRes.ttsErrorHelp) + "\n\n" + activity.getString(StringRes.ttsDisabledNotice);
        }

        showDialog(codeOk, null, message);
    }

    /**
     * Used by the Back button to rerun the host activity's speech check.
     */
    private void returnToActivity() {
        if (activity instanceof ActivityMain) {
            mainActivity.checkSpeech();
        } else if (activity instanceof ActivityGames) {
            gamesActivity.checkSpeech();
        }
    }

    /**
     * Always turns speech off in prefs. The settings checkbox is unticked only when the main
     * activity is detached and its settings fragment exists.
     */
    private void resetPrefsState() {
        prefs.setSpeechEnabled(false);

        if (isMainActivityDetached()) {
            if (getSettingsFragment() != null) {
                getSettingsFragment().setSpeechChecked(false);
            }
        }
    }

    /**
     * Looks up the default engine's package to get its display name, and falls back to "?" if the
     * package can't be found. tts must not be null here.
     */
    public String getEngineLabel() {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        ApplicationInfo ai;

        try {
            ai = pm.getApplicationInfo(tts.getDefaultEngine(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }

        return (String) (ai != null ? pm.getApplicationLabel(ai) : "?");
    }

    public TextToSpeech getTts() {
        return tts;
    }

    /**
     * Clears the checked flag, so the next checkTts runs the data check again.
     */
    public void showDataMissing() {
        prefs.setTtsDataChecked(false);
        showDialog(codeNoData, null, activity.getString(StringRes.ttsDataMissing));
    }

    /**
     * Sets the checked flag, so later checkTts calls skip the data check and go straight to
     * initTts.
     */
    public void resumeTts() {
        prefs.setTtsDataChecked(true);
        initTts();
    }

    public void checkTts() {
        if (prefs.isTtsDataChecked()) {
            initTts();
        } else {
            checkTtsData();
        }
    }

    /**
     * The title is optional, and a type code not listed below gets a single OK button that does
     * nothing.
     */
    public void showDialog(int type, String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        if (title != null) {
            dialogBuilder.setTitle(title);
        }

        dialogBuilder.setMessage(message);
        String positiveButtonText = activity.getString(StringRes.ok);
        String negativeButtonText = null;

        if (type == codeNoData) {
            positiveButtonText = activity.getString(StringRes.install);
            negativeButtonText = activity.getString(StringRes.cancel);
        } else if ((type == codeNoEngine) || (type == codeNoLanguage)) {
            positiveButtonText = activity.getString(StringRes.back);
            negativeButtonText = activity.getString(StringRes.close);
        }

        // Cancel and Close both dismiss the dialog, but only Cancel in the missing-data case also
        // disables speech.
        if ((type == codeNoData) || (type == codeNoEngine) || (type == codeNoLanguage)) {
            dialogBuilder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    if (type == codeNoData) {
                        resetPrefsState();

                        if (!isMainActivityDetached()) {
                            markTtsUnavailable();
                            showDialog(codeOk, null, activity.getString(StringRes.ttsDisabledNotice));
                        }
                    }
                }
            });
        }

        // For missing data, the disabled notice is shown before the installer starts, and speech
        // stays off until the check is run again.
        dialogBuilder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (type == codeNoData) {
                    String message = activity.getString(StringRes.ttsInstallStarted);

                    resetPrefsState();

                    if (!isMainActivityDetached()) {
                        markTtsUnavailable();
                        message += "\n\n" + activity.getString(StringRes.ttsDisabledNotice);
                    }

                    showDialog(codeOk, null, message);
                    installTtsData();
                } else if ((type == codeNoEngine) || (type == codeNoLanguage)) {
                    returnToActivity();
                }
            }
        });

        // Runs when the dialog is dismissed without a button, such as by the Back key; missing
        // data is treated the same as Cancel.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (type == codeNoData) {
                    resetPrefsState();

                    if (!isMainActivityDetached()) {
                        markTtsUnavailable();
                        showDialog(codeOk, null, activity.getString(StringRes.ttsDisabledNotice));
                    }
                }
            }
        });

        // Skip lets the activity continue without speech.
        if (type == codeNoLanguage) {
            dialogBuilder.setNeutralButton(activity.getString(StringRes.skip), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    callback.onSpeechSkipped();
                }
            });
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Clearing the field makes repeated calls harmless and lets getTts callers and onTtsInit see
     * that the engine is gone.
     */
    public void shutdownTts() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * Any activity that isn't an ActivityMain is cast to ActivityGames. callback stays null unless
     * the activity implements TtsCallback, yet onTtsInit and Skip call it without checking.
     */
    public TtsManager(Activity activity) {
        this.activity = activity;

        if (activity instanceof ActivityMain) {
            this.mainActivity = (ActivityMain) activity;
        } else {
            this.gamesActivity = (ActivityGames) activity;
        }

        this.prefs = new AppSettings(activity);

        if (activity instanceof TtsCallback) {
            this.callback = (TtsCallback) activity;
        }
    }
}
