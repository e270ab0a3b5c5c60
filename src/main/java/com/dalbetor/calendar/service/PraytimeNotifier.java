/*
 * Builds and posts one custom-layout notification for a prayer alarm, a test, a failure message or
 * an agenda event, chosen by the payload pInt and the type flag pFlag. Each call reloads settings,
 * picks a title, description and tone path, and turns that path into a sound URI. It vibrates if
 * enabled, then posts under one fixed tag and id, so a new notification replaces the one shown.
 * The notification is marked ongoing; its close button sends a broadcast to CalendarReceiver and
 * its logo opens the splash screen.
 */
package com.dalbetor.calendar.service;

import app.calendar.db.AgendaItem;
import app.calendar.db.DataStore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.world.calendar.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PraytimeNotifier {
	
	/**
	 * Extra key and id shared by the posted notification and the dismiss broadcast.
	 */
	private static final String NOTIF_ID = "notifId";
	private static final int NOTIF_PRAYTIME = 1230;
	private static final String NOTIF_SERVICE_NAME = "dalbetor.extra.PRAYTIME";
	/**
	 * Type flags matching the ones DailyAlarmScheduler sends.
	 */
	private static final int NOTIF_REMINDER = 0;
	private static final int NOTIF_AZAN = 1;
	private static final int NOTIF_ELAPSED = 2;
	
	private RemoteViews vwNotification;
	private Notification objNotif;
	private String strTitle;
	private String strDesc;
	private String[] arrTitlePraytime;
	
	private AppSettings settings;
	private DataStore eventDatabase;
	
	private String azanTone;
	private String reminderTone;
	private String agendaAlarmTone;
	private String agendaReminderTone;
	private int remainingMinutes;
	private int elapsedMinutes;
	private String region;
	
	/**
	 * Static, so the vibrator reference is kept across instances.
	 */
	private static Vibrator objVibrator;
	
	private PendingIntent createDismissIntent(Context pCon){
		Intent intent = new Intent(pCon, CalendarReceiver.class);
		// Carries the id the notification is posted under; request code 0 and no flags make
		// repeated calls return one shared PendingIntent.
		intent.putExtra(NOTIF_ID, NOTIF_PRAYTIME);
		return PendingIntent.getBroadcast(pCon, 0, intent, 0);		
	}
	
	// Format Unix As Local Time
	private String formatUnixToLocalTime(long lngUnix){		
		Locale objLocale = Locale.getDefault();
		// Input is Unix seconds; the result is the time of day only, in the default zone.
		Date objDate = new Date(lngUnix*1000);
		SimpleDateFormat objFormatter = new SimpleDateFormat("HH:mm:ss", objLocale);
		return objFormatter.format(objDate);
	}
	
	private PendingIntent createSplashIntent(Context pCon){
		return PendingIntent.getActivity(pCon, 12346, new Intent(pCon, WizardSplash.class), 0);
	}
	
	public void showNotification(Context pCon, long pInt, int pFlag){
		// Uses the prayer icon; a zero idIcon passed to the other overload also falls back to it.
		showNotificationWithIcon(pCon, pInt, pFlag, R.drawable.ic_salat_white);
	}

	public void showNotificationWithIcon(Context pCon, long pInt, int pFlag, int idIcon){
		
		Resources objResources = pCon.getResources();
		this.settings = new AppSettings(pCon);
		this.eventDatabase = new DataStore(pCon);
		// Indexed by prayer ID; failure payloads 10 to 14 map back into it as pInt - 10.
		this.arrTitlePraytime = pCon.getResources().getStringArray(R.array.praytimes);
		this.region = this.settings.getRegionZone();
		String strNewPathAudio = "";
		this.strDesc = "";
		
		if(idIcon == 0){
			idIcon = R.drawable.ic_salat_white;
		}
		
		// Payload ranges: up to 5 is a prayer index, 9 a test, 10 to 14 a failure for prayer pInt
		// - 10, and any other value an agenda event key.
		if(pInt <= 5){
			int idx = (int) pInt;
			this.azanTone = this.settings.getVoiceAzanPath(idx);
			this.reminderTone = this.settings.getTonePath(idx);
			this.remainingMinutes = this.settings.getIntervalBefore(idx);
			this.elapsedMinutes = this.settings.getIntervalAfter(idx);
			switch(pFlag){
			case NOTIF_REMINDER :
				// Example: a 10-minute reminder before Asr reads as 10, the alert caption, then
				// Asr's title.
				this.strTitle = remainingMinutes + " " + objResources.getString(R.string.caption_current_praytime_alert) + " " + arrTitlePraytime[idx];
				this.strDesc = objResources.getString(R.string.caption_region) + " "+ region;
				strNewPathAudio = reminderTone;
	        break;
			case NOTIF_AZAN :		
		        this.strTitle = objResources.getString(R.string.caption_current_praytime_azan) + " " + arrTitlePraytime[idx];
		        this.strDesc = objResources.getString(R.string.caption_region) + " "+ region;
		        strNewPathAudio = azanTone;
			break;
			case NOTIF_ELAPSED :
				this.strTitle = elapsedMinutes + " " + objResources.getString(R.string.caption_elapsed_praytime_azan) + " " + arrTitlePraytime[idx];
				this.strDesc = objResources.getString(R.string.caption_region) + " "+ region;
				// The elapsed alert uses the reminder tone, not the azan voice.
				strNewPathAudio = reminderTone;
	        break;	
			}
		}else{
			if(pInt == 9){
				this.strTitle = objResources.getString(R.string.caption_test);
				this.strDesc = objResources.getString(R.string.caption_test_notify);
				// An empty path leads to the default notification sound below.
				strNewPathAudio = "";
			}else if (pInt > 9 && pInt < 15 ){
				this.strTitle = objResources.getString(R.string.caption_fail);
				// Example: pInt 12 puts arrTitlePraytime[2] into the failure text.
				this.strDesc = objResources.getString(R.string.caption_create) + " " + arrTitlePraytime[(int) (pInt - 10)] + " " + this.strTitle;
				strNewPathAudio = "";
			}else{				
				// Agenda
				this.agendaReminderTone = this.settings.getToneReminderPath();
				this.agendaAlarmTone = this.settings.getToneAgendaPath();
				Log.i("strToneAgendaReminder", agendaReminderTone);
				Log.i("strToneAgendaAlarm", agendaAlarmTone);
				this.eventDatabase.open();
					// The payload here is the event's date-time value, used as its lookup key.
					AgendaItem e = this.eventDatabase.findEvent(pInt);
				this.eventDatabase.close();
				// Stays empty when the event is missing or pFlag is NOTIF_ELAPSED, and an empty
				// title means nothing is posted.
				this.strTitle = "";
				if(e != null){
					switch(pFlag){
					case NOTIF_REMINDER :
						this.strTitle = objResources.getString(R.string.caption_reminder) + ": "+ e.getAgenda();
						this.strDesc = formatUnixToLocalTime(e.getDateTime());
				        strNewPathAudio = agendaReminderTone;
			        break;
					case NOTIF_AZAN :		
				        this.strTitle = e.getAgenda();
				        this.strDesc = formatUnixToLocalTime(e.getDateTime());
				        strNewPathAudio = agendaAlarmTone;
					break;					
					}
				}
			}
		}
		
		Uri uriNotifTunes = null;
		if(!strNewPathAudio.equals("")){
			// Paths starting with Asset carry a raw resource ID from the eighth character on; any
			// other path is treated as a file.
			String strFlagPath = strNewPathAudio.substring(0, 5);
			if(strFlagPath.equals("Asset")){
				int idxR = Integer.parseInt(strNewPathAudio.substring(7).trim());
				strNewPathAudio = "android.resource://"+ pCon.getPackageName() +"/"+ idxR;
			}else{
				File objFleCompeIsNull = new File(strNewPathAudio);
				if(objFleCompeIsNull.exists()){
					strNewPathAudio = "file://"+ strNewPathAudio;
					Log.i("strNewPathAudio", strNewPathAudio);			
				}else{
					// A missing file clears the path, so the default notification sound is used
					// instead.
					strNewPathAudio = "";
				}
			}
		}
	
		if(!this.strTitle.equals("")){
			try{
				if(strNewPathAudio.equals("")){
					uriNotifTunes = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);	
				}else{
					uriNotifTunes = Uri.parse(strNewPathAudio);
				}
				// Use a layout in res/layout/custom_notif.xml
				this.vwNotification = new RemoteViews(pCon.getPackageName(), R.layout.custom_notif);
				String strAppName = this.settings.getAppName();
				
				
				objNotif = new Notification(idIcon, strAppName, System.currentTimeMillis());
				objNotif.sound = uriNotifTunes;
				// Plays on the alarm stream, so it follows the alarm volume.
				objNotif.audioStreamType = AudioManager.STREAM_ALARM;
				// Ongoing notifications are not removed by swiping.
				objNotif.flags |= Notification.FLAG_ONGOING_EVENT;
				
				try{
					if(this.settings.getVibration() == 1){
						objVibrator = (Vibrator) pCon.getSystemService(Context.VIBRATOR_SERVICE);
						// Start without a delay, then vibrate 1000 ms and pause 2000 ms in turn
						long[] pattern = { 0, 1000, 2000, 1000, 2000, 1000, 2000, 1000 };						
						// The '-1' here means to vibrate once, as '-1' is out of bounds in the pattern array
						objVibrator.vibrate(pattern, -1);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Link close button to the dismiss broadcast
				this.vwNotification.setOnClickPendingIntent(R.id.btnCloseNotif, createDismissIntent(pCon));
				// Link logo to open splash
				this.vwNotification.setOnClickPendingIntent(R.id.btnLogoNotif, createSplashIntent(pCon));
				this.vwNotification.setImageViewResource(R.id.btnLogoNotif, idIcon);
		        this.vwNotification.setTextViewText(R.id.txtTitleNotif, this.strTitle);
		        this.vwNotification.setTextViewText(R.id.txtDescNotif, this.strDesc);	
		        objNotif.contentView = this.vwNotification;
		        
		        String strServiceName = Context.NOTIFICATION_SERVICE;
				NotificationManager nM = (NotificationManager) pCon.getSystemService(strServiceName);
				// Both branches post under one fixed key, so each new notification replaces the
				// previous one rather than stacking.
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1){
					nM.notify(NOTIF_SERVICE_NAME, NOTIF_PRAYTIME, objNotif);
				}else{
					nM.notify(NOTIF_SERVICE_NAME.hashCode(), objNotif);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
}
