/*
 * Computes today's five prayer times and schedules one-shot AlarmManager alarms for each prayer.
 * Each prayer gets an azan alarm, an optional reminder before it and an optional elapsed alert
 * after it. It also schedules alarms for today's agenda entries and a daily repeating broadcast
 * that starts the cycle again. loadSettings fills the date, location and date-time strings, either
 * when called directly or through createDailyService, updatePraytimeAlarm or updateAgendaAlarm.
 * loadPraytime then fills each prayer's settings before the create methods read them. Every alarm
 * is cancelled by its request code before being rescheduled, and alarmMode sets whether it goes to
 * a NotificationService service or a WizardAlarm activity.
 */
package com.dalbetor.calendar.service;

import app.calendar.db.AgendaItem;
import app.calendar.db.DataStore;
import app.calendar2.PrefStore;
import app.calendar2.TimeBase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.world.calendar.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DailyAlarmScheduler {
	
	/**
	 * Values sent as the type extra; they match the flags PraytimeNotifier switches on.
	 */
	private static final int NOTIF_REMINDER = 0;
	private static final int NOTIF_AZAN = 1;
	private static final int NOTIF_ELAPSED = 2;
	/**
	 * Prayer indexes 0 to 4, used both to pick a date-time string and to index the per-prayer
	 * arrays.
	 */
	private static final int PRAY_TIME_FAJR = 0;
	private static final int PRAY_TIME_DHUHR = 1;
	private static final int PRAY_TIME_ASR = 2;
	private static final int PRAY_TIME_MAGHRIB = 3;
	private static final int PRAY_TIME_ISHA = 4;
	/**
	 * Request code bases kept apart so each alarm gets its own PendingIntent, since extras do not
	 * count when PendingIntents are matched; Asr's azan, for example, uses 2000 + 2 = 2002.
	 */
	private static final int REQ_CODE_PRAYTIME_REMMINDER = 1000;
	private static final int REQ_CODE_PRAYTIME_AZAN = 2000;
	private static final int REQ_CODE_PRAYTIME_ELAPSED = 3000;
	private static final int REQ_CODE_AGENDA = 4000;
	private static final int REQ_CODE_MIDNIGHT = 9000;
	private static final int TIME_24 = 0;
	
	private AppSettings settings;
	private DataStore calendarHelper;
	private AlarmManager alarmManager;
	private Context context;
	/**
	 * 0 selects the notification service and any other value the alarm activity; cancelAlarm must
	 * see the same value that was in force when the alarm was scheduled, or its PendingIntent will
	 * not match.
	 */
	private int alarmMode;
	private String extraMidnightAction;
	private String extraPraytime;
	private String extraType;
	private String extraIcon;
	
	public DailyAlarmScheduler(Context context) {
		this.context = context;		
		this.settings = new AppSettings(context);
		this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.calendarHelper = new DataStore(context);
		this.extraMidnightAction = context.getString(R.string.extra_action_midnight);
		this.extraPraytime = context.getString(R.string.extra_praytime);
		this.extraType = context.getString(R.string.extra_type);
		this.extraIcon = context.getString(R.string.extra_icon);	
	}

	// Convert Local Time to UNIX format
	private long toUnixSeconds(int year, int month, int day, int hour, int minute, int second){
		// The month arrives 1-based and is shifted to the 0-based Calendar index, so month 3
		// becomes 2; the fields are read in the default time zone, then milliseconds are divided
		// down to seconds.
		Date objNewDate = new GregorianCalendar(year, month-1, day, hour, minute, second).getTime();
		long unixTime = objNewDate.getTime()/1000;
		return unixTime;
	}
		
	// Get Settings Value
	private void loadPraytime(int idxPraytime){
		// Fills slot idxPraytime only; the arrays must already exist, so loadSettings has to run
		// first.
		praytimeTitles[idxPraytime] = settings.getVoiceAzanPath(idxPraytime);
		praytimeDescriptions[idxPraytime] = settings.getTonePath(idxPraytime);
		offsetAfterMinutes[idxPraytime] = settings.getIntervalAfter(idxPraytime);
		offsetBeforeMinutes[idxPraytime] = settings.getIntervalBefore(idxPraytime);
		azanEnabled[idxPraytime] = settings.getAzanEnable(idxPraytime);
		reminderEnabled[idxPraytime] = settings.getNotifEnable(idxPraytime);
	}
	
	// Schedule Alarm Service/Activities
	private boolean scheduleAlarm(int requestCode, long trigerTime, long praytime, int type){
		// Uses the generic calendar icon; agenda alarms call scheduleAlarmWithIcon directly to
		// pass their own.
		return scheduleAlarmWithIcon(requestCode,trigerTime,praytime,type,R.drawable.ic_calendar_white);
	}
	
	private boolean scheduleAlarmWithIcon(int requestCode, long trigerTime, long praytime, int type, int idIcon){
		boolean return_value = false;
        try{
	        PendingIntent pi = null;
			// Notification = 0, Alarm = 1
			alarmMode = settings.getNotificationType();
			if(alarmMode == 0){
				Intent pushIntent = new Intent(this.context, NotificationService.class);
				// Holds a prayer index 0 to 4 for prayer alarms, but the event's date-time value
				// for agenda alarms.
				pushIntent.putExtra(extraPraytime, praytime);
				pushIntent.putExtra(extraType, type);
				pushIntent.putExtra(extraIcon, idIcon);
				pi = PendingIntent.getService(
						this.context, requestCode, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				return_value = hasPendingIntent(pi);
			}else{
				Intent alarmIntent = new Intent(context, WizardAlarm.class);
				alarmIntent.putExtra(extraPraytime, praytime);
				alarmIntent.putExtra(extraType, type);
				alarmIntent.putExtra(extraIcon, idIcon);
		    	pi = PendingIntent.getActivity(
		    			context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				return_value = hasPendingIntent(pi);
			}
			
	        if (return_value){
	        	// trigerTime is in seconds and AlarmManager wants milliseconds; setting an alarm
	        	// with an equal PendingIntent replaces the earlier one.
	        	alarmManager.set(AlarmManager.RTC_WAKEUP, trigerTime * 1000, pi);  
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
        return return_value;
    }

	private boolean isFuture(long planUnix) {
		boolean returnValue = false;
		try {
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTimeInMillis(System.currentTimeMillis());
			// Compares whole seconds; a time equal to the current second counts as past, so its
			// alarm is skipped.
			long currentUnix = rightNow.getTimeInMillis()/1000;
			if(planUnix > currentUnix){
				returnValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	private boolean hasPendingIntent(PendingIntent pi) {
		boolean return_value = false;
		if(pi != null){
			return_value = true;
		}
		return return_value;
	}
	
	// Cancel Alarm Service/Activities
	private void cancelAlarm(int requestCode) {
		try {
			PendingIntent pi = null;
			if(alarmMode == 0){
				// No extras are added because PendingIntent matching ignores them; only the target
				// class and request code must agree with the scheduled one.
				Intent pushIntent = new Intent(context, NotificationService.class);
				pi = PendingIntent.getService(
						context, requestCode, pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			}else{
				Intent alarmIntent = new Intent(context, WizardAlarm.class);
		    	pi = PendingIntent.getActivity(
		    			context, requestCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			}
			// Removes any alarm registered with a matching PendingIntent; if none exists the call
			// has no effect.
			alarmManager.cancel(pi); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private Calendar today;
	private String dateLabel;
	private String fajrTime;
	private String dhuhrTime;
	private String asrTime;
	private String maghribTime;
	private String ishaTime;
	/**
	 * Each holds dateLabel, a space and the calculated time, which getPraytimeUnix splits apart
	 * again.
	 */
	private String fajrDateTime;
	private String dhuhrDateTime;
	private String asrDateTime;
	private String maghribDateTime;
	private String ishaDateTime;
	/**
	 * Raw map from TimeBase.calculate, read by the keys used in loadSettings.
	 */
	private Map praytimes;
	
	// Praytimes var
	private String[] praytimeTitles;
	private String[] praytimeDescriptions;
	private int[] offsetAfterMinutes;
	private int[] offsetBeforeMinutes;
	private int[] azanEnabled;
	private int[] reminderEnabled;
	private int agendaEnabled;
	private double latitude;
	private double longitude;
	private double sunAngleFajr;
	private double sunAngleDhuhr;
	private double sunAngleAsr;
	private double sunAngleMaghrib;
	private double sunAngleIsha;
	private double fajrOffset;
	private double dhuhrOffset;
	private double asrOffset;
	private double maghribOffset;
	private double ishaOffset;
	private int fajrAdjust;
	private int dhuhrAdjust;
	private int asrAdjust;
	private int maghribAdjust;
	private int ishaAdjust;
	
	private long getPraytimeUnix(int praytimeID){
		// Any ID outside 0 to 4 falls to the default and uses Fajr.
		String strRefDateTime = ishaDateTime;
		// Fajr, Dhuhr, Asr, Maghrib, Isha
		switch(praytimeID){
		case PRAY_TIME_FAJR:
			strRefDateTime = fajrDateTime;
			break;
		case PRAY_TIME_DHUHR:			
			strRefDateTime = dhuhrDateTime;
			break;
		case PRAY_TIME_ASR:			
			strRefDateTime = asrDateTime;
			break;
		case PRAY_TIME_MAGHRIB:			
			strRefDateTime = maghribDateTime;
			break;
		case PRAY_TIME_ISHA:			
			strRefDateTime = ishaDateTime;
			break;
		default :
			strRefDateTime = fajrDateTime;
			break;
		}
		
		// Expects year-month-day, a space, then hour:minute:second; a null string or a time
		// without seconds throws, and the caller's catch then ends its loop.
		String[] strSplitDate = strRefDateTime.split(" ");
		String[] strSplitTime = strSplitDate[0].split("-");
		String[] strSplitHHMMSS = strSplitDate[1].split(":");

		int newYear = Integer.parseInt(strSplitTime[0]);
		int newMonth = Integer.parseInt(strSplitTime[1]);
		int newDay = Integer.parseInt(strSplitTime[2]);
		int newHour = Integer.parseInt(strSplitHHMMSS[0]);
		int newMin = Integer.parseInt(strSplitHHMMSS[1]);
		int newSec = Integer.parseInt(strSplitHHMMSS[2]);
		
		Calendar cal = Calendar.getInstance();		
		cal.set(newYear, newMonth - 1, newDay); // -1 because month ID 0
		cal.set(Calendar.HOUR_OF_DAY, newHour);
		cal.set(Calendar.MINUTE, newMin);
		cal.set(Calendar.SECOND, newSec);
		long praytimeUnix = toUnixSeconds(newYear, newMonth, newDay, newHour, newMin, newSec);
		
		return praytimeUnix;
	}
	
	// Alarm when Azan
	private void createAzanAlarm2(int praytimeID) {	
		
		long praytimeUnix = getPraytimeUnix(praytimeID);
		
		int alarmID = praytimeID + REQ_CODE_PRAYTIME_AZAN;		
		// Cancelled first so an alarm for an azan that was switched off, or whose time moved, does
		// not linger.
		cancelAlarm(alarmID);
		
		if (isFuture(praytimeUnix) && azanEnabled[praytimeID] == 1) {
			if(!scheduleAlarm(alarmID, praytimeUnix, praytimeID, NOTIF_AZAN)){
				Log.i("DailyService", "createAzanAlarm():" + praytimeID);
			}	
		}
	}
	
	// Alarm minutes before Azan
	private void createReminderAlarm(int praytimeID) {	
		
		int idxReminderOffset = praytimeID;
		
		// Adjust alarm by removing reminder offset (convert from minute to second)
		long praytimeUnix = getPraytimeUnix(praytimeID) - (offsetBeforeMinutes[idxReminderOffset] * 60);
		
		int alarmID = praytimeID + REQ_CODE_PRAYTIME_REMMINDER;		
		cancelAlarm(alarmID);
		
		// Needs the enable flag, a positive offset and a trigger still in the future; otherwise
		// the slot stays cancelled.
		if (isFuture(praytimeUnix) && reminderEnabled[idxReminderOffset] == 1 && offsetBeforeMinutes[idxReminderOffset] > 0) {
			scheduleAlarm(alarmID, praytimeUnix, praytimeID, NOTIF_REMINDER);
		}
	}
	
	private void createAgendaAlarms() {
		
		try{			
			List<AgendaItem> items;
			long agendaID, timeID;
			int agendaIcon,iconDraw;
			
			calendarHelper.open();
			// Reads the entries for the date loaded by loadSettings; the store is closed before
			// any alarm work.
			items = calendarHelper.listEntriesOnDate(dateLabel);
			calendarHelper.close();
			
			PrefStore prefStore = new PrefStore(context);
			// Count of entries from the previous run, used after the loop to cancel slots the
			// current list no longer reaches.
			int lastAgendaCount = prefStore.getInt("AgendaAlarmCount", 0);
			
			for(int idx = 0; idx < items.size(); idx++) {
				// agendaID is the event's alarm time and timeID its reminder time, both Unix
				// seconds; equal values mean no separate reminder is scheduled.
				agendaID = items.get(idx).getDateTime();
				timeID = items.get(idx).getTimestamp();
				agendaIcon = items.get(idx).getIcon();
				iconDraw = this.settings.getIconDrawable(agendaIcon, 1);
				
				// Two slots per entry, the even code for the event and the odd one for its
				// reminder, so entry 3 uses 4006 and 4007.
				int alarmID = idx * 2 + REQ_CODE_AGENDA;
				
				// Cancelling is by position only; slots beyond the new count are cancelled after
				// the loop.
				cancelAlarm(alarmID);
				cancelAlarm(alarmID + 1);
				
				// The reminder goes out as NOTIF_REMINDER and the event itself as NOTIF_AZAN; both
				// carry the event's date-time as payload.
				if (settings.getAgendaReminder() == 1 && agendaID != timeID && isFuture(timeID)) {
					scheduleAlarmWithIcon(alarmID + 1, timeID, agendaID, NOTIF_REMINDER, iconDraw);
				}
				
				if (agendaEnabled == 1 && isFuture(agendaID)) {
					Log.i("DailyService", "createAgendaAlarm():Agenda");
					scheduleAlarmWithIcon(alarmID, agendaID, agendaID, NOTIF_AZAN, iconDraw);
				}
			}// End FOR
			
			// Example: 5 entries last time and 3 now cancels entries 3 and 4, codes 4006 to 4009.
			for(int idx = items.size(); idx < lastAgendaCount; idx++) {
				cancelAlarm(idx * 2 + REQ_CODE_AGENDA);
				cancelAlarm(idx * 2 + REQ_CODE_AGENDA + 1);
			}
			// Stored only after the cancelling, so the next run knows how many slots may still be
			// live.
			prefStore.putInt("AgendaAlarmCount", items.size());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Alarm when Elapsed
	private void createElapsedAlarm(int praytimeID) {
		
		long praytimeUnix = getPraytimeUnix(praytimeID);
		// Example: Asr at 15:20:00 with 15 minutes after gives 15:35:00; the elapsed alert shares
		// the reminder enable flag.
		long elapsedUnix = praytimeUnix + (offsetAfterMinutes[praytimeID] * 60);
		
		int alarmID = praytimeID + REQ_CODE_PRAYTIME_ELAPSED;		
		cancelAlarm(alarmID);
		
		if (isFuture(elapsedUnix) && reminderEnabled[praytimeID] == 1 && offsetAfterMinutes[praytimeID] > 0) {
			scheduleAlarm(alarmID, elapsedUnix, praytimeID, NOTIF_ELAPSED);
		}
	}
	
	public void loadSettings() {
		alarmMode = settings.getNotificationType();
		agendaEnabled = settings.getAgendaAlarm();
		// dateLabel is both the prefix of each date-time string and the key for the agenda lookup.
		today = settings.getCalendar();
		dateLabel = settings.getTodayDate();
		currentYear = today.get(Calendar.YEAR);
		currentMonth = today.get(Calendar.MONTH) + 1;
		currentDay = today.get(Calendar.DAY_OF_MONTH);
		latitude = settings.getRegionLatitude();
		longitude = settings.getRegionLongitude();
		sunAngleFajr = settings.getRegionTimezoneOffset();
		sunAngleDhuhr = settings.getElevation();
		sunAngleAsr = settings.getFajr();
		sunAngleMaghrib = settings.getSunrise();
		sunAngleIsha = settings.getDhuha();
		fajrOffset = settings.getPrecaution();
		dhuhrOffset = settings.getDhuhr();
		asrOffset = settings.getAshar();
		maghribOffset = settings.getIsya();
		ishaOffset = settings.getImsak();
		fajrAdjust = settings.getAddShubuh();
		dhuhrAdjust = settings.getAddDhuhur();
		asrAdjust = settings.getAddAshar();
		maghribAdjust = settings.getAddMaghrib();
		ishaAdjust = settings.getAddIsya();
		//Initialize
		praytimeTitles = new String[5];
		praytimeDescriptions = new String[5];
		offsetAfterMinutes = new int[5];
		offsetBeforeMinutes = new int[5];
		azanEnabled = new int[5];
		reminderEnabled = new int[5];
		
		// instantiate prayer time calculator
		TimeBase objPraytime = new TimeBase(currentYear,currentMonth,currentDay,
				latitude,longitude,sunAngleFajr,sunAngleDhuhr,sunAngleAsr,
				sunAngleMaghrib,sunAngleIsha,fajrOffset,dhuhrOffset,asrOffset,
				maghribOffset,ishaOffset,TIME_24,fajrAdjust,dhuhrAdjust,asrAdjust,maghribAdjust,ishaAdjust);
		// calculate prayer times
		praytimes = objPraytime.calculate();
		// date-times
		fajrTime = (String) praytimes.get("SHUBUH");
		dhuhrTime = (String) praytimes.get("DHUHUR");
		asrTime = (String) praytimes.get("ASHAR");
		maghribTime = (String) praytimes.get("MAGHRIB");
		ishaTime = (String) praytimes.get("ISYA");
		// Date Local Time String
		fajrDateTime = dateLabel + " " + fajrTime;
		dhuhrDateTime = dateLabel + " " + dhuhrTime;
		asrDateTime = dateLabel + " " + asrTime;
		maghribDateTime = dateLabel + " " + maghribTime;
		ishaDateTime = dateLabel + " " + ishaTime;
	}
	
	public void createDailyAlarm() {
		Log.i("DailyService", "createDailyAlarm");
		try {
			Intent pushIntent = new Intent(context, CalendarReceiver.class);
			pushIntent.setAction(extraMidnightAction);
            // The fixed request code 9000 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
            // calling this again replaces the repeating alarm instead of adding another.
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, REQ_CODE_MIDNIGHT, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
    	    // The start is today at hour 0, minute 0, which has usually passed; AlarmManager fires
    	    // a past start at once, then repeats every day.
    	    calendar.set(Calendar.HOUR_OF_DAY, 0);
    	    calendar.set(Calendar.MINUTE, 0);
    	    
            // Schedule the alarm!
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
            AlarmManager.INTERVAL_DAY, pi); 
            
			// Enables the receiver component so it can get the broadcast; DONT_KILL_APP keeps the
			// process running while the state changes.
			ComponentName receiver = new ComponentName(context, CalendarReceiver.class);
			PackageManager pm = context.getPackageManager();
			pm.setComponentEnabledSetting(
			  receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createDailyService() {
		try {
			Log.i("DailyService", "createDailyService");
			// Must run first, because the create methods read the date-times and the arrays it
			// allocates.
			loadSettings();
			// Get the intent for praytimes			
			for(int idx=0; idx < 5; idx++){
				// Loaded before the three alarms for this index, which all read its slot; an
				// exception for one prayer skips the remaining prayers and the agenda.
				loadPraytime(idx);
				// Get the intent reminder offset
				createReminderAlarm(idx);
				// Get the intent for Azan
				createAzanAlarm2(idx);
				// Get the intent for elapsed
				createElapsedAlarm(idx);
			}
			// Get the intent agenda
			createAgendaAlarms();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updatePraytimeAlarm() {
		try {
			Log.i("DailyService", "updatePraytimeAlarm");
			// Same prayer pass as createDailyService, leaving agenda alarms untouched.
			loadSettings();
			for(int idx=0; idx < 5; idx++){
				loadPraytime(idx);
				// Get the intent reminder offset
				createReminderAlarm(idx);
				// Get the intent for Azan
				createAzanAlarm2(idx);
				// Get the intent for elapsed
				createElapsedAlarm(idx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateAgendaAlarm() {
		Log.i("DailyService", "updateAgendaAlarm");
		try {
			// Needed for dateLabel, agendaEnabled and alarmMode, although the prayer times it also
			// computes go unused here.
			this.loadSettings();
			// Get the intent for Agenda
			createAgendaAlarms();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
