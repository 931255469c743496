/*
 * Shows one table's best time on a page. The table ID comes from the pagePosition argument at
 * creation, and the time is read fresh from AppSettings each time the page resumes.
 */
package app.res;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvefen.additionmemorizer.PracticeFragment;
import com.norvefen.additionmemorizer.R;

/**
 * One time-records page of TablePickerFragment: the best time of table "pagePosition" (-1 is mixed
 * practice, else 1 to 9), or a word that there is none yet.
 */
public class TablePageFragment extends Fragment {

    private int tableId;
    private TextView bestTimeView;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // requireArguments throws if the page was made without arguments, so its creator must
        // always set pagePosition.
        tableId = requireArguments().getInt("pagePosition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.frag_table_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);
        bestTimeView = view.findViewById(R.id.tvTablePageBest);
    }

    /**
     * Read on every resume, so a time kept by a round shows when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        long best = new AppSettings(requireContext()).getBestTime(tableId);
        // 0 is the AppSettings value for no time yet; any other value is formatted as seconds by
        // PracticeFragment.formatTime.
        bestTimeView.setText((best == 0) ?
                getString(R.string.practice_no_best_time) :
                getString(R.string.practice_best_time,
                        PracticeFragment.formatTime(requireContext(), best)));
    }
}
