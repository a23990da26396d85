/*
 * Home screen with a custom title bar, whose clickable views open web links taken from string
 * resources in a browser. Both title_h1 and main_site_link open main_link, and main_calc_link
 * opens calc_link. gocalc starts CalcActivity directly, without the extras that InitActivity
 * attaches.
 */
package com.galvotia.computer_power_supply_calculator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

public class MainActivity extends Activity implements OnClickListener{

	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      // Must be requested before setContentView; the title layout is attached afterwards.
	      this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	      setContentView(R.layout.activity_main);
	      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windowtitle_nomenu);
	      findViewById(R.id.title_h1).setOnClickListener(this);
	      findViewById(R.id.main_site_link).setOnClickListener(this);
	      findViewById(R.id.main_calc_link).setOnClickListener(this);
	      
	   }

	   @Override
	   public void onClick(View v) {
	   	
	   	switch (v.getId()) {
	       case R.id.main_site_link:
	       	Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.main_link)));
	    	    startActivity(browserIntent1);
	    	    break;
	       case R.id.main_calc_link:
		       	Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.calc_link)));
		    	    startActivity(browserIntent2);
		    	    break;
	       case R.id.title_h1:
	       	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.main_link)));
    	    startActivity(browserIntent);
    	    break;
	       }
	   }
	   /**
	    * Takes a View argument and starts CalcActivity with no extras.
	    */
	   public void gocalc(View view) {
		    // Opens the calculator screen
		    Intent verifyIntent = new Intent(this, CalcActivity.class);
   	      startActivity(verifyIntent);
		}
}
