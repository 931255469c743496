/*
 * Presents a finished round's time and hands the user's choice to the host activity. The host must
 * implement ResultsListener, which is the round's listener under another name. A host that also
 * implements ResultsDismissListener hears of every dismissal, whichever button caused it. The time
 * is kept in the arguments, so a recreated dialog shows the same value.
 */
package com.norvefen.additionmemorizer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the time of a round answered all right, with "Menu" (RoundListener.onBackToMenu) and
 * "Again" (RoundListener.onRoundReset). It cannot be cancelled, so a finished round always goes on
 * through one of the two.
 */
public class DialogResults extends DialogFragment {

    private static final String ARG_ROUND_TIME = "roundTime";

    ResultsListener resultsListener;
    ResultsDismissListener dismissListener;

    /**
     * roundTime is in milliseconds.
     */
    static DialogResults newInstance(long roundTime) {
        DialogResults dialog = new DialogResults();
        Bundle args = new Bundle();
        args.putLong(ARG_ROUND_TIME, roundTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The button handlers call resultsListener without a null check, so the host must
        // implement ResultsListener.
        if (context instanceof ResultsListener)
            resultsListener = (ResultsListener) context;
        if (context instanceof ResultsDismissListener)
            dismissListener = (ResultsDismissListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the DialogFragment, so neither back presses nor touches outside can close it.
        setCancelable(false);
        String time = PracticeFragment.formatTime(requireContext(),
                requireArguments().getLong(ARG_ROUND_TIME));

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.practice_results_title)
                .setMessage(getString(R.string.practice_results_time, time))
                .setNegativeButton(R.string.practice_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button's handler runs, so onDismiss
                        // follows both choices.
                        resultsListener.onBackToMenu();
                    }
                })
                .setPositiveButton(R.string.practice_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resultsListener.onRoundReset();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismissed();
    }

    /**
     * The host answers "Menu" and "Again" as the round's listener.
     */
    public interface ResultsListener extends PracticeFragment.RoundListener {
    }

    public interface ResultsDismissListener {
        void onDismissed();
    }
}
