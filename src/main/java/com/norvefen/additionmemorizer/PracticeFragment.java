/*
 * Runs the practice loop on one screen. resetRound builds and shuffles the round, and showProblem
 * puts the current fact on screen and asks the host to speak it. onClick checks the answer,
 * records it in AppSettings and moves on, and finishRound ends the round. A one-second handler
 * reports elapsed time while a round is open and the fragment is resumed. The host activity
 * receives every result through whichever of the four listener interfaces onAttach finds it
 * implements.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import app.res.AppSettings;

/**
 * Plays timed rounds: every fact of the cells minCellId..maxCellId once, in shuffled order. Cell n
 * is the fact getRangeIndex(n) + getRemainderInDecade(n). A round with a wrong answer fails; a
 * round answered all right shows DialogResults, and DialogNewRecord when it beats the table's
 * best time.
 */
public class PracticeFragment extends Fragment implements View.OnClickListener {

    /**
     * Tags under which the result dialogs are shown in the activity's fragment manager.
     */
    static final String TAG_RESULTS = "DialogResults";
    static final String TAG_NEW_RECORD = "DialogNewRecord";

    /**
     * Read from the arguments in onCreate. tableId names the best-time slot in AppSettings, with
     * -1 for mixed practice.
     */
    int minCellId, maxCellId, practiceType, tableId;

    /**
     * The cells of the current round in the order they are asked; position is the one showing.
     */
    private final ArrayList<Integer> roundCells = new ArrayList<>();
    /**
     * Index into roundCells. When it equals the size, the round is over and onResume does not
     * restart the clock.
     */
    private int position;
    /**
     * Set by the first wrong answer and kept until the next resetRound, so one mistake fails the
     * whole round.
     */
    private boolean anyWrong;
    /**
     * The showing fact's addends, kept so onClick can check the sum without splitting the cell
     * again.
     */
    private int addendA, addendB;
    /**
     * SystemClock.elapsedRealtime when the round's first problem showed.
     */
    private long roundStart;

    TextView problemView;
    EditText answerView;
    Button checkButton;

    NumberRanges problems;
    AppSettings stats;

    AnswerListener answerListener;
    RoundListener roundListener;
    SpeechListener speechListener;
    ProgressListener progressListener;

    /**
     * Bound to the main looper, so ticks run on the UI thread and may touch views.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    /**
     * Reports the round's elapsed time once a second until stopTicking.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null)
                progressListener.onTick(SystemClock.elapsedRealtime() - roundStart);
            // Reschedules itself, so it keeps running until stopTicking removes it.
            tickHandler.postDelayed(this, 1000);
        }
    };

    public PracticeFragment() {
    }

    /**
     * Shows a time in milliseconds as seconds with one decimal, e.g. 12345 gives "12.3 s".
     */
    public static String formatTime(Context context, long millis) {
        // Dividing by 1000.0 gives a double; the string resource sets the digits and the unit.
        return context.getString(R.string.practice_time_seconds, millis / 1000.0);
    }

    private void startTicking() {
        // Removes a pending tick first, so calling this twice never makes two loops. The first
        // tick comes one second later.
        tickHandler.removeCallbacks(tickRunnable);
        tickHandler.postDelayed(tickRunnable, 1000);
    }

    private void stopTicking() {
        tickHandler.removeCallbacks(tickRunnable);
    }

    /**
     * Starts a new round: the cells in a fresh shuffled order, no answers yet, the clock from now.
     */
    public void resetRound() {
        roundCells.clear();
        // Both ends are inclusive: minCellId 10 and maxCellId 19 give ten problems.
        for (int cell = minCellId; cell <= maxCellId; cell++)
            roundCells.add(cell);
        Collections.shuffle(roundCells);
        position = 0;
        anyWrong = false;
        // Taken before showProblem, so the time from the first problem's display counts toward the
        // round.
        roundStart = SystemClock.elapsedRealtime();
        startTicking();
        showProblem();
    }

    /**
     * Shows and speaks the fact at position, split as SummaryFragment splits a cell.
     */
    private void showProblem() {
        int cell = roundCells.get(position);
        addendA = problems.getRangeIndex(cell);
        addendB = problems.getRemainderInDecade(cell);

        String problem = addendA + " + " + addendB + " =";
        problemView.setText(problem);
        answerView.setText("");
        if (speechListener != null)
            speechListener.onSpeak(problem, TextToSpeech.QUEUE_ADD);
    }

    /**
     * The check button. An empty answer is refused on the field and counted nowhere.
     */
    @Override
    public void onClick(View v) {
        String answer = answerView.getText().toString().trim();
        if (answer.isEmpty()) {
            answerView.setError(getString(R.string.practice_answer_empty));
            return;
        }

        // The answer is compared with the sum, so for 7 + 5 only "12" is right; surrounding spaces
        // were trimmed above.
        boolean correct = Integer.parseInt(answer) == addendA + addendB;
        // Counted before the listeners run, under addendA then addendB, so 5 + 3 and 3 + 5 keep
        // separate counts.
        stats.addAnswer(addendA, addendB, correct);
        if (!correct)
            anyWrong = true;

        // The verdict is queued behind speech already waiting; the correct and wrong callbacks
        // come after it.
        answerListener.onAnswerChecked(correct, TextToSpeech.QUEUE_ADD);
        if (correct)
            answerListener.onCorrectAnswer();
        else
            answerListener.onWrongAnswer();

        // The last answer moves position up to the size, which ends the round.
        position++;
        if (position < roundCells.size())
            showProblem();
        else
            finishRound();
    }

    /**
     * A failed round goes to onPracticeFailed, whose listener resets it. A round answered all right
     * shows its time, and the new record when updateBestTime keeps it.
     */
    private void finishRound() {
        stopTicking();
        // Measured after stopTicking, so the time runs up to the check of the last answer.
        long roundTime = SystemClock.elapsedRealtime() - roundStart;
        if (anyWrong) {
            // Returns before any dialog or best-time update, so a failed round never sets a
            // record.
            roundListener.onPracticeFailed();
            return;
        }

        // The new-record dialog, when it shows, is shown after DialogResults in the same fragment
        // manager.
        roundListener.onPracticeFinished();
        DialogResults.newInstance(roundTime).show(getParentFragmentManager(), TAG_RESULTS);
        if (stats.updateBestTime(tableId, roundTime))
            DialogNewRecord.newInstance(roundTime).show(getParentFragmentManager(), TAG_NEW_RECORD);
    }

    /**
     * Back presses reach roundListener while this fragment is started.
     */
    private void registerBackCallback() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                roundListener.onBackToMenu();
            }
        };

        // With this fragment as owner, the callback is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AnswerListener)
            answerListener = (AnswerListener) context;
        if (context instanceof RoundListener)
            roundListener = (RoundListener) context;
        if (context instanceof SpeechListener)
            speechListener = (SpeechListener) context;
        if (context instanceof ProgressListener)
            progressListener = (ProgressListener) context;

        // Also runs for a fragment restored after recreation, so the activity always holds the
        // fragment that shows.
        if (context instanceof ActivityGames)
            ((ActivityGames) context).setPracticeFragment(this);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        // Registered in onCreate, so it is added once per fragment instance, not each time the
        // view is recreated.
        registerBackCallback();
        problems = new NumberRanges();
        // onCreate follows onAttach, so the activity is already there.
        stats = new AppSettings(getActivity());

        // getArguments is not checked, so creators must always supply a bundle with minCellId,
        // maxCellId, practiceID and tableId; a missing int reads as 0.
        Bundle args = getArguments();
        minCellId = args.getInt("minCellId");
        maxCellId = args.getInt("maxCellId");
        practiceType = args.getInt("practiceID");
        tableId = args.getInt("tableId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.frag_practice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        problemView = view.findViewById(R.id.tvPracticeProblem);
        answerView = view.findViewById(R.id.etPracticeAnswer);
        checkButton = view.findViewById(R.id.btnPracticeCheck);
        checkButton.setOnClickListener(this);
    }

    /**
     * Every new view starts a new round, so a fragment restored after recreation starts over. It
     * runs after the views got their saved state back, so no old answer stays in the field.
     */
    @Override
    public void onViewStateRestored(Bundle b) {
        super.onViewStateRestored(b);
        resetRound();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts reports only while a round is unfinished. roundStart is not moved, so time
        // spent paused still counts toward the round.
        if (position < roundCells.size())
            startTicking();
        if (progressListener != null)
            progressListener.onFragmentShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the reports stop; the round time still runs from roundStart.
        stopTicking();
    }

    public interface AnswerListener {
        /**
         * queueMode is the TextToSpeech queue mode for what the listener says about the answer.
         */
        void onAnswerChecked(boolean isCorrect, int queueMode);

        void onCorrectAnswer();

        void onWrongAnswer();

        void onVibrateRequest(int milliseconds);
    }

    public interface RoundListener {
        void onPracticeFailed();

        void onPracticeFinished();

        /**
         * DialogResults' "Again".
         */
        void onRoundReset();

        /**
         * DialogResults' "Menu" and back presses on the practice screen.
         */
        void onBackToMenu();
    }

    public interface SpeechListener {
        void onSpeak(String text, int queueMode);
    }

    public interface ProgressListener {
        /**
         * Once a second with the milliseconds since the round's first problem.
         */
        void onTick(long elapsedMillis);

        void onFragmentShown();
    }
}
