package com.gallabex.util;

import java.util.Objects;

/**
 * Methods for dealing with Integer bitmasking etc.
 */
public class BitHelper {

    /**
     * 2 << 3 is 16, so the mask is 15 (0x0F), the low four bits; it is used to take one nibble at
     * a time.
     */
    public static final int LOW_MASK = (2 << 3) - 1;

    /**
     * Always returns 32 characters including leading zeros, most significant bit first; e.g. 5
     * ends in "0101". The loop count is fixed, so negative values terminate even though the shift
     * keeps the sign bit.
     */
    public static String toBinaryString(int value) {
        final StringBuilder sb = new StringBuilder(32);

        for (int i = 0; i < 32; ++i) {
            sb.append(value & 1);
            value >>= 1;
        }

        return sb.reverse().toString();
    }

    /**
     * Converts an int to an array of 32 booleans, where each
     * int-bit has a boolean value, starting with bit 0 as the array index 0.
     *
     * @param intValue The int value
     * @return The boolean representation of bit values
     */
    public static boolean[] int2ReverseBooleanArray(int intValue) {
        // Fixed length 32, so negative values are fully covered; e.g. 6 gives {false, true, true,
        // false, false, ...}.
        final boolean[] bits = new boolean[32];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (intValue & 1) == 1;
            intValue = intValue >> 1;
        }
        return bits;
    }

    /**
     * @param size the number of bits to consider
     * @return an array of all possible array combinations with the size <code>size</code>
     */
    public static boolean[][] getAllBooleanArrays(int size) {
        // Capped at 30 because the row count must fit in a positive int; 2^31 does not.
        if (size < 0 || size > 30) { // 2^30 = 1 073 741 824
            throw new IllegalArgumentException("Parameter must be between 0 and 30");
        }

        final int combiCount = NumberHelper.powerOf2AsInt(size);

        // Rows count up in binary with index 0 as the least significant bit, so size 2 gives
        // {F,F}, {T,F}, {F,T}, {T,T}. Row 0 stays all false because of the i != 0 guard.
        boolean[][] bb = new boolean[combiCount][size];
        for (int i = 0; i < bb.length; i++) {
            boolean inc = false;
            for (int j = 0; j < bb[i].length && i != 0; j++) {
                // Adds one to the previous row: leading true bits become false up to the first
                // false bit, which becomes true; the remaining bits are copied unchanged.
                if (inc) {
                    bb[i][j] = bb[i-1][j];
                } else {
                    if (bb[i-1][j]) {
                        bb[i][j] = false;
                    } else {
                        // One bit toggled
                        bb[i][j] = true;
                        inc = true;
                    }
                }
            }
        }

        return bb;
    }

    /**
     * @param size the number of bits to consider
     * @return an array of some selected array combinations with the size <code>size</code>
     */
    public static boolean[][] getSomeBooleanArrays(int size) {
        if (0 < size && size <= 2) {
            // There are only 2, respectively 4 possible combinations for
            // 1 and 2 bits, so getting all of them is o.k.
            return getAllBooleanArrays(size);
        }

        // Holds the all-false array, each single-true array, and the inverse of each. For example,
        // size 3 gives 8 rows: FFF, TTT, TFF, FTT, FTF, TFT, FFT, TTF. Size 0 gives two empty
        // arrays, and a negative size throws NegativeArraySizeException.
        final int combiCount = 2 * (size + 1);

        boolean[][] boolField = new boolean[combiCount][size];
        int boolFieldIdx = 0;

        boolean[] bits = new boolean[size];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = false;
        }

        // Set the 0-array
        boolField[boolFieldIdx] = bits.clone(); // Must be a clone

        // This provides all possible single bit-combinations
        for (int i = 0; i < size; i++) {
            // Only even indices are filled here; the odd slot after each one receives its inverse
            // below. The clone matters because bits is reused.
            bits[i] = true;
            boolFieldIdx = boolFieldIdx + 2;
            boolField[boolFieldIdx] = bits.clone();
            bits[i] = false;
        }

        // This gets a boolean array with reverse values
        boolFieldIdx = 0;
        // Reads each even row and writes its inverse to the next odd row; this relies on
        // combiCount always being even.
        while (boolFieldIdx < boolField.length) {
            bits = boolField[boolFieldIdx++].clone();
            for (int i = 0; i < bits.length; i++) {
                bits[i] = !bits[i];
            }
            boolField[boolFieldIdx++] = bits;
        }

        return boolField;
    }

    /**
     * Big-endian: bytes[0] holds the high byte, e.g. 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] short2bytes(short shortValue) {
        final byte[] bytes = new byte[2];
        for (int i = 1; i >= 0; i--) {
            bytes[i] = (byte) (shortValue & 0x00FFL);
            shortValue = (short) (shortValue >> 8);
        }
        return bytes;
    }

    public static short bytes2short(final byte[] bytes) {
        Objects.requireNonNull(bytes, "Parameter 'bytes' must not be null.");
        if (bytes.length != 2) {
            throw new IllegalArgumentException("Length of parameter 'bytes' is not 2.");
        }

        short shortValue = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Rebuilds the value big-endian, nibble by nibble. Masking after >> 4 drops the sign
            // extension of negative bytes: (byte) 0xF0 >> 4 is -1, and & 15 turns that into 15.
            shortValue = (short) (shortValue << 4);
            shortValue = (short) (shortValue | (bytes[i] >> 4 & LOW_MASK));

            shortValue = (short) (shortValue << 4);
            shortValue = (short) (shortValue | (bytes[i] & LOW_MASK));
        }

        return shortValue;
    }


    /**
     * Big-endian, 4 bytes; bytes2int reverses it.
     */
    public static byte[] int2bytes(int intValue) {
        final byte[] bytes = new byte[4];
        for (int i = 3; i >= 0; i--) {
            bytes[i] = (byte) (intValue & 0x00FFL);
            intValue = intValue >> 8;
        }
        return bytes;
    }

    public static int bytes2int(final byte[] bytes) {
        Objects.requireNonNull(bytes, "Parameter 'bytes' must not be null.");
        if (bytes.length != 4) {
            throw new IllegalArgumentException("Length of parameter 'bytes' is not 4.");
        }

        int intValue = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Eight nibbles fill all 32 bits, so the first byte reaches the sign bit; {0x80, 0, 0,
            // 0} gives Integer.MIN_VALUE.
            intValue = intValue << 4;
            intValue = intValue | (bytes[i] >> 4 & LOW_MASK);

            intValue = intValue << 4;
            intValue = intValue | (bytes[i] & LOW_MASK);
        }

        return intValue;
    }

    /**
     * Big-endian, 8 bytes; the int mask 0x00FF is widened to long.
     */
    public static byte[] long2bytes(long longValue) {
        final byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) (longValue & 0x00FF);
            longValue = longValue >> 8;
        }
        return bytes;
    }

    public static long bytes2long(final byte[] bytes) {
        Objects.requireNonNull(bytes, "Parameter 'bytes' must not be null.");
        if (bytes.length != 8) {
            throw new IllegalArgumentException("Length of parameter 'bytes' is not 8.");
        }

        long longValue = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Sixteen nibbles fill all 64 bits, most significant first.
            longValue = longValue << 4;
            longValue = longValue | (bytes[i] >> 4 & LOW_MASK);

            longValue = longValue << 4;
            longValue = longValue | (bytes[i] & LOW_MASK);
        }

        return longValue;
    }

}
