/*
 * Drives the calculator form in HtmlUnit, from the page's source file, by typing into inputs and
 * clicking the calculate element. A row of the parts table is found by the exact text of its first
 * cell, and an input within it by column. One test checks the load and recommended supply figures.
 * The other enters a negative count and expects a message naming that row, with the result hidden.
 */
package com.galvotia.computer_power_supply_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlTableRow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;

/** The calculator page, opened from the assets as a file, as the web view opens it. */
public class CalculatorPageTest {

	private WebClient browser;
	private HtmlPage page;

	@Before
	public void open() throws Exception {
		browser = new WebClient();
		// The path is relative, so the tests must run with the module directory as the working
		// directory.
		page = browser.getPage(new File("src/main/assets/index.html").toURI().toURL());
	}

	@After
	public void close() {
		browser.close();
	}

	@Test
	public void computesTheLoadAndTheRecommendedSupply() throws Exception {
		field("Processor", 0).setValue("125");
		field("Graphics card", 0).setValue("220");
		field("Graphics card", 1).setValue("2");
		// An empty value must be accepted and must add nothing, as the sum in the next comment
		// shows.
		field("Hard disk", 0).setValue("");
		field("Solid-state drive", 1).setValue("1");
		calculate();
		// 50 + 125 + 2 x 220 + 2 x 3 + 0 + 3 + 0 + 2 x 3 = 630 W; plus 30% is 819 W.
		assertEquals("630", page.getElementById("load").getTextContent());
		// The test expects the 819 W to be raised to 850 in the supply figure.
		assertEquals("850", page.getElementById("supply").getTextContent());
		assertTrue(page.getElementById("result").isDisplayed());
	}

	@Test
	public void aBadFieldNamesItsRowInPlaceOfTheResult() throws Exception {
		// Column 1 is the second input of the row; the count -1 should be rejected.
		field("Optical drive", 1).setValue("-1");
		calculate();
		HtmlElement message = page.getHtmlElementById("message");
		assertTrue(message.isDisplayed());
		assertTrue(message.getTextContent(), message.getTextContent().startsWith("Optical drive"));
		assertFalse(page.getElementById("result").isDisplayed());
	}

	/**
	 * An unknown part throws AssertionError, so a renamed row fails the test with its name. A
	 * column past the row's inputs throws IndexOutOfBoundsException instead.
	 */
	private HtmlInput field(String part, int column) {
		for (HtmlElement row : page.getHtmlElementById("parts").getElementsByTagName("tr")) {
			if (((HtmlTableRow) row).getCell(0).getTextContent().equals(part)) {
				return (HtmlInput) row.getElementsByTagName("input").get(column);
			}
		}
		throw new AssertionError("no row for " + part);
	}

	private void calculate() throws Exception {
		page.getHtmlElementById("calculate").click();
	}
}
