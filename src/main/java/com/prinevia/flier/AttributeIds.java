/*
 * Holds a fixed table of integer lists, each a public static final int array that the static
 * initializer fills exactly once when the class is first initialized. No code here reads, combines
 * or checks the lists; they are plain data for other code, and no assignment refers to another
 * field, so the order of the assignments has no effect. Every list is in strictly ascending
 * numeric order, so no value repeats within a list. Values come from two bands, roughly 16.84
 * million and 2.13 billion, both well inside the int range. A field's spelled-out number does not
 * follow its declaration order or its assignment order, and some differently named lists hold
 * equal contents.
 */
package com.prinevia.flier;

/** Attribute id arrays used when reading styled attributes. */
public final class AttributeIds {
    /**
     * The final modifier fixes only which array each field refers to; the elements stay writable.
     * Every user shares the one instance, so a change to any element is seen by every other reader
     * of that field.
     */
    public static final int[] attrIdsEighty;
    public static final int[] attrIdsEightyEight;
    public static final int[] attrIdsEightyFive;
    public static final int[] attrIdsEightyFour;
    public static final int[] attrIdsEightyNine;
    public static final int[] attrIdsEightyOne;
    public static final int[] attrIdsEightySeven;
    public static final int[] attrIdsEightySix;
    public static final int[] attrIdsEightyThree;
    public static final int[] attrIdsEightyTwo;
    public static final int[] attrIdsEleven;
    public static final int[] attrIdsFifteen;
    public static final int[] attrIdsFifty;
    public static final int[] attrIdsFiftyFive;
    public static final int[] attrIdsFiftyFour;
    public static final int[] attrIdsFiftyNine;
    public static final int[] attrIdsFive;
    public static final int[] attrIdsFiftyOne;
    public static final int[] attrIdsFiftyEight;
    public static final int[] attrIdsFiftySeven;
    public static final int[] attrIdsFiftySix;
    public static final int[] attrIdsFiftyThree;
    public static final int[] attrIdsFiftyTwo;
    public static final int[] attrIdsForty;
    public static final int[] attrIdsFortyEight;
    public static final int[] attrIdsFortyFive;
    public static final int[] attrIdsFortyFour;
    public static final int[] attrIdsFourteen;
    public static final int[] attrIdsFour;
    public static final int[] attrIdsFortyOne;
    public static final int[] attrIdsFortySeven;
    public static final int[] attrIdsFortySix;
    public static final int[] attrIdsFortyThree;
    public static final int[] attrIdsFortyTwo;
    public static final int[] attrIdsNine;
    public static final int[] attrIdsNinety;
    public static final int[] attrIdsNinetyEight;
    public static final int[] attrIdsNinetyFive;
    public static final int[] attrIdsNinetyFour;
    public static final int[] attrIdsNinetyNine;
    public static final int[] attrIdsNinetyOne;
    public static final int[] attrIdsNinetySeven;
    public static final int[] attrIdsNinetySix;
    public static final int[] attrIdsNinetyThree;
    public static final int[] attrIdsNinetyTwo;
    public static final int[] attrIdsOne;
    public static final int[] attrIdsOneHundred;
    public static final int[] attrIdsOneHundredEight;
    public static final int[] attrIdsOneHundredEighteen;
    public static final int[] attrIdsOneHundredEleven;
    public static final int[] attrIdsOneHundredFifteen;
    public static final int[] attrIdsOneHundredFive;
    public static final int[] attrIdsOneHundredFour;
    public static final int[] attrIdsOneHundredNine;
    public static final int[] attrIdsOneHundredNineteen;
    public static final int[] attrIdsOneHundredOne;
    public static final int[] attrIdsOneHundredSeven;
    public static final int[] attrIdsOneHundredSeventeen;
    public static final int[] attrIdsOneHundredSix;
    public static final int[] attrIdsOneHundredSixteen;
    public static final int[] attrIdsOneHundredTen;
    public static final int[] attrIdsOneHundredThirteen;
    public static final int[] attrIdsOneHundredThree;
    public static final int[] attrIdsOneHundredTwelve;
    public static final int[] attrIdsOneHundredTwenty;
    public static final int[] attrIdsOneHundredTwo;
    public static final int[] attrIdsSeven;
    public static final int[] attrIdsSeventeen;
    public static final int[] attrIdsSeventyEight;
    public static final int[] attrIdsSeventyFive;
    public static final int[] attrIdsSeventyFour;
    public static final int[] attrIdsSeventySix;
    public static final int[] attrIdsSeventyThree;
    public static final int[] attrIdsSeventyTwo;
    public static final int[] attrIdsSix;
    public static final int[] attrIdsSixty;
    public static final int[] attrIdsSixtyEight;
    public static final int[] attrIdsSixtyFive;
    public static final int[] attrIdsSixtyFour;
    public static final int[] attrIdsSixtySix;
    public static final int[] attrIdsSixtyThree;
    public static final int[] attrIdsSixtyTwo;
    public static final int[] attrIdsTen;
    public static final int[] attrIdsThirtyEight;
    public static final int[] attrIdsThirtyFive;
    public static final int[] attrIdsThirtyFour;
    public static final int[] attrIdsThirtyOne;
    public static final int[] attrIdsThirtySeven;
    public static final int[] attrIdsThirtySix;
    public static final int[] attrIdsThirtyThree;
    public static final int[] attrIdsThirtyTwo;
    public static final int[] attrIdsThree;
    public static final int[] attrIdsTwelve;
    public static final int[] attrIdsTwenty;
    public static final int[] attrIdsTwentyEight;
    public static final int[] attrIdsTwentyFive;
    public static final int[] attrIdsTwentyFour;
    public static final int[] attrIdsTwentyOne;
    public static final int[] attrIdsTwentyThree;
    public static final int[] attrIdsTwentyTwo;
    public static final int[] attrIdsTwo;
    public static final int[] attrIdsEight;
    public static final int[] attrIdsThirteen;
    public static final int[] attrIdsSixteen;
    public static final int[] attrIdsEighteen;
    public static final int[] attrIdsNineteen;
    public static final int[] attrIdsTwentySix;
    public static final int[] attrIdsTwentySeven;
    public static final int[] attrIdsTwentyNine;
    public static final int[] attrIdsThirty;
    public static final int[] attrIdsThirtyNine;
    public static final int[] attrIdsFortyNine;
    public static final int[] attrIdsSixtyOne;
    public static final int[] attrIdsSixtySeven;
    public static final int[] attrIdsSixtyNine;
    public static final int[] attrIdsSeventy;
    public static final int[] attrIdsSeventyOne;
    public static final int[] attrIdsSeventySeven;
    public static final int[] attrIdsSeventyNine;
    /**
     * Each field declared above is left without an initializer and gets exactly one assignment in
     * the static block below. Java requires that for a static final field, and compilation fails
     * if an assignment is missing or repeated.
     */
    public static final int[] attrIdsOneHundredFourteen;
    
    static {
        // The static block runs once, in textual order, before any code outside the class reads a
        // field. This first list has 29 values in ascending order. Positions depend on that order:
        // inserting a value between 2130968637 and 2130968791 would move 2130968791 from index 3
        // to index 4 and shift every later entry by one.
        attrIdsOne = new int[] { 2130968628, 2130968636, 2130968637, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968822, 2130968831, 2130968832, 2130968859, 2130968938, 2130968944, 2130968950, 2130968951, 2130968953, 2130968965, 2130968980, 2130969081, 2130969124, 2130969144, 2130969149, 2130969150, 2130969228, 2130969231, 2130969307, 2130969317 };
        // Single-value lists allow only index 0; reading index 1 throws
        // ArrayIndexOutOfBoundsException. The same value, 16842931, is also the first entry of
        // attrIdsForty and attrIdsSixtyThree, so it sits at index 0 in all three.
        attrIdsTwo = new int[] { 16842931 };
        attrIdsThree = new int[] { 16843071 };
        // Empty list: a loop over it runs zero times and its length is 0, but reading any index,
        // even 0, throws ArrayIndexOutOfBoundsException.
        attrIdsFour = new int[0];
        attrIdsFive = new int[] { 2130968628, 2130968636, 2130968744, 2130968938, 2130969231, 2130969317 };
        attrIdsSix = new int[] { 2130968878, 2130968967 };
        // In a list that mixes both bands, ascending order puts every lower-band value first. The
        // first upper-band entry therefore sits at an index equal to the count of lower-band
        // values, here 1, because only 16842994 comes before 2130968682.
        attrIdsSeven = new int[] { 16842994, 2130968682, 2130968683, 2130969070, 2130969071, 2130969121, 2130969195, 2130969197 };
        attrIdsEight = new int[] { 2130968727, 2130968728, 2130968729, 2130968730, 2130968731 };
        // The same six values appear in attrIdsNinetyEight, but the two fields hold separate array
        // objects. Comparing them with == gives false, while Arrays.equals gives true, and writing
        // an element of one does not change the other.
        attrIdsNine = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        attrIdsTen = new int[] { 16842960, 16843161 };
        attrIdsEleven = new int[] { 16843161, 16843849, 16843850, 16843851 };
        attrIdsTwelve = new int[] { 16842964, 16843919, 16844096, 2130968859, 2130968879, 2130969061, 2130969062, 2130969222 };
        attrIdsThirteen = new int[] { 2130969215, 2130969216, 2130969218, 2130969219 };
        attrIdsFourteen = new int[] { 2130969059, 2130969060 };
        attrIdsFifteen = new int[] { 16843033, 2130969207, 2130969305, 2130969306 };
        attrIdsSixteen = new int[] { 16843074, 2130969302, 2130969303, 2130969304 };
        attrIdsSeventeen = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        attrIdsEighteen = new int[] { 16842804, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968840, 2130968841, 2130968844, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968921, 2130968924, 2130968932, 2130968998, 2130969063, 2130969264, 2130969292 };
        // The longest list here, with 125 entries, so valid positions run from 0 to 124. Only
        // indices 0 and 1 hold lower-band values (16842839 and 16842926); the upper band starts at
        // index 2 with 2130968576.
        attrIdsNineteen = new int[] { 16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968622, 2130968660, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968685, 2130968686, 2130968699, 2130968706, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968763, 2130968764, 2130968771, 2130968803, 2130968828, 2130968829, 2130968830, 2130968833, 2130968836, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968950, 2130968964, 2130969066, 2130969067, 2130969068, 2130969069, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969134, 2130969135, 2130969136, 2130969143, 2130969145, 2130969153, 2130969156, 2130969157, 2130969158, 2130969170, 2130969171, 2130969172, 2130969173, 2130969204, 2130969205, 2130969235, 2130969275, 2130969277, 2130969278, 2130969279, 2130969281, 2130969282, 2130969283, 2130969284, 2130969288, 2130969289, 2130969320, 2130969321, 2130969322, 2130969323, 2130969361, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373 };
        // These two values are exactly the gap in attrIdsOneHundredTwenty, which runs 2130969347
        // to 2130969349 and then resumes at 2130969352.
        attrIdsTwenty = new int[] { 2130969350, 2130969351 };
        attrIdsTwentyOne = new int[] { 2130968629, 2130968640, 2130968642, 2130969105, 2130969126 };
        attrIdsTwentyTwo = new int[] { 2130968638, 2130968859, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968945 };
        attrIdsTwentyThree = new int[] { 2130968638, 2130968859, 2130968972, 2130968975, 2130968977, 2130968978, 2130968981, 2130968993, 2130968994, 2130968995, 2130968997, 2130969108 };
        attrIdsTwentyFour = new int[] { 16843840, 2130968638, 2130968648, 2130968649, 2130968650, 2130968651, 2130968653, 2130968654, 2130968655, 2130969186, 2130969189 };
        attrIdsTwentyFive = new int[] { 2130969109, 2130969110 };
        attrIdsTwentySix = new int[] { 2130968615 };
        attrIdsTwentySeven = new int[] { 16843071, 16843072, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801 };
        attrIdsTwentyEight = new int[] { 16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968702, 2130968703, 2130968705, 2130968707, 2130968708, 2130968709, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968722, 2130968723, 2130968724, 2130968726, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968871, 2130968943, 2130968954, 2130968958, 2130969162, 2130969186, 2130969189, 2130969193, 2130969290, 2130969294 };
        attrIdsTwentyNine = new int[] { 2130968701, 2130968718, 2130968719, 2130968720, 2130969198, 2130969199 };
        attrIdsThirty = new int[] { 2130968733, 2130968734, 2130968735, 2130968736 };
        attrIdsThirtyOne = new int[] { 16842948, 16842964, 2130968697, 2130968920, 2130969133, 2130969154, 2130969224, 2130969225 };
        attrIdsThirtyTwo = new int[] { 2130968747, 2130968748, 2130968802, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969165, 2130969167, 2130969223, 2130969307, 2130969308, 2130969319 };
        attrIdsThirtyThree = new int[] { 2130969004, 2130969005 };
        attrIdsThirtyFour = new int[] { 16843173, 16843551, 2130968616 };
        attrIdsThirtyFive = new int[] { 16843015, 2130968680, 2130968687, 2130968688 };
        // attrIdsThirtyEight holds every value of this list except 2130968785 and 2130969058, but
        // at different positions. For example, 2130969006 is at index 10 here and at index 31
        // there, so an index valid for one list does not point to the same value in the other.
        attrIdsThirtySix = new int[] { 16842948, 16843039, 16843040, 16843071, 16843072, 2130968644, 2130968645, 2130968698, 2130968785, 2130968786, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969058 };
        attrIdsThirtySeven = new int[] { 2130968787, 2130968862 };
        // 80 entries: 27 from the lower band at indices 0 to 26, then 53 from the upper band at
        // indices 27 to 79.
        attrIdsThirtyEight = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968644, 2130968645, 2130968698, 2130968786, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055 };
        attrIdsThirtyNine = new int[] { 2130968996, 2130969221 };
        attrIdsForty = new int[] { 16842931, 2130969001, 2130969002, 2130969003, 2130969047, 2130969056, 2130969057 };
        attrIdsFortyOne = new int[] { 2130968620, 2130968621, 2130968643, 2130968749, 2130968847, 2130968935, 2130969203, 2130969298 };
        // Its only value, 2130968989, is also the first entry of attrIdsFortyNine, so that value
        // sits at index 0 in both lists.
        attrIdsFortyTwo = new int[] { 2130968989 };
        attrIdsFortyThree = new int[] { 2130968859, 2130968887, 2130968943, 2130969193, 2130969196 };
        attrIdsFortyFour = new int[] { 2130968646, 2130968647 };
        attrIdsFortyFive = new int[] { 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907 };
        attrIdsFortySix = new int[] { 2130968913, 2130968914 };
        attrIdsFortySeven = new int[] { 2130968638, 2130968639, 2130968659, 2130968859, 2130968871, 2130968894, 2130968895, 2130968943, 2130968952, 2130969106, 2130969148, 2130969162, 2130969186, 2130969189, 2130969193, 2130969359 };
        // Same pattern as attrIdsFortyTwo: 2130968646 is the first of the two entries in
        // attrIdsFortyFour.
        attrIdsFortyEight = new int[] { 2130968646 };
        attrIdsFortyNine = new int[] { 2130968989, 2130969064 };
        attrIdsFifty = new int[] { 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930 };
        attrIdsFiftyOne = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968923, 2130968931, 2130968932, 2130968933, 2130969346 };
        attrIdsFiftyTwo = new int[] { 16843017, 16843264, 2130968934 };
        attrIdsFiftyThree = new int[] { 16842755, 16842960, 16842961 };
        // Same as attrIdsFiftyThree with its middle value 16842960 removed, so 16842961 moves from
        // index 2 there to index 1 here.
        attrIdsFiftyFour = new int[] { 16842755, 16842961 };
        attrIdsFiftyFive = new int[] { 2130969162, 2130969174 };
        // Uses only the lower band, so every position holds a value between 16843165 and 16844051.
        attrIdsFiftySix = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        attrIdsFiftySeven = new int[] { 16843173, 16844052 };
        attrIdsFiftyEight = new int[] { 2130968966 };
        attrIdsFiftyNine = new int[] { 16843156, 16843550, 16843754, 16843863 };
        attrIdsSixty = new int[] { 16842960, 16843161, 16843181, 16843182, 16843183, 16843184 };
        // attrIdsOneHundredFourteen holds the same single value in a separate array; the value
        // also opens attrIdsThirtyOne, attrIdsThirtySix, attrIdsThirtyEight, attrIdsSixtyTwo (at
        // index 1) and attrIdsEightySix.
        attrIdsSixtyOne = new int[] { 16842948 };
        attrIdsSixtyTwo = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968832, 2130968834, 2130969107, 2130969192 };
        attrIdsSixtyThree = new int[] { 16842931, 16842996, 16842997, 16843137 };
        attrIdsSixtyFour = new int[] { 16843436, 16843437 };
        attrIdsSixtyFive = new int[] { 2130968732, 2130968962, 2130968963 };
        attrIdsSixtySix = new int[] { 2130968631, 2130968632, 2130968633, 2130968634 };
        attrIdsSixtySeven = new int[] { 2130969083, 2130969084, 2130969085, 2130969086, 2130969087 };
        attrIdsSixtyEight = new int[] { 16843191, 16843192, 16843193, 16843194, 16843237, 2130968638, 2130968639, 2130968810, 2130968859, 2130968953, 2130968955, 2130968956, 2130968957, 2130968959, 2130968960, 2130969162, 2130969186, 2130969189, 2130969224, 2130969225 };
        attrIdsSixtyNine = new int[] { 2130968700, 2130969199 };
        attrIdsSeventy = new int[] { 16843277, 2130968823, 2130968824, 2130968825, 2130968826, 2130969155, 2130969374, 2130969375, 2130969376 };
        attrIdsSeventyOne = new int[] { 16843191, 16843192, 16843193, 16843194, 2130968973, 2130968982, 2130968983, 2130968990, 2130968991, 2130968995 };
        attrIdsSeventyTwo = new int[] { 16843237, 2130968692, 2130968702, 2130968704, 2130969162, 2130969186, 2130969189, 2130969217, 2130969224, 2130969225 };
        attrIdsSeventyThree = new int[] { 2130968687, 2130969360 };
        // attrIdsOneHundredOne holds the same single value in its own array, and
        // attrIdsSeventyThree ends with it at index 1.
        attrIdsSeventyFour = new int[] { 2130969360 };
        attrIdsSeventyFive = new int[] { 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120 };
        // This pair also appears, next to each other, inside attrIdsTwentyFour,
        // attrIdsTwentyEight, attrIdsFortySeven, attrIdsSixtyEight, attrIdsSeventyTwo and
        // attrIdsOneHundredFive at different indices. In attrIdsTwentyFour, for instance,
        // 2130969186 and 2130969189 sit at indices 9 and 10 instead of 0 and 1.
        attrIdsSeventySix = new int[] { 2130969186, 2130969189 };
        // attrIdsSeventyEight is this list with 16842804 added in front, so 16844159 is at index 0
        // here and index 1 there, and 2130969063 is at index 1 here and index 2 there.
        attrIdsSeventySeven = new int[] { 16844159, 2130969063 };
        attrIdsSeventyEight = new int[] { 16842804, 16844159, 2130969063 };
        attrIdsSeventyNine = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        // 23 entries: 13 from the lower band (indices 0 to 12, ending with 16843375), then 10 from
        // the upper band (indices 13 to 22).
        attrIdsEighty = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968617, 2130968788, 2130968959, 2130968960, 2130969127, 2130969191, 2130969324 };
        attrIdsEightyOne = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969147, 2130969226 };
        attrIdsEightyTwo = new int[] { 16842964, 16842973, 16843039, 2130968859, 2130968937, 2130968972, 2130968974, 2130968976, 2130968977, 2130968978, 2130968979, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968992, 2130968995, 2130969108 };
        attrIdsEightyThree = new int[] { 16843126, 16843465, 2130969128 };
        attrIdsEightyFour = new int[] { 2130969214 };
        attrIdsEightyFive = new int[] { 2130969129, 2130969132 };
        attrIdsEightySix = new int[] { 16842948, 16842987, 16842993, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969000, 2130969160, 2130969202, 2130969208 };
        attrIdsEightySeven = new int[] { 16843173 };
        attrIdsEightyEight = new int[] { 2130968968 };
        attrIdsEightyNine = new int[] { 2130968652 };
        attrIdsNinety = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968737, 2130968784, 2130968827, 2130968936, 2130968961, 2130968999, 2130969151, 2130969152, 2130969168, 2130969169, 2130969227, 2130969232, 2130969362 };
        attrIdsNinetyOne = new int[] { 16842923, 16842964, 16843692, 2130968839, 2130968842, 2130968843, 2130968845, 2130968849, 2130968852, 2130969065, 2130969162, 2130969163, 2130969174, 2130969181, 2130969182, 2130969183, 2130969263, 2130969287, 2130969293, 2130969295 };
        attrIdsNinetyTwo = new int[] { 16842964, 16842981, 2130968656, 2130968657, 2130968658, 2130968659, 2130968832, 2130968834, 2130968835, 2130968837, 2130968838, 2130969146, 2130969154, 2130969161, 2130969162, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969184, 2130969185 };
        attrIdsNinetyThree = new int[] { 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815 };
        attrIdsNinetyFour = new int[] { 2130968684, 2130968767, 2130969164 };
        attrIdsNinetyFive = new int[] { 2130969200, 2130969201 };
        attrIdsNinetySix = new int[] { 16843039, 2130968608, 2130968618, 2130968635, 2130968859, 2130969103 };
        attrIdsNinetySeven = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969144 };
        // Equal in content to attrIdsNine but a separate array, so editing one leaves the other
        // unchanged.
        attrIdsNinetyEight = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        attrIdsNinetyNine = new int[] { 16843161 };
        attrIdsOneHundred = new int[] { 16843044, 16843045, 16843074, 2130969194, 2130969206, 2130969233, 2130969234, 2130969236, 2130969299, 2130969300, 2130969301, 2130969343, 2130969344, 2130969345 };
        attrIdsOneHundredOne = new int[] { 2130969360 };
        attrIdsOneHundredTwo = new int[] { 16842754, 16842994, 16843087 };
        // 25 values rising by one except that 2130969259 is absent. value = 2130969237 + index
        // holds for indices 0 to 21 (index 21 is 2130969258); from index 22 on the value is one
        // higher, so index 22 is 2130969260.
        attrIdsOneHundredThree = new int[] { 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262 };
        attrIdsOneHundredFour = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968924, 2130968932, 2130969264, 2130969292 };
        attrIdsOneHundredFive = new int[] { 16842906, 16843088, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968939, 2130968940, 2130968941, 2130968942, 2130968946, 2130968947, 2130968948, 2130968949, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969186, 2130969189, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213 };
        attrIdsOneHundredSix = new int[] { 16842804, 2130968869, 2130968870 };
        attrIdsOneHundredSeven = new int[] { 2130968896, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912 };
        attrIdsOneHundredEight = new int[] { 2130968789, 2130968790, 2130969220, 2130969318 };
        attrIdsOneHundredNine = new int[] { 16842927, 16843072, 2130968681, 2130968745, 2130968746, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130969081, 2130969082, 2130969104, 2130969108, 2130969122, 2130969123, 2130969144, 2130969228, 2130969229, 2130969230, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316 };
        // A complete run of 18 consecutive values, so for every index from 0 to 17 the entry
        // equals 2130969325 + index; index 17 is 2130969342.
        attrIdsOneHundredTen = new int[] { 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342 };
        attrIdsOneHundredEleven = new int[] { 2130969356, 2130969357 };
        attrIdsOneHundredTwelve = new int[] { 16842752, 16842970, 2130969130, 2130969131, 2130969296 };
        attrIdsOneHundredThirteen = new int[] { 16842964, 2130968638, 2130968639 };
        // Same single value as attrIdsSixtyOne, held in a different array object.
        attrIdsOneHundredFourteen = new int[] { 16842948 };
        attrIdsOneHundredFifteen = new int[] { 2130969363 };
        attrIdsOneHundredSixteen = new int[] { 16842960, 16842994, 16842995 };
        // Together with attrIdsOneHundredEighteen and attrIdsOneHundredNineteen, this list covers
        // every value from 2130968772 to 2130968783 exactly once. This one takes six of them, the
        // next takes four and the last takes two, with no value shared.
        attrIdsOneHundredSeventeen = new int[] { 2130968772, 2130968774, 2130968775, 2130968779, 2130968780, 2130968782 };
        attrIdsOneHundredEighteen = new int[] { 2130968773, 2130968777, 2130968778, 2130968783 };
        // Holds the two values of that run that neither of the previous two lists contains,
        // 2130968776 and 2130968781.
        attrIdsOneHundredNineteen = new int[] { 2130968776, 2130968781 };
        // The last assignment in the block. Its six values skip 2130969350 and 2130969351, which
        // are the contents of attrIdsTwenty, so 2130969349 at index 2 is directly followed by
        // 2130969352 at index 3.
        attrIdsOneHundredTwenty = new int[] { 2130969347, 2130969348, 2130969349, 2130969352, 2130969353, 2130969354 };
    }
}
