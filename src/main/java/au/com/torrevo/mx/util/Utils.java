package au.com.torrevo.mx.util;

import java.math.BigInteger;

public class Utils {

	/**
	 * A stable 64-bit id for a string: the first 16 hex digits of its MD5.
	 */
	public static long hashLongId(String string) {
		return new BigInteger(MD5.getMD5(string).substring(0, 16), 16).longValue();
	}

	/**
	 * The MD5 of the string as 32 hex digits, zero-padded.
	 */
	public static String hash32DigitsMd5(String string) {
		return MD5.getMD5(string);
	}

	/**
	 * A stable pick among the large, medium and small article types (6, 7, 8) for a guid.
	 */
	public static int hashArticleType(String guid) {
		return 6 + (int) ((hashLongId(guid) >>> 1) % 3);
	}
}
