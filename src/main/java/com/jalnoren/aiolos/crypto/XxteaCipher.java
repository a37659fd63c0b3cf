package com.jalnoren.aiolos.crypto;

import com.jalnoren.aiolos.util.HexCodec;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

/**
 * <p>The <code>XxteaCipher</code> class implements XXTEA decryption.</p>
 */
public final class XxteaCipher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the data decrypted with the given key.
     *
     * @param data the data in bytes to decrypt
     * @param key the key in bytes to decrypt with
     * @return the decrypted data as an array of bytes
     */
    public static final byte[] decrypt(byte[] data, byte[] key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "do(byte[],byte[])", new Class[]{byte[].class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Empty input comes back as the same array without being copied.
        if (data.length == 0) return data;
        // Data is unpacked with no length word, then the last word of the result is read as the
        // true byte length.
        return toByteArray(btea(toIntArray(data, false), toIntArray(padKey(key), false)), true);
    }

    /**
     * Attempts to decrypt a byte array to a clear text binary array with a string key. The string
     * is decoded into
     * its byte form and passed to to {@link #decrypt(byte[], byte[])}.
     *
     * @param data the data in bytes to decrypt
     * @param key the String containing the key to decrypt with.
     * @return a byte[] containing the decrypted data.
     * @see #decrypt(byte[], byte[])
     */
    public static final byte[] decryptWithStringKey(byte[] data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "do(byte[],String)", new Class[]{byte[].class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // The key is taken as UTF-8 bytes, then cut or zero-padded to 16.
            return decrypt(data, key.getBytes("UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            // Should not happen - UTF-8 should be available on any system
        }

        return null;
    }

    /**
     * Attempts to decode and decrypt a string into clear text with a string key.
     * The data is initially decoded by {@link HexCodec#decode} and then passed
     * to {@link #decryptWithStringKey(byte[], String)}.
     *
     * @param data the encoded data to decrypt
     * @param key the String containing the key to decrypt with.
     * @return a String containing the decrypted data.
     * @see #decryptWithStringKey(byte[], String)
     */
    public static final String decryptBase64(String data, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true,
                "do(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Despite the name, the input is hex-decoded.
            byte[] bytes = decryptWithStringKey(HexCodec.decode(data), key);
            // A null result means the embedded length check failed, usually because of a wrong
            // key.
            return bytes == null ? null : new String(bytes, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Should not happen - UTF-8 should be available on any system
        }

        return null;
    }

    private static int[] btea(int[] v, int[] k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, k}, null, changeQuickRedirect, true,
                "do(int[],int[])", new Class[]{int[].class, int[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        final int MX = v.length - 1;
        // A single word cannot be processed, so it is returned unchanged.
        if (MX < 1) return v;    // Length must be greater than one

        int z = v[MX], y = v[0], sum = 0, e;
        final int DELTA = 0x9e3779b9;    // Golden ratio constant
        // Rounds = 6 + 52/n, e.g. 2 words give 32 rounds and 13 or more words give 6.
        int DECRYPT = 6 + 52 / (MX + 1);
        // sum starts at rounds * DELTA with int overflow and drops by DELTA each round, ending at
        // exactly 0.
        sum = DECRYPT * DELTA;

        while (sum != 0) {
            e = (sum >>> 2) & 3;
            int p;
            for (p = MX; p > 0; p--) {
                z = v[p - 1];
                // Updates v in place, so the caller's array is changed.
                y = v[p] -= mix(sum, y, z, p, e, k);
            }
            z = v[MX];
            y = v[0] -= mix(sum, y, z, p, e, k);
            sum -= DELTA;
        }

        return v;
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] k) {
        // The + and ^ operators follow Java precedence, which must be kept to match the XXTEA mix.
        return ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)) ^ (sum ^ y) + (k[(p & 3) ^ e] ^ z);
    }

    private static byte[] padKey(byte[] k) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{k}, null, changeQuickRedirect, true, "do(byte[])",
                new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Keys of other lengths are copied into a new 16-byte array: short ones are zero-filled
        // and long ones cut to their first 16 bytes.
        if (k.length == 16) return k;
        byte[] key = new byte[16];
        if (k.length < 16) {
            System.arraycopy(k, 0, key, 0, k.length);
        } else {
            System.arraycopy(k, 0, key, 0, 16);
        }
        return key;
    }

    /**
     * Packs the bytes into little-endian ints, optionally appending the byte length.
     */
    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Number of words rounded up, e.g. 5 bytes give 2 words.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2) : ((data.length >>> 2) + 1));
        int[] v;
        if (includeLength) {
            v = new int[n + 1];
            v[n] = data.length;
        } else v = new int[n];
        for (int i = 0, j = data.length; i < j; i++)
            v[i >>> 2] |= ((int) (data[i] & 0xff)) << ((i & 3) << 3);
        return v;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fall in the last data word, e.g. 12 data bytes allow 9 to 12;
            // anything else returns null.
            if (m < (n - 3) || m > n) return null;
            n = m;
        }
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++)
            b[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        return b;
    }
}
