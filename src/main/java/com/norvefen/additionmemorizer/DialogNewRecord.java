/*
 * Builds a one-button alert showing a best time in seconds. If the hosting activity implements
 * NewRecordListener, it is told when the dialog goes away. The time travels in the arguments
 * bundle, so a dialog recreated by the fragment manager still shows it.
 */
package com.norvefen.additionmemorizer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows a round time that became the table's new best time.
 */
public class DialogNewRecord extends DialogFragment {

    private static final String ARG_BEST_TIME = "bestTime";

    NewRecordListener listener;

    /**
     * bestTime is in milliseconds.
     */
    static DialogNewRecord newInstance(long bestTime) {
        DialogNewRecord dialog = new DialogNewRecord();
        Bundle args = new Bundle();
        args.putLong(ARG_BEST_TIME, bestTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that is not a NewRecordListener gets no dismiss callback; the null check in
        // onDismiss covers that case.
        if (context instanceof NewRecordListener)
            listener = (NewRecordListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String time = PracticeFragment.formatTime(requireContext(),
                requireArguments().getLong(ARG_BEST_TIME));

        // The OK button has no listener of its own; pressing it dismisses the dialog, which then
        // reaches onDismiss.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.practice_new_record_title)
                .setMessage(getString(R.string.practice_new_record_time, time))
                .setPositiveButton(R.string.practice_ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onNewRecordDismissed();
    }

    public interface NewRecordListener {
        void onNewRecordDismissed();
    }
}
