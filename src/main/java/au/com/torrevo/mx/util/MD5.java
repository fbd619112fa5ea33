package au.com.torrevo.mx.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class for encoding strings as MD5 values
 *
 */
public class MD5 {

	
	/**
	 * One-way encode the string using the MD5 algorithm
	 * @param string the string to encode, eg a URL
	 * @return the MD5 encoded value of that string, or a runtime exception if the algorithm cannot be found
	 */
	public static String getMD5(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// across charsets.
			byte[] digested = md.digest(string.getBytes());

			// Signum 1 keeps the value positive. toString(16) drops leading zeros, so the loop
			// pads to 32 hex characters, 16 bytes times 2.
			BigInteger bigInt = new BigInteger(1, digested);
			String md5 = bigInt.toString(16);
			
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}

			return md5;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
	
}
