/*
 * Wraps one private SharedPreferences file with typed getters and setters, so every screen that
 * builds an AppSettings over the same context reads and writes the same values. Writes go through
 * apply, which updates the in-memory values at once and saves to disk in the background. The
 * practice counts and best times use keys built from their arguments, so there is no fixed list of
 * them. A missing key reads as false or 0.
 */
package app.res;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: purchase, speech and text-to-speech flags, the practice statistics
 * per addition fact, best times per table and the round count for ads. Kept in
 * SharedPreferences, so it outlives the app.
 */
public class AppSettings {
    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_PURCHASED = "isPurchased";
    private static final String KEY_RESTORED = "isRestored";
    private static final String KEY_SPEECH = "isSpeechOn";
    private static final String KEY_TTS_UNAVAILABLE = "isTtsUnavailable";
    private static final String KEY_TTS_REQUIRED = "isTtsRequired";
    private static final String KEY_TTS_DATA_CHECKED = "isTtsDataChecked";
    private static final String KEY_ROUND_COUNT = "roundCount";

    private final SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Either a purchase or a restored purchase unlocks the paid features; clearing one flag leaves
     * them on while the other is still set.
     */
    private boolean isUnlocked() {
        return prefs.getBoolean(KEY_PURCHASED, false) || prefs.getBoolean(KEY_RESTORED, false);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setPurchased(boolean purchased) {
        putBoolean(KEY_PURCHASED, purchased);
    }

    public void setRestored(boolean restored) {
        putBoolean(KEY_RESTORED, restored);
    }

    public boolean isSoundEnabled() {
        return isUnlocked();
    }

    public boolean isVibrationEnabled() {
        return isUnlocked();
    }

    /**
     * Speech needs the purchase, the speech setting on, and text-to-speech not marked unavailable.
     */
    public boolean isSpeechEnabled() {
        return isUnlocked() && isSpeechSettingOn() && !prefs.getBoolean(KEY_TTS_UNAVAILABLE, false);
    }

    /**
     * The speech setting alone, as the settings checkbox shows it.
     */
    public boolean isSpeechSettingOn() {
        return prefs.getBoolean(KEY_SPEECH, false);
    }

    public void setSpeechEnabled(boolean enabled) {
        putBoolean(KEY_SPEECH, enabled);
    }

    public void setTtsUnavailable(boolean unavailable) {
        putBoolean(KEY_TTS_UNAVAILABLE, unavailable);
    }

    public boolean isTtsRequired() {
        return prefs.getBoolean(KEY_TTS_REQUIRED, false);
    }

    public void setTtsDataChecked(boolean checked) {
        putBoolean(KEY_TTS_DATA_CHECKED, checked);
    }

    public boolean isTtsDataChecked() {
        return prefs.getBoolean(KEY_TTS_DATA_CHECKED, false);
    }

    /**
     * With countRound true one round is added; with false the count is set to value.
     */
    public void updateRoundCount(boolean countRound, int value) {
        // With countRound true, a stored 4 becomes 5; with false and a value of 0, the count
        // restarts at 0.
        int count = countRound ? getRoundCount() + 1 : value;
        prefs.edit().putInt(KEY_ROUND_COUNT, count).apply();
    }

    public int getRoundCount() {
        return prefs.getInt(KEY_ROUND_COUNT, 0);
    }

    /**
     * rangeIndex is the first addend and problemID the second, as NumberRanges splits a cell.
     */
    public int getCorrectCount(int rangeIndex, int problemID) {
        // Keys look like correct_3_5 for the fact 3 + 5, so 3 + 5 and 5 + 3 are counted apart.
        return prefs.getInt("correct_" + rangeIndex + "_" + problemID, 0);
    }

    public int getWrongCount(int rangeIndex, int problemID) {
        return prefs.getInt("wrong_" + rangeIndex + "_" + problemID, 0);
    }

    /**
     * Counts one checked answer for the fact rangeIndex + problemID.
     */
    public void addAnswer(int rangeIndex, int problemID, boolean correct) {
        String key = (correct ? "correct_" : "wrong_") + rangeIndex + "_" + problemID;
        // Reads the current count and stores it plus one, so a first answer goes from the default
        // 0 to 1.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /**
     * The best round time in milliseconds for a table (-1 is mixed practice), or 0 when there is
     * none yet.
     */
    public long getBestTime(int tableId) {
        return prefs.getLong("bestTime_" + tableId, 0);
    }

    /**
     * Keeps the time when it beats the table's best and returns true; otherwise returns false.
     */
    public boolean updateBestTime(int tableId, long millis) {
        long best = getBestTime(tableId);
        // A stored 0 means there is no best yet, so any time is kept. Otherwise only a strictly
        // smaller time replaces it: a best of 12000 holds against 12000 but gives way to 11999.
        if (best != 0 && best <= millis) {
            return false;
        }
        prefs.edit().putLong("bestTime_" + tableId, millis).apply();
        return true;
    }
}
