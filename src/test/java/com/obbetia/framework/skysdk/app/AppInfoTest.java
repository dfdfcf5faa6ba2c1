/*
 * Runs AppInfoProvider against the Robolectric application. A known package gives a SkyAppInfo
 * whose toString lists label, package, version code and version name. An absent package gives null
 * and logs an error under the empty tag. TianciVersionChecker reports false here, and two lookups
 * of one package compare equal inside a HashSet.
 */
package com.obbetia.framework.skysdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.obbetia.framework.skysdk.version.TianciVersionChecker;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInfoTest {

	@Test
	public void installedAppInfoAndTianciVersion() {
		AppInfoProvider provider = AppInfoProvider.getInstance(RuntimeEnvironment.getApplication());
		SkyAppInfo info = provider.getAppInfo("cn.tellanor.qipo14");
		// The expected text fixes the toString layout: label, then pkg:, vercode: and vername:
		// fields separated by single spaces.
		assertEquals("SkyAppInfo: Tellanor pkg:cn.tellanor.qipo14 vercode:1 vername:1.0", info.toString());

		assertNull(provider.getAppInfo("com.tianci.absent"));
		// The missing-package error must be the first entry under the empty tag in this test, so
		// any earlier empty-tag log would shift get(0).
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("").get(0).type);
		assertEquals("No package found:com.tianci.absent", ShadowLog.getLogsForTag("").get(0).msg);

		// no /system/vendor/TianciVersion here
		assertFalse(TianciVersionChecker.isTianciVersionOk());
	}

	@Test
	public void appInfoIsKnownByItsPackage() {
		AppInfoProvider provider = AppInfoProvider.getInstance(RuntimeEnvironment.getApplication());
		Set<SkyAppInfo> apps = new HashSet<SkyAppInfo>();
		// The set holds the result of one lookup and is queried with the result of a second, so
		// contains is true only if equals and hashCode agree across separate objects.
		apps.add(provider.getAppInfo("cn.tellanor.qipo14"));
		assertTrue(apps.contains(provider.getAppInfo("cn.tellanor.qipo14")));
		// equals returns false both for null and for a String equal to the package name, so only
		// another app info can match.
		assertFalse(apps.iterator().next().equals(null));
		assertFalse(apps.iterator().next().equals("cn.tellanor.qipo14"));
	}
}
