/*
 * Groups integer attribute values into named arrays, and alongside them gives named positions into
 * each array, so a caller can fetch one entry as fourthAttrs[fourthAttrsIndex5]. An index constant
 * is tied to its array only by its name and its value, so any reordering of an array must be
 * matched by every constant that points into it. The index constants are compile-time constants
 * inlined into calling code, while the arrays are built once when the class is initialized. There
 * are no methods; callers read the fields statically.
 */
package app.resource.ids;

/**
 * Attribute sets, and for each set the position of an attribute within it
 * ({@code <set>Index<n>} is position n of {@code <set>}).
 */
public final class StyleableIds {

    /**
     * Index constants are declared interleaved across sets rather than grouped, so one set's
     * constants are scattered through the list; only each value matters. Trace: fourthAttrsIndex5
     * is 5, and fourthAttrs[5] is 2130968662. Each value must stay below its array's length, which
     * is 13 for fourthAttrs, so 0 to 12; a constant past the end throws
     * ArrayIndexOutOfBoundsException where it is used, not when the class loads.
     */
    public static final int fourthAttrsIndex5 = 5;
    public static final int sixthAttrsIndex2 = 2;
    public static final int sixteenthAttrsIndex2 = 2;
    public static final int thirtiethAttrsIndex12 = 12;
    public static final int thirtySecondAttrsIndex47 = 47;
    public static final int fourthAttrsIndex6 = 6;
    public static final int sixthAttrsIndex3 = 3;
    public static final int sixteenthAttrsIndex3 = 3;
    /**
     * twentySeventhAttrs has eight entries and constants exist for positions 0 through 7, so every
     * entry is named; twentySeventhAttrsIndex1 selects 2130968608.
     */
    public static final int twentySeventhAttrsIndex0 = 0;
    public static final int thirtiethAttrsIndex14 = 14;
    public static final int thirtySecondAttrsIndex48 = 48;
    public static final int fourthAttrsIndex7 = 7;
    public static final int sixthAttrsIndex4 = 4;
    public static final int sixteenthAttrsIndex4 = 4;
    public static final int twentySeventhAttrsIndex1 = 1;
    public static final int thirtySecondAttrsIndex49 = 49;
    public static final int fourthAttrsIndex8 = 8;
    public static final int sixthAttrsIndex5 = 5;
    /**
     * sixteenthAttrs has ten entries, but its constants cover only positions 1 to 4 and 6 to 9;
     * position 0 (16843277) and position 5 (2130969342) have no named index, so reaching them
     * takes a literal index.
     */
    public static final int sixteenthAttrsIndex6 = 6;
    public static final int twentySeventhAttrsIndex2 = 2;
    public static final int thirtyFirstAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex50 = 50;
    public static final int fourthAttrsIndex9 = 9;
    public static final int sixthAttrsIndex6 = 6;
    public static final int sixteenthAttrsIndex7 = 7;
    public static final int twentySeventhAttrsIndex3 = 3;
    public static final int thirtySecondAttrsIndex51 = 51;
    public static final int fourthAttrsIndex10 = 10;
    public static final int sixteenthAttrsIndex8 = 8;
    public static final int twentySeventhAttrsIndex4 = 4;
    public static final int thirtySecondAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex52 = 52;
    public static final int fourthAttrsIndex11 = 11;
    public static final int seventhAttrsIndex0 = 0;
    public static final int sixteenthAttrsIndex9 = 9;
    public static final int twentySeventhAttrsIndex5 = 5;
    public static final int thirtySecondAttrsIndex1 = 1;
    /**
     * thirtySecondAttrs constants run from 0 to 52 and then resume at 55; positions 53 and 54,
     * holding 2130969421 and 2130969424, have none, while thirtySecondAttrsIndex55 selects
     * 2130969451.
     */
    public static final int thirtySecondAttrsIndex55 = 55;
    public static final int seventhAttrsIndex1 = 1;
    public static final int twentySeventhAttrsIndex6 = 6;
    public static final int thirtySecondAttrsIndex2 = 2;
    public static final int thirtySecondAttrsIndex56 = 56;
    public static final int fifthAttrsIndex0 = 0;
    public static final int seventeenthAttrsIndex0 = 0;
    public static final int twentySeventhAttrsIndex7 = 7;
    public static final int thirtySecondAttrsIndex3 = 3;
    public static final int thirtySecondAttrsIndex57 = 57;
    public static final int fifthAttrsIndex1 = 1;
    public static final int eighthAttrsIndex0 = 0;
    public static final int seventeenthAttrsIndex1 = 1;
    public static final int thirtySecondAttrsIndex4 = 4;
    public static final int thirtySecondAttrsIndex58 = 58;
    public static final int fifthAttrsIndex2 = 2;
    public static final int eighthAttrsIndex1 = 1;
    public static final int seventeenthAttrsIndex2 = 2;
    public static final int twentyEighthAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex5 = 5;
    public static final int thirtySecondAttrsIndex59 = 59;
    public static final int fifthAttrsIndex3 = 3;
    public static final int eighthAttrsIndex2 = 2;
    public static final int seventeenthAttrsIndex3 = 3;
    public static final int twentyEighthAttrsIndex1 = 1;
    public static final int thirtySecondAttrsIndex6 = 6;
    public static final int thirtySecondAttrsIndex60 = 60;
    public static final int fifthAttrsIndex4 = 4;
    public static final int seventeenthAttrsIndex4 = 4;
    public static final int twentyEighthAttrsIndex2 = 2;
    public static final int thirtySecondAttrsIndex7 = 7;
    public static final int thirtySecondAttrsIndex61 = 61;
    public static final int fifthAttrsIndex5 = 5;
    public static final int ninthAttrsIndex0 = 0;
    public static final int seventeenthAttrsIndex5 = 5;
    public static final int thirtySecondAttrsIndex8 = 8;
    public static final int thirtySecondAttrsIndex62 = 62;
    public static final int fifthAttrsIndex6 = 6;
    public static final int ninthAttrsIndex1 = 1;
    public static final int seventeenthAttrsIndex6 = 6;
    /**
     * twentyNinthAttrs has 26 entries and its constants cover 0 to 25. Up to position 22 each
     * value equals 2130969482 plus the index (index 22 gives 2130969504), but the array skips
     * 2130969505, so from position 23 onward the value is 2130969483 plus the index; index 23
     * gives 2130969506. A position therefore cannot be found from a value by subtraction alone.
     */
    public static final int twentyNinthAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex9 = 9;
    public static final int fifthAttrsIndex7 = 7;
    public static final int seventeenthAttrsIndex7 = 7;
    public static final int twentyNinthAttrsIndex1 = 1;
    public static final int thirtySecondAttrsIndex10 = 10;
    public static final int thirtyThirdAttrsIndex0 = 0;
    public static final int fifthAttrsIndex8 = 8;
    public static final int tenthAttrsIndex0 = 0;
    public static final int seventeenthAttrsIndex8 = 8;
    public static final int twentyNinthAttrsIndex2 = 2;
    public static final int thirtySecondAttrsIndex11 = 11;
    public static final int thirtyThirdAttrsIndex1 = 1;
    public static final int fifthAttrsIndex9 = 9;
    public static final int seventeenthAttrsIndex9 = 9;
    public static final int twentyNinthAttrsIndex3 = 3;
    public static final int thirtySecondAttrsIndex12 = 12;
    public static final int thirtyThirdAttrsIndex2 = 2;
    public static final int fifthAttrsIndex10 = 10;
    public static final int eleventhAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex4 = 4;
    public static final int thirtySecondAttrsIndex13 = 13;
    public static final int fifthAttrsIndex11 = 11;
    public static final int eleventhAttrsIndex1 = 1;
    public static final int eighteenthAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex5 = 5;
    public static final int thirtySecondAttrsIndex14 = 14;
    public static final int fifthAttrsIndex12 = 12;
    public static final int eighteenthAttrsIndex1 = 1;
    public static final int twentyNinthAttrsIndex6 = 6;
    public static final int thirtySecondAttrsIndex15 = 15;
    public static final int fifthAttrsIndex13 = 13;
    public static final int twelfthAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex7 = 7;
    public static final int thirtySecondAttrsIndex16 = 16;
    public static final int fifthAttrsIndex14 = 14;
    public static final int twelfthAttrsIndex1 = 1;
    public static final int nineteenthAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex8 = 8;
    public static final int thirtySecondAttrsIndex17 = 17;
    public static final int fifthAttrsIndex15 = 15;
    public static final int twelfthAttrsIndex2 = 2;
    public static final int nineteenthAttrsIndex1 = 1;
    public static final int twentyNinthAttrsIndex9 = 9;
    public static final int thirtySecondAttrsIndex18 = 18;
    public static final int fifthAttrsIndex16 = 16;
    public static final int twentyNinthAttrsIndex10 = 10;
    public static final int thirtySecondAttrsIndex19 = 19;
    public static final int fifthAttrsIndex17 = 17;
    public static final int thirteenthAttrsIndex0 = 0;
    public static final int twentiethAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex11 = 11;
    public static final int thirtySecondAttrsIndex20 = 20;
    public static final int fifthAttrsIndex18 = 18;
    public static final int twentiethAttrsIndex1 = 1;
    public static final int twentyNinthAttrsIndex12 = 12;
    public static final int thirtySecondAttrsIndex21 = 21;
    /**
     * firstAttrs has eight entries and constants cover positions 0 to 7; firstAttrsIndex3 picks
     * 2130968939, the first entry after the three smaller values 16842964, 16843919 and 16844096.
     */
    public static final int firstAttrsIndex0 = 0;
    public static final int fifthAttrsIndex19 = 19;
    public static final int fourteenthAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex13 = 13;
    public static final int thirtySecondAttrsIndex22 = 22;
    public static final int firstAttrsIndex1 = 1;
    public static final int fifthAttrsIndex20 = 20;
    public static final int fourteenthAttrsIndex1 = 1;
    public static final int twentyFirstAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex14 = 14;
    public static final int thirtySecondAttrsIndex23 = 23;
    public static final int firstAttrsIndex2 = 2;
    public static final int fifthAttrsIndex21 = 21;
    public static final int fourteenthAttrsIndex2 = 2;
    public static final int twentyFirstAttrsIndex1 = 1;
    public static final int twentyNinthAttrsIndex15 = 15;
    public static final int thirtySecondAttrsIndex24 = 24;
    public static final int firstAttrsIndex3 = 3;
    public static final int fifthAttrsIndex22 = 22;
    public static final int fourteenthAttrsIndex3 = 3;
    public static final int twentyFirstAttrsIndex2 = 2;
    public static final int twentyNinthAttrsIndex16 = 16;
    public static final int thirtySecondAttrsIndex25 = 25;
    public static final int firstAttrsIndex4 = 4;
    public static final int fifthAttrsIndex23 = 23;
    public static final int fourteenthAttrsIndex4 = 4;
    public static final int twentyNinthAttrsIndex17 = 17;
    public static final int thirtySecondAttrsIndex26 = 26;
    public static final int firstAttrsIndex5 = 5;
    public static final int fifthAttrsIndex24 = 24;
    public static final int fourteenthAttrsIndex5 = 5;
    public static final int twentySecondAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex18 = 18;
    public static final int thirtySecondAttrsIndex27 = 27;
    public static final int firstAttrsIndex6 = 6;
    public static final int fifthAttrsIndex25 = 25;
    public static final int fourteenthAttrsIndex6 = 6;
    public static final int twentySecondAttrsIndex1 = 1;
    public static final int twentyNinthAttrsIndex19 = 19;
    public static final int thirtySecondAttrsIndex28 = 28;
    public static final int firstAttrsIndex7 = 7;
    public static final int fifthAttrsIndex26 = 26;
    public static final int fourteenthAttrsIndex7 = 7;
    public static final int twentySecondAttrsIndex2 = 2;
    public static final int twentyNinthAttrsIndex20 = 20;
    public static final int thirtySecondAttrsIndex29 = 29;
    public static final int fifthAttrsIndex27 = 27;
    public static final int fourteenthAttrsIndex8 = 8;
    public static final int twentyNinthAttrsIndex21 = 21;
    public static final int thirtySecondAttrsIndex30 = 30;
    public static final int secondAttrsIndex0 = 0;
    public static final int fifthAttrsIndex28 = 28;
    public static final int fourteenthAttrsIndex9 = 9;
    public static final int twentyThirdAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex22 = 22;
    public static final int thirtySecondAttrsIndex31 = 31;
    public static final int secondAttrsIndex1 = 1;
    public static final int fifthAttrsIndex29 = 29;
    public static final int fourteenthAttrsIndex10 = 10;
    public static final int twentyNinthAttrsIndex23 = 23;
    public static final int thirtySecondAttrsIndex32 = 32;
    public static final int fifthAttrsIndex30 = 30;
    public static final int fourteenthAttrsIndex11 = 11;
    public static final int twentyFourthAttrsIndex0 = 0;
    public static final int twentyNinthAttrsIndex24 = 24;
    public static final int thirtySecondAttrsIndex33 = 33;
    public static final int thirdAttrsIndex0 = 0;
    public static final int fifthAttrsIndex31 = 31;
    public static final int fourteenthAttrsIndex12 = 12;
    public static final int twentyNinthAttrsIndex25 = 25;
    public static final int thirtySecondAttrsIndex34 = 34;
    public static final int thirdAttrsIndex1 = 1;
    public static final int fifthAttrsIndex32 = 32;
    public static final int fourteenthAttrsIndex13 = 13;
    public static final int twentyFifthAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex35 = 35;
    public static final int thirdAttrsIndex2 = 2;
    public static final int fifthAttrsIndex33 = 33;
    public static final int fourteenthAttrsIndex14 = 14;
    /**
     * thirtiethAttrs holds 16 entries, but constants exist only for positions 0 to 10, 12 and 14.
     * thirtiethAttrsIndex12 selects 2130969004 and thirtiethAttrsIndex14 selects 2130969513, while
     * positions 11, 13 and 15 are reached only by literal index.
     */
    public static final int thirtiethAttrsIndex0 = 0;
    public static final int thirtySecondAttrsIndex36 = 36;
    public static final int thirdAttrsIndex3 = 3;
    public static final int fifthAttrsIndex34 = 34;
    public static final int fourteenthAttrsIndex15 = 15;
    public static final int twentySixthAttrsIndex0 = 0;
    public static final int thirtiethAttrsIndex1 = 1;
    public static final int thirtySecondAttrsIndex37 = 37;
    public static final int thirdAttrsIndex4 = 4;
    public static final int fifthAttrsIndex35 = 35;
    public static final int fourteenthAttrsIndex16 = 16;
    public static final int twentySixthAttrsIndex1 = 1;
    public static final int thirtiethAttrsIndex2 = 2;
    public static final int thirtySecondAttrsIndex38 = 38;
    public static final int thirdAttrsIndex5 = 5;
    public static final int fifthAttrsIndex36 = 36;
    /**
     * fourteenthAttrs constants go up to 16 and resume at 19 here; positions 17 and 18, holding
     * 2130969421 and 2130969424, have no constant. fourteenthAttrsIndex19 selects 2130969465, and
     * fourteenthAttrsIndex20 selects 2130969466, the last of its 21 entries.
     */
    public static final int fourteenthAttrsIndex19 = 19;
    public static final int twentySixthAttrsIndex2 = 2;
    public static final int thirtiethAttrsIndex3 = 3;
    public static final int thirtySecondAttrsIndex39 = 39;
    public static final int thirdAttrsIndex6 = 6;
    public static final int fifthAttrsIndex37 = 37;
    public static final int fourteenthAttrsIndex20 = 20;
    public static final int twentySixthAttrsIndex3 = 3;
    public static final int thirtiethAttrsIndex4 = 4;
    public static final int thirtySecondAttrsIndex40 = 40;
    /**
     * fifthAttrs constants skip position 38, which holds 2130969424; fifthAttrsIndex37 selects
     * 2130969421 and fifthAttrsIndex39 selects 2130969430. The array has 42 entries, so
     * fifthAttrsIndex41 names its last one.
     */
    public static final int fifthAttrsIndex39 = 39;
    public static final int twentySixthAttrsIndex4 = 4;
    public static final int thirtiethAttrsIndex5 = 5;
    public static final int thirtySecondAttrsIndex41 = 41;
    /**
     * fourthAttrs has 13 entries; constants cover positions 0 to 11, leaving its last entry,
     * 2130969424 at position 12, without a name.
     */
    public static final int fourthAttrsIndex0 = 0;
    public static final int fifthAttrsIndex40 = 40;
    public static final int fifteenthAttrsIndex0 = 0;
    public static final int twentySixthAttrsIndex5 = 5;
    public static final int thirtiethAttrsIndex6 = 6;
    public static final int thirtySecondAttrsIndex42 = 42;
    public static final int fourthAttrsIndex1 = 1;
    public static final int fifthAttrsIndex41 = 41;
    public static final int fifteenthAttrsIndex1 = 1;
    public static final int twentySixthAttrsIndex6 = 6;
    public static final int thirtiethAttrsIndex7 = 7;
    public static final int thirtySecondAttrsIndex43 = 43;
    public static final int fourthAttrsIndex2 = 2;
    public static final int fifteenthAttrsIndex2 = 2;
    public static final int twentySixthAttrsIndex7 = 7;
    public static final int thirtiethAttrsIndex8 = 8;
    public static final int thirtySecondAttrsIndex44 = 44;
    public static final int fourthAttrsIndex3 = 3;
    public static final int sixthAttrsIndex0 = 0;
    public static final int twentySixthAttrsIndex8 = 8;
    public static final int thirtiethAttrsIndex9 = 9;
    public static final int thirtySecondAttrsIndex45 = 45;
    public static final int fourthAttrsIndex4 = 4;
    public static final int sixthAttrsIndex1 = 1;
    public static final int sixteenthAttrsIndex1 = 1;
    public static final int twentySixthAttrsIndex9 = 9;
    public static final int thirtiethAttrsIndex10 = 10;
    public static final int thirtySecondAttrsIndex46 = 46;
    /**
     * The class's static initializer creates the arrays in declaration order, and each field holds
     * its own array. Within each array the values are in ascending numeric order. Inserting a
     * value in order moves every later entry up one position, so each index constant for that
     * array at or past the insertion point must be raised by one; otherwise it reads a different
     * entry without any error.
     */
    public static final int[] firstAttrs = new int[]{
            16842964, 16843919, 16844096, 2130968939, 2130968959, 2130969179, 2130969180, 2130969463
    };
    public static final int[] secondAttrs = new int[]{
            2130969176, 2130969177
    };
    public static final int[] thirdAttrs = new int[]{
            2130968639, 2130968649, 2130968651, 2130969048, 2130969233, 2130969343, 2130969605
    };
    public static final int[] fourthAttrs = new int[]{
            16843840, 2130968647, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969017, 2130969421, 2130969424
    };
    /**
     * The same value can sit at different positions in different sets: 2130969421 is
     * fourthAttrs[11], fifthAttrs[37], fourteenthAttrs[17], twentiethAttrs[0] and
     * thirtySecondAttrs[53]. A position is therefore only meaningful together with its own set's
     * array.
     */
    public static final int[] fifthAttrs = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968712, 2130968713, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968734, 2130968735, 2130968736, 2130968738, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968950, 2130969039, 2130969051, 2130969055, 2130969404, 2130969421, 2130969424, 2130969430, 2130969538, 2130969542
    };
    public static final int[] sixthAttrs = new int[]{
            2130968711, 2130968730, 2130968731, 2130968732, 2130969419, 2130969436, 2130969437
    };
    public static final int[] seventhAttrs = new int[]{
            2130968748, 2130968751
    };
    public static final int[] eighthAttrs = new int[]{
            2130968749, 2130969225, 2130969420
    };
    public static final int[] ninthAttrs = new int[]{
            2130968657, 2130968658
    };
    /**
     * tenthAttrs has one entry, equal to ninthAttrs[0], so tenthAttrsIndex0 and ninthAttrsIndex0
     * both read 2130968657, though from two separate arrays.
     */
    public static final int[] tenthAttrs = new int[]{
            2130968657
    };
    public static final int[] eleventhAttrs = new int[]{
            2130969090, 2130969183
    };
    public static final int[] twelfthAttrs = new int[]{
            16843017, 16843264, 2130969014
    };
    public static final int[] thirteenthAttrs = new int[]{
            16843296
    };
    /**
     * fourteenthAttrs holds 16843191 to 16843194 at positions 1 to 4, while seventeenthAttrs holds
     * the same four values at positions 0 to 3. So fourteenthAttrsIndex1 and
     * seventeenthAttrsIndex0 both reach 16843191, and one set's index cannot be reused for the
     * other.
     */
    public static final int[] fourteenthAttrs = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968647, 2130968648, 2130968836, 2130968939, 2130969050, 2130969052, 2130969053, 2130969054, 2130969056, 2130969057, 2130969404, 2130969421, 2130969424, 2130969465, 2130969466
    };
    public static final int[] fifteenthAttrs = new int[]{
            2130968710, 2130969419, 2130969437
    };
    public static final int[] sixteenthAttrs = new int[]{
            16843277, 2130968892, 2130968893, 2130968894, 2130968895, 2130969342, 2130969394, 2130969625, 2130969626, 2130969627
    };
    public static final int[] seventeenthAttrs = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969074, 2130969083, 2130969084, 2130969091, 2130969092, 2130969096
    };
    public static final int[] eighteenthAttrs = new int[]{
            2130968698, 2130969603
    };
    /**
     * nineteenthAttrs repeats eighteenthAttrs value for value, so eighteenthAttrsIndex1 and
     * nineteenthAttrsIndex1 both read 2130969603. They are still separate arrays, and a change to
     * one set's contents or constants does not carry over to the other.
     */
    public static final int[] nineteenthAttrs = new int[]{
            2130968698, 2130969603
    };
    public static final int[] twentiethAttrs = new int[]{
            2130969421, 2130969424
    };
    public static final int[] twentyFirstAttrs = new int[]{
            16843958, 16844159, 2130969182
    };
    /**
     * twentyFirstAttrs and twentySecondAttrs differ only at position 0 (16843958 versus 16842804);
     * positions 1 and 2 hold the same values in both.
     */
    public static final int[] twentySecondAttrs = new int[]{
            16842804, 16844159, 2130969182
    };
    /**
     * tenthAttrs, thirteenthAttrs, twentyThirdAttrs, twentyFourthAttrs, twentyFifthAttrs and
     * thirtyFirstAttrs each hold a single entry, so 0 is the only valid index for them and each
     * has exactly one constant, with that value.
     */
    public static final int[] twentyThirdAttrs = new int[]{
            2130969338
    };
    public static final int[] twentyFourthAttrs = new int[]{
            2130969225
    };
    public static final int[] twentyFifthAttrs = new int[]{
            2130968664
    };
    public static final int[] twentySixthAttrs = new int[]{
            2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841
    };
    public static final int[] twentySeventhAttrs = new int[]{
            16843039, 2130968608, 2130968624, 2130968644, 2130968647, 2130968648, 2130968939, 2130969231
    };
    public static final int[] twentyEighthAttrs = new int[]{
            16842754, 16842994, 16843087
    };
    public static final int[] twentyNinthAttrs = new int[]{
            2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969506, 2130969507, 2130969508
    };
    public static final int[] thirtiethAttrs = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969004, 2130969012, 2130969513, 2130969541
    };
    public static final int[] thirtyFirstAttrs = new int[]{
            2130969539
    };
    /**
     * thirtySecondAttrs is the largest set, with 63 entries at positions 0 to 62;
     * thirtySecondAttrsIndex62 names the last one, 2130969476.
     */
    public static final int[] thirtySecondAttrs = new int[]{
            16842766, 16842906, 16843088, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968960, 2130969023, 2130969024, 2130969025, 2130969026, 2130969042, 2130969043, 2130969044, 2130969045, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969376, 2130969377, 2130969378, 2130969384, 2130969385, 2130969386, 2130969421, 2130969424, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969474, 2130969475, 2130969476
    };
    /**
     * thirtyThirdAttrs is the last set. Its first value, 16842804, also opens fifthAttrs and
     * twentySecondAttrs, and thirtyThirdAttrsIndex1 and thirtyThirdAttrsIndex2 select 2130968948
     * and 2130968949.
     */
    public static final int[] thirtyThirdAttrs = new int[]{
            16842804, 2130968948, 2130968949
    };
}
