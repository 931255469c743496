/*
 * Stores fifty-six literal values, res0 to res55, and seventeen named fields that copy R values
 * when the class is first initialized; nothing here computes or picks among them, and callers just
 * read the field they need. No field is final, so none is a constant expression: none can serve as
 * a switch case label, and any code may overwrite one for every later reader.
 */
package app.res;

import com.norvefen.additionmemorizer.R;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockB {
    /**
     * The literals rise from res0 through res25 and again from res34 through res55, where the
     * later run ends below res0, so field number does not follow value order.
     */
    public static int res0 = 2131230988;
    public static int res1 = 2131230989;
    public static int res2 = 2131230990;
    public static int res3 = 2131230991;
    public static int res4 = 2131230992;
    public static int res5 = 2131230993;
    public static int res6 = 2131230994;
    public static int res7 = 2131230995;
    public static int res8 = 2131230996;
    public static int res9 = 2131230997;
    public static int res10 = 2131231075;
    public static int res11 = 2131231076;
    public static int res12 = 2131231084;
    public static int res13 = 2131231085;
    public static int res14 = 2131231086;
    public static int res15 = 2131231087;
    public static int res16 = 2131231088;
    public static int res17 = 2131231089;
    public static int res18 = 2131231090;
    public static int res19 = 2131231091;
    public static int res20 = 2131231092;
    public static int res21 = 2131231093;
    public static int res22 = 2131231094;
    public static int res23 = 2131231095;
    public static int res24 = 2131231096;
    public static int res25 = 2131231097;
    /**
     * From res26 to res33 the fields alternate between a lower run (res26, res28, res30, res32)
     * and a higher one that carries on from res25 (res27, res29, res31, res33).
     */
    public static int res26 = 2131230907;
    public static int res27 = 2131231098;
    public static int res28 = 2131230926;
    public static int res29 = 2131231100;
    public static int res30 = 2131230928;
    public static int res31 = 2131231117;
    public static int res32 = 2131230933;
    public static int res33 = 2131231123;
    public static int res34 = 2131230934;
    public static int res35 = 2131230935;
    public static int res36 = 2131230936;
    public static int res37 = 2131230937;
    public static int res38 = 2131230938;
    public static int res39 = 2131230939;
    public static int res40 = 2131230940;
    public static int res41 = 2131230941;
    public static int res42 = 2131230942;
    public static int res43 = 2131230943;
    public static int res44 = 2131230944;
    public static int res45 = 2131230945;
    public static int res46 = 2131230965;
    public static int res47 = 2131230966;
    public static int res48 = 2131230976;
    public static int res49 = 2131230977;
    public static int res50 = 2131230978;
    public static int res51 = 2131230979;
    public static int res52 = 2131230980;
    public static int res53 = 2131230984;
    public static int res54 = 2131230985;
    public static int res55 = 2131230987;

    /**
     * The drawables and the tab text colour state list the fragments read by name; each holds the
     * R value of its resource.
     */
    public static int scoreBackground97 = R.drawable.score_97;
    /**
     * With scoreBackground97 above, the fifteen scoreBackground fields go from suffix 97 down to
     * 0, each reading the R.drawable entry with the same number; this class has no rule for
     * choosing one from a score.
     */
    public static int scoreBackground94 = R.drawable.score_94;
    public static int scoreBackground90 = R.drawable.score_90;
    public static int scoreBackground87 = R.drawable.score_87;
    public static int scoreBackground84 = R.drawable.score_84;
    public static int scoreBackground80 = R.drawable.score_80;
    public static int scoreBackground77 = R.drawable.score_77;
    public static int scoreBackground74 = R.drawable.score_74;
    public static int scoreBackground70 = R.drawable.score_70;
    public static int scoreBackground67 = R.drawable.score_67;
    public static int scoreBackground64 = R.drawable.score_64;
    public static int scoreBackground60 = R.drawable.score_60;
    public static int scoreBackground57 = R.drawable.score_57;
    public static int scoreBackground54 = R.drawable.score_54;
    public static int scoreBackground0 = R.drawable.score_0;
    public static int tableTabBackground = R.drawable.tab_background;
    /**
     * Unlike the drawable fields around it, this one reads from R.color, so it names a colour even
     * though it sits with the drawables.
     */
    public static int tableTabTextColor = R.color.tab_text_color;
}
