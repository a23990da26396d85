/*
 * Prints the path each launcher entry takes instead of asserting. Each screen is built from the
 * intent that reached it, after which the store lookups are awaited. The activity it starts next
 * is followed while it names a class in the app's package. The last screen built is described by
 * its title and by whichever of the banner, ad slot and web view it has.
 */
package com.galvotia.computer_power_supply_calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would: each launcher entry in turn, following the hand-offs between
 * the app's own screens, and prints the screen that each lands on. With -Dstore.version=V the
 * store's page answers V; without it, the page is not found.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Without the property, null is served and the store page answers 404.
		StoreStandIn.serve(System.getProperty("store.version"));
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) {
			// Copies the launcher intent, action and category included, so each entry starts as if
			// tapped in the launcher.
			Intent next = new Intent(launcher).setClassName(app, entry.activityInfo.name);
			StringBuilder path = new StringBuilder();
			Activity screen = null;
			while (next != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
				// The screen is built with the intent itself so that its extras reach the next
				// screen.
				screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				// A hand-off may only come after the lookup, so the next started activity is read
				// after waiting for it.
				Network.awaitLookups();
				// Builds a line such as "InitActivity -> CalcActivity", from names relative to the
				// package.
				path.append(path.length() == 0 ? "" : " -> ").append(screen.getLocalClassName());
				next = shadowOf(screen).getNextStartedActivity();
			}
			System.out.println(path + ": " + describe(screen));
		}
	}

	private static String describe(Activity screen) {
		TextView title = screen.findViewById(R.id.title_h1);
		View banner = screen.findViewById(R.id.ver_update);
		View ad = screen.findViewById(R.id.adView);
		WebView page = screen.findViewById(R.id.calc_webview);
		// The title must exist on every final screen; the other parts are left out when the screen
		// has no such view.
		return "title \"" + title.getText() + "\""
				+ (banner == null ? "" : ", update banner " + shown(banner))
				+ (ad == null ? "" : ", ad slot " + shown(ad))
				+ (page == null ? "" : ", page " + shadowOf(page).getLastLoadedUrl());
	}

	private static String shown(View view) {
		// INVISIBLE and GONE both read as "hidden".
		return view.getVisibility() == View.VISIBLE ? "showing" : "hidden";
	}
}
