/*
 * start builds the launch intent and sets the activity up, and each click is followed by idle() so
 * that what it posts on the main looper has run before the caller checks. playRound moves the
 * clock before each answer, which gives rounds known durations.
 */
package com.norvefen.additionmemorizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives ActivityGames in the tests as a user does: opened as the app opens it, answers typed in.
 */
final class Rounds {
    private Rounds() {
    }

    static ActivityController<ActivityGames> start(boolean fromMenu, int tableId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGames.class);
        // True opens on the table menu first, false straight on the practice screen of tableId.
        intent.putExtra("RTRVR_FROM_ORIGIN", fromMenu);
        intent.putExtra("RTRVR_TABLE_ID", tableId);
        ActivityController<ActivityGames> controller = Robolectric.buildActivity(ActivityGames.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs every main-looper task due now without moving the clock, so it adds nothing to a
        // round's time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The table menu's entry whose text starts with label, e.g. "4+".
     */
    static TextView tableEntry(Activity act, String label) {
        LinearLayout list = act.findViewById(R.id.llTableList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView entry = (TextView) list.getChildAt(i);
            // The trailing space makes the label match whole, e.g. "3+" matches "3+ — No best time
            // yet".
            if (entry.getText().toString().startsWith(label + " ")) {
                return entry;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static void tapTable(Activity act, String label) {
        tableEntry(act, label).performClick();
        idle();
    }

    static void answer(Activity act, String text) {
        ((EditText) act.findViewById(R.id.etPracticeAnswer)).setText(text);
        act.findViewById(R.id.btnPracticeCheck).performClick();
        idle();
    }

    /**
     * The sum of the fact on screen, read from its "a + b =".
     */
    static int shownSum(Activity act) {
        String[] p = ((TextView) act.findViewById(R.id.tvPracticeProblem)).getText().toString().split(" ");
        // Split on single spaces, "3 + 4 =" gives 3, +, 4, =, so the sum is 3 + 4 = 7; any other
        // layout throws NumberFormatException or runs out of bounds.
        return Integer.parseInt(p[0]) + Integer.parseInt(p[2]);
    }

    static void answerRight(Activity act) {
        answer(act, Integer.toString(shownSum(act)));
    }

    /**
     * Answers the ten facts of a one-table round right, each after secondsEach; the first one
     * wrong when asked.
     */
    static void playRound(Activity act, int secondsEach, boolean firstWrong) {
        for (int i = 0; i < 10; i++) {
            // Moves Robolectric's clock secondsEach seconds before every answer, the first
            // included, and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsEach));
            // Adding 1 to the first sum makes that answer wrong.
            answer(act, Integer.toString(shownSum(act) + ((firstWrong && i == 0) ? 1 : 0)));
        }
    }
}
