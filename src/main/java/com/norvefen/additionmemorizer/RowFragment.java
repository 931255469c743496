/*
 * Shows one row of ten colored cells, each cell's background chosen from the share of correct
 * answers stored for that cell and faded when the cell has few answers. onCreate takes the row
 * number from the fragment arguments or the saved state, and onViewCreated binds the views.
 * onViewStateRestored then sets the label and listeners, fills the cell list, colors the cells and
 * re-applies any saved selection. onResume repeats the coloring and highlight unless
 * onViewStateRestored has just done it, which the skipNextUpdate flag tracks. A click records the
 * cell's column, reports its cell ID through CellPickListener and leaves it as the only selected
 * cell in the row, and a long click also opens a QuickChooserDialog for this row.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.res.AppSettings;
import app.res.ResourceIdsBlockB;
import app.res.ResourceIdsBlockC;
import app.res.ResourceIdsBlockD;

public class RowFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Taken from the "rowID" argument on first creation and from the saved state afterwards. It is
     * used as the label and as the row passed to getCellId.
     */
    int rowID;
    /**
     * -1 means no cell is selected; otherwise it is 0 to 9, both the index into cellViews and the
     * column passed to getCellId, and it is saved under "columnId".
     */
    private int selectedColumn = -1;
    /**
     * Written by percentFor with the answer count of the cell it last computed, and read by
     * styleCell right after to pick the transparency, so percentFor must run just before styleCell
     * for the same cell.
     */
    int totalProblems;
    /**
     * True means onResume should refresh; onViewStateRestored sets it to false so the first
     * onResume after it skips the duplicate work.
     */
    private boolean skipNextUpdate = true;

    /**
     * Holds cell1 to cell10 in column order so that columns 0 to 9 can be reached by index in
     * highlightSelected and deselectOthers.
     */
    ArrayList<TextView> cellViews;

    TextView rowLabel;
    TextView cell1, cell2, cell3, cell4, cell5;
    TextView cell6, cell7, cell8, cell9, cell10;

    NumberRanges problems;
    AppSettings stats;

    /**
     * Set in onAttach only when the host context implements CellPickListener, and stays null
     * otherwise.
     */
    CellPickListener listener;

    // The cells are put back into the list when the view state is restored.
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        if (cellViews != null)
            cellViews.clear();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Skipped once right after onViewStateRestored has already filled the cells.
        if (skipNextUpdate) {
            updateCells();
            highlightSelected();
        }
        // Resetting to true means only the one onResume that follows a restore is skipped, and
        // later resumes recolor the cells from fresh stats.
        skipNextUpdate = true;
    }

    @Override
    public void onSaveInstanceState(Bundle b){
        super.onSaveInstanceState(b);

        // onCreate reads both keys back when its bundle is non-null, so a recreated fragment keeps
        // its row and its selected column.
        b.putInt("rowID", rowID);
        b.putInt("columnId", selectedColumn);
    }

    public void clearSelection(){
        // Resetting the column makes a later highlightSelected do nothing; the listener is not
        // told about the clear.
        selectedColumn = -1;
        cell1.setSelected(false);
        cell2.setSelected(false);
        cell3.setSelected(false);
        cell4.setSelected(false);
        cell5.setSelected(false);
        cell6.setSelected(false);
        cell7.setSelected(false);
        cell8.setSelected(false);
        cell9.setSelected(false);
        cell10.setSelected(false);
    }

    @Override
    public void onViewCreated(View v, Bundle b){
        super.onViewCreated(v, b);
        // getView() returns the inflated root only after onCreateView has returned, so the lookups
        // have to happen here.
        bindViews();
    }

    @Override
    public void onViewStateRestored(Bundle b){
        super.onViewStateRestored(b);

        // This runs after onViewCreated, so the fields bound in bindViews are already set; it also
        // writes the row number into the label.
        setListeners();

        // Putting the views into a list.
        if (cellViews.isEmpty())
            addCellsToList();

        // Cells are colored before highlightSelected, which reports the restored column to the
        // listener again.
        updateCells();
        skipNextUpdate = false;
        highlightSelected();
    }

    private void addCellsToList(){
        cellViews.add(cell1);
        cellViews.add(cell2);
        cellViews.add(cell3);
        cellViews.add(cell4);
        cellViews.add(cell5);
        cellViews.add(cell6);
        cellViews.add(cell7);
        cellViews.add(cell8);
        cellViews.add(cell9);
        cellViews.add(cell10);
    }

    /**
     * Returns the percentage of correct answers, 0 to 100, for one cell ID, or -1 when the cell
     * has no recorded answers. For example, 7 correct and 3 wrong give totalProblems 10 and a
     * result of 70.0.
     */
    private double percentFor(int cellId){
        int rangeIndex = problems.getRangeIndex(cellId);
        int problemID = problems.getRemainderInDecade(cellId);

        int correctCount = stats.getCorrectCount(rangeIndex, problemID);
        int wrongCount = stats.getWrongCount(rangeIndex, problemID);

        totalProblems = correctCount + wrongCount;
        // -1 falls below every threshold in styleCell, including 0, so the cell keeps its current
        // background, and because totalProblems is 0 its alpha is then set to 43.
        return (totalProblems == 0) ?
                -1 :
                (100.0 * correctCount) / totalProblems;
    }

    private void bindViews(){
        View rootView = getView();

        rowLabel = rootView.findViewById(ResourceIdsBlockC.rowLabel);

        cell1 = rootView.findViewById(ResourceIdsBlockC.rowCell0);
        cell2 = rootView.findViewById(ResourceIdsBlockC.rowCell1);
        cell3 = rootView.findViewById(ResourceIdsBlockC.rowCell2);
        cell4 = rootView.findViewById(ResourceIdsBlockC.rowCell3);
        cell5 = rootView.findViewById(ResourceIdsBlockC.rowCell4);
        cell6 = rootView.findViewById(ResourceIdsBlockC.rowCell5);
        cell7 = rootView.findViewById(ResourceIdsBlockC.rowCell6);
        cell8 = rootView.findViewById(ResourceIdsBlockC.rowCell7);
        cell9 = rootView.findViewById(ResourceIdsBlockC.rowCell8);
        cell10 = rootView.findViewById(ResourceIdsBlockC.rowCell9);
    }

    /**
     * onLongClick calls this after performClick, so the cell is already selected and reported
     * before the dialog opens with chooser ID 1 and this row as the table ID.
     */
    private void showQuickChooser(){
        QuickChooserDialog quickChooser = new QuickChooserDialog();
        Bundle b = new Bundle();
        b.putInt("RTRVR_QUICK_CHOOSER_ID", 1);
        b.putInt("RTRVR_TABLE_ID", rowID);

        quickChooser.setArguments(b);
        quickChooser.show(getChildFragmentManager(), "DialogQuickChooser");
    }

    /**
     * Re-applies a saved selection by reporting the column to the listener as onClick would and
     * marking that single cell. Because onResume also calls it, the listener hears the pick again
     * on each refreshing resume; a column outside 0 to 9 marks nothing.
     */
    private void highlightSelected(){
        if (selectedColumn == -1)
            return;

        int columnID = 0;
        do {
            if (columnID == selectedColumn){
                // Sends the same cell ID that onClick sends.
                int cellId = problems.getCellId(rowID, selectedColumn);
                listener.onCellPicked(cellId, rowID);

                // cellViews must already hold the ten cells in column order, which
                // onViewStateRestored ensures before the first call.
                TextView cell = cellViews.get(columnID);
                cell.setSelected(true);

                return;
            }

            columnID++;
        } while (columnID <= 9);
    }

    /**
     * Compares each cell to v by reference and clears all the others; v keeps the selected state
     * that onClick gave it.
     */
    private void deselectOthers(View v){
        int columnID = 0;
        do {
            if (cellViews.get(columnID) != v)
                cellViews.get(columnID).setSelected(false);
            columnID++;
        } while (columnID <= 9);
    }

    /**
     * percentFor is evaluated as the argument, so totalProblems always belongs to the cell that is
     * being styled.
     */
    private void updateCells(){
        // Finding the statistics and setting the color in each cell
        styleCell(cell1, percentFor(problems.getCellId(rowID, 0)));
        styleCell(cell2, percentFor(problems.getCellId(rowID, 1)));
        styleCell(cell3, percentFor(problems.getCellId(rowID, 2)));
        styleCell(cell4, percentFor(problems.getCellId(rowID, 3)));
        styleCell(cell5, percentFor(problems.getCellId(rowID, 4)));
        styleCell(cell6, percentFor(problems.getCellId(rowID, 5)));
        styleCell(cell7, percentFor(problems.getCellId(rowID, 6)));
        styleCell(cell8, percentFor(problems.getCellId(rowID, 7)));
        styleCell(cell9, percentFor(problems.getCellId(rowID, 8)));
        styleCell(cell10, percentFor(problems.getCellId(rowID, 9)));
    }

    /**
     * The thresholds are tested from the top, so the first match wins: 85.7 fails 87 and takes the
     * 84 background. A grade below 0, which is the -1 for no data, sets no background.
     */
    private void styleCell(TextView cell, double grade){

        // Setting the background resource
        if (grade >= 97)        cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground97);
        else if (grade >= 94)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground94);
        else if (grade >= 90)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground90);
        else if (grade >= 87)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground87);
        else if (grade >= 84)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground84);
        else if (grade >= 80)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground80);
        else if (grade >= 77)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground77);
        else if (grade >= 74)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground74);
        else if (grade >= 70)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground70);
        else if (grade >= 67)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground67);
        else if (grade >= 64)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground64);
        else if (grade >= 60)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground60);
        else if (grade >= 57)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground57);
        else if (grade >= 54)   cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground54);
        else if (grade >= 0)    cell.setBackgroundResource(ResourceIdsBlockB.scoreBackground0);

        // Setting the alpha value
        if (totalProblems >= 10)
            return;

        // With ten or more answers the method returns before any alpha change; with fewer, fewer
        // answers fade the cell more, so 5 answers match the 4 branch and get 128 out of 255.
        if (totalProblems >= 8) cell.getBackground().setAlpha(213); // 83%
        else if (totalProblems >= 6) cell.getBackground().setAlpha(170); // 66%
        else if (totalProblems >= 4) cell.getBackground().setAlpha(128); // 50%
        else if (totalProblems >= 2) cell.getBackground().setAlpha(85); // 33%
        else {
            // Covers 0 and 1 answers, which includes cells with no recorded data.
            cell.getBackground().setAlpha(43); // 16%
        }
    }

    /**
     * The label shows the row number in plain decimal, and all ten cells route both click kinds to
     * this fragment.
     */
    private void setListeners(){
        rowLabel.setText(
                Integer.toString(rowID));

        cell1.setOnClickListener(this);
        cell2.setOnClickListener(this);
        cell3.setOnClickListener(this);
        cell4.setOnClickListener(this);
        cell5.setOnClickListener(this);
        cell6.setOnClickListener(this);
        cell7.setOnClickListener(this);
        cell8.setOnClickListener(this);
        cell9.setOnClickListener(this);
        cell10.setOnClickListener(this);

        cell1.setOnLongClickListener(this);
        cell2.setOnLongClickListener(this);
        cell3.setOnLongClickListener(this);
        cell4.setOnLongClickListener(this);
        cell5.setOnLongClickListener(this);
        cell6.setOnLongClickListener(this);
        cell7.setOnLongClickListener(this);
        cell8.setOnLongClickListener(this);
        cell9.setOnLongClickListener(this);
        cell10.setOnLongClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof CellPickListener)
            listener = (CellPickListener)context;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);

        // The list is created once per fragment instance and not once per view, which is why
        // onDestroyView empties it.
        cellViews = new ArrayList<>();
        problems = new NumberRanges();
        stats = new AppSettings(getActivity());

        // On first creation the row comes from the "rowID" argument that
        // SummaryFragment.addRowFragments sets; after recreation the saved bundle supplies both
        // the row and the selected column.
        if (b == null)
            rowID = getArguments().getInt("rowID");
        else {
            rowID = b.getInt("rowID");
            selectedColumn = b.getInt("columnId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle b) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(ResourceIdsBlockD.fragmentRow,
                container, false);
    }

    public void onClick(View v){
        // Maps the clicked view to its column, and any other view falls to 0; cell4, for example,
        // gives column 3, and the listener then receives getCellId(rowID, 3).
        selectedColumn = (v == cell1) ? 0 :
                    (v == cell2) ? 1 :
                    (v == cell3) ? 2 :
                    (v == cell4) ? 3 :
                    (v == cell5) ? 4 :
                    (v == cell6) ? 5 :
                    (v == cell7) ? 6 :
                    (v == cell8) ? 7 :
                    (v == cell9) ? 8 :
                    (v == cell10) ? 9 : 0;

        // The listener is told before the cells are marked. Its first argument is the cell ID
        // from getCellId, not the column index.
        listener.onCellPicked(
                problems.getCellId(rowID, selectedColumn), rowID);
        // Marks the clicked cell, then deselectOthers clears the other nine in this row; other
        // rows are left alone here.
        v.setSelected(true);

        deselectOthers(v);
    }

    public boolean onLongClick(View v){
        // performClick runs onClick, so the cell is selected and reported before the dialog opens.
        v.performClick();
        showQuickChooser();

        // Returning true consumes the long click, so no click follows on release.
        return true;
    }

    /**
     * The host context is picked up as this listener in onAttach.
     */
    public interface CellPickListener {
        /**
         * The first argument receives getCellId(rowID, column) from RowFragment.
         */
        void onCellPicked(int cellId, int rowID);
    }
}
