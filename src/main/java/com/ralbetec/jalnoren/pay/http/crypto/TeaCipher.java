/*
 * Encrypts and decrypts bytes and strings with XXTEA, with Base64 wrappers for text. Public
 * methods encode strings as UTF-8, pad the key to 16 bytes, pack bytes into little-endian ints,
 * run encryptBlocks or decryptBlocks in place, and unpack the result. Encryption appends the
 * plaintext byte count as a final int before ciphering, and decryption checks that count to trim
 * padding or return null. Each method first calls PatchProxy and returns its result whenever
 * isSupported is set.
 */
package com.ralbetec.jalnoren.pay.http.crypto;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class TeaCipher {
	public static ChangeQuickRedirect changeQuickRedirect;

	/*
	 * XXTEA mixing function.
	 */
	private static int mix(int sum, int y, int z, int p, int e, int k[]) {
		// The key word is k[(p & 3) ^ e], because & binds tighter than ^. For p = 5 and e = 2 that
		// is k[1 ^ 2] = k[3], so k must hold four ints.
		return ((sum ^ y) + (k[p & 3 ^ e] ^ z))
				^ (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));
	}

	/**
	 * Always yields 16 bytes. A 16-byte input comes back as the same array. A 5-byte key keeps
	 * bytes 0-4 and gets 11 zero bytes after them. A longer key keeps only its first 16 bytes.
	 */
	private static byte[] padKey(final byte[] keygiven) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { keygiven }, null, changeQuickRedirect, true, "a(byte[])", new Class[] { byte[].class }, byte[].class);
		if(result.isSupported) {
			return (byte[]) result.result;
		} else if (keygiven.length == 16) {
			// proper length, no need to change
			return keygiven;
		}
		final byte[] key = new byte[16];
		System.arraycopy(keygiven, 0, key, 0, keygiven.length >= 16 ? 16
				: keygiven.length);
		return key;
	}

	/**
	 * Passes data and the key's UTF-8 bytes to decryptBytes, so it returns decrypted plaintext, or
	 * null when the stored length check fails. decryptFromBase64 goes through here.
	 */
	public static final byte[] encryptWithKey(final byte[] data, final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, "a(byte[],String)",
				new Class[]{byte[].class, String.class}, byte[].class);
		if(result.isSupported){
			return (byte[]) result.result;
		}
		try {
			return TeaCipher.decryptBytes(data, key.getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			return null;
		}
	}

	public static final byte[] encryptString(final String s, final String key) {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{s,key},null,changeQuickRedirect,true,"a(String,String)",new Class[]{String.class,String.class},byte[].class);
		if(result.isSupported){
			return (byte[])result.result;
		}
		try {
			return TeaCipher.encryptBytes(s.getBytes("UTF-8"), key.getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			return null;
		}
	}

	public static final byte[] encryptBytes(final byte[] data, final byte[] keygiven) {
		PatchProxyResult result=PatchProxy.proxy(new Object[]{data,keygiven},null,changeQuickRedirect,true,"a(byte[],byte[])",new Class[]{byte[].class,byte[].class},byte[].class);
		if(result.isSupported) {
			return (byte[])result.result;
		} else if (data.length == 0) {
			// empty input, no need to do anything
			return data;
		}
		final byte[] key = padKey(keygiven);

		// The length word is ciphered along with the data, so the output is 4 * (ceil(len / 4) +
		// 1) bytes. For example, 5 input bytes become 2 ints plus the length int, giving 12 bytes.
		final int[] v = bytesToInts(data, true);
		final int[] k = bytesToInts(key, false);
		return intsToBytes(encryptBlocks(v, k), false);
	}

	/**
	 *
	 * @return byte[] has the same length as the input int[], unless includeLen
	 *         and the decrypted explicit size is smaller, in which case an
	 *         array has the size of the decrypted explicit size is returned.
	 */
	private static byte[] intsToBytes(final int[] v, final boolean includeLen) {
		// Check for the explicit length at the end?
		int bytelen = v.length << 2;
		// The last int is the original byte count and is dropped from the output. It must lie
		// within the final 3 padding bytes: with 3 ints, bytelen becomes 8 and only counts 5 to 8
		// pass. Anything else, such as the result of a wrong key, gives null.
		if (includeLen) {
			final int sizeindicator = v[v.length - 1];
			bytelen -= 4;
			if ((sizeindicator < bytelen - 3) || (sizeindicator > bytelen)) {
				return null;
			}
			bytelen = sizeindicator;
		}
		final byte[] data = new byte[bytelen];
		for (int j = 0; j < bytelen; j++) {
			// Little-endian: byte j comes from bits (j & 3) * 8 upward of int j / 4, so j = 6
			// reads bits 16-23 of v[1].
			data[j] = (byte) ((v[j >>> 2] >>> ((j & 3) << 3)));
		}
		return data;
	}

	/**
	 *
	 * @return result has the extra 4-byte containing the data length if
	 *         includeLen is true
	 */
	private static int[] bytesToInts(final byte[] data, final boolean includeLen) {
		final int sz = (((data.length & 3) == 0 ? data.length >>> 2
				: (data.length >>> 2) + 1));
		final int[] v;
		if (includeLen) {
			v = new int[sz + 1];
			v[sz] = data.length;
		} else {
			v = new int[sz];
		}
		for (int i = 0, len = data.length; i < len; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending. The unused high bytes of
			// the last int stay zero, which is the padding intsToBytes later trims.
			v[i >>> 2] |= (0x000000FF & (data[i])) << ((i & 3) << 3);
		}
		return v;
	}

	private static int[] encryptBlocks(final int[] v, final int[] k) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, k}, null, changeQuickRedirect, true, "a(int[],int[])",
				new Class[]{int[].class, int[].class}, int[].class);
		if(result.isSupported){
			return (int[]) result.result;
		}
		final int n = v.length - 1;
		if (n < 1) {
			return v;
		}
		int y;
		final int delta = 0x9e3779b9;
		long sum = 0;
		int z_i = v[n];
		int e;
		// Fewer ints get more rounds: 3 ints give n = 2 and 6 + 52 / 3 = 23 rounds. sum is a long,
		// but only its low 32 bits reach mix and only bits 2-3 reach e, so it acts like wrapping
		// int arithmetic.
		final int rounds = 6 + 52 / (n + 1);
		for (int i = 0, p; i < rounds; i++) {
			sum += delta;
			e = (int) (sum >>> 2) & 3;
			for (p = 0; p < n; p++) {
				y = v[p + 1];
				z_i = v[p] + mix((int) sum, y, z_i, p, e, k);
				v[p] = z_i;
			}
			y = v[0];
			z_i = mix((int) sum, y, z_i, p, e, k) + v[n];
			v[n] = z_i;
		}
		return v;
	}

	public static final String encryptToBase64(final String s, final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s, key}, null, changeQuickRedirect, true, "b(String,String)",
				new Class[]{String.class, String.class}, String.class);
		if(result.isSupported){
			return (String) result.result;
		}
		final byte[] encrypted = encryptString(s, key);
		return null == encrypted ? null : Base64.encodeToString(encrypted,
				Base64.NO_WRAP);
	}

	public static final byte[] decryptBytes(final byte[] data, final byte[] keygiven) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{data, keygiven}, null, changeQuickRedirect, true, "b(byte[],byte[])",
				new Class[]{byte[].class, byte[].class}, byte[].class);
		if(result.isSupported){
			return (byte[]) result.result;
		} else if (data.length == 0) {
			// empty input, no need to do anything
			return data;
		}

		final byte[] key = padKey(keygiven);

		final int[] v = bytesToInts(data, false); // no length so discard
		final int[] k = bytesToInts(key, false);

		// includeLen set to true makes the last decrypted int act as the byte count, which either
		// trims the padding or makes the result null.
		return intsToBytes(decryptBlocks(v, k), true);
	}

	private static int[] decryptBlocks(final int[] v, final int[] k) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{v, k}, null, changeQuickRedirect, true, "b(int[],int[])",
				new Class[]{int[].class, int[].class}, int[].class);
		if(result.isSupported){
			return (int[]) result.result;
		}
		final int n = v.length - 1;
		if (n < 1) {
			return v;
		}
		int z;
		int y = v[0];
		final int delta = 0x9E3779B9;
		int rounds = 6 + (52 / (n + 1));
		// Computing rounds * delta as a long lets the loop count down to exactly zero after rounds
		// passes, replaying encryptBlocks' sum values in reverse.
		long sum = rounds * (long) delta;
		int p;
		int e;

		while (sum != 0) {
			e = (int) ((sum >>> 2) & 3);
			// Words are restored from v[n] down to v[1], the reverse of encryption. p is 0
			// afterwards, so v[0] is restored with v[n] as its left neighbour, closing the ring.
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] - mix((int) sum, y, z, p, e, k);
				v[p] = y;
			}
			z = v[n];
			y = v[0] - mix((int) sum, y, z, p, e, k);
			v[0] = y;
			sum -= delta;
		}
		return v;
	}

	public static final byte[] decryptFromBase64(final String s, final String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s, key}, null, changeQuickRedirect, true, "c(String,String)",
				new Class[]{String.class, String.class}, byte[].class);
		if(result.isSupported){
			return (byte[]) result.result;
		}
		return TeaCipher.encryptWithKey(Base64.decode(s, Base64.NO_WRAP), key);
	}
}
