/*
 * Opens the splash screen's resultData as a URI in a viewing app when the link is clicked. An
 * empty resultData makes the click do nothing.
 */
package com.dalbetor.calendar.wizard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SplashLinkClickListener implements android.view.View.OnClickListener {
    SplashLinkClickListener(WizardSplash splash){
      this.splash = splash;
    }
    
    @Override
    public void onClick(View v) {
    	if (!splash.resultData.equals("")){
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(splash.resultData));
				splash.startActivity(i);
		}
	}
	
	final WizardSplash splash;
}
