/*
 * Declares 164 int constants whose values fill 0x7f010000 through 0x7f0100a3 with no gap and no
 * repeat, so each value maps back to exactly one name. Each name is the decimal spelling of its
 * value, and the declaration order follows neither the names nor the values. The class has no
 * methods or state, so callers only read these fields. They are static final ints with literal
 * initializers, which makes them compile-time constants that javac copies into every class reading
 * them; a changed value here reaches those classes only after they are recompiled.
 */
package com.altatro.ting.res;

/**
 * The high 16 bits are 0x7f01 in every field and the low 16 bits are an index from 0 to 163, so
 * value = 0x7f010000 + index. Because they are compile-time constants, the fields can also serve
 * as switch case labels.
 */
public final class AttrRes {

    /**
     * Worked example: 0x7f01004e is 0x7f010000 plus 0x4e, that is 2130771968 + 78 = 2130772046,
     * the digits in the name.
     */
    public static final int attrId2130772046 = 0x7f01004e;
    public static final int attrId2130772100 = 0x7f010084;
    /**
     * Index 0x86 is declared before 0x85. Source order carries no meaning, and reflection returns
     * fields in no guaranteed order, so lookups must go by name or value rather than position.
     */
    public static final int attrId2130772102 = 0x7f010086;
    public static final int attrId2130772101 = 0x7f010085;
    public static final int attrId2130771993 = 0x7f010019;
    public static final int attrId2130772047 = 0x7f01004f;
    public static final int attrId2130772041 = 0x7f010049;
    public static final int attrId2130771973 = 0x7f010005;
    public static final int attrId2130772024 = 0x7f010038;
    public static final int attrId2130772028 = 0x7f01003c;
    public static final int attrId2130772030 = 0x7f01003e;
    public static final int attrId2130772062 = 0x7f01005e;
    public static final int attrId2130772056 = 0x7f010058;
    /**
     * Java rejects a second field with an existing name but compiles a second field with an
     * existing value, so a repeated value would pass silently and break the one-to-one mapping
     * that holds now.
     */
    public static final int attrId2130771972 = 0x7f010004;
    public static final int attrId2130772027 = 0x7f01003b;
    public static final int attrId2130772048 = 0x7f010050;
    public static final int attrId2130772054 = 0x7f010056;
    public static final int attrId2130772044 = 0x7f01004c;
    public static final int attrId2130772063 = 0x7f01005f;
    public static final int attrId2130772050 = 0x7f010052;
    public static final int attrId2130772061 = 0x7f01005d;
    public static final int attrId2130772057 = 0x7f010059;
    public static final int attrId2130772059 = 0x7f01005b;
    public static final int attrId2130772052 = 0x7f010054;
    public static final int attrId2130772106 = 0x7f01008a;
    public static final int attrId2130772053 = 0x7f010055;
    public static final int attrId2130771982 = 0x7f01000e;
    /**
     * This block, down to 0x7f010076, covers all 19 indices from 0x6b to 0x7d in scrambled order.
     */
    public static final int attrId2130772091 = 0x7f01007b;
    public static final int attrId2130772087 = 0x7f010077;
    public static final int attrId2130772081 = 0x7f010071;
    public static final int attrId2130772093 = 0x7f01007d;
    public static final int attrId2130772083 = 0x7f010073;
    public static final int attrId2130772082 = 0x7f010072;
    public static final int attrId2130772092 = 0x7f01007c;
    public static final int attrId2130772076 = 0x7f01006c;
    public static final int attrId2130772078 = 0x7f01006e;
    public static final int attrId2130772085 = 0x7f010075;
    public static final int attrId2130772077 = 0x7f01006d;
    public static final int attrId2130772089 = 0x7f010079;
    public static final int attrId2130772079 = 0x7f01006f;
    public static final int attrId2130772084 = 0x7f010074;
    public static final int attrId2130772075 = 0x7f01006b;
    public static final int attrId2130772090 = 0x7f01007a;
    public static final int attrId2130772088 = 0x7f010078;
    public static final int attrId2130772080 = 0x7f010070;
    public static final int attrId2130772086 = 0x7f010076;
    public static final int attrId2130772064 = 0x7f010060;
    public static final int attrId2130772105 = 0x7f010089;
    public static final int attrId2130772095 = 0x7f01007f;
    public static final int attrId2130772096 = 0x7f010080;
    public static final int attrId2130772094 = 0x7f01007e;
    public static final int attrId2130772004 = 0x7f010024;
    public static final int attrId2130772005 = 0x7f010025;
    public static final int attrId2130772037 = 0x7f010045;
    public static final int attrId2130772018 = 0x7f010032;
    public static final int attrId2130772019 = 0x7f010033;
    public static final int attrId2130772020 = 0x7f010034;
    public static final int attrId2130772045 = 0x7f01004d;
    public static final int attrId2130772040 = 0x7f010048;
    public static final int attrId2130772103 = 0x7f010087;
    public static final int attrId2130772104 = 0x7f010088;
    public static final int attrId2130772029 = 0x7f01003d;
    public static final int attrId2130772060 = 0x7f01005c;
    public static final int attrId2130772051 = 0x7f010053;
    public static final int attrId2130772049 = 0x7f010051;
    public static final int attrId2130772097 = 0x7f010081;
    public static final int attrId2130772098 = 0x7f010082;
    public static final int attrId2130772099 = 0x7f010083;
    /**
     * Indices 0x8d to 0x97 appear here, eleven values in mixed order with none missing.
     */
    public static final int attrId2130772111 = 0x7f01008f;
    public static final int attrId2130772114 = 0x7f010092;
    public static final int attrId2130772109 = 0x7f01008d;
    public static final int attrId2130772112 = 0x7f010090;
    public static final int attrId2130772116 = 0x7f010094;
    public static final int attrId2130772118 = 0x7f010096;
    public static final int attrId2130772117 = 0x7f010095;
    public static final int attrId2130772115 = 0x7f010093;
    public static final int attrId2130772119 = 0x7f010097;
    public static final int attrId2130772110 = 0x7f01008e;
    public static final int attrId2130772113 = 0x7f010091;
    public static final int attrId2130771983 = 0x7f01000f;
    /**
     * Indices 0x98 through 0xa3 are declared in this block, except 0xa0, which appears further
     * down.
     */
    public static final int attrId2130772129 = 0x7f0100a1;
    public static final int attrId2130772121 = 0x7f010099;
    public static final int attrId2130772126 = 0x7f01009e;
    public static final int attrId2130772124 = 0x7f01009c;
    public static final int attrId2130772130 = 0x7f0100a2;
    /**
     * This is the highest value in the class: 0x7f0100a3 = 2130771968 + 163 = 2130772131. The next
     * value past the range, 0x7f0100a4, would be 2130772132.
     */
    public static final int attrId2130772131 = 0x7f0100a3;
    public static final int attrId2130772125 = 0x7f01009d;
    public static final int attrId2130772127 = 0x7f01009f;
    public static final int attrId2130772122 = 0x7f01009a;
    public static final int attrId2130772123 = 0x7f01009b;
    public static final int attrId2130772120 = 0x7f010098;
    public static final int attrId2130771996 = 0x7f01001c;
    public static final int attrId2130772021 = 0x7f010035;
    public static final int attrId2130772017 = 0x7f010031;
    public static final int attrId2130772016 = 0x7f010030;
    public static final int attrId2130771998 = 0x7f01001e;
    public static final int attrId2130771997 = 0x7f01001d;
    public static final int attrId2130771999 = 0x7f01001f;
    public static final int attrId2130772000 = 0x7f010020;
    public static final int attrId2130772001 = 0x7f010021;
    public static final int attrId2130772014 = 0x7f01002e;
    public static final int attrId2130772042 = 0x7f01004a;
    /**
     * This is the lowest value, index 0: 0x7f010000 equals 2130771968, the base that every other
     * value here exceeds by its index.
     */
    public static final int attrId2130771968 = 0x7f010000;
    public static final int attrId2130772108 = 0x7f01008c;
    public static final int attrId2130772055 = 0x7f010057;
    public static final int attrId2130772033 = 0x7f010041;
    public static final int attrId2130772015 = 0x7f01002f;
    /**
     * Indices 0x26 to 0x2d sit together in this block of eight, again not in ascending order.
     */
    public static final int attrId2130772006 = 0x7f010026;
    public static final int attrId2130772010 = 0x7f01002a;
    public static final int attrId2130772011 = 0x7f01002b;
    public static final int attrId2130772007 = 0x7f010027;
    public static final int attrId2130772008 = 0x7f010028;
    public static final int attrId2130772012 = 0x7f01002c;
    public static final int attrId2130772013 = 0x7f01002d;
    public static final int attrId2130772009 = 0x7f010029;
    public static final int attrId2130771994 = 0x7f01001a;
    public static final int attrId2130772107 = 0x7f01008b;
    /**
     * Ten consecutive indices, 0x61 to 0x6a, fill this block, which ends with 0x63 placed after
     * 0x64.
     */
    public static final int attrId2130772065 = 0x7f010061;
    public static final int attrId2130772066 = 0x7f010062;
    public static final int attrId2130772074 = 0x7f01006a;
    public static final int attrId2130772071 = 0x7f010067;
    public static final int attrId2130772073 = 0x7f010069;
    public static final int attrId2130772072 = 0x7f010068;
    public static final int attrId2130772069 = 0x7f010065;
    public static final int attrId2130772070 = 0x7f010066;
    public static final int attrId2130772068 = 0x7f010064;
    public static final int attrId2130772067 = 0x7f010063;
    public static final int attrId2130772003 = 0x7f010023;
    public static final int attrId2130772002 = 0x7f010022;
    public static final int attrId2130772043 = 0x7f01004b;
    public static final int attrId2130771969 = 0x7f010001;
    /**
     * Index 0xa0 is declared here, away from its neighbours 0x9f and 0xa1; its name 2130772128 is
     * 2130771968 + 160.
     */
    public static final int attrId2130772128 = 0x7f0100a0;
    public static final int attrId2130771981 = 0x7f01000d;
    public static final int attrId2130772034 = 0x7f010042;
    public static final int attrId2130772035 = 0x7f010043;
    public static final int attrId2130772058 = 0x7f01005a;
    public static final int attrId2130771995 = 0x7f01001b;
    public static final int attrId2130772022 = 0x7f010036;
    public static final int attrId2130772023 = 0x7f010037;
    public static final int attrId2130772032 = 0x7f010040;
    public static final int attrId2130772036 = 0x7f010044;
    public static final int attrId2130771979 = 0x7f01000b;
    public static final int attrId2130771978 = 0x7f01000a;
    public static final int attrId2130771975 = 0x7f010007;
    public static final int attrId2130771974 = 0x7f010006;
    public static final int attrId2130771976 = 0x7f010008;
    public static final int attrId2130771980 = 0x7f01000c;
    public static final int attrId2130772026 = 0x7f01003a;
    public static final int attrId2130772025 = 0x7f010039;
    /**
     * Indices 0x10 to 0x18 make up this block of nine.
     */
    public static final int attrId2130771984 = 0x7f010010;
    public static final int attrId2130771985 = 0x7f010011;
    public static final int attrId2130771988 = 0x7f010014;
    public static final int attrId2130771987 = 0x7f010013;
    public static final int attrId2130771990 = 0x7f010016;
    public static final int attrId2130771992 = 0x7f010018;
    public static final int attrId2130771991 = 0x7f010017;
    public static final int attrId2130771989 = 0x7f010015;
    public static final int attrId2130771986 = 0x7f010012;
    public static final int attrId2130771977 = 0x7f010009;
    public static final int attrId2130772031 = 0x7f01003f;
    public static final int attrId2130772039 = 0x7f010047;
    public static final int attrId2130772038 = 0x7f010046;
    /**
     * The last two declarations hold indices 2 and 3. With them, every index from 0 to 163 occurs
     * exactly once across the 164 fields.
     */
    public static final int attrId2130771970 = 0x7f010002;
    public static final int attrId2130771971 = 0x7f010003;
}
