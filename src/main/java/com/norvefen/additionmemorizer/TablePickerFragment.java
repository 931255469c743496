/*
 * Shows a ten-page ViewPager2 of TablePageFragment pages with a strip of ten tab buttons, All and
 * 1 to 9, kept in step with the pager. Page 0 maps to table ID -1 and pages 1 to 9 map to the same
 * number. When a page is selected, the callback restyles the old and new tabs, stores the ID and
 * notifies PageChangeListener. A tab click scrolls the pager with animation, while a long click
 * jumps without animation and starts ActivityGames for the selected table. Back presses go to
 * BackListener, and the selected ID survives recreation through saved state.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.res.AppSettings;
import app.res.ResourceIdsBlockA;
import app.res.ResourceIdsBlockB;
import app.res.ResourceIdsBlockC;
import app.res.ResourceIdsBlockD;
import app.res.TablePageFragment;

public class TablePickerFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * -1 for All, otherwise 1 to 9, matching the page position mapping; saved under "tableId".
     */
    private int selectedTableId = -1;

    private AppSettings stats;
    private ViewPager2 pager;
    /**
     * Kept in a field so that onDestroy can unregister the same callback instance.
     */
    ViewPager2.OnPageChangeCallback pageCallback;

    TextView allButton;
    TextView table1, table2, table3, table4, table5;
    TextView table6, table7, table8, table9;

    PageChangeListener pageChangeListener;
    BackListener backListener;

    private TextView selectedButton(){
        // Any ID other than 1 to 9, including -1, gives allButton.
        return (selectedTableId == 1) ? table1 :
                (selectedTableId == 2) ? table2 :
                (selectedTableId == 3) ? table3 :
                (selectedTableId == 4) ? table4 :
                (selectedTableId == 5) ? table5 :
                (selectedTableId == 6) ? table6 :
                (selectedTableId == 7) ? table7 :
                (selectedTableId == 8) ? table8 :
                (selectedTableId == 9) ? table9 :
                allButton;
    }

    private void bindViews(){
        View rootView = getView();

        allButton = rootView.findViewById(ResourceIdsBlockC.tableTabAll);
        table1 = rootView.findViewById(ResourceIdsBlockC.tableTab1);
        table2 = rootView.findViewById(ResourceIdsBlockC.tableTab2);
        table3 = rootView.findViewById(ResourceIdsBlockC.tableTab3);
        table4 = rootView.findViewById(ResourceIdsBlockC.tableTab4);
        table5 = rootView.findViewById(ResourceIdsBlockC.tableTab5);
        table6 = rootView.findViewById(ResourceIdsBlockC.tableTab6);
        table7 = rootView.findViewById(ResourceIdsBlockC.tableTab7);
        table8 = rootView.findViewById(ResourceIdsBlockC.tableTab8);
        table9 = rootView.findViewById(ResourceIdsBlockC.tableTab9);

        allButton.setOnClickListener(this);
        table1.setOnClickListener(this);
        table2.setOnClickListener(this);
        table3.setOnClickListener(this);
        table4.setOnClickListener(this);
        table5.setOnClickListener(this);
        table6.setOnClickListener(this);
        table7.setOnClickListener(this);
        table8.setOnClickListener(this);
        table9.setOnClickListener(this);

        allButton.setOnLongClickListener(this);
        table1.setOnLongClickListener(this);
        table2.setOnLongClickListener(this);
        table3.setOnLongClickListener(this);
        table4.setOnLongClickListener(this);
        table5.setOnLongClickListener(this);
        table6.setOnLongClickListener(this);
        table7.setOnLongClickListener(this);
        table8.setOnLongClickListener(this);
        table9.setOnLongClickListener(this);
    }

    private void registerBackCallback(){
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backListener.onBack();
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * getView() must be non-null, so this runs from onViewCreated, after bindViews, because the
     * page callback styles the tab fields.
     */
    private void setupPager(){
        pager = getView().findViewById(ResourceIdsBlockC.tablePager);
        pager.setAdapter(new TablePagerAdapter(this));
        pageCallback = new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position){
                super.onPageSelected(position);

                // The old tab is restyled before the ID changes, since selectedButton reads the
                // current ID; moving from page 0 to page 3 resets allButton and then highlights
                // table3.
                markUnselected(selectedButton());

                selectedTableId =
                        (position == 0) ? -1 : position;
                markSelected(selectedButton());

                pageChangeListener.onPageChanged();
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
    }

    private void markUnselected(TextView currentTable){
        // Restores the drawable and color state list, undoing the plain colors that markSelected
        // applies.
        currentTable.setBackgroundResource(ResourceIdsBlockB.tableTabBackground);
        currentTable.setTextColor(getResources().getColorStateList(ResourceIdsBlockB.tableTabTextColor));
    }

    private void markSelected(TextView targetTable){
        targetTable.setBackgroundColor(getResources().getColor(ResourceIdsBlockA.selectedTabBackground));
        targetTable.setTextColor(getResources().getColor(ResourceIdsBlockA.selectedTabText));
    }

    /**
     * A FragmentStateAdapter built on this fragment, so the pages are its child fragments;
     * positions 0 to 9 get a "pagePosition" argument with 0 mapped to -1.
     */
    class TablePagerAdapter extends FragmentStateAdapter {
        public TablePagerAdapter(Fragment fragment){
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = new TablePageFragment();
            Bundle b = new Bundle();
            b.putInt("pagePosition", (position == 0) ? -1 : position);
            fragment.setArguments(b);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle b){
        super.onSaveInstanceState(b);
        b.putInt("tableId", selectedTableId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // bindViews must come first because the page callback uses the tab fields.
        setupPager();
    }

    @Override
    public void onViewStateRestored(Bundle b){
        super.onViewStateRestored(b);

        ((ActivityMain)getActivity()).setTimeRecordsFragment(this);

        // Styles the tab for the ID restored in onCreate, or allButton when none was saved.
        markSelected(selectedButton());
    }

    public int getSelectedTableId() {
        return selectedTableId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PageChangeListener)
            pageChangeListener = (PageChangeListener)context;

        if (context instanceof BackListener)
            backListener = (BackListener)context;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);

        registerBackCallback();
        stats = new AppSettings(getActivity());

        // Bundle.getInt returns 0 for a missing key, and selectedButton maps 0 to allButton.
        if (b != null)
            selectedTableId = b.getInt("tableId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle b) {
        return inflater.inflate(ResourceIdsBlockD.fragmentTablePicker,
                container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // pager is null when no view was ever created; unregistering and clearing the adapter
        // release the callback and the page fragments.
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageCallback);
            pager.setAdapter(null);
        }
    }

    public void onClick(View v){
        // Maps the tab to its page, and any other view falls to page 0; selectedTableId changes
        // only later, through onPageSelected.
        int targetId =
                (v == allButton) ? 0 :
                (v == table1) ? 1 :
                (v == table2) ? 2 :
                (v == table3) ? 3 :
                (v == table4) ? 4 :
                (v == table5) ? 5 :
                (v == table6) ? 6 :
                (v == table7) ? 7 :
                (v == table8) ? 8 :
                (v == table9) ? 9 : 0;

        pager.setCurrentItem(targetId, true);
    }

    public boolean onLongClick(View v){
        int targetId =
                (v == allButton) ? 0 :
                (v == table1) ? 1 :
                (v == table2) ? 2 :
                (v == table3) ? 3 :
                (v == table4) ? 4 :
                (v == table5) ? 5 :
                (v == table6) ? 6 :
                (v == table7) ? 7 :
                (v == table8) ? 8 :
                (v == table9) ? 9 : 0;

        // Jumps without animation; the intent then carries selectedTableId, which onPageSelected
        // sets for the chosen page, and "RTRVR_FROM_ORIGIN" as false.
        pager.setCurrentItem(targetId, false);

        Intent toSession = new Intent(getContext(), ActivityGames.class);
        toSession.putExtra("RTRVR_FROM_ORIGIN", false);
        toSession.putExtra("RTRVR_TABLE_ID", selectedTableId);
        startActivity(toSession);

        // Returning true consumes the long click, so no normal click follows on release.
        return true;
    }

    public interface PageChangeListener {
        void onPageChanged();
    }

    public interface BackListener {
        void onBack();
    }
}
