package com.bravirex.common;

/**
 * Base64 (RFC 4648, with '=' padding) for the serialized objects that SerializeHelper keeps in
 * strings.
 */
public class Base64Coder {

	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	private static final int[] VALUES = new int[128];

	static {
		for (int i = 0; i < VALUES.length; i++) {
			VALUES[i] = -1;
		}
		for (int i = 0; i < ALPHABET.length; i++) {
			VALUES[ALPHABET[i]] = i;
		}
	}

	private Base64Coder() {
	}

	public static char[] encode(byte[] in) {
		char[] out = new char[(in.length + 2) / 3 * 4];
		int o = 0;
		for (int i = 0; i < in.length; i += 3) {
			int b0 = in[i] & 0xff;
			int b1 = i + 1 < in.length ? in[i + 1] & 0xff : 0;
			int b2 = i + 2 < in.length ? in[i + 2] & 0xff : 0;
			out[o++] = ALPHABET[b0 >>> 2];
			out[o++] = ALPHABET[((b0 & 3) << 4) | (b1 >>> 4)];
			out[o++] = i + 1 < in.length ? ALPHABET[((b1 & 0xf) << 2) | (b2 >>> 6)] : '=';
			out[o++] = i + 2 < in.length ? ALPHABET[b2 & 0x3f] : '=';
		}
		return out;
	}

	/** Decodes the text; throws IllegalArgumentException if it is not Base64. */
	public static byte[] decode(String s) {
		int length = s.length();
		if (length % 4 != 0) {
			throw new IllegalArgumentException("Base64 text length is not a multiple of 4");
		}
		int pad = 0;
		while (pad < 2 && length - pad > 0 && s.charAt(length - pad - 1) == '=') {
			pad++;
		}
		byte[] out = new byte[length / 4 * 3 - pad];
		int o = 0;
		for (int i = 0; i < length; i += 4) {
			int c0 = value(s, i);
			int c1 = value(s, i + 1);
			int c2 = i + 2 < length - pad ? value(s, i + 2) : 0;
			int c3 = i + 3 < length - pad ? value(s, i + 3) : 0;
			int bits = (c0 << 18) | (c1 << 12) | (c2 << 6) | c3;
			out[o++] = (byte) (bits >> 16);
			if (o < out.length) {
				out[o++] = (byte) (bits >> 8);
			}
			if (o < out.length) {
				out[o++] = (byte) bits;
			}
		}
		return out;
	}

	private static int value(String s, int i) {
		char c = s.charAt(i);
		int v = c < 128 ? VALUES[c] : -1;
		if (v < 0) {
			throw new IllegalArgumentException("Illegal character in Base64 text: " + c);
		}
		return v;
	}
}
