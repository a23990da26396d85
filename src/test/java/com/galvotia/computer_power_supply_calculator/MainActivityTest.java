/*
 * Robolectric test that clicks MainActivity's title and two links and expects each to open its
 * address, then expects its button to start CalcActivity. assertOpens is shared with
 * CalcActivityTest: it clicks a view and takes the next started intent, so each call uses up one
 * intent. It checks that this intent is ACTION_VIEW with the given address as its data.
 */
package com.galvotia.computer_power_supply_calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void linksOpenTheirPagesAndTheButtonOpensTheCalculator() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String mainLink = main.getString(R.string.main_link);
		assertOpens(main, R.id.title_h1, mainLink);
		assertOpens(main, R.id.main_site_link, mainLink);
		assertOpens(main, R.id.main_calc_link, main.getString(R.string.calc_link));

		ArrayList<View> buttons = new ArrayList<>();
		// The button is found by its visible text R.string.go. The first match is clicked, and a
		// missing button throws IndexOutOfBoundsException.
		main.getWindow().getDecorView().findViewsWithText(buttons, main.getString(R.string.go),
				View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		assertEquals(CalcActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	static void assertOpens(android.app.Activity screen, int link, String address) {
		screen.findViewById(link).performClick();
		// A click that starts nothing leaves null here, and the test fails on the next line.
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(address, opened.getDataString());
	}
}
