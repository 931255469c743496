/*
 * Builds the practice-or-cancel alert shown for a long-pressed statistics table. onCreateDialog
 * reads the table ID from the arguments and titles the alert with it. It then wires the positive
 * button to start ActivityGames with that same ID and RTRVR_FROM_ORIGIN set to false. The negative
 * button gets no listener, so it only dismisses.
 */
package com.norvefen.additionmemorizer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.StringRes;

/**
 * Offers a practice round for the table that was long pressed in the statistics. Its arguments
 * are RTRVR_QUICK_CHOOSER_ID, which is 1 for this practice chooser (the only one), and
 * RTRVR_TABLE_ID, a row ID from 0 to 9 or -1 for all tables.
 */
public class QuickChooserDialog extends DialogFragment {

    /**
     * The table is titled as ActivityGames titles it: "3+", or the all-tables string for -1.
     * Practice opens ActivityGames straight on that table; Cancel only closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle b) {
        // Final so the click listener below can capture it. The arguments must be set before the
        // dialog is built, or getArguments() has nothing to read.
        final int tableId = getArguments().getInt("RTRVR_TABLE_ID");
        String title = (tableId == -1) ?
                getString(StringRes.allTables) :
                Integer.toString(tableId) + "+";

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(title);
        builder.setMessage(R.string.chooser_message);
        builder.setPositiveButton(R.string.chooser_practice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The activity is looked up when the button is clicked rather than when the dialog
                // is built, so the intent uses the fragment's host at that moment.
                Activity activity = requireActivity();
                Intent toSession = new Intent(activity, ActivityGames.class);
                toSession.putExtra("RTRVR_FROM_ORIGIN", false);
                toSession.putExtra("RTRVR_TABLE_ID", tableId);
                activity.startActivity(toSession);
            }
        });
        builder.setNegativeButton(StringRes.cancel, null);
        return builder.create();
    }
}
