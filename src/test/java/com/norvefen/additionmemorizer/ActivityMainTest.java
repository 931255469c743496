/*
 * Robolectric tests that drive ActivityMain through its home buttons. They cover the statistics
 * grid, the long-press practice dialog, the time records tabs, the speech setting check,
 * recreation and the grade bands. Each test gets a fresh, fully set-up activity from the
 * controller field and clicks through helpers that drain the main looper so posted fragment work
 * lands. getCurrentFrag names the screen: 0 for home, 1 for statistics, 2 for time records and -1
 * for settings. Stored answers and settings are written and read through AppSettings on the same
 * activity.
 */
package com.norvefen.additionmemorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.res.AppSettings;
import app.res.GradeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * JUnit creates a new test object for each test method, so each test starts from its own
     * activity. Recreation tests must reassign activity from this controller afterwards.
     */
    private ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
    private ActivityMain activity = controller.get();

    private void tap(int id) {
        // Idling after the click runs fragment transactions and other posted work before the test
        // reads any views.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flMainContainer);
    }

    private View cell(int row, int column) {
        // Row fragments are children of the shown screen, tagged with their row number; row 3 is
        // found under tag "3".
        Fragment rowFragment = shown().getChildFragmentManager().findFragmentByTag(Integer.toString(row));
        return rowFragment.requireView().findViewById(cellId(column));
    }

    private int cellId(int column) {
        // Column n maps to rowCell n, so only columns 0 to 9 are valid; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.rowCell0, R.id.rowCell1, R.id.rowCell2, R.id.rowCell3, R.id.rowCell4,
                R.id.rowCell5, R.id.rowCell6, R.id.rowCell7, R.id.rowCell8, R.id.rowCell9};
        return ids[column];
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String subtitle() {
        // String.valueOf turns a null subtitle into "null" instead of throwing, so a missing
        // subtitle shows up as a failed comparison.
        return String.valueOf(activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void statisticsShowFactTotalsAndGrades() {
        AppSettings settings = new AppSettings(activity);
        // Fact 3 + 4 gets nine right answers and one wrong, ten attempts in all; fact 2 + 5 gets a
        // single right one.
        for (int i = 0; i < 9; i++) settings.addAnswer(3, 4, true);
        settings.addAnswer(3, 4, false);
        settings.addAnswer(2, 5, true);

        tap(R.id.btnStatistics);
        assertEquals(1, activity.getCurrentFrag());
        assertEquals(View.GONE, activity.findViewById(R.id.llHome).getVisibility());
        // Ten attempts keep the cell fully drawn; one attempt fades it.
        assertEquals(255, cell(3, 4).getBackground().getAlpha());
        assertEquals(43, cell(2, 5).getBackground().getAlpha());

        cell(3, 4).performClick();
        assertEquals("3 + 4 = 7", text(R.id.equationText));
        assertEquals("9", text(R.id.correctCountText));
        assertEquals("10", text(R.id.totalCountText));
        // Nine correct out of ten gives 90.0%, which the formatter grades A-.
        assertEquals("90.0%", text(R.id.percentText));
        assertEquals("A-", text(R.id.gradeText));
        assertEquals("3+", subtitle());

        // A fact never tried has no grade, and picking it clears the other row.
        cell(0, 0).performClick();
        assertEquals("0 + 0 = 0", text(R.id.equationText));
        assertEquals("-", text(R.id.gradeText));
        assertFalse(cell(3, 4).isSelected());

        tap(R.id.allTablesButton);
        // Across all tables there are 11 attempts, 10 of them correct, and 10 / 11 gives 90.9%.
        assertEquals("11", text(R.id.totalCountText));
        assertEquals("90.9%", text(R.id.percentText));
        assertEquals("All tables", subtitle());

        // Back from statistics removes the screen fragment and shows the home layout again instead
        // of finishing the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getCurrentFrag());
        assertNull(shown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHome).getVisibility());
    }

    @Test
    public void longPressOffersPracticeOfThatTable() {
        tap(R.id.btnStatistics);
        cell(5, 2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getIntExtra defaults to 0 and getBooleanExtra to true here, so both asserts fail if the
        // dialog did not put the extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityGames.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("RTRVR_FROM_ORIGIN", true));
        assertEquals(5, started.getIntExtra("RTRVR_TABLE_ID", 0));

        // The all-tables button opens the same dialog; Cancel closes it and starts no activity.
        activity.findViewById(R.id.allTablesButton).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeTrialAndTimeRecordsTabs() {
        tap(R.id.btnTimeTrial);
        // The false default means the assert passes only if the time-trial button put
        // RTRVR_FROM_ORIGIN as true.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("RTRVR_FROM_ORIGIN", false));

        tap(R.id.btnTimeRecords);
        assertEquals(2, activity.getCurrentFrag());
        tap(R.id.tableTab4);
        assertEquals(4, ((ViewPager2) activity.findViewById(R.id.tablePager)).getCurrentItem());
        assertEquals("4+", subtitle());
        assertEquals(activity.getColor(R.color.selected_tab_background),
                ((ColorDrawable) activity.findViewById(R.id.tableTab4).getBackground()).getColor());

        // On the records tabs a long press starts that table's practice directly; the intent is
        // read without idling and without any dialog.
        activity.findViewById(R.id.tableTab7).performLongClick();
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("RTRVR_TABLE_ID", 0));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getCurrentFrag());
        // A second back press from home finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speechCheckThatFailsOnlyUnchecksTheBox() {
        tap(R.id.btnSettings);
        assertEquals(-1, activity.getCurrentFrag());
        CheckBox speech = activity.findViewById(R.id.cbSpeech);
        // Speech starts off, so the first click turns it on and stores it before the check is
        // started.
        assertFalse(speech.isChecked());

        speech.performClick();
        assertTrue(new AppSettings(activity).isSpeechSettingOn());
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // The TTS data check is started for a result with request code 0, and receiveResult below
        // feeds the answer back.
        assertEquals(0, check.requestCode);

        // A failed data check shows a dialog; choosing its negative button leaves both the box and
        // the stored setting off.
        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        missing.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(speech.isChecked());
        assertFalse(new AppSettings(activity).isSpeechSettingOn());

        activity.onBackPressed();
        assertEquals(0, activity.getCurrentFrag());
        // On settings getCurrentFrag is -1, yet back still returns home rather than finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void speechCheckThatPassesKeepsSpeechOn() {
        tap(R.id.btnSettings);
        activity.findViewById(R.id.cbSpeech).performClick();
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        // Registered before onInit runs, so the engine reports the default locale as available
        // when it initialises.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());

        shadowOf(activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        shadowOf(activity.ttsHelper.getTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Ready: the engine is let go, and speech stays on.
        assertNull(activity.ttsHelper.getTts());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbSpeech)).isChecked());
        assertTrue(new AppSettings(activity).isSpeechSettingOn());
    }

    @Test
    public void recreationKeepsScreenAndSelection() {
        tap(R.id.btnStatistics);
        cell(3, 4).performClick();

        // recreate replaces the activity object, so the field is reassigned before any helper uses
        // it.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentFrag());
        assertEquals("3 + 4 = 7", text(R.id.equationText));
        assertEquals("3+", subtitle());

        // A new pick after recreation still clears the selection that was restored in row 3.
        cell(6, 1).performClick();
        assertEquals("6 + 1 = 7", text(R.id.equationText));
        assertFalse(cell(3, 4).isSelected());
    }

    @Test
    public void gradeBandsFollowTheCellColours() {
        // The asserts pin these bands: 97 and up is A+, 96.9 is A, 85.5 is B, 54 is E, and
        // anything below 54, down to 0, is F.
        GradeFormatter grades = new GradeFormatter(RuntimeEnvironment.getApplication());
        assertEquals("A+", grades.format(97));
        assertEquals("A", grades.format(96.9));
        assertEquals("B", grades.format(85.5));
        assertEquals("E", grades.format(54));
        assertEquals("F", grades.format(53.9));
        assertEquals("F", grades.format(0));
    }
}
