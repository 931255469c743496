/*
 * Shows answer statistics either for one picked problem or summed over all problems, and hosts ten
 * RowFragment children, one for each row 0 to 9. onViewStateRestored adds the rows on first
 * creation, and the saved dataFilled flag stops a second set being added, since the child fragment
 * manager restores existing children itself. selectedTableId is -2 before any pick, -1 for "All
 * Tables" and otherwise the first addend of the picked problem, and it decides whether onResume
 * refreshes the totals. selectProblem and the All Tables click fill the count, total, percent and
 * grade views and notify DataChangeListener, while back presses go to ResetListener.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.res.AppSettings;
import app.res.GradeFormatter;
import app.res.ResourceIdsBlockC;
import app.res.ResourceIdsBlockD;
import app.StringRes;

public class SummaryFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * -2 means nothing is chosen, -1 means All Tables, and any other value is getRangeIndex of the
     * picked problem; it is passed to QuickChooserDialog and exposed through getSelectedTableId.
     */
    private int selectedTableId = -2;
    /**
     * Becomes true once the ten rows are added; it is saved so that a recreated fragment does not
     * add them again.
     */
    private boolean dataFilled = false;
    /**
     * True means onResume may refresh the All Tables totals; onViewStateRestored sets it to false
     * after refreshing them itself.
     */
    private boolean skipNextUpdate = true;

    LinearLayout rowsLayout;
    TextView promptView, equationView;
    TextView correctCountView, totalCountView, percentView, gradeView;
    TextView allTablesButton;

    /**
     * Filled by selectProblem for the picked problem; updateStats uses local variables with the
     * same names, so it leaves these fields unchanged.
     */
    int addendA, addendB, sum;
    int correctCount, wrongCount, totalCount;
    double percentCorrect;
    String grade;

    NumberRanges problems;
    AppSettings stats;

    ResetListener resetListener;
    DataChangeListener dataChangeListener;

    /**
     * Tags the children "0" to "9" so that getRowFragment can find them; each commit is
     * asynchronous, so a row exists only after its transaction runs.
     */
    private void addRowFragments(){
        int rowID = 0;
        do {
            Fragment rowFragment = new RowFragment();
            Bundle b = new Bundle();
            b.putInt("rowID", rowID);
            rowFragment.setArguments(b);

            // Automatically passes on this Activity through onAttach
            getChildFragmentManager().beginTransaction()
                    .add(ResourceIdsBlockC.rowsContainer, rowFragment, Integer.toString(rowID))
                    .commit();

            rowID++;
        } while (rowID <= 9);
        dataFilled = true;
    }

    /**
     * findFragmentByTag returns null when no child carries that tag, so callers need all ten rows
     * to be present.
     */
    private RowFragment getRowFragment(int rowID){
        return (RowFragment)getChildFragmentManager()
                .findFragmentByTag(Integer.toString(rowID));
    }

    private void bindViews(){
        View rootView = getView();

        rowsLayout = rootView.findViewById(ResourceIdsBlockC.rowsContainer);
        promptView = rootView.findViewById(ResourceIdsBlockC.promptText);
        equationView = rootView.findViewById(ResourceIdsBlockC.equationText);
        correctCountView = rootView.findViewById(ResourceIdsBlockC.correctCountText);
        totalCountView = rootView.findViewById(ResourceIdsBlockC.totalCountText);
        percentView = rootView.findViewById(ResourceIdsBlockC.percentText);
        gradeView = rootView.findViewById(ResourceIdsBlockC.gradeText);
        allTablesButton = rootView.findViewById(ResourceIdsBlockC.allTablesButton);

        allTablesButton.setOnClickListener(this);
        allTablesButton.setOnLongClickListener(this);
        // 128 of 255 draws the button background at about half opacity.
        allTablesButton.getBackground().setAlpha(128);
    }

    private void showQuickChooser(){
        QuickChooserDialog quickChooser = new QuickChooserDialog();
        Bundle b = new Bundle();
        b.putInt("RTRVR_QUICK_CHOOSER_ID", 1);
        // Holds -1 when this is reached from onLongClick, because that clicks All Tables first.
        b.putInt("RTRVR_TABLE_ID", selectedTableId);

        quickChooser.setArguments(b);
        quickChooser.show(getChildFragmentManager(), "DialogQuickChooser");
    }

    /**
     * Sums the correct and wrong counts over cell IDs 0 through 99 and shows the totals, the
     * percent to one decimal and the grade. For example, 150 correct and 50 wrong show 200 and
     * "75.0%", while no answers show 0 and "-".
     */
    private void updateStats(){
        // The methods we use to access the stats take in rangeIndex
        // and problemID, so we need to get those data points
        int cellId = 0;

        int correctCount = 0;
        int wrongCount = 0;
        int totalCount;
        double percent;

        do {
            int rangeIndex = problems.getRangeIndex(cellId);
            int problemID = problems.getRemainderInDecade(cellId);

            correctCount += stats.getCorrectCount(rangeIndex, problemID);
            wrongCount += stats.getWrongCount(rangeIndex, problemID);
            cellId++;
        } while (cellId <= 99);

        totalCount = correctCount + wrongCount;

        // Guards the division, so an empty record shows 0.0% and not NaN.
        if (totalCount == 0)
            percent = 0;
        else
            percent = (100.0 * correctCount) / totalCount;

        correctCountView.setText(
                Integer.toString(correctCount));
        totalCountView.setText(
                Integer.toString(totalCount));
        percentView.setText(
                String.format("%.1f%%", percent));

        GradeFormatter formatter = new GradeFormatter(getActivity());
        String grade = (totalCount == 0) ?
                "-" :
                formatter.format(percent);

        gradeView.setText(grade);
    }

    private void registerBackCallback(){
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is enabled and tied to this fragment's lifecycle through
                // addCallback(this, ...), so it only takes back presses while the fragment is
                // started and is removed when it is destroyed.
                resetListener.onReset();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume(){
        super.onResume();

        // If the user has chosen "All Tables", then we should make sure the data
        // corresponds to all of the child rows.
        if (selectedTableId == -1){
            // Skipped once right after onViewStateRestored has already refreshed the stats.
            if (skipNextUpdate)
                updateStats();
            // Only the single onResume that follows onViewStateRestored is skipped.
            skipNextUpdate = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);

        // onCreate reads both keys back, keeping the current values as defaults.
        b.putBoolean("hasDataBeenFilled", dataFilled);
        b.putInt("slctdTableId", selectedTableId);
    }

    /**
     * Clears the selection in every row except exceptedRow, so -1 clears all ten.
     */
    public void deselectRowsExcept(int exceptedRow){
        int rowID = 0;

        do {
            if (rowID != exceptedRow)
                getRowFragment(rowID).clearSelection();

            rowID++;
        } while (rowID <= 9);
    }

    public int getSelectedTableId() {
        return selectedTableId;
    }

    @Override
    public void onViewCreated(View v, Bundle b){
        super.onViewCreated(v, b);
        bindViews();
    }

    @Override
    public void onViewStateRestored(Bundle b){
        super.onViewStateRestored(b);

        ((ActivityMain)getActivity()).setStatsFragment(this);

        // After recreation the rows come back through the child fragment manager, so they are
        // added only when dataFilled is still false.
        if ( ! dataFilled)
            addRowFragments();

        // Only the All Tables state is redrawn here; for a single problem, each restored
        // RowFragment reports its saved column to CellPickListener again.
        if (selectedTableId == -1){
            allTablesButton.setSelected(true);
            equationView.setText(getString(StringRes.allTables));

            promptView.setVisibility(View.GONE);
            equationView.setVisibility(View.VISIBLE);

            updateStats();
            skipNextUpdate = false;
        }
    }

    /**
     * Shows the stats for one cell ID: addendA comes from getRangeIndex and addendB from
     * getRemainderInDecade, and stats are read with that pair. If those give 3 and 4, the text is
     * "3 + 4 = 7", and selectedTableId becomes 3.
     */
    public void selectProblem(int n){

        addendA = problems.getRangeIndex(n);
        addendB = problems.getRemainderInDecade(n);
        sum = addendA + addendB;
        selectedTableId = addendA;

        String equation;

        allTablesButton.setSelected(false);
        equation = Integer.toString(addendA) + " + " +
                Integer.toString(addendB) + " = " +
                Integer.toString(sum);
        equationView.setText(equation);

        promptView.setVisibility(View.GONE);
        equationView.setVisibility(View.VISIBLE);

        correctCount = stats.getCorrectCount(addendA, addendB);
        wrongCount = stats.getWrongCount(addendA, addendB);
        totalCount = correctCount + wrongCount;
        // A problem with no answers shows 0.0% and grade "-".
        percentCorrect = (totalCount == 0) ?
                0 :
                (100.0 * correctCount) / totalCount;

        correctCountView.setText(
                Integer.toString(correctCount));
        totalCountView.setText(
                Integer.toString(totalCount));
        percentView.setText(
                String.format("%.1f%%", percentCorrect));

        GradeFormatter formatter = new GradeFormatter(getActivity());
        grade = (totalCount == 0) ?
                "-" :
                formatter.format(percentCorrect);

        gradeView.setText(grade);

        // Both calls in this class pass true as fromOrigin.
        dataChangeListener.onDataChanged(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A listener stays null when the host does not implement its interface.
        if (context instanceof ResetListener)
            resetListener = (ResetListener)context;

        if (context instanceof DataChangeListener)
            dataChangeListener = (DataChangeListener)context;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);

        // Registered in onCreate so that back handling is in place before any view exists.
        registerBackCallback();

        problems = new NumberRanges();
        stats = new AppSettings(getActivity());

        if (b != null){
            // Missing keys keep the initial values, false and -2.
            dataFilled = b.getBoolean("hasDataBeenFilled", dataFilled);
            selectedTableId = b.getInt("slctdTableId", selectedTableId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle b){
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(ResourceIdsBlockD.fragmentSummary,
                container, false);
    }
    
    public void onClick(View v){
        // Only the All Tables button is handled here; it switches to summed stats, clears every
        // row's highlight and notifies the listener.
        if (v == allTablesButton){
            selectedTableId = -1;

            allTablesButton.setSelected(true);
            deselectRowsExcept(-1);

            equationView.setText(
                    getString(StringRes.allTables));
            promptView.setVisibility(View.GONE);
            equationView.setVisibility(View.VISIBLE);

            updateStats();
            dataChangeListener.onDataChanged(true);
        }
    }

    public boolean onLongClick(View v){
        if (v == allTablesButton){
            allTablesButton.performClick();
            showQuickChooser();
        }
        // Unlike RowFragment.onLongClick this returns false, leaving the long click unconsumed.
        return false;
    }

    public interface ResetListener {
        void onReset();
    }

    public interface DataChangeListener {
        void onDataChanged(boolean fromOrigin);
    }
}
