/*
 * Holds only static final int constants and no methods, so other code can name these numbers
 * instead of writing them out. Because each field is a compile-time constant, javac copies its
 * value into every class that reads it, so a changed value reaches those classes only when they
 * are recompiled. Every value shown has the same upper half, 0x7f0d, and differs only in the lower
 * sixteen bits.
 */
package com.altatro.ting.res;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds2 {
    /**
     * Declaration order does not follow numeric order. resourceA holds 0x9a (154), and resourceB,
     * just below it, holds 0x99 (153). Neither a field's position nor its name predicts its value,
     * so look each one up here.
     */
    public final static int resourceA = 0x7f0d009a;
    public final static int resourceB = 0x7f0d0099;
    public final static int resourceC = 0x7f0d0096;
    public final static int resourceD = 0x7f0d0097;
    public final static int resourceE = 0x7f0d0077;
    public final static int resourceF = 0x7f0d007e;
    public final static int resourceG = 0x7f0d0081;
    public final static int resourceH = 0x7f0d007d;
    public final static int resourceI = 0x7f0d0080;
    public final static int resourceJ = 0x7f0d007c;
    public final static int resourceK = 0x7f0d0098;
    public final static int resourceL = 0x7f0d006c;
    /**
     * resourceM holds 0x9b, the largest lower half in the class, so the lower sixteen bits run
     * from 0x0000 at resourceaV up to 0x009b here.
     */
    public final static int resourceM = 0x7f0d009b;
    public final static int resourceN = 0x7f0d0061;
    /**
     * resourceO to resourceS take 0x4a, 0x4e, 0x50, 0x51 and 0x4f, so even neighbouring names are
     * not in numeric order.
     */
    public final static int resourceO = 0x7f0d004a;
    public final static int resourceP = 0x7f0d004e;
    public final static int resourceQ = 0x7f0d0050;
    public final static int resourceR = 0x7f0d0051;
    public final static int resourceS = 0x7f0d004f;
    /**
     * resourceT holds lower half 0x0001. Together with resourceaV at 0x0000 and resourceba and
     * resourcebb at 0x0002 and 0x0003, it is among the smallest values, and these are scattered
     * through the fields rather than grouped.
     */
    public final static int resourceT = 0x7f0d0001;
    public final static int resourceU = 0x7f0d0016;
    public final static int resourceV = 0x7f0d001e;
    public final static int resourceW = 0x7f0d0029;
    public final static int resourceX = 0x7f0d0026;
    public final static int resourceY = 0x7f0d0023;
    public final static int resourceZ = 0x7f0d0033;
    /**
     * The lower-case names follow the upper-case run. Java names are case-sensitive, so resourcea
     * (0x72) and resourceA (0x9a) are separate fields with different values.
     */
    public final static int resourcea = 0x7f0d0072;
    public final static int resourceb = 0x7f0d0071;
    public final static int resourcec = 0x7f0d006f;
    public final static int resourced = 0x7f0d0074;
    public final static int resourcee = 0x7f0d0075;
    public final static int resourcef = 0x7f0d0076;
    public final static int resourceg = 0x7f0d0073;
    public final static int resourceh = 0x7f0d008a;
    public final static int resourcei = 0x7f0d008c;
    public final static int resourcej = 0x7f0d008b;
    public final static int resourcek = 0x7f0d007f;
    public final static int resourcel = 0x7f0d007a;
    public final static int resourcem = 0x7f0d007b;
    public final static int resourcen = 0x7f0d0093;
    public final static int resourceo = 0x7f0d0092;
    public final static int resourcep = 0x7f0d0036;
    public final static int resourceq = 0x7f0d0037;
    public final static int resourcer = 0x7f0d0063;
    /**
     * resources is an ordinary field in the same sequence, between resourcer and resourcet, and it
     * holds lower half 0x65.
     */
    public final static int resources = 0x7f0d0065;
    public final static int resourcet = 0x7f0d0066;
    public final static int resourceu = 0x7f0d0067;
    public final static int resourcev = 0x7f0d0064;
    public final static int resourcew = 0x7f0d0062;
    public final static int resourcex = 0x7f0d005f;
    public final static int resourcey = 0x7f0d0060;
    public final static int resourcez = 0x7f0d0095;
    /**
     * Two-letter suffixes start here. They run aA to aZ, then ba to bz, then bA to bZ, and finally
     * aa to az, so a search by name has to follow that order rather than plain alphabetical order.
     */
    public final static int resourceaA = 0x7f0d0084;
    public final static int resourceaB = 0x7f0d0085;
    public final static int resourceaC = 0x7f0d0083;
    public final static int resourceaD = 0x7f0d0068;
    public final static int resourceaE = 0x7f0d0069;
    public final static int resourceaF = 0x7f0d0070;
    public final static int resourceaG = 0x7f0d006d;
    public final static int resourceaH = 0x7f0d006e;
    public final static int resourceaI = 0x7f0d006b;
    /**
     * resourceaJ to resourceaP take 0x52 to 0x58 out of order: 0x52, 0x57, 0x53, 0x54, 0x58, 0x56,
     * 0x55.
     */
    public final static int resourceaJ = 0x7f0d0052;
    public final static int resourceaK = 0x7f0d0057;
    public final static int resourceaL = 0x7f0d0053;
    public final static int resourceaM = 0x7f0d0054;
    public final static int resourceaN = 0x7f0d0058;
    public final static int resourceaO = 0x7f0d0056;
    public final static int resourceaP = 0x7f0d0055;
    public final static int resourceaQ = 0x7f0d005d;
    public final static int resourceaR = 0x7f0d006a;
    public final static int resourceaS = 0x7f0d0089;
    public final static int resourceaT = 0x7f0d0087;
    public final static int resourceaU = 0x7f0d0088;
    /**
     * resourceaV has 0x0000 in its lower half, but the full value is still non-zero because the
     * upper half 0x7f0d is kept.
     */
    public final static int resourceaV = 0x7f0d0000;
    public final static int resourceaW = 0x7f0d0059;
    public final static int resourceaX = 0x7f0d005c;
    public final static int resourceaY = 0x7f0d005b;
    public final static int resourceaZ = 0x7f0d005a;
    /**
     * From resourceba onward, lower halves between 0x02 and 0x35 are interleaved across the ba, bA
     * and following runs. For example, resourcebc is 0x0a, while resourcebt, declared later, is
     * 0x08.
     */
    public final static int resourceba = 0x7f0d0002;
    public final static int resourcebb = 0x7f0d0003;
    public final static int resourcebc = 0x7f0d000a;
    public final static int resourcebd = 0x7f0d000d;
    public final static int resourcebe = 0x7f0d0007;
    public final static int resourcebf = 0x7f0d0010;
    public final static int resourcebg = 0x7f0d0012;
    public final static int resourcebh = 0x7f0d0014;
    public final static int resourcebi = 0x7f0d0017;
    public final static int resourcebj = 0x7f0d001f;
    public final static int resourcebk = 0x7f0d0021;
    public final static int resourcebl = 0x7f0d002a;
    public final static int resourcebm = 0x7f0d0004;
    public final static int resourcebn = 0x7f0d0005;
    public final static int resourcebo = 0x7f0d0006;
    public final static int resourcebp = 0x7f0d000b;
    public final static int resourcebq = 0x7f0d000c;
    public final static int resourcebr = 0x7f0d000e;
    public final static int resourcebs = 0x7f0d000f;
    public final static int resourcebt = 0x7f0d0008;
    public final static int resourcebu = 0x7f0d0009;
    public final static int resourcebv = 0x7f0d0011;
    public final static int resourcebw = 0x7f0d0013;
    public final static int resourcebx = 0x7f0d0015;
    public final static int resourceby = 0x7f0d0018;
    public final static int resourcebz = 0x7f0d0019;
    public final static int resourcebA = 0x7f0d0020;
    public final static int resourcebB = 0x7f0d0022;
    public final static int resourcebC = 0x7f0d002b;
    public final static int resourcebD = 0x7f0d001b;
    public final static int resourcebE = 0x7f0d0028;
    public final static int resourcebF = 0x7f0d001d;
    public final static int resourcebG = 0x7f0d002d;
    public final static int resourcebH = 0x7f0d002f;
    public final static int resourcebI = 0x7f0d0031;
    public final static int resourcebJ = 0x7f0d0035;
    public final static int resourcebK = 0x7f0d0025;
    public final static int resourcebL = 0x7f0d001a;
    public final static int resourcebM = 0x7f0d0027;
    public final static int resourcebN = 0x7f0d001c;
    public final static int resourcebO = 0x7f0d002c;
    public final static int resourcebP = 0x7f0d002e;
    public final static int resourcebQ = 0x7f0d0030;
    public final static int resourcebR = 0x7f0d0034;
    public final static int resourcebS = 0x7f0d0024;
    public final static int resourcebT = 0x7f0d0032;
    /**
     * resourcebU to resourcebZ take 0x90, 0x8f, 0x94, 0x8d, 0x8e and 0x91.
     */
    public final static int resourcebU = 0x7f0d0090;
    public final static int resourcebV = 0x7f0d008f;
    public final static int resourcebW = 0x7f0d0094;
    public final static int resourcebX = 0x7f0d008d;
    public final static int resourcebY = 0x7f0d008e;
    public final static int resourcebZ = 0x7f0d0091;
    /**
     * The aa to az run comes last in the file even though its names sort before ba. resourceaa
     * holds 0x78.
     */
    public final static int resourceaa = 0x7f0d0078;
    public final static int resourceab = 0x7f0d0079;
    public final static int resourceac = 0x7f0d005e;
    public final static int resourcead = 0x7f0d0048;
    public final static int resourceae = 0x7f0d0049;
    public final static int resourceaf = 0x7f0d004c;
    public final static int resourceag = 0x7f0d0043;
    public final static int resourceah = 0x7f0d0045;
    public final static int resourceai = 0x7f0d004b;
    /**
     * resourceaj to resourcear cover lower halves 0x38 to 0x40 in shuffled order: 0x38, 0x3b,
     * 0x3c, 0x39, 0x3a, 0x3f, 0x40, 0x3d, 0x3e.
     */
    public final static int resourceaj = 0x7f0d0038;
    public final static int resourceak = 0x7f0d003b;
    public final static int resourceal = 0x7f0d003c;
    public final static int resourceam = 0x7f0d0039;
    public final static int resourcean = 0x7f0d003a;
    public final static int resourceao = 0x7f0d003f;
    public final static int resourceap = 0x7f0d0040;
    public final static int resourceaq = 0x7f0d003d;
    public final static int resourcear = 0x7f0d003e;
    public final static int resourceas = 0x7f0d004d;
    public final static int resourceat = 0x7f0d0047;
    public final static int resourceau = 0x7f0d0041;
    public final static int resourceav = 0x7f0d0042;
    public final static int resourceaw = 0x7f0d0044;
    public final static int resourceax = 0x7f0d0046;
    public final static int resourceay = 0x7f0d0086;
    /**
     * resourceaz, the last field, holds 0x82, so the final declaration is not the largest value
     * either.
     */
    public final static int resourceaz = 0x7f0d0082;
}
