/*
 * Keeps one int, currentFrag, as the single record of which screen shows, and ties every change to
 * it. showFragment and showHome swap the container fragment, set currentFrag, clear the subtitle
 * and call updateScreen, which shows or hides the home entries and titles the toolbar. The
 * fragments call back through the listener interfaces implemented here. Those callbacks reach the
 * fragment through the field kept for the current screen. TtsManager runs the speech check and
 * reports back through the TtsCallback methods and onActivityResult.
 */
package com.norvefen.additionmemorizer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.StringRes;

/**
 * The launcher. Its own home screen (currentFrag 0) leads to the time trial in ActivityGames, the
 * statistics (currentFrag 1), the time records (2) and the settings (-1, as TtsManager reads it).
 * The three screens are fragments in flMainContainer; the home entries hide while one shows.
 */
public class ActivityMain extends AppCompatActivity implements View.OnClickListener,
        RowFragment.CellPickListener,
        SummaryFragment.ResetListener,
        SummaryFragment.DataChangeListener,
        TablePickerFragment.PageChangeListener,
        TablePickerFragment.BackListener,
        TtsManager.TtsCallback {

    private final int fragHome = 0;
    private final int fragStats = 1;
    private final int fragTimeRecords = 2;
    private final int fragSettings = -1;

    /**
     * Which screen shows; saved and restored across recreation.
     */
    private int currentFrag = fragHome;
    /**
     * Null when the screen has no subtitle. showTableSubtitle sets it, and it is saved with
     * currentFrag so a recreated activity shows the same text.
     */
    private String subtitle = null;

    private Toolbar toolbar;
    /**
     * Holds the home entries; only its visibility changes between screens.
     */
    View homeView;
    View timeTrialButton, statisticsButton, timeRecordsButton, settingsButton;

    /**
     * Set when the screen is opened, by the fragments themselves (setStatsFragment,
     * setTimeRecordsFragment) and, after recreation, from the container in onCreate. Only the one
     * of the screen that shows is non-null.
     */
    SummaryFragment statsFragment;
    TablePickerFragment timeRecordsFragment;
    SettingsFragment settingsFragment;

    /**
     * Created up front, so a data-check result that arrives after recreation still finds it.
     */
    TtsManager ttsHelper;

    /**
     * Extra name read by ActivityGames; both must use the same string.
     */
    final private static String RTRVR_FROM_ORIGIN = "RTRVR_FROM_ORIGIN";

    final private static String KEY_CURRENT_FRAG = "currentFrag";
    final private static String KEY_APP_BAR_SUB_TITLE = "appBarSubTitle";

    /**
     * TtsManager starts the data check with request code 0.
     */
    private final int ttsRequestCode = 0;

    /**
     * setTheme must come before super.onCreate so the theme applies to the views it creates.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.BasicTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        bindViews();
        ttsHelper = new TtsManager(this);

        if (savedInstanceState != null) {
            // getInt gives 0, which is home, if the key is missing.
            currentFrag = savedInstanceState.getInt(KEY_CURRENT_FRAG);
            subtitle = savedInstanceState.getString(KEY_APP_BAR_SUB_TITLE);

            // super.onCreate has brought back the fragment that showed, before any of its views
            // exist, so the rows and pages that call back on restore find their fragment set.
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.flMainContainer);
            // The cast follows currentFrag, so the fragment in the container must be the kind that
            // code names, or a ClassCastException follows.
            if (currentFrag == fragStats) {
                statsFragment = (SummaryFragment) shown;
            } else if (currentFrag == fragTimeRecords) {
                timeRecordsFragment = (TablePickerFragment) shown;
            } else if (currentFrag == fragSettings) {
                settingsFragment = (SettingsFragment) shown;
            }
        }
        // Runs on every create, so a recreated activity gets back its title, subtitle and home
        // visibility.
        updateScreen();
    }

    private void bindViews() {
        homeView = findViewById(R.id.llHome);
        timeTrialButton = findViewById(R.id.btnTimeTrial);
        statisticsButton = findViewById(R.id.btnStatistics);
        timeRecordsButton = findViewById(R.id.btnTimeRecords);
        settingsButton = findViewById(R.id.btnSettings);

        timeTrialButton.setOnClickListener(this);
        statisticsButton.setOnClickListener(this);
        timeRecordsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    /**
     * Shows the home entries only at home, and titles the toolbar after the screen that shows.
     */
    private void updateScreen() {
        homeView.setVisibility((currentFrag == fragHome) ? View.VISIBLE : View.GONE);

        if (getSupportActionBar() != null) {
            if (currentFrag == fragStats) {
                getSupportActionBar().setTitle(R.string.main_statistics);
            } else if (currentFrag == fragTimeRecords) {
                getSupportActionBar().setTitle(R.string.main_time_records);
            } else if (currentFrag == fragSettings) {
                getSupportActionBar().setTitle(R.string.main_settings);
            } else {
                // At home the activity's own title is shown.
                getSupportActionBar().setTitle(getTitle());
            }
            // Runs after the title in every case, so a null subtitle clears whatever the last
            // screen left.
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    private void showFragment(int frag, Fragment fragment) {
        // replace takes out whatever was in the container. The commit runs later, so the new
        // fragment's views do not exist yet when updateScreen runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMainContainer, fragment)
                .commit();
        currentFrag = frag;
        subtitle = null;
        updateScreen();
    }

    /**
     * Removes the screen that shows, if any, and drops the fragment references.
     */
    private void showHome() {
        // Chosen through currentFrag, so only the fragment of the screen that shows is removed.
        Fragment shown = (currentFrag == fragStats) ? statsFragment :
                (currentFrag == fragTimeRecords) ? timeRecordsFragment :
                (currentFrag == fragSettings) ? settingsFragment : null;
        if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commit();
        }
        statsFragment = null;
        timeRecordsFragment = null;
        settingsFragment = null;

        currentFrag = fragHome;
        subtitle = null;
        updateScreen();
    }

    /**
     * The subtitle form of ActivityGames: 3 gives "3+", and -1 the all-tables string.
     */
    private void showTableSubtitle(int tableId) {
        if (tableId != -1) {
            subtitle = Integer.toString(tableId) + "+";
        } else {
            subtitle = getString(StringRes.allTables);
        }
        // Only the subtitle changes; the title and currentFrag stay as they are.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Compared by identity against the bound buttons; a click from any other view does nothing.
     */
    public void onClick(View v) {
        if (v == timeTrialButton) {
            // Opens ActivityGames on its table menu.
            Intent toTimeTrial = new Intent(this, ActivityGames.class);
            // ActivityGames reads this extra under the same key. This activity is not finished, so
            // it stays below on the back stack.
            toTimeTrial.putExtra(RTRVR_FROM_ORIGIN, true);
            startActivity(toTimeTrial);
        } else if (v == statisticsButton) {
            // Each press makes a new fragment, so a screen opened again does not keep the earlier
            // one's state.
            statsFragment = new SummaryFragment();
            showFragment(fragStats, statsFragment);
        } else if (v == timeRecordsButton) {
            timeRecordsFragment = new TablePickerFragment();
            showFragment(fragTimeRecords, timeRecordsFragment);
        } else if (v == settingsButton) {
            settingsFragment = new SettingsFragment();
            showFragment(fragSettings, settingsFragment);
        }
    }

    /**
     * The statistics and the time records take back presses through their own callbacks (onReset,
     * onBack) while they show. The settings screen has none, so it returns home here; at home the
     * activity leaves.
     */
    @Override
    public void onBackPressed() {
        if (currentFrag == fragSettings) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    public void setStatsFragment(SummaryFragment fragment) {
        statsFragment = fragment;
    }

    public void setTimeRecordsFragment(TablePickerFragment fragment) {
        timeRecordsFragment = fragment;
    }

    /**
     * Null unless the settings screen shows.
     */
    public SettingsFragment getSettingsFragment() {
        return settingsFragment;
    }

    /**
     * 0 = home, 1 = statistics, 2 = time records, -1 = settings.
     */
    public int getCurrentFrag() {
        return currentFrag;
    }

    /**
     * Runs the TTS check; the settings checkbox calls it when speech is turned on, and TtsManager's
     * Back button in the no-engine dialog runs it again.
     */
    public void checkSpeech() {
        ttsHelper.checkTts();
    }

    /**
     * The first argument is the cell ID from RowFragment's getCellId, which selectProblem splits
     * into the two addends. After recreation a row reports its kept selection while the rows after
     * it have no views yet; the other rows were cleared when the cell was first picked, so they are
     * only cleared while the statistics screen is resumed.
     */
    @Override
    public void onCellPicked(int cellId, int rowID) {
        if (statsFragment.isResumed()) {
            statsFragment.deselectRowsExcept(rowID);
        }
        // selectProblem runs in both cases, so a restored selection shows its statistics again.
        statsFragment.selectProblem(cellId);
    }

    @Override
    public void onReset() {
        showHome();
    }

    @Override
    public void onBack() {
        showHome();
    }

    @Override
    public void onDataChanged(boolean fromOrigin) {
        // fromOrigin is not read here; the subtitle always follows the statistics fragment's
        // selected table.
        showTableSubtitle(statsFragment.getSelectedTableId());
    }

    @Override
    public void onPageChanged() {
        // Each page change retitles: paging to table 5 shows "5+".
        showTableSubtitle(timeRecordsFragment.getSelectedTableId());
    }

    /**
     * This screen never speaks: once the engine has taken the locale the check is over, and the
     * engine is let go.
     */
    @Override
    public void onSpeechReady() {
        ttsHelper.shutdownTts();
    }

    /**
     * Skip comes from the no-engine dialog, which has already turned speech off, cleared the
     * checkbox and shut the engine down; nothing is left to do.
     */
    @Override
    public void onSpeechSkipped() {
    }

    /**
     * Only the result for ttsRequestCode (0) is handled. Any result other than
     * CHECK_VOICE_DATA_PASS shows the missing-data message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == ttsRequestCode) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // Voice data is present, so TtsManager carries the check on.
                ttsHelper.resumeTts();
            } else {
                ttsHelper.showDataMissing();
            }
        }
        // super runs for every request code, after the speech branch, so results meant for
        // fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads both keys back when the activity is recreated.
        outState.putInt(KEY_CURRENT_FRAG, currentFrag);
        outState.putString(KEY_APP_BAR_SUB_TITLE, subtitle);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy on every exit, recreation included, so the engine is let go;
        // the next onCreate makes a new TtsManager.
        ttsHelper.shutdownTts();
        super.onDestroy();
    }
}
