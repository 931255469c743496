/*
 * Holds two kinds of static int fields on an abstract class: 258 literal values, res0 to res257,
 * and thirty named fields that copy R.id values when the class is first initialized, in the order
 * written. Callers read a field straight through the class; there is no lookup, no method and no
 * instance. Because no field is final, none is a constant expression, so none can label a switch
 * case, and an assignment from any code replaces the value for every later reader.
 */
package app.res;

import com.norvefen.additionmemorizer.R;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockC {
    /**
     * Through res119 the literals come in groups of five (res0 to res4, res5 to res9 and so on),
     * and each position in a group follows its own rising run: the first position goes 2131296397,
     * 2131296398, 2131296399 in res0, res5, res10, and the fifth goes 2131296920, 2131296921 in
     * res4, res9.
     */
    public static int res0 = 2131296397;
    public static int res1 = 2131296479;
    public static int res2 = 2131296596;
    public static int res3 = 2131296784;
    public static int res4 = 2131296920;
    /**
     * Stepping five fields ahead moves one step along the same run, for example res6 holds
     * 2131296480 where res1 holds 2131296479; stepping one field ahead jumps to a different run,
     * so field number is not value order.
     */
    public static int res5 = 2131296398;
    public static int res6 = 2131296480;
    public static int res7 = 2131296607;
    public static int res8 = 2131296785;
    public static int res9 = 2131296921;
    public static int res10 = 2131296399;
    public static int res11 = 2131296481;
    public static int res12 = 2131296608;
    public static int res13 = 2131296786;
    public static int res14 = 2131296922;
    public static int res15 = 2131296400;
    public static int res16 = 2131296482;
    public static int res17 = 2131296609;
    public static int res18 = 2131296787;
    public static int res19 = 2131296923;
    public static int res20 = 2131296401;
    public static int res21 = 2131296483;
    public static int res22 = 2131296610;
    public static int res23 = 2131296788;
    public static int res24 = 2131296924;
    public static int res25 = 2131296402;
    public static int res26 = 2131296484;
    public static int res27 = 2131296611;
    public static int res28 = 2131296789;
    public static int res29 = 2131296925;
    public static int res30 = 2131296403;
    public static int res31 = 2131296485;
    public static int res32 = 2131296612;
    public static int res33 = 2131296790;
    public static int res34 = 2131296926;
    public static int res35 = 2131296407;
    public static int res36 = 2131296486;
    public static int res37 = 2131296613;
    public static int res38 = 2131296791;
    public static int res39 = 2131296927;
    /**
     * The runs do not climb by one everywhere: the first position goes from 2131296403 in res30 to
     * 2131296407 in res35 and 2131296413 here, so a value cannot be computed from the field
     * number.
     */
    public static int res40 = 2131296413;
    public static int res41 = 2131296487;
    public static int res42 = 2131296614;
    public static int res43 = 2131296792;
    public static int res44 = 2131296928;
    public static int res45 = 2131296431;
    public static int res46 = 2131296488;
    public static int res47 = 2131296615;
    public static int res48 = 2131296793;
    public static int res49 = 2131296929;
    public static int res50 = 2131296432;
    public static int res51 = 2131296489;
    public static int res52 = 2131296616;
    public static int res53 = 2131296794;
    public static int res54 = 2131296960;
    public static int res55 = 2131296433;
    public static int res56 = 2131296490;
    public static int res57 = 2131296617;
    public static int res58 = 2131296795;
    public static int res59 = 2131296979;
    public static int res60 = 2131296435;
    public static int res61 = 2131296491;
    public static int res62 = 2131296630;
    public static int res63 = 2131296799;
    public static int res64 = 2131296980;
    public static int res65 = 2131296437;
    public static int res66 = 2131296492;
    public static int res67 = 2131296655;
    public static int res68 = 2131296800;
    public static int res69 = 2131296981;
    public static int res70 = 2131296438;
    public static int res71 = 2131296493;
    public static int res72 = 2131296656;
    public static int res73 = 2131296804;
    public static int res74 = 2131296982;
    public static int res75 = 2131296439;
    public static int res76 = 2131296494;
    public static int res77 = 2131296657;
    public static int res78 = 2131296805;
    public static int res79 = 2131296983;
    public static int res80 = 2131296441;
    public static int res81 = 2131296495;
    public static int res82 = 2131296658;
    public static int res83 = 2131296806;
    public static int res84 = 2131296984;
    public static int res85 = 2131296442;
    public static int res86 = 2131296496;
    public static int res87 = 2131296693;
    public static int res88 = 2131296807;
    public static int res89 = 2131296985;
    public static int res90 = 2131296443;
    public static int res91 = 2131296497;
    public static int res92 = 2131296694;
    public static int res93 = 2131296808;
    public static int res94 = 2131296986;
    public static int res95 = 2131296444;
    public static int res96 = 2131296498;
    public static int res97 = 2131296695;
    public static int res98 = 2131296809;
    /**
     * In this stretch the fifth-position run climbs by one per group: 2131296985 in res89,
     * 2131296986 in res94, 2131296987 here.
     */
    public static int res99 = 2131296987;
    public static int res100 = 2131296445;
    public static int res101 = 2131296499;
    public static int res102 = 2131296697;
    public static int res103 = 2131296810;
    public static int res104 = 2131296988;
    public static int res105 = 2131296446;
    public static int res106 = 2131296500;
    public static int res107 = 2131296702;
    public static int res108 = 2131296811;
    public static int res109 = 2131296989;
    public static int res110 = 2131296447;
    public static int res111 = 2131296501;
    public static int res112 = 2131296703;
    public static int res113 = 2131296812;
    public static int res114 = 2131296990;
    public static int res115 = 2131296448;
    public static int res116 = 2131296502;
    public static int res117 = 2131296704;
    public static int res118 = 2131296813;
    /**
     * res119 closes the first fifth-position run at 2131297009; the group that follows, res120 to
     * res123, has only four fields.
     */
    public static int res119 = 2131297009;
    /**
     * res120 to res123 carry on the first four runs (2131296449, 2131296503, 2131296705,
     * 2131296814), and res124 starts a new group of five whose first four positions continue those
     * same runs.
     */
    public static int res120 = 2131296449;
    public static int res121 = 2131296503;
    public static int res122 = 2131296705;
    public static int res123 = 2131296814;
    public static int res124 = 2131296450;
    public static int res125 = 2131296504;
    public static int res126 = 2131296706;
    public static int res127 = 2131296818;
    /**
     * Here the fifth position starts a new run at 2131296270, lower than every value in the groups
     * above, and it rises through res133, res138 and on in steps of five fields.
     */
    public static int res128 = 2131296270;
    public static int res129 = 2131296451;
    public static int res130 = 2131296505;
    public static int res131 = 2131296707;
    public static int res132 = 2131296822;
    public static int res133 = 2131296333;
    public static int res134 = 2131296452;
    public static int res135 = 2131296506;
    public static int res136 = 2131296708;
    public static int res137 = 2131296823;
    public static int res138 = 2131296334;
    public static int res139 = 2131296453;
    public static int res140 = 2131296507;
    public static int res141 = 2131296727;
    public static int res142 = 2131296824;
    public static int res143 = 2131296335;
    public static int res144 = 2131296454;
    public static int res145 = 2131296508;
    public static int res146 = 2131296728;
    public static int res147 = 2131296832;
    public static int res148 = 2131296336;
    public static int res149 = 2131296455;
    public static int res150 = 2131296509;
    public static int res151 = 2131296748;
    public static int res152 = 2131296857;
    public static int res153 = 2131296337;
    public static int res154 = 2131296456;
    public static int res155 = 2131296510;
    public static int res156 = 2131296749;
    public static int res157 = 2131296859;
    public static int res158 = 2131296338;
    public static int res159 = 2131296457;
    public static int res160 = 2131296512;
    public static int res161 = 2131296750;
    public static int res162 = 2131296862;
    public static int res163 = 2131296339;
    public static int res164 = 2131296458;
    public static int res165 = 2131296513;
    public static int res166 = 2131296751;
    public static int res167 = 2131296865;
    public static int res168 = 2131296340;
    public static int res169 = 2131296459;
    public static int res170 = 2131296514;
    public static int res171 = 2131296752;
    public static int res172 = 2131296868;
    public static int res173 = 2131296341;
    public static int res174 = 2131296460;
    public static int res175 = 2131296515;
    public static int res176 = 2131296753;
    public static int res177 = 2131296869;
    public static int res178 = 2131296342;
    public static int res179 = 2131296462;
    public static int res180 = 2131296516;
    public static int res181 = 2131296754;
    public static int res182 = 2131296870;
    public static int res183 = 2131296343;
    public static int res184 = 2131296464;
    public static int res185 = 2131296517;
    public static int res186 = 2131296755;
    public static int res187 = 2131296871;
    public static int res188 = 2131296344;
    public static int res189 = 2131296465;
    public static int res190 = 2131296518;
    public static int res191 = 2131296759;
    public static int res192 = 2131296872;
    /**
     * The position runs keep rising with gaps in the later groups too; the fifth position moves
     * from 2131296344 in res188 to 2131296352 here.
     */
    public static int res193 = 2131296352;
    public static int res194 = 2131296466;
    public static int res195 = 2131296525;
    public static int res196 = 2131296760;
    public static int res197 = 2131296873;
    public static int res198 = 2131296354;
    public static int res199 = 2131296467;
    public static int res200 = 2131296532;
    public static int res201 = 2131296761;
    public static int res202 = 2131296901;
    public static int res203 = 2131296356;
    public static int res204 = 2131296468;
    public static int res205 = 2131296540;
    public static int res206 = 2131296762;
    public static int res207 = 2131296904;
    public static int res208 = 2131296369;
    public static int res209 = 2131296469;
    public static int res210 = 2131296547;
    public static int res211 = 2131296763;
    public static int res212 = 2131296905;
    public static int res213 = 2131296370;
    public static int res214 = 2131296470;
    /**
     * The second position jumps in larger steps in this stretch: 2131296547 in res210, 2131296566
     * here, then 2131296567 in res220.
     */
    public static int res215 = 2131296566;
    public static int res216 = 2131296764;
    public static int res217 = 2131296906;
    public static int res218 = 2131296371;
    public static int res219 = 2131296471;
    public static int res220 = 2131296567;
    public static int res221 = 2131296765;
    public static int res222 = 2131296907;
    public static int res223 = 2131296372;
    public static int res224 = 2131296472;
    public static int res225 = 2131296570;
    public static int res226 = 2131296766;
    public static int res227 = 2131296908;
    public static int res228 = 2131296373;
    public static int res229 = 2131296473;
    public static int res230 = 2131296581;
    public static int res231 = 2131296767;
    public static int res232 = 2131296909;
    public static int res233 = 2131296374;
    public static int res234 = 2131296474;
    public static int res235 = 2131296582;
    public static int res236 = 2131296768;
    public static int res237 = 2131296910;
    public static int res238 = 2131296386;
    public static int res239 = 2131296475;
    public static int res240 = 2131296592;
    public static int res241 = 2131296769;
    public static int res242 = 2131296911;
    public static int res243 = 2131296394;
    public static int res244 = 2131296476;
    public static int res245 = 2131296593;
    public static int res246 = 2131296770;
    public static int res247 = 2131296914;
    public static int res248 = 2131296395;
    public static int res249 = 2131296477;
    public static int res250 = 2131296594;
    public static int res251 = 2131296782;
    public static int res252 = 2131296915;
    /**
     * The last five fields, res253 to res257, each hold one less than res0 to res4 respectively;
     * for example, this field holds 2131296396 and res0 holds 2131296397.
     */
    public static int res253 = 2131296396;
    public static int res254 = 2131296478;
    public static int res255 = 2131296595;
    public static int res256 = 2131296783;
    /**
     * The numbered fields end here after a final group of four, res254 to res257, that stops at
     * the fourth position.
     */
    public static int res257 = 2131296919;

    /**
     * The view ids the fragments read by name; each holds the R value of its resource.
     */
    public static int rowLabel = R.id.rowLabel;
    /**
     * Ten rowCell fields cover suffixes 0 to 9 with no gaps, so a caller picking one by a single
     * digit has a field for every digit.
     */
    public static int rowCell0 = R.id.rowCell0;
    public static int rowCell1 = R.id.rowCell1;
    public static int rowCell2 = R.id.rowCell2;
    public static int rowCell3 = R.id.rowCell3;
    public static int rowCell4 = R.id.rowCell4;
    public static int rowCell5 = R.id.rowCell5;
    public static int rowCell6 = R.id.rowCell6;
    public static int rowCell7 = R.id.rowCell7;
    public static int rowCell8 = R.id.rowCell8;
    public static int rowCell9 = R.id.rowCell9;
    /**
     * Each named field gets its value once, when the class is initialized; assigning to it later
     * replaces only this copy, and the R.id field it came from keeps its value.
     */
    public static int rowsContainer = R.id.rowsContainer;
    public static int promptText = R.id.promptText;
    public static int equationText = R.id.equationText;
    public static int correctCountText = R.id.correctCountText;
    public static int totalCountText = R.id.totalCountText;
    public static int percentText = R.id.percentText;
    public static int gradeText = R.id.gradeText;
    public static int allTablesButton = R.id.allTablesButton;
    public static int tablePager = R.id.tablePager;
    /**
     * The tab fields are tableTabAll plus tableTab1 to tableTab9, with no tableTab0. Tab numbering
     * therefore starts at 1 while rowCell numbering starts at 0, and code that maps an index to a
     * field must allow for that offset.
     */
    public static int tableTabAll = R.id.tableTabAll;
    public static int tableTab1 = R.id.tableTab1;
    public static int tableTab2 = R.id.tableTab2;
    public static int tableTab3 = R.id.tableTab3;
    public static int tableTab4 = R.id.tableTab4;
    public static int tableTab5 = R.id.tableTab5;
    public static int tableTab6 = R.id.tableTab6;
    public static int tableTab7 = R.id.tableTab7;
    public static int tableTab8 = R.id.tableTab8;
    /**
     * tableTab9 is the last named field; the tab series holds ten fields in all, the same count as
     * the rowCell series.
     */
    public static int tableTab9 = R.id.tableTab9;
}
