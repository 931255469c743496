/*
 * Builds the time-trial table menu as a column of buttons and hands the chosen table id to the
 * hosting Listener. The showBestTimes flag travels in the fragment arguments so it survives
 * recreation, and onCreate reads it back. onViewCreated then adds eleven buttons, ids -1 to 9,
 * each tagged with its id. A click reads the tag and calls onTableSelected, so the host picked up
 * in onAttach decides what a choice does.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.AppSettings;

/**
 * The time-trial menu: mixed practice (-1) and the tables 0 to 9, each a button that calls
 * Listener.onTableSelected with its table id. With showBestTimes each table's best time shows
 * beside it.
 */
public class TableSelectionListener extends Fragment implements View.OnClickListener {

    private static final String ARG_SHOW_BEST_TIMES = "showBestTimes";

    boolean showBestTimes;
    AppSettings stats;
    Listener listener;

    /**
     * Used when the fragment is restored; the flag then comes back with the arguments.
     */
    public TableSelectionListener() {
    }

    public TableSelectionListener(boolean showBestTimes) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_BEST_TIMES, showBestTimes);
        setArguments(args);
    }

    /**
     * Mixed practice is labelled the way ActivityGames titles it; table n is "n+".
     */
    private String tableLabel(int tableId) {
        if (tableId == -1)
            return getString(R.string.mixed_practice).substring(2);
        return Integer.toString(tableId) + "+";
    }

    private String bestTimeText(int tableId) {
        // A stored best of 0 means no time is recorded, so practice_no_best_time is shown instead
        // of a formatted zero. Any other value, for example a best of 12000, goes through
        // PracticeFragment.formatTime.
        long best = stats.getBestTime(tableId);
        return (best == 0) ?
                getString(R.string.practice_no_best_time) :
                PracticeFragment.formatTime(requireContext(), best);
    }

    /**
     * The buttons are built with each new view, so best times kept by a round show on return.
     */
    private void addTableButtons(LinearLayout list) {
        for (int tableId = -1; tableId <= 9; tableId++) {
            Button button = new Button(requireContext());
            String label = tableLabel(tableId);
            if (showBestTimes)
                label = getString(R.string.practice_table_entry, label, bestTimeText(tableId));
            button.setText(label);
            button.setAllCaps(false);
            // The tag is the only link from a button back to its table. onClick casts it back to
            // Integer, so it must stay a boxed int.
            button.setTag(tableId);
            button.setOnClickListener(this);
            list.addView(button);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is taken only from a host that implements Listener.
        if (context instanceof Listener)
            listener = (Listener) context;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        stats = new AppSettings(getActivity());
        Bundle args = getArguments();
        // Missing arguments, as after the no-argument constructor, leave showBestTimes false.
        showBestTimes = args != null && args.getBoolean(ARG_SHOW_BEST_TIMES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.frag_table_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);
        addTableButtons((LinearLayout) view.findViewById(R.id.llTableList));
    }

    @Override
    public void onClick(View v) {
        listener.onTableSelected((Integer) v.getTag());
    }

    public interface Listener {
        void onTableSelected(int tableId);
    }
}
