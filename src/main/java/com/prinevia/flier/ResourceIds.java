/*
 * Names 406 fixed integer IDs, each a letter, bare or followed by a digit from 0 to 6, as public
 * static final int fields of a final class with no methods. Callers only read these fields, so
 * there is no shared mutable state and no call order to respect. By number, the groups interleave
 * by suffix: the lowercase group for a suffix comes first and the uppercase group for the same
 * suffix follows, with no overlap between any two groups. Within a group the values rise in letter
 * order but with uneven gaps, so each ID must be taken by its name.
 */
package com.prinevia.flier;

/** Class used as a C-style enumeration of resource IDs */
public final class ResourceIds {
    // Uppercase letters
    public static final int resUpperA = 2131296384;
    /**
     * Together with resUpperA above, this group spans 2131296384 to 2131296442 and rises in letter
     * order, but the steps are uneven. For example, resUpperA + 3 is 2131296387, which no constant
     * here holds, while resUpperD is 2131296388. Adding an offset to resUpperA therefore gives
     * wrong IDs, and each letter has to be read by name.
     */
    public static final int resUpperB = 2131296385;
    /**
     * Every field is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number itself into each class that reads it, so a changed value
     * only reaches those classes once they are recompiled as well. The same rule lets these names
     * serve as switch case labels, where two equal values would be rejected as duplicate labels;
     * all 406 values here are currently distinct.
     */
    public static final int resUpperC = 2131296386;
    public static final int resUpperD = 2131296388;
    public static final int resUpperE = 2131296390;
    /**
     * The step from resUpperE (2131296390) to resUpperF (2131296399) is 9, the widest in this
     * group. No other constant in the class takes any value between them.
     */
    public static final int resUpperF = 2131296399;
    public static final int resUpperG = 2131296400;
    public static final int resUpperH = 2131296401;
    public static final int resUpperI = 2131296402;
    public static final int resUpperJ = 2131296403;
    public static final int resUpperK = 2131296404;
    public static final int resUpperL = 2131296405;
    public static final int resUpperM = 2131296408;
    public static final int resUpperN = 2131296410;
    public static final int resUpperO = 2131296417;
    public static final int resUpperP = 2131296418;
    public static final int resUpperQ = 2131296422;
    public static final int resUpperR = 2131296426;
    public static final int resUpperS = 2131296427;
    public static final int resUpperT = 2131296428;
    public static final int resUpperU = 2131296429;
    public static final int resUpperV = 2131296430;
    public static final int resUpperW = 2131296431;
    public static final int resUpperX = 2131296432;
    public static final int resUpperY = 2131296440;
    /**
     * resUpperZ is the largest bare uppercase value, and the next value up, 2131296443, is
     * resLowerA0. So a test id >= resUpperA && id <= resUpperZ matches, among these constants,
     * only the bare uppercase group.
     */
    public static final int resUpperZ = 2131296442;
    
    // Uppercase letters with zeros
    public static final int resUpperA0 = 2131296545;
    /**
     * With resUpperA0 above, this group runs from 2131296545 to 2131296647. It starts one past
     * resLowerZ0 (2131296544), so the lowercase-zero and uppercase-zero groups sit back to back by
     * number, even though they are declared far apart.
     */
    public static final int resUpperB0 = 2131296561;
    public static final int resUpperC0 = 2131296562;
    public static final int resUpperD0 = 2131296563;
    public static final int resUpperE0 = 2131296570;
    public static final int resUpperF0 = 2131296571;
    public static final int resUpperG0 = 2131296572;
    public static final int resUpperH0 = 2131296574;
    public static final int resUpperI0 = 2131296576;
    public static final int resUpperJ0 = 2131296577;
    public static final int resUpperK0 = 2131296598;
    /**
     * The jump from resUpperK0 (2131296598) to resUpperL0 (2131296617) is 19, so the values in
     * this group are not evenly spaced.
     */
    public static final int resUpperL0 = 2131296617;
    public static final int resUpperM0 = 2131296618;
    public static final int resUpperN0 = 2131296619;
    public static final int resUpperO0 = 2131296620;
    public static final int resUpperP0 = 2131296621;
    public static final int resUpperQ0 = 2131296624;
    public static final int resUpperR0 = 2131296625;
    public static final int resUpperS0 = 2131296626;
    public static final int resUpperT0 = 2131296628;
    public static final int resUpperU0 = 2131296630;
    public static final int resUpperV0 = 2131296633;
    public static final int resUpperW0 = 2131296636;
    public static final int resUpperX0 = 2131296637;
    public static final int resUpperY0 = 2131296638;
    public static final int resUpperZ0 = 2131296647;
    
    // Uppercase letters with ones
    public static final int resUpperA1 = 2131296776;
    /**
     * With resUpperA1 above, this group spans 2131296776 to 2131296808 and begins one past
     * resLowerZ1 (2131296775). A1 through F1 are six consecutive values, 2131296776 to 2131296781;
     * G1 then steps by 3 to 2131296784.
     */
    public static final int resUpperB1 = 2131296777;
    public static final int resUpperC1 = 2131296778;
    public static final int resUpperD1 = 2131296779;
    public static final int resUpperE1 = 2131296780;
    public static final int resUpperF1 = 2131296781;
    public static final int resUpperG1 = 2131296784;
    public static final int resUpperH1 = 2131296786;
    public static final int resUpperI1 = 2131296787;
    public static final int resUpperJ1 = 2131296788;
    public static final int resUpperK1 = 2131296789;
    public static final int resUpperL1 = 2131296790;
    public static final int resUpperM1 = 2131296791;
    public static final int resUpperN1 = 2131296792;
    public static final int resUpperO1 = 2131296793;
    public static final int resUpperP1 = 2131296794;
    public static final int resUpperQ1 = 2131296795;
    public static final int resUpperR1 = 2131296796;
    public static final int resUpperS1 = 2131296797;
    public static final int resUpperT1 = 2131296798;
    public static final int resUpperU1 = 2131296799;
    public static final int resUpperV1 = 2131296801;
    public static final int resUpperW1 = 2131296802;
    public static final int resUpperX1 = 2131296805;
    public static final int resUpperY1 = 2131296806;
    public static final int resUpperZ1 = 2131296808;
    
    // Uppercase letters with twos
    public static final int resUpperA2 = 2131296840;
    /**
     * With resUpperA2 above, this group covers 2131296840 to 2131296921 and begins right after
     * resLowerZ2 (2131296839). The largest step in it is from resUpperO2 (2131296885) to
     * resUpperP2 (2131296907), which is 22.
     */
    public static final int resUpperB2 = 2131296841;
    public static final int resUpperC2 = 2131296842;
    public static final int resUpperD2 = 2131296844;
    public static final int resUpperE2 = 2131296846;
    public static final int resUpperF2 = 2131296847;
    public static final int resUpperG2 = 2131296851;
    public static final int resUpperH2 = 2131296854;
    public static final int resUpperI2 = 2131296855;
    public static final int resUpperJ2 = 2131296856;
    public static final int resUpperK2 = 2131296862;
    public static final int resUpperL2 = 2131296864;
    public static final int resUpperM2 = 2131296882;
    public static final int resUpperN2 = 2131296883;
    public static final int resUpperO2 = 2131296885;
    public static final int resUpperP2 = 2131296907;
    public static final int resUpperQ2 = 2131296908;
    public static final int resUpperR2 = 2131296909;
    public static final int resUpperS2 = 2131296910;
    public static final int resUpperT2 = 2131296911;
    public static final int resUpperU2 = 2131296912;
    public static final int resUpperV2 = 2131296917;
    public static final int resUpperW2 = 2131296918;
    public static final int resUpperX2 = 2131296919;
    public static final int resUpperY2 = 2131296920;
    public static final int resUpperZ2 = 2131296921;
    
    // Uppercase letters with threes
    public static final int resUpperA3 = 2131297005;
    /**
     * With resUpperA3 above, this group spans 2131297005 to 2131297048. It starts one past
     * resLowerZ3 (2131297004) and ends one below resLowerA4 (2131297049), so three groups run back
     * to back by number here.
     */
    public static final int resUpperB3 = 2131297006;
    public static final int resUpperC3 = 2131297008;
    public static final int resUpperD3 = 2131297009;
    public static final int resUpperE3 = 2131297010;
    public static final int resUpperF3 = 2131297011;
    public static final int resUpperG3 = 2131297014;
    public static final int resUpperH3 = 2131297017;
    public static final int resUpperI3 = 2131297019;
    public static final int resUpperJ3 = 2131297023;
    public static final int resUpperK3 = 2131297025;
    public static final int resUpperL3 = 2131297026;
    public static final int resUpperM3 = 2131297028;
    public static final int resUpperN3 = 2131297029;
    public static final int resUpperO3 = 2131297030;
    public static final int resUpperP3 = 2131297031;
    public static final int resUpperQ3 = 2131297035;
    public static final int resUpperR3 = 2131297036;
    public static final int resUpperS3 = 2131297037;
    public static final int resUpperT3 = 2131297040;
    public static final int resUpperU3 = 2131297041;
    public static final int resUpperV3 = 2131297042;
    public static final int resUpperW3 = 2131297043;
    public static final int resUpperX3 = 2131297044;
    public static final int resUpperY3 = 2131297045;
    public static final int resUpperZ3 = 2131297048;
    
    // Uppercase letters with fours
    public static final int resUpperA4 = 2131297130;
    /**
     * With resUpperA4 above, this group runs from 2131297130 to 2131297186. Below it, resLowerZ4
     * is 2131297098, and none of the 31 values from 2131297099 to 2131297129 is held by any
     * constant in this class.
     */
    public static final int resUpperB4 = 2131297131;
    public static final int resUpperC4 = 2131297132;
    public static final int resUpperD4 = 2131297133;
    public static final int resUpperE4 = 2131297134;
    public static final int resUpperF4 = 2131297135;
    public static final int resUpperG4 = 2131297136;
    public static final int resUpperH4 = 2131297139;
    public static final int resUpperI4 = 2131297140;
    public static final int resUpperJ4 = 2131297141;
    public static final int resUpperK4 = 2131297143;
    public static final int resUpperL4 = 2131297144;
    public static final int resUpperM4 = 2131297149;
    public static final int resUpperN4 = 2131297158;
    public static final int resUpperO4 = 2131297163;
    public static final int resUpperP4 = 2131297173;
    public static final int resUpperQ4 = 2131297174;
    public static final int resUpperR4 = 2131297175;
    public static final int resUpperS4 = 2131297177;
    public static final int resUpperT4 = 2131297178;
    public static final int resUpperU4 = 2131297179;
    public static final int resUpperV4 = 2131297180;
    public static final int resUpperW4 = 2131297182;
    public static final int resUpperX4 = 2131297184;
    public static final int resUpperY4 = 2131297185;
    public static final int resUpperZ4 = 2131297186;
    
    // Uppercase letters with fives
    public static final int resUpperA5 = 2131297286;
    /**
     * With resUpperA5 above, this group spans 2131297286 to 2131297323 and follows directly after
     * resLowerZ5 (2131297285).
     */
    public static final int resUpperB5 = 2131297287;
    public static final int resUpperC5 = 2131297289;
    public static final int resUpperD5 = 2131297290;
    public static final int resUpperE5 = 2131297291;
    public static final int resUpperF5 = 2131297292;
    public static final int resUpperG5 = 2131297293;
    public static final int resUpperH5 = 2131297296;
    public static final int resUpperI5 = 2131297298;
    public static final int resUpperJ5 = 2131297299;
    public static final int resUpperK5 = 2131297300;
    public static final int resUpperL5 = 2131297301;
    public static final int resUpperM5 = 2131297302;
    public static final int resUpperN5 = 2131297303;
    public static final int resUpperO5 = 2131297304;
    public static final int resUpperP5 = 2131297306;
    public static final int resUpperQ5 = 2131297307;
    public static final int resUpperR5 = 2131297308;
    public static final int resUpperS5 = 2131297309;
    public static final int resUpperT5 = 2131297312;
    public static final int resUpperU5 = 2131297315;
    public static final int resUpperV5 = 2131297316;
    public static final int resUpperW5 = 2131297317;
    public static final int resUpperX5 = 2131297318;
    public static final int resUpperY5 = 2131297319;
    public static final int resUpperZ5 = 2131297323;

    // Uppercase letters with sixes
    public static final int resUpperA6 = 2131297420;
    /**
     * With resUpperA6 above, this group runs from 2131297420 to 2131297472. It starts one past
     * resLowerZ6 (2131297419), and resUpperP6 holds the largest value in the whole class.
     */
    public static final int resUpperB6 = 2131297422;
    public static final int resUpperC6 = 2131297423;
    public static final int resUpperD6 = 2131297424;
    public static final int resUpperE6 = 2131297428;
    public static final int resUpperF6 = 2131297432;
    public static final int resUpperG6 = 2131297434;
    public static final int resUpperH6 = 2131297443;
    public static final int resUpperI6 = 2131297447;
    public static final int resUpperJ6 = 2131297448;
    public static final int resUpperK6 = 2131297451;
    public static final int resUpperL6 = 2131297458;
    public static final int resUpperM6 = 2131297461;
    public static final int resUpperN6 = 2131297462;
    public static final int resUpperO6 = 2131297471;
    public static final int resUpperP6 = 2131297472;

    // Lowercase letters
    public static final int resLowerA = 2131296307;
    /**
     * With resLowerA above, this group spans 2131296307 to 2131296379, and resLowerA is the
     * smallest of all 406 values. The lowercase groups are declared after every uppercase group,
     * yet by number each lowercase group sits just below the uppercase group with the same suffix.
     * Declaration order therefore says nothing about numeric order across groups.
     */
    public static final int resLowerB = 2131296308;
    public static final int resLowerC = 2131296309;
    public static final int resLowerD = 2131296310;
    public static final int resLowerE = 2131296314;
    public static final int resLowerF = 2131296315;
    public static final int resLowerG = 2131296316;
    public static final int resLowerH = 2131296317;
    public static final int resLowerI = 2131296318;
    public static final int resLowerJ = 2131296320;
    /**
     * The step from resLowerJ (2131296320) to resLowerK (2131296357) is 37, the widest in this
     * group.
     */
    public static final int resLowerK = 2131296357;
    public static final int resLowerL = 2131296358;
    public static final int resLowerM = 2131296359;
    public static final int resLowerN = 2131296360;
    public static final int resLowerO = 2131296362;
    public static final int resLowerP = 2131296363;
    public static final int resLowerQ = 2131296367;
    public static final int resLowerR = 2131296369;
    public static final int resLowerS = 2131296370;
    public static final int resLowerT = 2131296371;
    public static final int resLowerU = 2131296374;
    public static final int resLowerV = 2131296375;
    public static final int resLowerW = 2131296376;
    public static final int resLowerX = 2131296377;
    public static final int resLowerY = 2131296378;
    public static final int resLowerZ = 2131296379;
    
    // Lowercase letters with zeros
    public static final int resLowerA0 = 2131296443;
    /**
     * With resLowerA0 above, this group spans 2131296443 to 2131296544. It starts one past
     * resUpperZ (2131296442), so the bare uppercase group and this group sit back to back.
     */
    public static final int resLowerB0 = 2131296444;
    public static final int resLowerC0 = 2131296451;
    public static final int resLowerD0 = 2131296452;
    public static final int resLowerE0 = 2131296453;
    public static final int resLowerF0 = 2131296454;
    public static final int resLowerG0 = 2131296455;
    public static final int resLowerH0 = 2131296460;
    public static final int resLowerI0 = 2131296461;
    public static final int resLowerJ0 = 2131296464;
    public static final int resLowerK0 = 2131296485;
    public static final int resLowerL0 = 2131296499;
    /**
     * From resLowerM0 through resLowerW0, eleven letters take the eleven consecutive values
     * 2131296502 to 2131296512. The group then jumps by 13 to resLowerX0.
     */
    public static final int resLowerM0 = 2131296502;
    public static final int resLowerN0 = 2131296503;
    public static final int resLowerO0 = 2131296504;
    public static final int resLowerP0 = 2131296505;
    public static final int resLowerQ0 = 2131296506;
    public static final int resLowerR0 = 2131296507;
    public static final int resLowerS0 = 2131296508;
    public static final int resLowerT0 = 2131296509;
    public static final int resLowerU0 = 2131296510;
    public static final int resLowerV0 = 2131296511;
    public static final int resLowerW0 = 2131296512;
    public static final int resLowerX0 = 2131296525;
    public static final int resLowerY0 = 2131296532;
    public static final int resLowerZ0 = 2131296544;
    
    // Lowercase letters with ones
    public static final int resLowerA1 = 2131296650;
    /**
     * With resLowerA1 above, this group runs from 2131296650 to 2131296775. The two values just
     * below it, 2131296648 and 2131296649, sit between resUpperZ0 and resLowerA1, and no constant
     * here holds either of them.
     */
    public static final int resLowerB1 = 2131296659;
    public static final int resLowerC1 = 2131296660;
    public static final int resLowerD1 = 2131296661;
    public static final int resLowerE1 = 2131296673;
    public static final int resLowerF1 = 2131296675;
    public static final int resLowerG1 = 2131296676;
    public static final int resLowerH1 = 2131296677;
    public static final int resLowerI1 = 2131296678;
    public static final int resLowerJ1 = 2131296679;
    public static final int resLowerK1 = 2131296681;
    public static final int resLowerL1 = 2131296685;
    public static final int resLowerM1 = 2131296687;
    public static final int resLowerN1 = 2131296700;
    public static final int resLowerO1 = 2131296702;
    public static final int resLowerP1 = 2131296704;
    public static final int resLowerQ1 = 2131296705;
    public static final int resLowerR1 = 2131296731;
    public static final int resLowerS1 = 2131296733;
    public static final int resLowerT1 = 2131296737;
    public static final int resLowerU1 = 2131296738;
    public static final int resLowerV1 = 2131296739;
    public static final int resLowerW1 = 2131296745;
    public static final int resLowerX1 = 2131296751;
    public static final int resLowerY1 = 2131296768;
    public static final int resLowerZ1 = 2131296775;
    
    // Lowercase letters with twos
    public static final int resLowerA2 = 2131296809;
    /**
     * With resLowerA2 above, this group spans 2131296809 to 2131296839. D2 through P2 are thirteen
     * consecutive values, 2131296815 to 2131296827; 2131296828 is then skipped before resLowerQ2.
     */
    public static final int resLowerB2 = 2131296811;
    public static final int resLowerC2 = 2131296812;
    public static final int resLowerD2 = 2131296815;
    public static final int resLowerE2 = 2131296816;
    public static final int resLowerF2 = 2131296817;
    public static final int resLowerG2 = 2131296818;
    public static final int resLowerH2 = 2131296819;
    public static final int resLowerI2 = 2131296820;
    public static final int resLowerJ2 = 2131296821;
    public static final int resLowerK2 = 2131296822;
    public static final int resLowerL2 = 2131296823;
    public static final int resLowerM2 = 2131296824;
    public static final int resLowerN2 = 2131296825;
    public static final int resLowerO2 = 2131296826;
    public static final int resLowerP2 = 2131296827;
    public static final int resLowerQ2 = 2131296829;
    public static final int resLowerR2 = 2131296830;
    public static final int resLowerS2 = 2131296831;
    public static final int resLowerT2 = 2131296832;
    public static final int resLowerU2 = 2131296833;
    public static final int resLowerV2 = 2131296834;
    public static final int resLowerW2 = 2131296835;
    public static final int resLowerX2 = 2131296836;
    public static final int resLowerY2 = 2131296837;
    public static final int resLowerZ2 = 2131296839;
    
    // Lowercase letters with threes
    public static final int resLowerA3 = 2131296923;
    /**
     * With resLowerA3 above, this group covers 2131296923 to 2131297004. Only 2131296922 lies
     * between it and resUpperZ2 (2131296921).
     */
    public static final int resLowerB3 = 2131296924;
    public static final int resLowerC3 = 2131296925;
    public static final int resLowerD3 = 2131296926;
    public static final int resLowerE3 = 2131296927;
    public static final int resLowerF3 = 2131296935;
    public static final int resLowerG3 = 2131296939;
    public static final int resLowerH3 = 2131296940;
    public static final int resLowerI3 = 2131296942;
    public static final int resLowerJ3 = 2131296947;
    public static final int resLowerK3 = 2131296948;
    public static final int resLowerL3 = 2131296949;
    public static final int resLowerM3 = 2131296950;
    public static final int resLowerN3 = 2131296951;
    public static final int resLowerO3 = 2131296954;
    public static final int resLowerP3 = 2131296962;
    public static final int resLowerQ3 = 2131296969;
    public static final int resLowerR3 = 2131296981;
    public static final int resLowerS3 = 2131296982;
    public static final int resLowerT3 = 2131296990;
    public static final int resLowerU3 = 2131296991;
    public static final int resLowerV3 = 2131296992;
    public static final int resLowerW3 = 2131296993;
    public static final int resLowerX3 = 2131296998;
    public static final int resLowerY3 = 2131297003;
    public static final int resLowerZ3 = 2131297004;
    
    // Lowercase letters with fours
    public static final int resLowerA4 = 2131297049;
    /**
     * With resLowerA4 above, this group spans 2131297049 to 2131297098. A4 through K4 are eleven
     * consecutive values, 2131297049 to 2131297059; after that the group steps by 12 to resLowerL4
     * (2131297071).
     */
    public static final int resLowerB4 = 2131297050;
    public static final int resLowerC4 = 2131297051;
    public static final int resLowerD4 = 2131297052;
    public static final int resLowerE4 = 2131297053;
    public static final int resLowerF4 = 2131297054;
    public static final int resLowerG4 = 2131297055;
    public static final int resLowerH4 = 2131297056;
    public static final int resLowerI4 = 2131297057;
    public static final int resLowerJ4 = 2131297058;
    public static final int resLowerK4 = 2131297059;
    public static final int resLowerL4 = 2131297071;
    public static final int resLowerM4 = 2131297072;
    public static final int resLowerN4 = 2131297074;
    public static final int resLowerO4 = 2131297075;
    public static final int resLowerP4 = 2131297076;
    public static final int resLowerQ4 = 2131297077;
    public static final int resLowerR4 = 2131297078;
    public static final int resLowerS4 = 2131297079;
    public static final int resLowerT4 = 2131297082;
    public static final int resLowerU4 = 2131297084;
    public static final int resLowerV4 = 2131297086;
    public static final int resLowerW4 = 2131297087;
    public static final int resLowerX4 = 2131297089;
    public static final int resLowerY4 = 2131297097;
    public static final int resLowerZ4 = 2131297098;
    
    // Lowercase letters with fives
    public static final int resLowerA5 = 2131297191;
    /**
     * With resLowerA5 above, this group runs from 2131297191 to 2131297285. It leaves four values,
     * 2131297187 to 2131297190, above resUpperZ4 that no constant holds.
     */
    public static final int resLowerB5 = 2131297199;
    public static final int resLowerC5 = 2131297201;
    public static final int resLowerD5 = 2131297206;
    public static final int resLowerE5 = 2131297215;
    public static final int resLowerF5 = 2131297216;
    public static final int resLowerG5 = 2131297219;
    public static final int resLowerH5 = 2131297235;
    public static final int resLowerI5 = 2131297237;
    public static final int resLowerJ5 = 2131297251;
    public static final int resLowerK5 = 2131297252;
    public static final int resLowerL5 = 2131297257;
    public static final int resLowerM5 = 2131297258;
    public static final int resLowerN5 = 2131297260;
    public static final int resLowerO5 = 2131297261;
    public static final int resLowerP5 = 2131297264;
    public static final int resLowerQ5 = 2131297265;
    public static final int resLowerR5 = 2131297266;
    public static final int resLowerS5 = 2131297275;
    public static final int resLowerT5 = 2131297277;
    public static final int resLowerU5 = 2131297278;
    public static final int resLowerV5 = 2131297279;
    public static final int resLowerW5 = 2131297280;
    public static final int resLowerX5 = 2131297283;
    public static final int resLowerY5 = 2131297284;
    public static final int resLowerZ5 = 2131297285;
    
    // Lowercase letters with sixes
    public static final int resLowerA6 = 2131297328;
    /**
     * With resLowerA6 above, this group spans 2131297328 to 2131297419. It sits four values above
     * resUpperZ5 (2131297323), and its widest step is from resLowerK6 (2131297354) to resLowerL6
     * (2131297391), which is 37.
     */
    public static final int resLowerB6 = 2131297329;
    public static final int resLowerC6 = 2131297330;
    public static final int resLowerD6 = 2131297331;
    public static final int resLowerE6 = 2131297332;
    public static final int resLowerF6 = 2131297333;
    public static final int resLowerG6 = 2131297342;
    public static final int resLowerH6 = 2131297345;
    public static final int resLowerI6 = 2131297352;
    public static final int resLowerJ6 = 2131297353;
    public static final int resLowerK6 = 2131297354;
    public static final int resLowerL6 = 2131297391;
    public static final int resLowerM6 = 2131297398;
    public static final int resLowerN6 = 2131297404;
    public static final int resLowerO6 = 2131297405;
    public static final int resLowerP6 = 2131297406;
    public static final int resLowerQ6 = 2131297408;
    public static final int resLowerR6 = 2131297409;
    public static final int resLowerS6 = 2131297410;
    public static final int resLowerT6 = 2131297411;
    public static final int resLowerU6 = 2131297412;
    public static final int resLowerV6 = 2131297413;
    public static final int resLowerW6 = 2131297416;
    public static final int resLowerX6 = 2131297417;
    public static final int resLowerY6 = 2131297418;
    /**
     * resLowerZ6 is the last field declared, but not the largest value. The six resUpper…6
     * constants from K6 to P6, declared earlier, all lie above it, from 2131297451 to 2131297472.
     */
    public static final int resLowerZ6 = 2131297419;
}
