/*
 * Holds twenty-two literal values, res0 to res21, and three named fields that copy R.layout values
 * when the class is first initialized; all are non-final static ints that callers read directly.
 */
package app.res;

import com.norvefen.additionmemorizer.R;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockD {
    public static int res0 = 2131492892;
    /**
     * res1 to res17 hold consecutive literals, 2131492913 up to 2131492929, each one more than the
     * field before; the run breaks at res18.
     */
    public static int res1 = 2131492913;
    public static int res2 = 2131492914;
    public static int res3 = 2131492915;
    public static int res4 = 2131492916;
    public static int res5 = 2131492917;
    public static int res6 = 2131492918;
    public static int res7 = 2131492919;
    public static int res8 = 2131492920;
    public static int res9 = 2131492921;
    public static int res10 = 2131492922;
    public static int res11 = 2131492923;
    public static int res12 = 2131492924;
    public static int res13 = 2131492925;
    public static int res14 = 2131492926;
    public static int res15 = 2131492927;
    public static int res16 = 2131492928;
    public static int res17 = 2131492929;
    public static int res18 = 2131492932;
    public static int res19 = 2131492933;
    public static int res20 = 2131492939;
    public static int res21 = 2131492997;

    /**
     * The layouts the fragments read by name; each holds the R value of its resource.
     */
    public static int fragmentRow = R.layout.fragment_row;
    public static int fragmentSummary = R.layout.fragment_summary;
    public static int fragmentTablePicker = R.layout.fragment_table_picker;
}
