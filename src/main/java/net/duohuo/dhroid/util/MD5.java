/*
 * Returns the MD5 digest of the UTF-8 bytes as lowercase hex, zero-padded to 32 characters so
 * leading zero bytes are kept.
 */
package net.duohuo.dhroid.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
	public static String encryptMD5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
