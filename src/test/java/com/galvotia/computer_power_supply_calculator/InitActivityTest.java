/*
 * Robolectric tests of how InitActivity hands off to CalcActivity. Offline it should do so at
 * once; online, after the store lookup. Each hand-off must pass the extras "a" and "internet" and
 * finish InitActivity. Online cases serve a version, build the activity, and wait for the lookups
 * before they read the started intent.
 */
package com.galvotia.computer_power_supply_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

	@Test
	public void offlineHandsOffAtOnce() {
		Network.offline();
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertHandOff(splash, "1", "n");
	}

	@Test
	public void onlineHandOffFollowsTheStoreVersion() throws Exception {
		// With no version served (404), "a" is expected as "1" and "internet" as "n", though the
		// device is online.
		assertHandOffOnline("1.1", "1", "y");
		assertHandOffOnline("2.0", "0", "y");
		assertHandOffOnline(null, "1", "n");
	}

	private static void assertHandOffOnline(String storeVersion, String a, String internet)
			throws Exception {
		StoreStandIn.serve(storeVersion);
		InitActivity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		Network.awaitLookups();
		assertHandOff(splash, a, internet);
	}

	private static void assertHandOff(InitActivity splash, String a, String internet) {
		// If nothing was started this is null, and the test fails on the next line.
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(CalcActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(a, started.getStringExtra("a"));
		assertEquals(internet, started.getStringExtra("internet"));
		assertTrue(splash.isFinishing());
	}
}
