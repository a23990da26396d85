/*
 * Robolectric tests of CalcActivity. Offline, the web view should load the bundled index.html with
 * JavaScript on, the update banner and the ad slot should be hidden, and three views should each
 * open their page. Online, the ad slot should show and the update banner should follow the version
 * that the store page answers. Each online case sets the served version and builds a fresh
 * activity. It then waits in Network.awaitLookups for the queued lookups and the main-thread work
 * they leave, so the banner is read only after the lookup has run.
 */
package com.galvotia.computer_power_supply_calculator;

import static com.galvotia.computer_power_supply_calculator.MainActivityTest.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {

	@Test
	public void offlineLoadsThePageAndHidesBannerAndAd() {
		Network.offline();
		CalcActivity calc = Robolectric.buildActivity(CalcActivity.class).setup().get();
		WebView page = calc.findViewById(R.id.calc_webview);
		assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		assertEquals(View.GONE, calc.findViewById(R.id.ver_update).getVisibility());
		assertEquals(View.GONE, calc.findViewById(R.id.adView).getVisibility());

		assertOpens(calc, R.id.title_h1, calc.getString(R.string.main_link));
		assertOpens(calc, R.id.calc_link1, calc.getString(R.string.calc_link));
		// Up_link should open the store's details page for the app's own package id.
		assertOpens(calc, R.id.Up_link,
				"https://play.google.com/store/apps/details?id=" + calc.getPackageName());
	}

	@Test
	public void onlineTheBannerFollowsTheStoreVersion() throws Exception {
		assertEquals(View.VISIBLE, bannerWithStoreAt("9.9"));
		assertEquals(View.GONE, bannerWithStoreAt("1.2"));
		// With no version served the page answers 404, and the banner should keep the visibility
		// the calculator layout gives it, read from a freshly inflated layout rather than written
		// here.
		int inLayout = View.inflate(RuntimeEnvironment.getApplication(), R.layout.calculator, null)
				.findViewById(R.id.ver_update).getVisibility();
		assertEquals(inLayout, bannerWithStoreAt(null));
	}

	private static int bannerWithStoreAt(String storeVersion) throws Exception {
		StoreStandIn.serve(storeVersion);
		CalcActivity calc = Robolectric.buildActivity(CalcActivity.class).setup().get();
		// Online, the ad slot is expected to be visible already, before the lookup has finished.
		assertEquals(View.VISIBLE, calc.findViewById(R.id.adView).getVisibility());
		Network.awaitLookups();
		return calc.findViewById(R.id.ver_update).getVisibility();
	}
}
