/*
 * Plays whole practice rounds of ActivityGames under Robolectric and checks what they leave
 * behind: per-fact counts and best times in AppSettings, the results and new-record dialogs, the
 * failure toast, and where dialog buttons or Back lead. Rounds types the answers and idles the
 * main looper whole seconds before each of ten answers, so a round's time is known to the second.
 */
package com.norvefen.additionmemorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.res.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Always table 3; fromMenu true opens on the table menu, false straight on that table's
     * practice screen.
     */
    private static ActivityController<ActivityGames> start(boolean fromMenu) {
        return Rounds.start(fromMenu, 3);
    }

    private static void idle() {
        Rounds.idle();
    }

    private static Fragment shown(ActivityGames act) {
        return act.getSupportFragmentManager().findFragmentById(R.id.flFragContainer);
    }

    /**
     * Null once no fragment holds the tag, as after the record dialog is dismissed; the cast
     * assumes the fragment built an AlertDialog.
     */
    private static AlertDialog dialog(ActivityGames act, String tag) {
        DialogFragment f = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        return (f == null) ? null : (AlertDialog) f.getDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sums table 3 over second addends 0 to 9: index 0 holds right answers, index 1 wrong ones,
     * read from a new AppSettings on each call.
     */
    private static int[] countsOfTable3(ActivityGames act) {
        AppSettings s = new AppSettings(act);
        int[] c = new int[2];
        for (int b = 0; b <= 9; b++) {
            c[0] += s.getCorrectCount(3, b);
            c[1] += s.getWrongCount(3, b);
        }
        return c;
    }

    @Test
    public void menuRoundAllRightShowsResultsAndRecordThenMenuReturns() {
        ActivityGames act = start(true).get();
        assertTrue(shown(act) instanceof TableSelectionListener);
        assertEquals("3+ — No best time yet", Rounds.tableEntry(act, "3+").getText().toString());
        assertEquals(11, ((LinearLayout) act.findViewById(R.id.llTableList)).getChildCount());

        Rounds.tapTable(act, "3+");
        assertTrue(shown(act) instanceof PracticeFragment);
        assertEquals("3+", act.getSupportActionBar().getSubtitle());

        // An empty answer is refused on the field and counted nowhere.
        Rounds.answer(act, "");
        assertNotNull(((EditText) act.findViewById(R.id.etPracticeAnswer)).getError());
        // The sum of both counts is checked, so the refused answer counted as either right or
        // wrong fails here.
        assertEquals(0, countsOfTable3(act)[0] + countsOfTable3(act)[1]);

        Rounds.playRound(act, 1, false);
        AppSettings s = new AppSettings(act);
        for (int b = 0; b <= 9; b++)
            assertEquals(1, s.getCorrectCount(3, b));
        // Ten answers a second apart (a click costs Robolectric's clock a few milliseconds).
        long best = s.getBestTime(3);
        // The first idle also counts, so the time runs from the first problem shown: 10 × 1000 =
        // 10000 ms at least, with 500 ms left for clicks.
        assertTrue(best >= 10000 && best < 10500);
        String time = PracticeFragment.formatTime(act, best);
        assertTrue(time.matches("10\\.[0-9] s"));
        assertEquals("Your time: " + time, message(dialog(act, "DialogResults")));
        assertEquals("New best time: " + time, message(dialog(act, "DialogNewRecord")));

        dialog(act, "DialogNewRecord").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dialog(act, "DialogNewRecord"));
        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shown(act) instanceof TableSelectionListener);
        // The entry now shows the saved best, and the round's subtitle is cleared to an empty
        // string.
        assertEquals("3+ — " + time, Rounds.tableEntry(act, "3+").getText().toString());
        assertEquals("", act.getSupportActionBar().getSubtitle());
        assertEquals(View.VISIBLE, act.findViewById(R.id.fragBannerConainer).getVisibility());
    }

    @Test
    public void wrongAnswerFailsAndRestarts_slowerRoundIsNoRecord_menuFinishesOneTable() {
        ActivityGames act = start(false).get();
        assertTrue(shown(act) instanceof PracticeFragment);

        Rounds.playRound(act, 1, true);
        // The failed round ends in the toast, not the results dialog. Its ten answers still count,
        // 9 right and 1 wrong, and no best time is saved.
        assertEquals(act.getString(R.string.practice_failed), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(act, "DialogResults"));
        assertEquals(9, countsOfTable3(act)[0]);
        assertEquals(1, countsOfTable3(act)[1]);
        assertEquals(0, new AppSettings(act).getBestTime(3));

        // The restarted round is timed from its own first problem.
        Rounds.playRound(act, 2, false);
        long best = new AppSettings(act).getBestTime(3);
        // 10 × 2000 = 20000 ms; had the failed round's ten seconds been added, the best would be
        // near 30000 and outside the range.
        assertTrue(best >= 20000 && best < 20500);
        dialog(act, "DialogNewRecord").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both clicks go in before one idle; the positive results button leads to the next round
        // of table 3.
        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Rounds.playRound(act, 3, false);
        // About 30 s is slower than the saved best of about 20 s, so there is no record dialog and
        // the best is unchanged.
        assertTrue(message(dialog(act, "DialogResults")).startsWith("Your time: 30."));
        assertNull(dialog(act, "DialogNewRecord"));
        assertEquals(best, new AppSettings(act).getBestTime(3));

        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Opened without the menu, the negative button finishes the activity instead of showing a
        // menu.
        assertTrue(act.isFinishing());
    }

    @Test
    public void recreatedPracticeStartsOverAndBackPopsToMenu() {
        ActivityController<ActivityGames> c = start(true);
        Rounds.tapTable(c.get(), "7+");
        ((EditText) c.get().findViewById(R.id.etPracticeAnswer)).setText("5");
        // recreate() rebuilds the activity as on a configuration change; the typed text is lost
        // but the 7+ subtitle stays.
        ActivityGames act = c.recreate().get();
        idle();
        assertEquals("", ((EditText) act.findViewById(R.id.etPracticeAnswer)).getText().toString());
        assertEquals("7+", act.getSupportActionBar().getSubtitle());

        // The activity resets the restored fragment's round.
        Rounds.playRound(act, 1, true);
        assertEquals(act.getString(R.string.practice_failed), ShadowToast.getTextOfLatestToast());
        // The restarted problem is still from table 7, so resetting kept the chosen table.
        assertTrue(((TextView) act.findViewById(R.id.tvPracticeProblem)).getText().toString().startsWith("7 + "));

        act.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(act) instanceof TableSelectionListener);
        assertFalse(act.isFinishing());
    }

    @Test
    public void timeRecordsPagesShowBestTimeOrNoneYet() {
        new AppSettings(RuntimeEnvironment.getApplication()).updateBestTime(2, 12345);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.btnTimeRecords).performClick();
        idle();
        Fragment picker = main.getSupportFragmentManager().findFragmentById(R.id.flMainContainer);
        assertEquals("No best time yet", pageText(picker, 0));

        main.findViewById(R.id.tableTab2).performClick();
        // A second of clock, rather than a bare idle, lets time-based work after the tab click
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Best time: 12.3 s", pageText(picker, 2));
    }

    /**
     * Finds a page's fragment in the picker's child manager by the tag "f" plus the page index;
     * requireView throws if that page has no view yet.
     */
    private static String pageText(Fragment picker, int page) {
        Fragment f = picker.getChildFragmentManager().findFragmentByTag("f" + page);
        return ((TextView) f.requireView().findViewById(R.id.tvTablePageBest)).getText().toString();
    }
}
