/*
 * Reacts to the alarm sound finishing: it stops and releases the player and clears its reference.
 * For praytimeId 5 or lower it also dismisses the alarm dialog and finishes the activity.
 */
package com.dalbetor.calendar.wizard;

import android.media.MediaPlayer;

class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
    AlarmCompletionListener(WizardAlarm alarm) {
      this.alarm = alarm;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
    	alarm.mediaPlayer.stop();
    	alarm.mediaPlayer.release();
    	alarm.mediaPlayer = null;
    	if (alarm.praytimeId <= 5){
    		alarm.dialog.dismiss();
    		alarm.activity.finish();
    	}
	}
	
      final com.dalbetor.calendar.wizard.WizardAlarm alarm;
}
