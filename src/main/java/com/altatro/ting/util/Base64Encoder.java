/*
 * Encodes byte arrays to Base64 text through the platform encoder with no line wrapping. It also
 * converts single blocks by hand between three bytes and four alphabet characters, using ENCODE
 * and its reverse table DECODE, which the static block fills.
 */
package com.altatro.ting.util;

import android.util.Base64;

import java.util.Arrays;

/**
 * Base64 without line breaks, plus the 3-to-4 and 4-to-3 block steps the Base64 streams use.
 */
public final class Base64Encoder {
    private static final byte[] ENCODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    // -9 invalid, -5 white space, -1 padding, else the 6-bit value
    private static final byte[] DECODE = new byte[128];

    static {
        // Every ASCII code starts as invalid so that the later writes for white space, the pad
        // sign and the 64 alphabet characters win.
        Arrays.fill(DECODE, (byte) -9);
        DECODE[' '] = DECODE['\t'] = DECODE['\n'] = DECODE['\r'] = -5;
        DECODE['='] = -1;
        for (int i = 0; i < ENCODE.length; i++) {
            DECODE[ENCODE[i]] = (byte) i;
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] getAlphabet(int options) {
        return DECODE;
    }

    public static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes, int options) {
        return encode3to4(threeBytes, numSigBytes, b4, options);
    }

    public static byte[] encode3to4(byte[] src, int numSigBytes, byte[] dest, int options) {
        // Packs up to three bytes into 24 bits, with missing bytes as zero, and output index i
        // takes the six bits from 18-6i. "Man" (0x4D616E) gives T, W, F, u, and one significant
        // byte gives two characters and then "=" padding.
        int n = (numSigBytes > 0 ? (src[0] & 0xFF) << 16 : 0)
                | (numSigBytes > 1 ? (src[1] & 0xFF) << 8 : 0)
                | (numSigBytes > 2 ? (src[2] & 0xFF) : 0);
        for (int i = 0; i < 4; i++) {
            dest[i] = i <= numSigBytes ? ENCODE[(n >>> (18 - 6 * i)) & 0x3F] : (byte) '=';
        }
        return dest;
    }

    public static int decode4to3(byte[] src, byte[] dest, int options) {
        int n = 0;
        int count = 0;
        for (int i = 0; i < 4; i++) {
            if (src[i] == '=') {
                break;
            }
            // Stops at the first "=", so "TQ==" leaves count at 2 and writes one byte, 'M'. The
            // return is the number of bytes written.
            n |= (DECODE[src[i] & 0x7F] & 0x3F) << (18 - 6 * i);
            count++;
        }
        for (int i = 0; i < count - 1; i++) {
            dest[i] = (byte) (n >>> (16 - 8 * i));
        }
        return count - 1;
    }
}
