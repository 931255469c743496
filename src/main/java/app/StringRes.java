/*
 * Mirrors R.string IDs into static fields with camel-case names, so callers read
 * StringRes.allTables instead of the generated R name. Each field is set once, when the class is
 * initialized, from the R value of that moment. The fields are not final, so nothing here stops
 * other code from reassigning them.
 */
package app;

import com.norvefen.additionmemorizer.R;

/**
 * String resource IDs under the names the code reads them by.
 */
public abstract class StringRes {
    public static int adUnitDefault = R.string.ad_unit_default;
    public static int adUnitType1 = R.string.ad_unit_type1;
    public static int adUnitType2 = R.string.ad_unit_type2;
    public static int adUnitType3 = R.string.ad_unit_type3;
    /**
     * ActivityMain shows this string as the subtitle when the selected table ID is -1.
     */
    public static int allTables = R.string.all_tables;
    public static int back = R.string.back;
    public static int cancel = R.string.cancel;
    public static int close = R.string.close;
    public static int install = R.string.install;
    public static int ok = R.string.ok;
    public static int skip = R.string.skip;
    public static int ttsDataMissing = R.string.tts_data_missing;
    public static int ttsDisabledNotice = R.string.tts_disabled_notice;
    public static int ttsEngineMissing = R.string.tts_engine_missing;
    public static int ttsEngineMissingOptional = R.string.tts_engine_missing_optional;
    public static int ttsEngineMissingRequired = R.string.tts_engine_missing_required;
    public static int ttsEngineNotFound = R.string.tts_engine_not_found;
    public static int ttsErrorHelp = R.string.tts_error_help;
    public static int ttsInitFailed = R.string.tts_init_failed;
    public static int ttsInstallStarted = R.string.tts_install_started;
    public static int ttsLanguageUnavailableStart = R.string.tts_language_unavailable_start;
    public static int ttsLanguageUnavailableMiddle = R.string.tts_language_unavailable_middle;
    public static int ttsLanguageUnavailableEnd = R.string.tts_language_unavailable_end;
}
