/*
 * Pairs int arrays of identifiers with int constants used as positions in them: a caller picks an
 * array, then reads one element with one of the constants. Only a constant's place in the file
 * links it to an array, and several constants share a value, so check the target array and its
 * length before using an index. The index constants are compile-time constants copied into each
 * caller. The arrays are shared objects, and final fixes only their references, not their
 * elements.
 */
package com.altatro.ting.res;

/**
 * Generated styleable attribute arrays and the indices into them.
 */
public final class StyleableAttributes {
    /**
     * Seven entries, so valid positions are 0 to 6. Index 0 selects 0x010100d5, the only entry
     * whose upper half is 0x0101 rather than 0x7f01. Any code can assign to an element, and every
     * reader then sees the change.
     */
    public final static int[] styleableA = {
        0x010100d5, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b, 0x7f01008c
    };
    public static final int attrA = 7;
    public static final int attrB = 17;
    public static final int attrC = 1;
    public static final int attrD = 3;
    public static final int attrE = 10;
    public static final int attrF = 2;
    public static final int attrG = 14;
    public static final int attrH = 4;
    public static final int attrI = 9;
    public static final int attrJ = 0;
    public static final int attrK = 15;
    public static final int attrL = 13;
    /**
     * attrM and attrP both hold 5, so the names, not the values, tell them apart.
     */
    public static final int attrM = 5;
    public static final int attrN = 11;
    public static final int attrP = 5;
    public static final int attrQ = 7;
    public static final int attrR = 6;
    public static final int attrS = 2;
    public static final int attrT = 3;
    public static final int attrU = 4;
    public static final int attrV = 0;
    public static final int attrW = 1;
    public static final int attrY = 2;
    public static final int attrZ = 3;
    /**
     * Seventeen entries, valid positions 0 to 16. All have upper half 0x0101 and are listed in
     * ascending order.
     */
    public final static int[] styleableAK = {
        0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de,
        0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
        0x0101026f, 0x010102d9, 0x010102fb, 0x010102fc, 0x01010389
    };
    public static final int attraA = 0;
    public static final int attraB = 2;
    public static final int attraC = 1;
    public static final int attraE = 5;
    public static final int attraF = 0;
    public static final int attraG = 1;
    public static final int attraH = 3;
    public static final int attraI = 4;
    public static final int attraJ = 2;
    public static final int attraL = 14;
    /**
     * attraM holds 16, the last position of the seventeen-entry array above.
     */
    public static final int attraM = 16;
    public static final int attraN = 15;
    public static final int attraO = 9;
    public static final int attraP = 11;
    public static final int attraQ = 3;
    public static final int attraR = 1;
    public static final int attraS = 0;
    public static final int attraT = 2;
    public static final int attraU = 5;
    public static final int attraV = 10;
    public static final int attraW = 12;
    public static final int attraX = 6;
    public static final int attraY = 13;
    public static final int attraZ = 7;
    public static final int attraa = 12;
    public static final int attrab = 13;
    public static final int attrac = 7;
    public static final int attrad = 5;
    public static final int attrae = 4;
    public static final int attraf = 14;
    public static final int attrag = 10;
    public static final int attrah = 16;
    public static final int attrai = 18;
    public static final int attraj = 11;
    public static final int attrak = 6;
    public static final int attral = 17;
    public static final int attram = 15;
    public static final int attran = 9;
    public static final int attrao = 1;
    public static final int attrap = 8;
    public static final int attraq = 0;
    /**
     * Five consecutive values, 0x7f010000 to 0x7f010004. styleableX below starts with the same
     * five, so any index from 0 to 4 picks the same identifier in both arrays.
     */
    public final static int[] styleableAt = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    /**
     * attras and attray both hold 0.
     */
    public static final int attras = 0;
    public static final int attrau = 2;
    public static final int attrav = 3;
    public static final int attraw = 4;
    public static final int attrax = 1;
    public static final int attray = 0;
    /**
     * Three entries, so 0, 1 and 2 are the only valid positions.
     */
    public final static int[] styleableAz = {
        0x010100d4, 0x7f01005d, 0x7f01005e
    };
    public static final int attrb = 0;
    public static final int attrbB = 9;
    public static final int attrbC = 10;
    public static final int attrbD = 8;
    public static final int attrbE = 6;
    public static final int attrbF = 5;
    public static final int attrbG = 2;
    public static final int attrbH = 1;
    public static final int attrbI = 3;
    public static final int attrbJ = 7;
    /**
     * Six entries. Five of them also appear in styleableAK, but at different positions: for
     * example, 0x01010194 is position 2 here and position 4 there, so an index cannot be carried
     * from one array to the other.
     */
    public final static int[] styleableAD = {
        0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0
    };
    /**
     * attrbK (53) and attrbL (52) need an array of at least 54 entries. styleableBA, with 67
     * entries, is the only array in this class that long.
     */
    public static final int attrbK = 53;
    public static final int attrbL = 52;
    public static final int attrbM = 11;
    public static final int attrbN = 12;
    public static final int attrbO = 15;
    public static final int attrbP = 14;
    public static final int attrbQ = 17;
    public static final int attrbR = 19;
    public static final int attrbS = 18;
    public static final int attrbT = 16;
    public static final int attrbU = 13;
    public static final int attrbV = 4;
    public static final int attrbW = 58;
    public static final int attrbX = 66;
    public static final int attrbY = 65;
    public static final int attrbZ = 0;
    /**
     * A single entry, so 0 is its only valid position.
     */
    public final static int[] styleableAr = {
        0x0101013f
    };
    public static final int attrba = 8;
    public static final int attrbb = 4;
    public static final int attrbd = 3;
    public static final int attrbe = 1;
    public static final int attrbf = 4;
    public static final int attrbg = 6;
    public static final int attrbh = 0;
    public static final int attrbi = 7;
    public static final int attrbj = 2;
    public static final int attrbk = 5;
    /**
     * Eight consecutive values, 0x7f010055 to 0x7f01005c, at positions 0 to 7.
     */
    public final static int[] styleableBc = {
        0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
        0x7f01005a, 0x7f01005b, 0x7f01005c
    };
    /**
     * attrm and attrbp both hold 3.
     */
    public static final int attrm = 3;
    public static final int attrbn = 1;
    public static final int attrbo = 0;
    public static final int attrbp = 3;
    public static final int attrbq = 4;
    public static final int attrbm = 2;
    /**
     * Five entries in ascending order: three with upper half 0x0101, then two with 0x7f01.
     */
    public final static int[] styleableBl = {
        0x0101011f, 0x01010220, 0x01010264, 0x7f01005f, 0x7f010060
    };
    /**
     * attrk and attrbs both hold 5.
     */
    public static final int attrj = 2;
    public static final int attrk = 5;
    public static final int attrl = 0;
    public static final int attrbs = 5;
    public static final int attrbt = 1;
    public static final int attrbw = 0;
    public static final int attrbx = 2;
    public static final int attrby = 7;
    public static final int attrbz = 3;
    public static final int attrbu = 6;
    public static final int attrbv = 4;
    /**
     * Eight entries in ascending order, all with upper half 0x0101.
     */
    public final static int[] styleableBr = {
        0x010100af, 0x01010175, 0x01010176, 0x0101017b, 0x01010262,
        0x010102ac, 0x010102ad, 0x0101043d
    };
    /**
     * Sixty-seven entries: 0x01010057 at position 0, then 0x7f010006 to 0x7f010047 with no gaps at
     * positions 1 to 66. For any k from 1 to 66, the entry is 0x7f010005 + k, so attrbX = 66 gives
     * 0x7f010047, the last entry.
     */
    public final static int[] styleableBA = {
        0x01010057, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
        0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
        0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
        0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
        0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
        0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
        0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
        0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
        0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
        0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
        0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
        0x7f010046, 0x7f010047
    };
    /**
     * Traced through the sixty-seven-entry array above, attrcA at 44 selects 0x7f010005 + 44 =
     * 0x7f010031.
     */
    public static final int attrcA = 44;
    public static final int attrcB = 43;
    public static final int attrcC = 25;
    public static final int attrcD = 24;
    public static final int attrcE = 26;
    public static final int attrcF = 27;
    public static final int attrcG = 28;
    public static final int attrcH = 41;
    public static final int attrcI = 60;
    public static final int attrcJ = 61;
    public static final int attrcK = 62;
    public static final int attrcL = 22;
    public static final int attrcM = 49;
    public static final int attrcN = 50;
    public static final int attrcO = 59;
    public static final int attrcP = 63;
    /**
     * One entry, 0x010100da, at position 0. The constants that follow range up to 64, well past
     * this array's single position.
     */
    public final static int[] styleableCQ = {
        0x010100da
    };
    public static final int attrca = 20;
    public static final int attrcb = 51;
    public static final int attrcc = 55;
    public static final int attrcd = 57;
    public static final int attrce = 54;
    public static final int attrcf = 64;
    public static final int attrcg = 45;
    public static final int attrch = 46;
    public static final int attrci = 47;
    public static final int attrcj = 56;
    public static final int attrck = 31;
    public static final int attrcl = 32;
    public static final int attrcm = 42;
    public static final int attrcn = 33;
    public static final int attrco = 37;
    public static final int attrcp = 38;
    public static final int attrcq = 34;
    public static final int attrcr = 35;
    public static final int attrcs = 39;
    public static final int attrct = 40;
    public static final int attrcu = 36;
    public static final int attrcv = 21;
    public static final int attrcw = 30;
    public static final int attrcx = 29;
    public static final int attrcy = 23;
    public static final int attrcz = 48;
    /**
     * Ten consecutive values, 0x7f010061 to 0x7f01006a, at positions 0 to 9.
     */
    public final static int[] styleableCS = {
        0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
        0x7f010065, 0x7f010066, 0x7f010067,
        0x7f010068, 0x7f010069, 0x7f01006a
    };
    /**
     * attrcR and attrcT both hold 0.
     */
    public static final int attrcR = 0;
    public static final int attrcT = 0;
    public static final int attrcU = 1;
    public static final int attrda = 5;
    public static final int attrcV = 9;
    public static final int attrdb = 3;
    public static final int attrdc = 2;
    public static final int attrcW = 6;
    public static final int attrcX = 8;
    public static final int attrcY = 7;
    public static final int attrcZ = 4;
    /**
     * Twelve consecutive values, 0x7f010098 to 0x7f0100a3. The twelve constants that follow use
     * each position from 0 to 11 exactly once.
     */
    public final static int[] styleableDd = {
        0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,
        0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f,
        0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3
    };
    public static final int attrde = 8;
    public static final int attrdf = 9;
    public static final int attrdg = 1;
    public static final int attrdh = 6;
    public static final int attrdi = 4;
    public static final int attrdj = 10;
    public static final int attrdk = 11;
    public static final int attrdl = 5;
    public static final int attrdm = 7;
    public static final int attrdn = 2;
    public static final int attrdo = 3;
    public static final int attrdp = 0;
    /**
     * The C-style form int styleableI[] declares the same int[] type as the other arrays. It has
     * eleven entries, 0x7f01008d to 0x7f010097, at positions 0 to 10.
     */
    public final static int styleableI[] = {
        0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090,
        0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094,
        0x7f010095, 0x7f010096, 0x7f010097
    };
    public static final int attrc = 4;
    public static final int attrd = 1;
    public static final int attre = 2;
    public static final int attrf = 3;
    public static final int attrg = 5;
    public static final int attrh = 6;
    public static final int attrn = 7;
    public static final int attro = 9;
    /**
     * Nineteen entries: 0x7f010000 to 0x7f010005, then a jump to 0x7f010048 through 0x7f010054.
     * Position 6 is the first entry of the second run.
     */
    public final static int styleableX[] = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010048, 0x7f010049,
        0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
        0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
        0x7f010052, 0x7f010053, 0x7f010054
    };
    /**
     * attrq and attrx both hold 6, and attrp and attrz both hold 8. Read against styleableX above,
     * position 6 is 0x7f010048 and position 8 is 0x7f01004a.
     */
    public static final int attrq = 6;
    public static final int attrr = 10;
    public static final int attrs = 1;
    public static final int attrp = 8;
    public static final int attrt = 4;
    public static final int attrw = 12;
    public static final int attrv = 16;
    public static final int attrx = 6;
    public static final int attry = 18;
    public static final int attrz = 8;
    /**
     * Nineteen consecutive values, 0x7f01006b to 0x7f01007d, at positions 0 to 18. No index
     * constants follow it in this class.
     */
    public final static int styleableU[] = {
        0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e,
        0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
        0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
        0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
        0x7f01007b, 0x7f01007c, 0x7f01007d
    };
    /**
     * Eight consecutive values, 0x7f01007f to 0x7f010086, at positions 0 to 7. 0x7f01007e, which
     * falls between this array and styleableU, appears in neither.
     */
    public final static int[] styleableO = {
        0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
        0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086
    };
}
