/*
 * Maps a percentage onto one of fifteen bands by a linear scan of the bounds. It returns that
 * band's label from a string array loaded once per instance.
 */
package app.res;

import android.content.Context;

import com.norvefen.additionmemorizer.R;

/**
 * Turns a percentage correct into a letter grade. The bands are the same as the cell colours of
 * RowFragment.styleCell, so a cell and its grade always agree.
 */
public class GradeFormatter {
    /**
     * Lower bounds of the bands, highest first. Index i goes with label i of the grade_labels
     * array, which must hold one label per bound.
     */
    private static final double[] bandStarts = {97, 94, 90, 87, 84, 80, 77, 74, 70, 67, 64, 60, 57, 54, 0};

    private final String[] labels;

    public GradeFormatter(Context context) {
        labels = context.getResources().getStringArray(R.array.grade_labels);
    }

    /**
     * The first band whose lower bound the percentage reaches wins; for example, 85.5 falls into
     * the 84 band and 90.0 into the 90 band. Percentages below 0 get the lowest label.
     */
    public String format(double percent) {
        int band = 0;
        // The scan stops at the last band, whose bound is 0, so the index never runs past the
        // labels: 53 ends at the 0 band and 100 stops at the first band.
        while (band < bandStarts.length - 1 && percent < bandStarts[band]) {
            band++;
        }
        return labels[band];
    }
}
