/*
 * Polls the wizard's GPS locator through its handler every 5 seconds until a nonzero fix arrives.
 * It then stores the coordinates, rounded to four decimals, as numbers and text, and calls
 * fetchLocationInfo.
 */
package com.dalbetor.calendar.wizard;

class BeginPollTask implements Runnable {
	BeginPollTask(WizardBegin begin) {
	  this.begin = begin;
	}
	
	@Override
	public void run() {
	  try{
		  // This guard stops a run that was already queued once a fix has been found.
		  if (begin.gpsFound) return;
		  if (begin.gpsLocator.isCanGetLocation()){
			  	begin.latitude = begin.roundToFourDecimals(begin.gpsLocator.getLatitude());
			  	begin.longitude = begin.roundToFourDecimals(begin.gpsLocator.getLongitude());
			  	begin.latitudeText = String.valueOf(begin.latitude);
			  	begin.longitudeText = String.valueOf(begin.longitude);
			  	// A reading of exactly 0,0 counts as no fix yet, so polling goes on.
			  	if (begin.latitude == 0 && begin.longitude == 0){
			  		begin.gpsFound = false;
			  		begin.handler.postDelayed(this, 5000);
			  	}
			  	else{
					begin.gpsFound = true;
					begin.fetchLocationInfo();
			  	}
		  }
		  else{
			  begin.gpsFound = false;
			  begin.handler.postDelayed(this, 5000);
		  }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	}
	
	final WizardBegin begin;
}
