/*
 * Checks the test-device rule: an address matches a list entry regardless of letter case and
 * colons, a "*" entry matches any address, and a null list matches nothing.
 */
package au.com.torrevo.mx.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ConfigurationUtilTest {

	@Test
	public void testDeviceRule() {
		assertTrue(ConfigurationUtil.checkMacAddressInTheTestDevList("00:1A:2b:3C:4d:5E", Arrays.asList("aa:bb:cc:dd:ee:ff", "001a2b3c4d5e")));
		assertFalse(ConfigurationUtil.checkMacAddressInTheTestDevList("00:1A:2b:3C:4d:5E", Arrays.asList("aa:bb:cc:dd:ee:ff")));
		assertTrue(ConfigurationUtil.checkMacAddressInTheTestDevList("02:00:00:00:00:00", Arrays.asList("aa:bb:cc:dd:ee:ff", "*")));
		assertFalse(ConfigurationUtil.checkMacAddressInTheTestDevList("02:00:00:00:00:00", null));
	}
}
