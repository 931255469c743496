/*
 * Holds eighty-nine literal values, res0 to res88, in non-final public static fields, with no
 * named fields and no logic. Callers read a field directly, and because no field is final, none
 * can be a switch case label.
 */
package app.res;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockG {
    public static int res0 = 2131886241;
    /**
     * From res1 to res21 the odd-numbered fields take a rising higher run (2131886472 up to
     * 2131886488), while the even-numbered fields between them take a rising lower run (2131886360
     * up to 2131886390).
     */
    public static int res1 = 2131886472;
    public static int res2 = 2131886360;
    public static int res3 = 2131886473;
    public static int res4 = 2131886362;
    public static int res5 = 2131886474;
    public static int res6 = 2131886364;
    public static int res7 = 2131886475;
    public static int res8 = 2131886376;
    public static int res9 = 2131886477;
    public static int res10 = 2131886382;
    public static int res11 = 2131886478;
    public static int res12 = 2131886385;
    public static int res13 = 2131886479;
    public static int res14 = 2131886386;
    public static int res15 = 2131886482;
    public static int res16 = 2131886387;
    public static int res17 = 2131886484;
    public static int res18 = 2131886388;
    public static int res19 = 2131886485;
    public static int res20 = 2131886389;
    public static int res21 = 2131886488;
    /**
     * res22 through res36 hold consecutive values, 2131886390 to 2131886404, so here field order
     * and value order agree.
     */
    public static int res22 = 2131886390;
    public static int res23 = 2131886391;
    public static int res24 = 2131886392;
    public static int res25 = 2131886393;
    public static int res26 = 2131886394;
    public static int res27 = 2131886395;
    public static int res28 = 2131886396;
    public static int res29 = 2131886397;
    public static int res30 = 2131886398;
    public static int res31 = 2131886399;
    public static int res32 = 2131886400;
    public static int res33 = 2131886401;
    public static int res34 = 2131886402;
    public static int res35 = 2131886403;
    public static int res36 = 2131886404;
    /**
     * From res37 on, the alternation returns with the roles swapped: odd-numbered fields take a
     * lower run starting at 2131886111, and even-numbered fields carry on from res36 with a higher
     * run starting at 2131886405.
     */
    public static int res37 = 2131886111;
    public static int res38 = 2131886405;
    public static int res39 = 2131886119;
    public static int res40 = 2131886407;
    public static int res41 = 2131886162;
    public static int res42 = 2131886408;
    public static int res43 = 2131886165;
    public static int res44 = 2131886411;
    public static int res45 = 2131886168;
    public static int res46 = 2131886412;
    public static int res47 = 2131886169;
    public static int res48 = 2131886413;
    public static int res49 = 2131886170;
    public static int res50 = 2131886414;
    public static int res51 = 2131886172;
    public static int res52 = 2131886440;
    public static int res53 = 2131886173;
    public static int res54 = 2131886441;
    public static int res55 = 2131886176;
    public static int res56 = 2131886442;
    public static int res57 = 2131886179;
    public static int res58 = 2131886450;
    public static int res59 = 2131886181;
    public static int res60 = 2131886451;
    public static int res61 = 2131886185;
    public static int res62 = 2131886452;
    public static int res63 = 2131886186;
    public static int res64 = 2131886453;
    public static int res65 = 2131886187;
    public static int res66 = 2131886454;
    public static int res67 = 2131886197;
    public static int res68 = 2131886457;
    public static int res69 = 2131886198;
    public static int res70 = 2131886458;
    public static int res71 = 2131886210;
    public static int res72 = 2131886460;
    public static int res73 = 2131886211;
    public static int res74 = 2131886462;
    public static int res75 = 2131886216;
    public static int res76 = 2131886463;
    public static int res77 = 2131886217;
    public static int res78 = 2131886464;
    public static int res79 = 2131886226;
    public static int res80 = 2131886465;
    public static int res81 = 2131886228;
    public static int res82 = 2131886466;
    public static int res83 = 2131886230;
    public static int res84 = 2131886468;
    public static int res85 = 2131886232;
    public static int res86 = 2131886469;
    public static int res87 = 2131886235;
    /**
     * The higher run ends here at 2131886470, below res1, and the lower run ended at res87 with
     * 2131886235, so the file as a whole is not sorted by value.
     */
    public static int res88 = 2131886470;
}
