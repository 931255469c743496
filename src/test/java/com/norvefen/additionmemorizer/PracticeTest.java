package com.norvefen.additionmemorizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.res.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private ActivityGames start(boolean fromMenu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGames.class);
        intent.putExtra("RTRVR_FROM_ORIGIN", fromMenu);
        intent.putExtra("RTRVR_TABLE_ID", 3);
        return Robolectric.buildActivity(ActivityGames.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(ActivityGames act) {
        return act.getSupportFragmentManager().findFragmentById(R.id.flFragContainer);
    }

    private static Button tableButton(ActivityGames act, String label) {
        LinearLayout list = act.findViewById(R.id.llTableList);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button b = (Button) list.getChildAt(i);
            if (b.getText().toString().startsWith(label + " "))
                return b;
        }
        throw new AssertionError("no entry " + label);
    }

    private static void answer(ActivityGames act, String text) {
        ((EditText) act.findViewById(R.id.etPracticeAnswer)).setText(text);
        act.findViewById(R.id.btnPracticeCheck).performClick();
        idle();
    }

    /**
     * Answers the ten facts shown, each after secondsEach; the first one wrong when asked.
     */
    private static void playRound(ActivityGames act, int secondsEach, boolean firstWrong) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsEach));
            String[] p = ((TextView) act.findViewById(R.id.tvPracticeProblem)).getText()
                    .toString().split(" ");
            assertEquals("=", p[3]);
            int sum = Integer.parseInt(p[0]) + Integer.parseInt(p[2]);
            answer(act, Integer.toString((firstWrong && i == 0) ? sum + 1 : sum));
        }
    }

    private static AlertDialog dialog(ActivityGames act, String tag) {
        DialogFragment f = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        return (f == null) ? null : (AlertDialog) f.getDialog();
    }

    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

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
        ActivityGames act = start(true);
        assertTrue(shown(act) instanceof TableSelectionListener);
        assertEquals("3+ — No best time yet", tableButton(act, "3+").getText().toString());
        assertEquals(11, ((LinearLayout) act.findViewById(R.id.llTableList)).getChildCount());

        tableButton(act, "3+").performClick();
        idle();
        assertTrue(shown(act) instanceof PracticeFragment);
        assertEquals("3+", act.getSupportActionBar().getSubtitle());

        // An empty answer is refused on the field and counted nowhere.
        answer(act, "");
        assertNotNull(((EditText) act.findViewById(R.id.etPracticeAnswer)).getError());
        assertEquals(0, countsOfTable3(act)[0] + countsOfTable3(act)[1]);

        playRound(act, 1, false);
        AppSettings s = new AppSettings(act);
        for (int b = 0; b <= 9; b++)
            assertEquals(1, s.getCorrectCount(3, b));
        assertEquals(10000, s.getBestTime(3));
        assertEquals("Your time: 10.0 s", message(dialog(act, "DialogResults")));
        assertEquals("New best time: 10.0 s", message(dialog(act, "DialogNewRecord")));

        dialog(act, "DialogNewRecord").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(dialog(act, "DialogNewRecord"));
        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shown(act) instanceof TableSelectionListener);
        assertEquals("3+ — 10.0 s", tableButton(act, "3+").getText().toString());
        assertEquals("", act.getSupportActionBar().getSubtitle());
    }

    @Test
    public void wrongAnswerFailsAndRestarts_slowerRoundIsNoRecord_menuFinishesOneTable() {
        ActivityGames act = start(false);
        assertTrue(shown(act) instanceof PracticeFragment);

        playRound(act, 1, true);
        assertEquals(act.getString(R.string.practice_failed), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(act, "DialogResults"));
        assertEquals(9, countsOfTable3(act)[0]);
        assertEquals(1, countsOfTable3(act)[1]);
        assertEquals(0, new AppSettings(act).getBestTime(3));

        // The restarted round is timed from its own first problem.
        playRound(act, 2, false);
        assertEquals(20000, new AppSettings(act).getBestTime(3));
        dialog(act, "DialogNewRecord").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        playRound(act, 3, false);
        assertEquals("Your time: 30.0 s", message(dialog(act, "DialogResults")));
        assertNull(dialog(act, "DialogNewRecord"));
        assertEquals(20000, new AppSettings(act).getBestTime(3));

        dialog(act, "DialogResults").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void backOnPracticeFromMenuPopsToMenu() {
        ActivityGames act = start(true);
        tableButton(act, "7+").performClick();
        idle();
        act.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(act) instanceof TableSelectionListener);
        assertTrue(!act.isFinishing());
    }
}
