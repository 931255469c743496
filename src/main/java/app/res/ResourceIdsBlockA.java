/*
 * Keeps int values in public static fields on an abstract class, so callers read them through the
 * class and never need an instance. Seventeen fields, res0 to res16, are fixed literals, and two
 * named fields copy R.color values when the class is first initialized.
 */
package app.res;

import com.norvefen.additionmemorizer.R;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockA {
    public static int res0 = 2131099649;
    public static int res1 = 2131099651;
    public static int res2 = 2131099660;
    public static int res3 = 2131099708;
    public static int res4 = 2131099710;
    public static int res5 = 2131099802;
    public static int res6 = 2131099881;
    public static int res7 = 2131100357;
    public static int res8 = 2131100360;
    public static int res9 = 2131100364;
    public static int res10 = 2131100375;
    public static int res11 = 2131100600;
    public static int res12 = 2131100608;
    public static int res13 = 2131100623;
    public static int res14 = 2131100649;
    public static int res15 = 2131100657;
    public static int res16 = 2131100669;

    /**
     * The colours the fragments read by name; each holds the R value of its resource.
     */
    public static int selectedTabBackground = R.color.selected_tab_background;
    public static int selectedTabText = R.color.selected_tab_text;
}
