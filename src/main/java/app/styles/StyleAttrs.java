/*
 * Holds two kinds of public static data that callers combine: the int arrays attrSet1 to
 * attrSet143, and int fields whose value is a position inside one of those arrays. A caller reads
 * a value as attrSetN[attrSetN_i]. Each field's value equals the number after the underscore, so
 * attrSet30_26 is 0x001a, which is 26, and selects attrSet30[26]. Nothing in the code links a
 * field to its array, so the right pairing rests on the naming alone. No member is final and there
 * are no methods, so every array and field is shared, writable state for any code that reaches the
 * class.
 */
package app.styles;

/**
 * Attribute sets for styled views, and the position of each attribute within its set.
 * An index field named attrSetN_i is position i in the array attrSetN.
 */
public final class StyleAttrs {
    /**
     * Index fields are not grouped by set. This first run touches sets 24, 30, 48, 72, 78, 119,
     * 130 and 133 and then returns to 24, so find a field by its name, not by the fields around
     * it. Here 4 selects attrSet24[4], the fifth element, 2130968731. The field is not final, so
     * it is not a compile-time constant. It cannot be a switch case label, and other classes read
     * its value when they run rather than a copy fixed when they were compiled.
     */
    public static int     attrSet24_4      = 0x0004;
    /**
     * 0x001a is 26, so this selects attrSet30[26], which holds 2130968870. attrSet30 has 42
     * elements, at positions 0 to 41. Its index fields cover every position except 2 and 38. Using
     * this field with a shorter array such as the seven-element attrSet31 throws
     * ArrayIndexOutOfBoundsException rather than returning a value.
     */
    public static int     attrSet30_26     = 0x001a;
    public static int     attrSet48_5      = 0x0005;
    /**
     * attrSet72 has five elements, and attrSet72_0 to attrSet72_4 cover all of them. Position 3
     * holds 2130968695.
     */
    public static int     attrSet72_3      = 0x0003;
    public static int     attrSet78_4      = 0x0004;
    /**
     * 0x000e is 14, and attrSet119[14] is 2130970244. attrSet119 has 25 elements. Each position
     * from 0 to 24 has a field except 1.
     */
    public static int     attrSet119_14    = 0x000e;
    public static int     attrSet130_16    = 0x0010;
    /**
     * 0x0018 is 24, giving attrSet133[24], which holds 2130969005. The fields for attrSet133 run
     * from 0 to 73 with 62 and 63 absent. The values at those two positions, 2130970012 and
     * 2130970020, can be reached only with a literal index.
     */
    public static int     attrSet133_24    = 0x0018;
    public static int     attrSet24_5      = 0x0005;
    public static int     attrSet30_27     = 0x001b;
    public static int     attrSet48_6      = 0x0006;
    public static int     attrSet72_4      = 0x0004;
    public static int     attrSet78_5      = 0x0005;
    /**
     * attrSet108 has a single element, so 0 is its only valid position and this is its only index
     * field. attrSet108[0] is 2130969623, a value that also sits at position 1 of attrSet34.
     */
    public static int     attrSet108_0     = 0x0000;
    public static int     attrSet119_15    = 0x000f;
    public static int     attrSet130_17    = 0x0011;
    public static int     attrSet133_25    = 0x0019;
    public static int     attrSet24_6      = 0x0006;
    public static int     attrSet30_28     = 0x001c;
    public static int     attrSet78_6      = 0x0006;
    /**
     * attrSet89_0 to attrSet89_4 cover all five positions of attrSet89. Position 0 holds
     * 2130969467.
     */
    public static int     attrSet89_0      = 0x0000;
    public static int     attrSet119_16    = 0x0010;
    public static int     attrSet130_18    = 0x0012;
    public static int     attrSet133_26    = 0x001a;
    /**
     * attrSet136_0 to attrSet136_7 cover all eight positions of attrSet136. Position 0 holds
     * 16842804.
     */
    public static int     attrSet136_0     = 0x0000;
    public static int     attrSet24_7      = 0x0007;
    public static int     attrSet30_29     = 0x001d;
    /**
     * Both this field and attrSet51_0 are 0, and both arrays hold 2130968729 at position 0, yet
     * attrSet49 and attrSet51 are separate array objects. attrSet49 has a second element,
     * 2130968730, at the position named by attrSet49_1. That position is out of range for the
     * one-element attrSet51.
     */
    public static int     attrSet49_0      = 0x0000;
    public static int     attrSet78_7      = 0x0007;
    public static int     attrSet89_1      = 0x0001;
    public static int     attrSet119_17    = 0x0011;
    public static int     attrSet130_19    = 0x0013;
    public static int     attrSet133_27    = 0x001b;
    public static int     attrSet136_1     = 0x0001;
    public static int     attrSet24_8      = 0x0008;
    public static int     attrSet30_30     = 0x001e;
    public static int     attrSet49_1      = 0x0001;
    /**
     * attrSet74_0 to attrSet74_6 cover all seven positions of attrSet74. Position 0 holds
     * 16843296.
     */
    public static int     attrSet74_0      = 0x0000;
    public static int     attrSet78_8      = 0x0008;
    public static int     attrSet89_2      = 0x0002;
    public static int     attrSet119_18    = 0x0012;
    public static int     attrSet130_20    = 0x0014;
    public static int     attrSet133_28    = 0x001c;
    public static int     attrSet136_2     = 0x0002;
    public static int     attrSet24_9      = 0x0009;
    public static int     attrSet30_31     = 0x001f;
    public static int     attrSet74_1      = 0x0001;
    public static int     attrSet78_9      = 0x0009;
    public static int     attrSet89_3      = 0x0003;
    /**
     * This is the only index field for attrSet111, whose twelve elements run to position 11.
     * Positions 1 to 11 have no named index. attrSet111[0] is 16842948.
     */
    public static int     attrSet111_0     = 0x0000;
    public static int     attrSet119_19    = 0x0013;
    public static int     attrSet130_21    = 0x0015;
    public static int     attrSet133_29    = 0x001d;
    public static int     attrSet136_3     = 0x0003;
    /**
     * attrSet20 has 27 elements, and attrSet20_0 to attrSet20_26 name every one of them. These
     * fields are spread, about one per run, from here down to attrSet20_26, which selects the last
     * value, 2130970352.
     */
    public static int     attrSet20_0      = 0x0000;
    public static int     attrSet24_10     = 0x000a;
    public static int     attrSet30_32     = 0x0020;
    /**
     * attrSet50 has 17 elements. Its fields cover 0 to 12 and then 15 and 16. The numbering jumps
     * from attrSet50_12 to attrSet50_15 because positions 13 and 14 have no field.
     */
    public static int     attrSet50_0      = 0x0000;
    public static int     attrSet74_2      = 0x0002;
    public static int     attrSet89_4      = 0x0004;
    public static int     attrSet119_20    = 0x0014;
    public static int     attrSet130_22    = 0x0016;
    public static int     attrSet133_30    = 0x001e;
    public static int     attrSet136_4     = 0x0004;
    public static int     attrSet20_1      = 0x0001;
    public static int     attrSet24_11     = 0x000b;
    public static int     attrSet30_33     = 0x0021;
    public static int     attrSet50_1      = 0x0001;
    public static int     attrSet74_3      = 0x0003;
    /**
     * attrSet79 has 13 elements. Its fields cover positions 0 to 7 and then 11 and 12. Position 0
     * holds 16843237.
     */
    public static int     attrSet79_0      = 0x0000;
    public static int     attrSet119_21    = 0x0015;
    public static int     attrSet130_23    = 0x0017;
    public static int     attrSet133_31    = 0x001f;
    public static int     attrSet136_5     = 0x0005;
    public static int     attrSet20_2      = 0x0002;
    public static int     attrSet24_12     = 0x000c;
    public static int     attrSet30_34     = 0x0022;
    public static int     attrSet50_2      = 0x0002;
    public static int     attrSet74_4      = 0x0004;
    public static int     attrSet79_1      = 0x0001;
    /**
     * attrSet113 holds one value, 2130968736, so 0 is its only valid index. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int     attrSet113_0     = 0x0000;
    public static int     attrSet119_22    = 0x0016;
    public static int     attrSet130_24    = 0x0018;
    public static int     attrSet133_32    = 0x0020;
    public static int     attrSet136_6     = 0x0006;
    public static int     attrSet20_3      = 0x0003;
    public static int     attrSet24_13     = 0x000d;
    public static int     attrSet30_35     = 0x0023;
    public static int     attrSet50_3      = 0x0003;
    public static int     attrSet74_5      = 0x0005;
    public static int     attrSet79_2      = 0x0002;
    public static int     attrSet119_23    = 0x0017;
    public static int     attrSet130_25    = 0x0019;
    public static int     attrSet133_33    = 0x0021;
    public static int     attrSet136_7     = 0x0007;
    public static int     attrSet20_4      = 0x0004;
    public static int     attrSet24_14     = 0x000e;
    public static int     attrSet30_36     = 0x0024;
    public static int     attrSet50_4      = 0x0004;
    public static int     attrSet74_6      = 0x0006;
    public static int     attrSet79_3      = 0x0003;
    public static int     attrSet119_24    = 0x0018;
    public static int     attrSet130_26    = 0x001a;
    public static int     attrSet133_34    = 0x0022;
    public static int     attrSet20_5      = 0x0005;
    public static int     attrSet24_15     = 0x000f;
    public static int     attrSet30_37     = 0x0025;
    public static int     attrSet50_5      = 0x0005;
    public static int     attrSet79_4      = 0x0004;
    public static int     attrSet133_35    = 0x0023;
    public static int     attrSet20_6      = 0x0006;
    public static int     attrSet24_16     = 0x0010;
    /**
     * 0x0027 is 39, and attrSet30[39] is 2130970034. No attrSet30_38 is declared, so the step from
     * attrSet30_37 to this field skips position 38, which holds 2130970020.
     */
    public static int     attrSet30_39     = 0x0027;
    public static int     attrSet50_6      = 0x0006;
    /**
     * attrSet75 has 22 elements. Its fields cover positions 0 to 16 and then 19, 20 and 21.
     * Positions 17 and 18 have no field.
     */
    public static int     attrSet75_0      = 0x0000;
    public static int     attrSet79_5      = 0x0005;
    /**
     * attrSet116_0 to attrSet116_9 cover all ten positions of attrSet116.
     */
    public static int     attrSet116_0     = 0x0000;
    /**
     * attrSet131 has 16 elements. Its fields cover 0 to 10 and then 12 and 14. Positions 11, 13
     * and 15 have no field, so the last element, 2130970224, has no named index.
     */
    public static int     attrSet131_0     = 0x0000;
    public static int     attrSet133_36    = 0x0024;
    public static int     attrSet20_7      = 0x0007;
    public static int     attrSet24_17     = 0x0011;
    public static int     attrSet30_40     = 0x0028;
    public static int     attrSet50_7      = 0x0007;
    public static int     attrSet75_1      = 0x0001;
    public static int     attrSet79_6      = 0x0006;
    public static int     attrSet116_1     = 0x0001;
    /**
     * attrSet121_0 to attrSet121_9 cover all ten positions of attrSet121.
     */
    public static int     attrSet121_0     = 0x0000;
    public static int     attrSet131_1     = 0x0001;
    public static int     attrSet133_37    = 0x0025;
    public static int     attrSet20_8      = 0x0008;
    public static int     attrSet24_18     = 0x0012;
    public static int     attrSet30_41     = 0x0029;
    public static int     attrSet50_8      = 0x0008;
    public static int     attrSet75_2      = 0x0002;
    public static int     attrSet79_7      = 0x0007;
    public static int     attrSet116_2     = 0x0002;
    public static int     attrSet121_1     = 0x0001;
    public static int     attrSet131_2     = 0x0002;
    public static int     attrSet133_38    = 0x0026;
    public static int     attrSet20_9      = 0x0009;
    public static int     attrSet24_19     = 0x0013;
    public static int     attrSet50_9      = 0x0009;
    public static int     attrSet75_3      = 0x0003;
    /**
     * 0x000b is 11. The numbering jumps from attrSet79_7 because positions 8 to 10 of attrSet79
     * have no field. attrSet79[11] is 2130970109, and attrSet79_12 selects the last value,
     * 2130970110.
     */
    public static int     attrSet79_11     = 0x000b;
    public static int     attrSet116_3     = 0x0003;
    public static int     attrSet121_2     = 0x0002;
    public static int     attrSet131_3     = 0x0003;
    public static int     attrSet133_39    = 0x0027;
    public static int     attrSet20_10     = 0x000a;
    public static int     attrSet24_20     = 0x0014;
    /**
     * attrSet31_0 to attrSet31_6 cover all seven positions of attrSet31. Position 6 holds
     * 2130970059, which is also the last value of attrSet76.
     */
    public static int     attrSet31_0      = 0x0000;
    public static int     attrSet50_10     = 0x000a;
    public static int     attrSet75_4      = 0x0004;
    public static int     attrSet79_12     = 0x000c;
    public static int     attrSet116_4     = 0x0004;
    public static int     attrSet121_3     = 0x0003;
    public static int     attrSet131_4     = 0x0004;
    public static int     attrSet133_40    = 0x0028;
    public static int     attrSet20_11     = 0x000b;
    public static int     attrSet24_21     = 0x0015;
    public static int     attrSet31_1      = 0x0001;
    public static int     attrSet50_11     = 0x000b;
    public static int     attrSet75_5      = 0x0005;
    /**
     * attrSet99_0 to attrSet99_4 cover all five positions of attrSet99.
     */
    public static int     attrSet99_0      = 0x0000;
    public static int     attrSet116_5     = 0x0005;
    public static int     attrSet121_4     = 0x0004;
    public static int     attrSet131_5     = 0x0005;
    public static int     attrSet133_41    = 0x0029;
    public static int     attrSet20_12     = 0x000c;
    /**
     * 0x0017 is 23, the last valid position of the 24-element attrSet24, holding 2130970024. There
     * is no attrSet24_22, so position 22, which holds 2130970020, has no named index.
     */
    public static int     attrSet24_23     = 0x0017;
    public static int     attrSet31_2      = 0x0002;
    public static int     attrSet50_12     = 0x000c;
    public static int     attrSet75_6      = 0x0006;
    /**
     * attrSet80 has 11 elements. Its fields cover every position except 5.
     */
    public static int     attrSet80_0      = 0x0000;
    public static int     attrSet99_1      = 0x0001;
    public static int     attrSet116_6     = 0x0006;
    public static int     attrSet121_5     = 0x0005;
    public static int     attrSet131_6     = 0x0006;
    public static int     attrSet133_42    = 0x002a;
    public static int     attrSet20_13     = 0x000d;
    public static int     attrSet31_3      = 0x0003;
    /**
     * 0x000f is 15, and attrSet50[15] is 2130970034. attrSet50_16, the last field for this set,
     * selects 2130970344 at position 16.
     */
    public static int     attrSet50_15     = 0x000f;
    public static int     attrSet75_7      = 0x0007;
    public static int     attrSet80_1      = 0x0001;
    public static int     attrSet99_2      = 0x0002;
    public static int     attrSet116_7     = 0x0007;
    public static int     attrSet121_6     = 0x0006;
    public static int     attrSet131_7     = 0x0007;
    public static int     attrSet133_43    = 0x002b;
    public static int     attrSet20_14     = 0x000e;
    public static int     attrSet31_4      = 0x0004;
    public static int     attrSet50_16     = 0x0010;
    public static int     attrSet75_8      = 0x0008;
    public static int     attrSet80_2      = 0x0002;
    public static int     attrSet99_3      = 0x0003;
    public static int     attrSet116_8     = 0x0008;
    public static int     attrSet121_7     = 0x0007;
    public static int     attrSet131_8     = 0x0008;
    public static int     attrSet133_44    = 0x002c;
    public static int     attrSet20_15     = 0x000f;
    public static int     attrSet31_5      = 0x0005;
    public static int     attrSet75_9      = 0x0009;
    public static int     attrSet80_3      = 0x0003;
    public static int     attrSet99_4      = 0x0004;
    public static int     attrSet116_9     = 0x0009;
    public static int     attrSet121_8     = 0x0008;
    public static int     attrSet131_9     = 0x0009;
    public static int     attrSet133_45    = 0x002d;
    public static int     attrSet20_16     = 0x0010;
    /**
     * This is the only index field for the 13-element attrSet27. The value 3 selects 2130968796.
     * Positions 0 to 2 and 4 to 12 have no named index.
     */
    public static int     attrSet27_3      = 0x0003;
    public static int     attrSet31_6      = 0x0006;
    /**
     * attrSet51 has one element, 2130968729, so this is its only valid index.
     */
    public static int     attrSet51_0      = 0x0000;
    public static int     attrSet75_10     = 0x000a;
    public static int     attrSet80_4      = 0x0004;
    public static int     attrSet121_9     = 0x0009;
    public static int     attrSet131_10    = 0x000a;
    public static int     attrSet133_46    = 0x002e;
    public static int     attrSet20_17     = 0x0011;
    public static int     attrSet75_11     = 0x000b;
    /**
     * The numbering jumps from attrSet80_4 to this field because position 5 of attrSet80, which
     * holds 2130968781, has no field. attrSet80[6] is 2130968814.
     */
    public static int     attrSet80_6      = 0x0006;
    /**
     * attrSet100_0 to attrSet100_15 cover all 16 positions of attrSet100. attrSet100_15 selects
     * 2130969657.
     */
    public static int     attrSet100_0     = 0x0000;
    /**
     * attrSet117 has 11 elements. Its fields cover 0 to 6 and then 9 and 10. attrSet117_9 selects
     * 2130970109, and positions 7 and 8 have no field.
     */
    public static int     attrSet117_0     = 0x0000;
    public static int     attrSet131_12    = 0x000c;
    public static int     attrSet133_47    = 0x002f;
    public static int     attrSet20_18     = 0x0012;
    /**
     * This is the only index field for the eleven-element attrSet28, and it selects 2130968803.
     */
    public static int     attrSet28_0      = 0x0000;
    public static int     attrSet32_0      = 0x0000;
    public static int     attrSet52_0      = 0x0000;
    public static int     attrSet75_12     = 0x000c;
    public static int     attrSet80_7      = 0x0007;
    public static int     attrSet100_1     = 0x0001;
    public static int     attrSet117_1     = 0x0001;
    public static int     attrSet131_14    = 0x000e;
    public static int     attrSet133_48    = 0x0030;
    public static int     attrSet20_19     = 0x0013;
    public static int     attrSet32_1      = 0x0001;
    public static int     attrSet52_1      = 0x0001;
    public static int     attrSet75_13     = 0x000d;
    public static int     attrSet80_8      = 0x0008;
    public static int     attrSet100_2     = 0x0002;
    public static int     attrSet117_2     = 0x0002;
    public static int     attrSet133_49    = 0x0031;
    public static int     attrSet20_20     = 0x0014;
    public static int     attrSet32_2      = 0x0002;
    public static int     attrSet75_14     = 0x000e;
    public static int     attrSet80_9      = 0x0009;
    public static int     attrSet100_3     = 0x0003;
    public static int     attrSet117_3     = 0x0003;
    /**
     * attrSet132 holds one value, 2130970219, so 0 is its only valid index.
     */
    public static int     attrSet132_0     = 0x0000;
    public static int     attrSet133_50    = 0x0032;
    public static int     attrSet20_21     = 0x0015;
    /**
     * This field sits far from most attrSet30 fields, which is another sign that declaration order
     * follows no set. It selects 16842804. attrSet30_1 comes next, and there is no attrSet30_2.
     */
    public static int     attrSet30_0      = 0x0000;
    public static int     attrSet75_15     = 0x000f;
    public static int     attrSet80_10     = 0x000a;
    public static int     attrSet100_4     = 0x0004;
    public static int     attrSet117_4     = 0x0004;
    public static int     attrSet133_51    = 0x0033;
    public static int     attrSet20_22     = 0x0016;
    public static int     attrSet30_1      = 0x0001;
    public static int     attrSet33_0      = 0x0000;
    public static int     attrSet75_16     = 0x0010;
    public static int     attrSet100_5     = 0x0005;
    public static int     attrSet117_5     = 0x0005;
    /**
     * attrSet133_0 is declared after attrSet133_52. It selects 16842766, the first of the 74
     * values in attrSet133.
     */
    public static int     attrSet133_0     = 0x0000;
    public static int     attrSet133_52    = 0x0034;
    public static int     attrSet20_23     = 0x0017;
    public static int     attrSet30_3      = 0x0003;
    public static int     attrSet33_1      = 0x0001;
    public static int     attrSet55_0      = 0x0000;
    /**
     * 0x0013 is 19. It follows attrSet75_16 because positions 17 and 18 have no field.
     * attrSet75[19] is 2130970109.
     */
    public static int     attrSet75_19     = 0x0013;
    public static int     attrSet100_6     = 0x0006;
    public static int     attrSet117_6     = 0x0006;
    public static int     attrSet133_1     = 0x0001;
    public static int     attrSet133_53    = 0x0035;
    public static int     attrSet20_24     = 0x0018;
    public static int     attrSet30_4      = 0x0004;
    public static int     attrSet55_1      = 0x0001;
    public static int     attrSet75_20     = 0x0014;
    public static int     attrSet100_7     = 0x0007;
    public static int     attrSet117_9     = 0x0009;
    /**
     * attrSet128 holds one value, 2130970346. The same number is at position 10 of attrSet80 and
     * position 1 of attrSet83, so a value's position differs from one set to another.
     */
    public static int     attrSet128_0     = 0x0000;
    public static int     attrSet133_2     = 0x0002;
    public static int     attrSet133_54    = 0x0036;
    public static int     attrSet20_25     = 0x0019;
    public static int     attrSet30_5      = 0x0005;
    public static int     attrSet34_0      = 0x0000;
    public static int     attrSet55_2      = 0x0002;
    public static int     attrSet75_21     = 0x0015;
    /**
     * attrSet83 holds 2130968781 and 2130970346. In attrSet80 the same values sit at positions 5
     * and 10. An index for one set therefore never carries over to another, even when the values
     * match.
     */
    public static int     attrSet83_0      = 0x0000;
    public static int     attrSet100_8     = 0x0008;
    public static int     attrSet117_10    = 0x000a;
    public static int     attrSet133_3     = 0x0003;
    public static int     attrSet133_55    = 0x0037;
    public static int     attrSet20_26     = 0x001a;
    public static int     attrSet30_6      = 0x0006;
    public static int     attrSet34_1      = 0x0001;
    public static int     attrSet83_1      = 0x0001;
    public static int     attrSet100_9     = 0x0009;
    public static int     attrSet129_0     = 0x0000;
    public static int     attrSet133_4     = 0x0004;
    public static int     attrSet133_56    = 0x0038;
    public static int     attrSet30_7      = 0x0007;
    public static int     attrSet34_2      = 0x0002;
    public static int     attrSet76_0      = 0x0000;
    public static int     attrSet100_10    = 0x000a;
    /**
     * attrSet118 has eight elements, but its only fields are attrSet118_2 to attrSet118_6.
     * Positions 0, 1 and 7 have no named index. Position 2 holds 16843840.
     */
    public static int     attrSet118_2     = 0x0002;
    public static int     attrSet129_1     = 0x0001;
    public static int     attrSet133_5     = 0x0005;
    public static int     attrSet133_57    = 0x0039;
    /**
     * attrSet21 has nine elements, and its fields run from 1 to 8. The first value, 16843065, has
     * no named index. Position 1 holds 2130969246.
     */
    public static int     attrSet21_1      = 0x0001;
    public static int     attrSet30_8      = 0x0008;
    public static int     attrSet76_1      = 0x0001;
    public static int     attrSet84_0      = 0x0000;
    public static int     attrSet100_11    = 0x000b;
    public static int     attrSet118_3     = 0x0003;
    public static int     attrSet129_2     = 0x0002;
    public static int     attrSet133_6     = 0x0006;
    public static int     attrSet133_58    = 0x003a;
    public static int     attrSet21_2      = 0x0002;
    public static int     attrSet30_9      = 0x0009;
    public static int     attrSet76_2      = 0x0002;
    public static int     attrSet84_1      = 0x0001;
    public static int     attrSet100_12    = 0x000c;
    public static int     attrSet118_4     = 0x0004;
    public static int     attrSet133_7     = 0x0007;
    public static int     attrSet133_59    = 0x003b;
    public static int     attrSet21_3      = 0x0003;
    public static int     attrSet30_10     = 0x000a;
    public static int     attrSet76_3      = 0x0003;
    public static int     attrSet100_13    = 0x000d;
    public static int     attrSet118_5     = 0x0005;
    public static int     attrSet130_0     = 0x0000;
    public static int     attrSet133_8     = 0x0008;
    public static int     attrSet133_60    = 0x003c;
    /**
     * attrSet11_0 to attrSet11_8 cover all nine positions of attrSet11. Position 0 holds 16842964.
     */
    public static int     attrSet11_0      = 0x0000;
    public static int     attrSet21_4      = 0x0004;
    public static int     attrSet30_11     = 0x000b;
    public static int     attrSet85_0      = 0x0000;
    public static int     attrSet100_14    = 0x000e;
    public static int     attrSet118_6     = 0x0006;
    public static int     attrSet130_1     = 0x0001;
    public static int     attrSet133_9     = 0x0009;
    public static int     attrSet133_61    = 0x003d;
    public static int     attrSet11_1      = 0x0001;
    public static int     attrSet21_5      = 0x0005;
    public static int     attrSet30_12     = 0x000c;
    /**
     * attrSet77 has eleven elements. Its fields name positions 1 to 5 and 7 to 10. Positions 0 and
     * 6 have no field. Position 1 holds 2130968700.
     */
    public static int     attrSet77_1      = 0x0001;
    public static int     attrSet85_1      = 0x0001;
    public static int     attrSet100_15    = 0x000f;
    public static int     attrSet130_2     = 0x0002;
    public static int     attrSet133_10    = 0x000a;
    /**
     * 0x0040 is 64. It follows attrSet133_61 because positions 62 and 63 have no field.
     * attrSet133[64] is 2130970089.
     */
    public static int     attrSet133_64    = 0x0040;
    public static int     attrSet11_2      = 0x0002;
    public static int     attrSet21_6      = 0x0006;
    public static int     attrSet30_13     = 0x000d;
    public static int     attrSet77_2      = 0x0002;
    public static int     attrSet85_2      = 0x0002;
    /**
     * attrSet119_0 selects 16842766. The next field for this set is attrSet119_2, because position
     * 1 has none.
     */
    public static int     attrSet119_0     = 0x0000;
    public static int     attrSet130_3     = 0x0003;
    public static int     attrSet133_11    = 0x000b;
    public static int     attrSet133_65    = 0x0041;
    public static int     attrSet11_3      = 0x0003;
    public static int     attrSet21_7      = 0x0007;
    public static int     attrSet30_14     = 0x000e;
    public static int     attrSet77_3      = 0x0003;
    public static int     attrSet85_3      = 0x0003;
    public static int     attrSet101_0     = 0x0000;
    /**
     * attrSet119_2 selects 16843078.
     */
    public static int     attrSet119_2     = 0x0002;
    public static int     attrSet130_4     = 0x0004;
    public static int     attrSet133_12    = 0x000c;
    public static int     attrSet133_66    = 0x0042;
    public static int     attrSet11_4      = 0x0004;
    public static int     attrSet21_8      = 0x0008;
    public static int     attrSet30_15     = 0x000f;
    public static int     attrSet77_4      = 0x0004;
    public static int     attrSet85_4      = 0x0004;
    public static int     attrSet101_1     = 0x0001;
    public static int     attrSet119_3     = 0x0003;
    public static int     attrSet130_5     = 0x0005;
    public static int     attrSet133_13    = 0x000d;
    public static int     attrSet133_67    = 0x0043;
    public static int     attrSet11_5      = 0x0005;
    public static int     attrSet30_16     = 0x0010;
    public static int     attrSet77_5      = 0x0005;
    public static int     attrSet85_5      = 0x0005;
    public static int     attrSet101_2     = 0x0002;
    public static int     attrSet119_4     = 0x0004;
    public static int     attrSet130_6     = 0x0006;
    public static int     attrSet133_14    = 0x000e;
    public static int     attrSet133_68    = 0x0044;
    public static int     attrSet11_6      = 0x0006;
    public static int     attrSet30_17     = 0x0011;
    public static int     attrSet77_7      = 0x0007;
    public static int     attrSet85_6      = 0x0006;
    public static int     attrSet101_3     = 0x0003;
    public static int     attrSet119_5     = 0x0005;
    public static int     attrSet130_7     = 0x0007;
    public static int     attrSet133_15    = 0x000f;
    public static int     attrSet133_69    = 0x0045;
    public static int     attrSet11_7      = 0x0007;
    public static int     attrSet23_0      = 0x0000;
    public static int     attrSet30_18     = 0x0012;
    public static int     attrSet77_8      = 0x0008;
    public static int     attrSet101_4     = 0x0004;
    public static int     attrSet119_6     = 0x0006;
    public static int     attrSet130_8     = 0x0008;
    public static int     attrSet133_16    = 0x0010;
    public static int     attrSet133_70    = 0x0046;
    public static int     attrSet11_8      = 0x0008;
    public static int     attrSet23_1      = 0x0001;
    public static int     attrSet30_19     = 0x0013;
    public static int     attrSet77_9      = 0x0009;
    public static int     attrSet86_0      = 0x0000;
    public static int     attrSet101_5     = 0x0005;
    public static int     attrSet119_7     = 0x0007;
    public static int     attrSet130_9     = 0x0009;
    public static int     attrSet133_17    = 0x0011;
    public static int     attrSet133_71    = 0x0047;
    public static int     attrSet23_2      = 0x0002;
    public static int     attrSet30_20     = 0x0014;
    public static int     attrSet77_10     = 0x000a;
    public static int     attrSet86_1      = 0x0001;
    public static int     attrSet119_8     = 0x0008;
    public static int     attrSet130_10    = 0x000a;
    public static int     attrSet133_18    = 0x0012;
    public static int     attrSet133_72    = 0x0048;
    public static int     attrSet30_21     = 0x0015;
    public static int     attrSet86_2      = 0x0002;
    public static int     attrSet119_9     = 0x0009;
    public static int     attrSet130_11    = 0x000b;
    public static int     attrSet133_19    = 0x0013;
    /**
     * 0x0049 is 73, the last valid position of attrSet133, holding 2130970126. The value 74 would
     * already be out of range.
     */
    public static int     attrSet133_73    = 0x0049;
    /**
     * attrSet13_0 to attrSet13_2 cover all three positions of attrSet13.
     */
    public static int     attrSet13_0      = 0x0000;
    public static int     attrSet24_0      = 0x0000;
    public static int     attrSet30_22     = 0x0016;
    public static int     attrSet48_0      = 0x0000;
    public static int     attrSet78_0      = 0x0000;
    public static int     attrSet119_10    = 0x000a;
    public static int     attrSet130_12    = 0x000c;
    public static int     attrSet133_20    = 0x0014;
    public static int     attrSet13_1      = 0x0001;
    public static int     attrSet24_1      = 0x0001;
    public static int     attrSet30_23     = 0x0017;
    /**
     * attrSet48 has seven elements, and its fields name 0 and 2 to 6. Position 1, which holds
     * 2130969080, has no field. This field selects 2130969122.
     */
    public static int     attrSet48_2      = 0x0002;
    public static int     attrSet72_0      = 0x0000;
    public static int     attrSet78_1      = 0x0001;
    public static int     attrSet87_0      = 0x0000;
    public static int     attrSet119_11    = 0x000b;
    public static int     attrSet130_13    = 0x000d;
    public static int     attrSet133_21    = 0x0015;
    /**
     * attrSet134_0 to attrSet134_2 cover all three positions of attrSet134. Position 0 holds
     * 16842804.
     */
    public static int     attrSet134_0     = 0x0000;
    public static int     attrSet13_2      = 0x0002;
    public static int     attrSet24_2      = 0x0002;
    public static int     attrSet30_24     = 0x0018;
    public static int     attrSet48_3      = 0x0003;
    public static int     attrSet72_1      = 0x0001;
    public static int     attrSet78_2      = 0x0002;
    public static int     attrSet87_1      = 0x0001;
    public static int     attrSet119_12    = 0x000c;
    public static int     attrSet130_14    = 0x000e;
    public static int     attrSet133_22    = 0x0016;
    public static int     attrSet134_1     = 0x0001;
    public static int     attrSet24_3      = 0x0003;
    public static int     attrSet30_25     = 0x0019;
    public static int     attrSet48_4      = 0x0004;
    public static int     attrSet72_2      = 0x0002;
    public static int     attrSet78_3      = 0x0003;
    public static int     attrSet87_2      = 0x0002;
    public static int     attrSet119_13    = 0x000d;
    public static int     attrSet130_15    = 0x000f;
    public static int     attrSet133_23    = 0x0017;
    /**
     * attrSet134_2 is the last index field. It selects 2130969096, and every declaration below it
     * is an array.
     */
    public static int     attrSet134_2     = 0x0002;
    /**
     * attrSet1 holds 29 values in rising order. No index field names a position in it, so callers
     * must use literal indexes. The reference and each element are writable from any code, and a
     * change is seen by every reader because only this one array exists.
     */
    public static int[]   attrSet1         = new int [] {
            2130968689, 2130968697, 2130968698, 2130968967, 2130968968, 2130968969, 2130968970,
            2130968971, 2130968972, 2130969015, 2130969041, 2130969042, 2130969080, 2130969241, 2130969249, 2130969257,
            2130969258, 2130969262, 2130969288, 2130969321, 2130969466, 2130969724, 2130969793, 2130969911, 2130969912,
            2130970119, 2130970123, 2130970262, 2130970277
    };
    /**
     * attrSet2 has one element, 16842931. No index field names it, so index 0 is the only valid
     * read.
     */
    public static int[]   attrSet2         = new int [] {
            16842931
    };
    /**
     * attrSet3 has one element, 16843071. The same value is at position 0 of attrSet27.
     */
    public static int[]   attrSet3         = new int [] {
            16843071
    };
    /**
     * attrSet4 is empty, so its length is 0 and any index read throws
     * ArrayIndexOutOfBoundsException. A loop over it runs no times.
     */
    public static int[]   attrSet4         = new int [] {
    };
    /**
     * Five of the six values in attrSet5 also appear in attrSet1; 2130968876 does not. The two
     * arrays are still separate objects with their own positions.
     */
    public static int[]   attrSet5         = new int [] {
            2130968689, 2130968697, 2130968876, 2130969241, 2130970123, 2130970277
    };
    /**
     * attrSet6 has two elements and no index field.
     */
    public static int[]   attrSet6         = new int [] {
            2130969111, 2130969297
    };
    /**
     * attrSet7 has eight elements and no index field.
     */
    public static int[]   attrSet7         = new int [] {
            16842994, 2130968774, 2130968777, 2130969454, 2130969455, 2130969719, 2130970038,
            2130970057
    };
    /**
     * attrSet8 holds the same six values in the same order as attrSet124, but they are two
     * distinct arrays. The == operator compares them as different, Arrays.equals finds them equal,
     * and writing to one leaves the other unchanged.
     */
    public static int[]   attrSet8         = new int [] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is at position 1 here but at position 0 in attrSet10 and attrSet125. This shows
     * again that a shared value does not share a position.
     */
    public static int[]   attrSet9         = new int [] {
            16842960, 16843161
    };
    /**
     * attrSet10 has four elements and no index field. Its first value, 16843161, also appears in
     * attrSet9 and attrSet125.
     */
    public static int[]   attrSet10        = new int [] {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Every position of attrSet11 has a field. For example, attrSet11_3 is 3 and selects
     * 2130969080.
     */
    public static int[]   attrSet11        = new int [] {
            16842964, 16843919, 16844096, 2130969080, 2130969112, 2130969441, 2130969442, 2130969443,
            2130970106
    };
    /**
     * attrSet12 has four elements and no index field.
     */
    public static int[]   attrSet12        = new int [] {
            2130970097, 2130970098, 2130970102, 2130970103
    };
    public static int[]   attrSet13        = new int [] {
            2130969436, 2130969437, 2130969438
    };
    /**
     * attrSet14 is empty like attrSet4. Any index read throws, and no index field points into it.
     */
    public static int[]   attrSet14        = new int [] {
    };
    /**
     * attrSet15 has four elements and no index field.
     */
    public static int[]   attrSet15        = new int [] {
            16843033, 2130970085, 2130970259, 2130970260
    };
    public static int[]   attrSet16        = new int [] {
            16843074, 2130970251, 2130970252, 2130970253
    };
    /**
     * attrSet17 has seven elements and no index field.
     */
    public static int[]   attrSet17        = new int [] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static int[]   attrSet18        = new int [] {
            16842804, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130969059,
            2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969066, 2130969067, 2130969084, 2130969166,
            2130969206, 2130969216, 2130969351, 2130969445, 2130970169, 2130970224
    };
    /**
     * attrSet19 is one of the longest arrays here and has no index field. Reading a value means
     * counting positions by hand, and any edit to its contents shifts every later position.
     */
    public static int[]   attrSet19        = new int [] {
            16842839, 16842926, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968609, 2130968610,
            2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968617, 2130968618, 2130968619,
            2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968625, 2130968626, 2130968627, 2130968633,
            2130968641, 2130968642, 2130968643, 2130968644, 2130968672, 2130968746, 2130968766, 2130968767, 2130968768,
            2130968769, 2130968770, 2130968779, 2130968780, 2130968820, 2130968831, 2130968889, 2130968890, 2130968891,
            2130968893, 2130968894, 2130968895, 2130968896, 2130968921, 2130968923, 2130968945, 2130968982, 2130969038,
            2130969039, 2130969040, 2130969047, 2130969052, 2130969072, 2130969073, 2130969076, 2130969077, 2130969079,
            2130969257, 2130969279, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969457, 2130969458,
            2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969759, 2130969760, 2130969761,
            2130969792, 2130969794, 2130969922, 2130969925, 2130969926, 2130969927, 2130969999, 2130970003, 2130970004,
            2130970005, 2130970068, 2130970069, 2130970132, 2130970192, 2130970194, 2130970195, 2130970196, 2130970198,
            2130970199, 2130970200, 2130970201, 2130970212, 2130970213, 2130970280, 2130970281, 2130970284, 2130970285,
            2130970354, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381,
            2130970382, 2130970383
    };
    /**
     * attrSet20 has 27 values, at positions 0 to 26. All of them have fields, from attrSet20_0,
     * which gives 2130968669, to attrSet20_26, which gives 2130970352.
     */
    public static int[]   attrSet20        = new int [] {
            2130968669, 2130968690, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968718, 2130969259, 2130969260, 2130969350, 2130969645, 2130969652, 2130969732, 2130969736,
            2130970351, 2130970352
    };
    /**
     * attrSet21 has nine values. Positions 1 to 8 have fields; position 0 has none.
     */
    public static int[]   attrSet21        = new int [] {
            16843065, 2130969246, 2130969289, 2130969663, 2130970025, 2130970028, 2130970295,
            2130970298, 2130970303
    };
    public static int[]   attrSet22        = new int [] {
            2130968640, 2130968700, 2130969080, 2130969130, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969136, 2130969250, 2130969658, 2130969723, 2130969749, 2130969751, 2130969752,
            2130969938
    };
    /**
     * attrSet23 has five values, but its fields cover only positions 0 to 2. Positions 3 and 4,
     * which hold 2130970012 and 2130970020, can be reached only with literal indexes.
     */
    public static int[]   attrSet23        = new int [] {
            16843072, 2130968957, 2130969315, 2130970012, 2130970020
    };
    /**
     * attrSet24 has 24 values. Its fields name 0 to 21 and 23. Removing or inserting an element
     * here would leave every later attrSet24 field pointing one position off, because the fields
     * are fixed numbers.
     */
    public static int[]   attrSet24        = new int [] {
            16843039, 16843040, 16843840, 2130968700, 2130968731, 2130968732, 2130968733, 2130968734,
            2130968735, 2130968737, 2130968738, 2130968739, 2130968740, 2130969233, 2130969585, 2130969586, 2130969587,
            2130969749, 2130969751, 2130969752, 2130969756, 2130970012, 2130970020, 2130970024
    };
    public static int[]   attrSet25        = new int [] {
            2130968647
    };
    public static int[]   attrSet26        = new int [] {
            2130969920, 2130970023
    };
    /**
     * attrSet27 has 13 values and one field, attrSet27_3, which selects 2130968796.
     */
    public static int[]   attrSet27        = new int [] {
            16843071, 16843072, 2130968795, 2130968796, 2130968797, 2130968799, 2130968800,
            2130968801, 2130968973, 2130968974, 2130968976, 2130968977, 2130968979
    };
    /**
     * attrSet28 has eleven values in rising order. Only position 0, which holds 2130968803, has a
     * field.
     */
    public static int[]   attrSet28        = new int [] {
            2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809,
            2130968810, 2130968811, 2130968812, 2130968813
    };
    public static int[]   attrSet29        = new int [] {
            16843016, 2130968817, 2130968818, 2130968819
    };
    /**
     * attrSet30 has 42 values, at positions 0 to 41. Its fields name all positions but 2 and 38.
     * For example, attrSet30_41 is 0x0029 and selects the last value, 2130970229.
     */
    public static int[]   attrSet30        = new int [] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968823,
            2130968824, 2130968828, 2130968829, 2130968832, 2130968833, 2130968834, 2130968836, 2130968837, 2130968838,
            2130968839, 2130968840, 2130968841, 2130968842, 2130968847, 2130968848, 2130968849, 2130968851, 2130968869,
            2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969097, 2130969247, 2130969265,
            2130969271, 2130969945, 2130970012, 2130970020, 2130970034, 2130970214, 2130970229
    };
    /**
     * attrSet31 has seven values, and attrSet31_0 to attrSet31_6 name them all.
     */
    public static int[]   attrSet31        = new int [] {
            2130968822, 2130968843, 2130968844, 2130968845, 2130970008, 2130970058, 2130970059
    };
    public static int[]   attrSet32        = new int [] {
            2130969290, 2130969292, 2130969294
    };
    public static int[]   attrSet33        = new int [] {
            2130968865, 2130968868
    };
    public static int[]   attrSet34        = new int [] {
            2130968866, 2130969623, 2130970009
    };
    public static int[]   attrSet35        = new int [] {
            2130968880, 2130968881, 2130968882, 2130968980, 2130969114, 2130969115, 2130969116,
            2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969129, 2130969224, 2130969651, 2130969986,
            2130969988, 2130970107, 2130970262, 2130970264, 2130970265, 2130970273, 2130970276, 2130970279
    };
    public static int[]   attrSet36        = new int [] {
            2130969366, 2130969367
    };
    public static int[]   attrSet37        = new int [] {
            16843173, 16843551, 16844359, 2130968648, 2130969346
    };
    public static int[]   attrSet38        = new int [] {
            16843015, 2130968771, 2130968781, 2130968782
    };
    /**
     * attrSet39 is long and has no index field. Many of its values also appear in attrSet40 and
     * attrSet42, but at different positions, so no index can be shared between them.
     */
    public static int[]   attrSet39        = new int [] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968653, 2130968656,
            2130968723, 2130968724, 2130968725, 2130968816, 2130968962, 2130968963, 2130969058, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969236, 2130969368,
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
            2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395,
            2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404,
            2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413,
            2130969415, 2130969416, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426,
            2130969429, 2130969440, 2130969713, 2130969714, 2130969767, 2130969774, 2130969785, 2130969915, 2130969916,
            2130969917, 2130970306, 2130970308, 2130970310, 2130970359
    };
    public static int[]   attrSet40        = new int [] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968723, 2130968724, 2130968725, 2130968816,
            2130968856, 2130968857, 2130968858, 2130968859, 2130968860, 2130968959, 2130968962, 2130968963, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969236,
            2130969359, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
            2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
            2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402,
            2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411,
            2130969412, 2130969413, 2130969415, 2130969416, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424,
            2130969425, 2130969426, 2130969429, 2130969434, 2130969440
    };
    public static int[]   attrSet41        = new int [] {
            2130968965, 2130969781
    };
    public static int[]   attrSet42        = new int [] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968653, 2130968656, 2130968723, 2130968724, 2130968725, 2130968816, 2130968958, 2130968962, 2130968963,
            2130969036, 2130969058, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969236, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373,
            2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
            2130969383, 2130969384, 2130969385, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392,
            2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401,
            2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969410, 2130969411,
            2130969412, 2130969413, 2130969415, 2130969416, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424,
            2130969425, 2130969426, 2130969429, 2130969440, 2130969713, 2130969714, 2130969767, 2130969774, 2130969785,
            2130969917, 2130970308, 2130970310
    };
    public static int[]   attrSet43        = new int [] {
            2130969345, 2130970105
    };
    public static int[]   attrSet44        = new int [] {
            16842931, 2130969363, 2130969364, 2130969365, 2130969414, 2130969427, 2130969428
    };
    public static int[]   attrSet45        = new int [] {
            2130968668, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014,
            2130969016, 2130969017, 2130969018, 2130969660
    };
    public static int[]   attrSet46        = new int [] {
            2130968665, 2130968666, 2130968720, 2130968888, 2130969063, 2130969231, 2130970067,
            2130970235
    };
    public static int[]   attrSet47        = new int [] {
            2130969080
    };
    /**
     * attrSet48 has seven values. Position 1 has no field, and the others run from attrSet48_0 to
     * attrSet48_6.
     */
    public static int[]   attrSet48        = new int [] {
            2130968879, 2130969080, 2130969122, 2130969123, 2130969247, 2130970034, 2130970049
    };
    public static int[]   attrSet49        = new int [] {
            2130968729, 2130968730
    };
    /**
     * attrSet50 has 17 values. Positions 13 and 14 hold 2130970012 and 2130970020 and have no
     * field. All other positions are named.
     */
    public static int[]   attrSet50        = new int [] {
            16842766, 2130968700, 2130968701, 2130968745, 2130969080, 2130969097, 2130969137,
            2130969138, 2130969247, 2130969261, 2130969648, 2130969801, 2130969945, 2130970012, 2130970020, 2130970034,
            2130970344
    };
    /**
     * attrSet51 holds only 2130968729, the same as attrSet49[0]. It has no second element.
     */
    public static int[]   attrSet51        = new int [] {
            2130968729
    };
    public static int[]   attrSet52        = new int [] {
            2130969332, 2130969447
    };
    public static int[]   attrSet53        = new int [] {
            2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214
    };
    public static int[]   attrSet54        = new int [] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969205, 2130969215, 2130969216,
            2130969217, 2130970315
    };
    public static int[]   attrSet55        = new int [] {
            16843017, 16843264, 2130969227
    };
    public static int[]   attrSet56        = new int [] {
            16842755, 16842960, 16842961
    };
    public static int[]   attrSet57        = new int [] {
            16842755, 16842961
    };
    public static int[]   attrSet58        = new int [] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static int[]   attrSet59        = new int [] {
            16843173, 16844052
    };
    public static int[]   attrSet60        = new int [] {
            2130968650, 2130968742, 2130968764, 2130968981, 2130969003, 2130969280, 2130969281,
            2130969282, 2130969283, 2130969746, 2130969960, 2130969966, 2130969978, 2130970367
    };
    public static int[]   attrSet61        = new int [] {
            2130969585, 2130969586, 2130969587, 2130969749, 2130969751, 2130969752, 2130969754,
            2130969756
    };
    public static int[]   attrSet62        = new int [] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969008, 2130969230, 2130969713, 2130969715, 2130970306, 2130970308,
            2130970310
    };
    /**
     * attrSet63 and attrSet65 each have 21 values and match through position 15. From position 16
     * on, attrSet63 holds 2130970369 to 2130970373 and attrSet65 holds 2130970368 to 2130970372.
     * Neither has index fields.
     */
    public static int[]   attrSet63        = new int [] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969008, 2130969230, 2130969713, 2130969715, 2130970308, 2130970310, 2130970369, 2130970370,
            2130970371, 2130970372, 2130970373
    };
    public static int[]   attrSet64        = new int [] {
            2130969008, 2130969058, 2130969230, 2130969343, 2130969715, 2130969767, 2130969769,
            2130969770, 2130969771, 2130969772, 2130970060, 2130970308
    };
    /**
     * In attrSet65, position 16 holds 2130970368, where attrSet63 holds 2130970369. An index past
     * 15 therefore selects different values in the two arrays.
     */
    public static int[]   attrSet65        = new int [] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969008, 2130969230, 2130969713, 2130969715, 2130970308, 2130970310, 2130970368, 2130970369,
            2130970370, 2130970371, 2130970372
    };
    public static int[]   attrSet66        = new int [] {
            2130969230, 2130969715, 2130969716, 2130969717, 2130969737, 2130969740, 2130969741,
            2130970312, 2130970313, 2130970314, 2130970356, 2130970357, 2130970358
    };
    public static int[]   attrSet67        = new int [] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968723, 2130968724, 2130968725, 2130968816, 2130968962, 2130968963, 2130969236, 2130969368, 2130969369,
            2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378,
            2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
            2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
            2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969405, 2130969406,
            2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969415, 2130969416,
            2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969429, 2130969440,
            2130969646, 2130969654, 2130969662, 2130969666
    };
    public static int[]   attrSet68        = new int [] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969042, 2130969050, 2130969656,
            2130970032
    };
    public static int[]   attrSet69        = new int [] {
            16842931, 16842996, 16842997, 16843137
    };
    public static int[]   attrSet70        = new int [] {
            2130969287, 2130969291
    };
    public static int[]   attrSet71        = new int [] {
            16843436, 16843437
    };
    public static int[]   attrSet72        = new int [] {
            2130968692, 2130968693, 2130968694, 2130968695, 2130968700
    };
    public static int[]   attrSet73        = new int [] {
            2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600
    };
    public static int[]   attrSet74        = new int [] {
            16843296, 16843916, 2130969071, 2130970053, 2130970054, 2130970055, 2130970056
    };
    /**
     * attrSet75 has 22 values. Positions 17 and 18 hold 2130970012 and 2130970020 and have no
     * field. attrSet75_21 selects the last value, 2130968278 being absent here; the last value is
     * 2130970278.
     */
    public static int[]   attrSet75        = new int [] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968700, 2130968701,
            2130968991, 2130969080, 2130969262, 2130969266, 2130969268, 2130969270, 2130969272, 2130969273, 2130969945,
            2130970012, 2130970020, 2130970109, 2130970110, 2130970278
    };
    public static int[]   attrSet76        = new int [] {
            16842766, 2130968821, 2130970008, 2130970059
    };
    /**
     * attrSet77 has eleven values. Positions 0 and 6, which hold 16843277 and 2130969729, have no
     * field. attrSet77_10 selects 2130970391.
     */
    public static int[]   attrSet77        = new int [] {
            16843277, 2130968700, 2130969023, 2130969024, 2130969025, 2130969026, 2130969729,
            2130969924, 2130970389, 2130970390, 2130970391
    };
    public static int[]   attrSet78        = new int [] {
            16843191, 16843192, 16843193, 16843194, 2130969313, 2130969325, 2130969326, 2130969333,
            2130969334, 2130969339
    };
    /**
     * attrSet79 has 13 values. Positions 8, 9 and 10 hold 2130970012, 2130970020 and 2130970099
     * and have no field.
     */
    public static int[]   attrSet79        = new int [] {
            16843237, 2130968798, 2130968823, 2130968825, 2130968826, 2130968827, 2130968828,
            2130969945, 2130970012, 2130970020, 2130970099, 2130970109, 2130970110
    };
    /**
     * attrSet80 has eleven values. attrSet80_10 selects the last one, 2130970346, and position 5
     * has no field.
     */
    public static int[]   attrSet80        = new int [] {
            16843015, 2130968771, 2130968773, 2130968775, 2130968776, 2130968781, 2130968814,
            2130968830, 2130969100, 2130969107, 2130970346
    };
    public static int[]   attrSet81        = new int [] {
            2130970100, 2130970101
    };
    public static int[]   attrSet82        = new int [] {
            2130969043, 2130969048, 2130969049, 2130969051, 2130969352
    };
    /**
     * attrSet83 holds two values, and attrSet83_0 and attrSet83_1 name both.
     */
    public static int[]   attrSet83        = new int [] {
            2130968781, 2130970346
    };
    public static int[]   attrSet84        = new int [] {
            2130970012, 2130970020
    };
    public static int[]   attrSet85        = new int [] {
            2130970238, 2130970239, 2130970240, 2130970241, 2130970299, 2130970300, 2130970301
    };
    public static int[]   attrSet86        = new int [] {
            16843958, 16844159, 2130969445
    };
    public static int[]   attrSet87        = new int [] {
            16842804, 16844159, 2130969445
    };
    public static int[]   attrSet88        = new int [] {
            2130968700, 2130968867, 2130969344
    };
    public static int[]   attrSet89        = new int [] {
            2130969467, 2130969469, 2130969723, 2130970120, 2130970263
    };
    public static int[]   attrSet90        = new int [] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static int[]   attrSet91        = new int [] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968608, 2130968628, 2130968630, 2130968649, 2130968966,
            2130969272, 2130969273, 2130969733, 2130970026, 2130970287
    };
    public static int[]   attrSet92        = new int [] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969799,
            2130970113
    };
    public static int[]   attrSet93        = new int [] {
            2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672
    };
    public static int[]   attrSet94        = new int [] {
            2130968653, 2130968656, 2130969058, 2130969712, 2130969714, 2130969767, 2130969915,
            2130969916, 2130969917, 2130970308
    };
    public static int[]   attrSet95        = new int [] {
            2130969739, 2130969742
    };
    public static int[]   attrSet96        = new int [] {
            2130968662, 2130969004, 2130969359, 2130969673, 2130969713, 2130970035
    };
    public static int[]   attrSet97        = new int [] {
            2130969027, 2130969360
    };
    public static int[]   attrSet98        = new int [] {
            2130970166, 2130970167, 2130970168
    };
    public static int[]   attrSet99        = new int [] {
            16843093, 16843097, 16843173, 2130969584, 2130970012
    };
    public static int[]   attrSet100       = new int [] {
            2130968631, 2130968700, 2130969080, 2130969311, 2130969312, 2130969317, 2130969318,
            2130969322, 2130969323, 2130969324, 2130969336, 2130969337, 2130969338, 2130969339, 2130969349, 2130969657
    };
    /**
     * attrSet101 has eight values, and its fields cover positions 0 to 5. Positions 6 and 7, which
     * hold 2130970012 and 2130970020, have no field.
     */
    public static int[]   attrSet101       = new int [] {
            2130969240, 2130969320, 2130969659, 2130969749, 2130969754, 2130969756, 2130970012,
            2130970020
    };
    public static int[]   attrSet102       = new int [] {
            16842931, 16842964, 16842973, 16843039, 2130968748, 2130969048, 2130969049, 2130969069,
            2130969080, 2130969240, 2130969312, 2130969314, 2130969316, 2130969317, 2130969318, 2130969319, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969335, 2130969337,
            2130969339, 2130969340, 2130969657, 2130970012, 2130970020, 2130970114, 2130970115, 2130970116, 2130970117,
            2130970288
    };
    public static int[]   attrSet103       = new int [] {
            2130968863, 2130970164
    };
    public static int[]   attrSet104       = new int [] {
            2130968671, 2130969055, 2130969056, 2130969057, 2130969444, 2130969642, 2130969653,
            2130969718, 2130969727, 2130969744, 2130969959, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083,
            2130970290, 2130970291, 2130970292
    };
    public static int[]   attrSet105       = new int [] {
            16843126, 16843465, 2130969745
    };
    public static int[]   attrSet106       = new int [] {
            2130970096
    };
    public static int[]   attrSet107       = new int [] {
            16842972, 16843551, 2130969402, 2130969713, 2130970359
    };
    public static int[]   attrSet108       = new int [] {
            2130969623
    };
    public static int[]   attrSet109       = new int [] {
            2130969664, 2130970350
    };
    public static int[]   attrSet110       = new int [] {
            2130969748, 2130969755
    };
    public static int[]   attrSet111       = new int [] {
            16842948, 16842987, 16842993, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149,
            2130969361, 2130969944, 2130970066, 2130970086
    };
    public static int[]   attrSet112       = new int [] {
            2130969298
    };
    public static int[]   attrSet113       = new int [] {
            2130968736
    };
    public static int[]   attrSet114       = new int [] {
            16842804, 16843087, 16843088, 2130968700, 2130969028, 2130969030, 2130969080, 2130969225,
            2130969248, 2130969723, 2130970109, 2130970110, 2130970261
    };
    public static int[]   attrSet115       = new int [] {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968654,
            2130968655, 2130968674, 2130968688, 2130968700, 2130968869, 2130968956, 2130969029, 2130969234, 2130969240,
            2130969248, 2130969274, 2130969358, 2130969918, 2130969919, 2130969996, 2130969997, 2130969998, 2130970118,
            2130970127, 2130970345, 2130970360
    };
    public static int[]   attrSet116       = new int [] {
            2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130968992, 2130968993,
            2130968994, 2130968995, 2130968996
    };
    /**
     * attrSet117 has eleven values. Positions 7 and 8, which hold 2130970012 and 2130970020, have
     * no field.
     */
    public static int[]   attrSet117       = new int [] {
            2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
            2130970012, 2130970020, 2130970109, 2130970110
    };
    /**
     * attrSet118 has eight values. Only positions 2 to 6 have fields. Position 6, named by
     * attrSet118_6, holds 2130970012, and position 7 holds 2130970020.
     */
    public static int[]   attrSet118       = new int [] {
            16843039, 16843040, 16843840, 2130968700, 2130968731, 2130968985, 2130970012, 2130970020
    };
    /**
     * attrSet119 has 25 values. Position 1, which holds 16842788, is the only one without a field.
     */
    public static int[]   attrSet119       = new int [] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969237, 2130969238, 2130969347,
            2130969348, 2130969665, 2130970236, 2130970237, 2130970242, 2130970243, 2130970244, 2130970248, 2130970249,
            2130970250, 2130970254, 2130970255, 2130970256, 2130970295, 2130970296, 2130970297, 2130970302
    };
    public static int[]   attrSet120       = new int [] {
            2130970062, 2130970063, 2130970064
    };
    public static int[]   attrSet121       = new int [] {
            16843039, 2130968629, 2130968658, 2130968696, 2130968700, 2130968701, 2130969080,
            2130969643, 2130970012, 2130970020
    };
    public static int[]   attrSet122       = new int [] {
            16842930, 16843126, 16843131, 16843362, 2130969793
    };
    public static int[]   attrSet123       = new int [] {
            16842960, 2130968964
    };
    public static int[]   attrSet124       = new int [] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static int[]   attrSet125       = new int [] {
            16843161
    };
    public static int[]   attrSet126       = new int [] {
            2130969031
    };
    public static int[]   attrSet127       = new int [] {
            16843044, 16843045, 16843074, 2130970037, 2130970078, 2130970130, 2130970131, 2130970133,
            2130970245, 2130970246, 2130970247, 2130970294, 2130970304, 2130970305
    };
    public static int[]   attrSet128       = new int [] {
            2130970346
    };
    public static int[]   attrSet129       = new int [] {
            16842754, 16842994, 16843087
    };
    /**
     * attrSet130 has 27 values, and attrSet130_0 to attrSet130_26 name them all. The last one is
     * 2130970162.
     */
    public static int[]   attrSet130       = new int [] {
            2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140,
            2130970141, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970147, 2130970148, 2130970149,
            2130970150, 2130970151, 2130970152, 2130970153, 2130970154, 2130970155, 2130970157, 2130970158, 2130970160,
            2130970161, 2130970162
    };
    /**
     * attrSet131 has 16 values. Positions 11, 13 and 15 hold 16844165, 2130969216 and 2130970224
     * and have no field.
     */
    public static int[]   attrSet131       = new int [] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969206, 2130969216, 2130970169, 2130970224
    };
    public static int[]   attrSet132       = new int [] {
            2130970219
    };
    /**
     * attrSet133 has 74 values, at positions 0 to 73. Its fields name all but 62 and 63. For
     * example, attrSet133_64 is 0x0040 and selects 2130970089.
     */
    public static int[]   attrSet133       = new int [] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968753,
            2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762,
            2130968763, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969005, 2130969006,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969108, 2130969109, 2130969113, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969253, 2130969254, 2130969255, 2130969256, 2130969762, 2130969763,
            2130969764, 2130969765, 2130969766, 2130969778, 2130969779, 2130969780, 2130969796, 2130969797, 2130969798,
            2130970012, 2130970020, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095,
            2130970124, 2130970125, 2130970126
    };
    public static int[]   attrSet134       = new int [] {
            16842804, 2130969095, 2130969096
    };
    public static int[]   attrSet135       = new int [] {
            16842927, 16843072, 2130968772, 2130968877, 2130968878, 2130968967, 2130968968,
            2130968969, 2130968970, 2130968971, 2130968972, 2130969466, 2130969468, 2130969644, 2130969657, 2130969721,
            2130969722, 2130969793, 2130970119, 2130970121, 2130970122, 2130970262, 2130970266, 2130970267, 2130970268,
            2130970269, 2130970270, 2130970271, 2130970274, 2130970275
    };
    /**
     * attrSet136 has eight values, and attrSet136_0 to attrSet136_7 name them all. The last one is
     * 2130968700.
     */
    public static int[]   attrSet136       = new int [] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968700
    };
    public static int[]   attrSet137       = new int [] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970306
    };
    public static int[]   attrSet138       = new int [] {
            16842960, 2130968680, 2130968960, 2130968961, 2130969074, 2130969360, 2130969710,
            2130969767, 2130970087, 2130970307, 2130970309
    };
    public static int[]   attrSet139       = new int [] {
            2130968964, 2130969934, 2130969935, 2130969936, 2130969937
    };
    public static int[]   attrSet140       = new int [] {
            16842752, 16842970, 2130969750, 2130969753, 2130970234
    };
    public static int[]   attrSet141       = new int [] {
            16842964, 2130968700, 2130968701
    };
    public static int[]   attrSet142       = new int [] {
            16842948
    };
    /**
     * attrSet143, the last array, has three values and no index field.
     */
    public static int[]   attrSet143       = new int [] {
            16842960, 16842994, 16842995
    };
}
