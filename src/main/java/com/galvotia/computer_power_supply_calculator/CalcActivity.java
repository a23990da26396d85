/*
 * Shows the calculator screen: a bundled HTML page in a JavaScript-enabled WebView, an ad banner,
 * and links that open web pages or the store listing in a browser. On creation it stores the
 * package name in the static PACKAGE_NAME and calls CheckInternet, which sets iconnectivity. Only
 * when connected does it start a background task that reads a version string from the app's store
 * page and compares it with current_version_code. The update banner is shown when the two differ
 * and hidden when they match or when offline; the ad view is hidden when offline.
 */
package com.galvotia.computer_power_supply_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

@SuppressLint("SetJavaScriptEnabled")
public class CalcActivity extends Activity implements OnClickListener {

	public ImageView under_weight = null;
	public ImageView normal = null;
	public ImageView obese = null;
	public ImageView overweight = null;
	public ImageView starvation = null;

	public TextView category = null;
	public EditText cms_id = null;
	public EditText si_units = null;
	public EditText uk_units = null;
	public EditText us_units = null;
	public EditText weight_id = null;
	public Spinner wunit_id = null;
	public Spinner height_id = null;
	public Spinner inches_id = null;
	public boolean change_spinner = true;
	String code = "1";
	Context mContext = this;
	public boolean iconnectivity = false;
	LinearLayout updateBanner;
	RequestParams params = new RequestParams();
	String current_version_code = "1.2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the custom title feature has to happen before setContentView, and the title
		// layout can only be attached with setFeatureInt after the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.calculator);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.windowtitle_nomenu);

		updateBanner = findViewById(R.id.ver_update);
		
		// Get package_name
		PACKAGE_NAME = getApplicationContext().getPackageName();
		// Check internet connection
				CheckInternet(mContext);
		// And get version code from play.google.com
				if (iconnectivity) {
					// The task runs asynchronously, so the banner's visibility is settled later in
					// onPostExecute, after onCreate has returned.
					new AsyncLoadStoreVersion().execute();
				} else {
					// Offline, no version check runs, so the banner is hidden straight away.
					updateBanner.setVisibility(View.GONE);
				}
		

		
		findViewById(R.id.h1_link).setOnClickListener(this);
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// iconnectivity was set by CheckInternet above; the ad request is built and loaded either
		// way, and only the view's visibility depends on it.
		if (iconnectivity == false) {
			mAdView.setVisibility(View.GONE);
		} else {
			mAdView.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.title_h1).setOnClickListener(this);
		findViewById(R.id.calc_link1).setOnClickListener(this);
		findViewById(R.id.Up_link).setOnClickListener(this);

		WebView myWebView = findViewById(R.id.calc_webview);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		myWebView.requestFocus(View.FOCUS_DOWN);
		// The page is loaded from the app's own assets folder.
		myWebView.loadUrl("file:///android_asset/index.html");
		myWebView.getSettings().setBuiltInZoomControls(false);
		myWebView.getSettings().setSupportZoom(false);
	}
	
	@Override
	public void onClick(View v) {
		// h1_link is also registered with this listener but has no case here, so its clicks fall
		// through the switch.
		switch (v.getId()) {
		case R.id.title_h1:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(R.string.main_link)));
			startActivity(browserIntent);
			break;
		case R.id.calc_link1:
			Intent browserIntent1 = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(R.string.calc_link)));
			startActivity(browserIntent1);
			break;
		case R.id.Up_link:
		// This local variable shadows the static PACKAGE_NAME and holds the same value.
		String PACKAGE_NAME = getApplicationContext().getPackageName();
        Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
        startActivity(i1);
        
	}
	}
	/**
	 * Checks Wi-Fi first, then mobile, and stores the outcome in iconnectivity as a side effect.
	 * For example, with Wi-Fi off and mobile data connected, it sets the flag true and returns
	 * true.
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
		// Only the mobile-connected branch reaches this return.
		return true;
	}
	/**
	 * doInBackground runs off the UI thread and returns the scraped version string or null;
	 * AsyncTask hands that value to onPostExecute on the UI thread, where the banner is updated.
	 */
	private class AsyncLoadStoreVersion extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg0) {
			params.put("id", PACKAGE_NAME);
			Document doc = null;
			String newVersion = null;
		    try {
		     // The 30000 ms timeout bounds the request. Any exception, whether from the network or
		     // from parsing, is caught below and leaves newVersion null.
		     doc = Jsoup
		     .connect(
		     "https://play.google.com/store/apps/details?id="
		     + PACKAGE_NAME)
		     .timeout(30000)
		     .userAgent(
		     "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
		     .referrer("https://www.google.com").get();
		     
		     if (doc != null) {
		     Elements divs = doc.getElementsByClass("htlgb");
		     // Reads the text of the seventh element with class htlgb. If there are fewer than
		     // seven, get throws and the catch leaves newVersion null.
		     newVersion = divs.get(6).text();
		     
		     }
		     } catch (Exception e) {
		     e.printStackTrace();
		     }

			return newVersion;

		}

		@Override
		protected void onPostExecute(String newVersion) {
			// With null, the banner keeps whatever visibility the layout gave it.
			if (newVersion != null) {
				// This is an exact, case-insensitive string match: "1.2" hides the banner, while
				// "1.3" or "1.2.0" shows it.
				if (!newVersion.equalsIgnoreCase(current_version_code))
				{
					updateBanner.setVisibility(View.VISIBLE);
					
				} else {
					
					updateBanner.setVisibility(View.GONE);
				} 
			}

		

			}

	}
	/**
	 * Written in onCreate and read by the background task.
	 */
	public static String PACKAGE_NAME;
}
