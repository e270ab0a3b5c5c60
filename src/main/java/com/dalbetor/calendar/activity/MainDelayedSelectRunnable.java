/*
 * Applies a year chosen in MainActivity's drawer, only when it differs from the current one: it
 * stores and saves the year, updates the year button, counts toward the interstitial cadence, and
 * reloads the view through onDateSelected.
 */
package com.dalbetor.calendar.activity;

class MainDelayedSelectRunnable implements Runnable {
	final MainItemClickListener listener;
	private final int yearId;

	MainDelayedSelectRunnable(MainItemClickListener listener, int yearId){
		this.listener = listener; this.yearId = yearId;
	}
	
	@Override
	public void run() {
		if (yearId != listener.activity.selectedYear){
			listener.activity.selectedYear = yearId;
			listener.activity.prefs.setSelectedYear(listener.activity.selectedYear);
			listener.activity.yearButton.setText(String.valueOf(listener.activity.selectedYear));
			listener.activity.adFlag = listener.activity.adFlag + 1;
			
			// Once the counter passes 5 it restarts at 0 and the interstitial flag in prefs is set
			// to 0.
			if (listener.activity.adFlag > 5){
				listener.activity.adFlag = 0;
				listener.activity.prefs.setInterstitialShow(0);
			}
			
			listener.activity.onDateSelected(listener.activity.selectedMonth, listener.activity.selectedYear);
		}
		
	}

}
