/*
 * Splash screen that decides how CalcActivity is opened. It stores the package name, checks
 * connectivity, and when offline opens CalcActivity at once with extras a="1" and internet="n".
 * When online, a background task reads the version from the store page and opens CalcActivity with
 * internet="y", plus a="1" if the version matches current_version_code or a="0" if it differs. Any
 * failure during the fetch falls back to the offline extras. Every path calls finish, so the
 * splash is not left on the back stack.
 */
package com.galvotia.computer_power_supply_calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;

public class InitActivity extends Activity {

	private static final int SPLASH_DISPLAY_TIME = 500;
	public static String PACKAGE_NAME;
	Context mContext = this;
	public boolean iconnectivity = false;
	RequestParams params = new RequestParams();
	String current_version_code = "1.1";
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashscreen);

		// Get package_name
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// Check internet connection
		CheckInternet(mContext);
		// And get version code from play.google.com
		if (iconnectivity) {
			// The splash stays visible until the task itself starts CalcActivity.
			new AsyncLoadStoreVersion().execute();
		} else {
			Intent transferIntent = new Intent(this, CalcActivity.class);
			Bundle b = new Bundle();
			// The field is updated as well as the extra, so internet keeps the last value sent.
			internet = "n";
			b.putString("a", "1");
			b.putString("internet", internet);
			transferIntent.putExtras(b);
			startActivity(transferIntent);
			finish();
		}
	}

	/**
	 * Same test as in CalcActivity: Wi-Fi is checked before mobile, and iconnectivity is set as a
	 * side effect.
	 */
	public boolean CheckInternet(Context context) {
		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Devices without a given radio report null for that network type
		if (wifi != null && wifi.isConnected()) {
			iconnectivity = true;
			return true;
		} else if (mobile != null && mobile.isConnected()) {
			iconnectivity = true;

		} else {
			iconnectivity = false;
			return false;

		}
		return true;
	}

	/**
	 * All navigation happens inside doInBackground, so onPostExecute has nothing to do.
	 */
	private class AsyncLoadStoreVersion extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			params.put("id", PACKAGE_NAME);

			try {
				// first() yields null when no div matches, so ownText then throws and control goes
				// to the catch block.
				String newVersion = Jsoup
						.connect("https://play.google.com/store/apps/details?id="
								+ PACKAGE_NAME + "&hl=en").timeout(30000)
						.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
						.referrer("http://www.google.com").get()
						.select("div[itemprop=softwareVersion]").first()
						.ownText();

				// a is "1" when the versions match and "0" when they differ; internet is "y" in
				// both cases.
				if (newVersion.equalsIgnoreCase(current_version_code)) {
					Intent transferIntent = new Intent(InitActivity.this,
							CalcActivity.class);
					Bundle b = new Bundle();
					internet = "y";
					b.putString("a", "1");
					b.putString("internet", internet);
					transferIntent.putExtras(b);
					startActivity(transferIntent);
					finish();
				} else {
					Intent transferIntent = new Intent(InitActivity.this,
							CalcActivity.class);
					Bundle b = new Bundle();
					internet = "y";
					b.putString("a", "0");
					b.putString("internet", internet);
					transferIntent.putExtras(b);
					startActivity(transferIntent);
					finish();

				}
			} catch (Exception e) {
				// Timeouts, network errors and a missing element all end here and are treated like
				// being offline.
				Intent transferIntent = new Intent(InitActivity.this,
						CalcActivity.class);
				Bundle b = new Bundle();
				internet = "n";
				b.putString("a", "1");
				b.putString("internet", internet);
				transferIntent.putExtras(b);
				startActivity(transferIntent);
				finish();

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

	/**
	 * Starts as "n" and is overwritten on each navigation path.
	 */
	public String internet = "n";
}
