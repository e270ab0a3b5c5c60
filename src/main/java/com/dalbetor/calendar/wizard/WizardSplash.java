/*
 * Startup screen that sets up the calendar and region, then opens MainActivity. onCreate loads
 * settings and calls checkStart. On first setup or a region change, that goes through
 * configureCalendar and showAppName; otherwise it goes straight on. Both paths run
 * CalendarSyncTask, whose reply in onTextEntered leads to checkInstallState. A first install
 * either asks about prayer alarms (dialog 1000) or turns them off; later starts run checkUpdate,
 * whose InfoTask reply arrives in onEntrySelected. goToMain schedules the daily alarm and service
 * and opens MainActivity when the activation code is 1, or builds an expired warning (1234) when
 * it is 0.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.callback.EntrySelectListener;
import com.dalbetor.calendar.callback.TextEnterListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.InfoTask;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.service.DailyAlarmScheduler;
import com.dalbetor.world.calendar.R;

import app.calendar.Country;
import app.calendar.State;

/**
 * WizardSplash - splash screen that prepares the calendar before opening the main screen.
 * 
 * It handles:
 * - Calendar type and region configuration
 * - Prayer alarm and notification defaults on first run
 * - App activation check
 * 
 * @see MainActivity
 * @see AppSettings
 */
public class WizardSplash extends Activity implements EntrySelectListener, TypeChangeListener,
													TextEnterListener{

	private AppSettings settings;

	/**
	 * resultCode holds the activation code, first from getAppActive and later from InfoTask.
	 * requestCode is the year value handed to the sync task.
	 */
	private int linearBackground, relativeBackground, requestCode, resultCode;
	/**
	 * installState comes from getFirstRun. nextStep is the calendar id chosen in
	 * configureCalendar. calendarType selects the date conversion in goToMain.
	 */
	private int installState, nextStep, calendarType;
	/**
	 * Loaded from getAppReady; 0 forces configureCalendar on start.
	 */
	private int calendarMode;

	private Typeface typeface;
	private FontSettings fontManager;

	private RelativeLayout backgroundLayout;
	private LinearLayout contentLayout;

	private TextView splashText;
	private MessageDialog2 infoDialog;

	private Activity activity;
	private Country region;
	private State calendarVariant;

	/**
	 * Loaded from getCountryChanged; 1 forces reconfiguration and, in checkInstallState, a
	 * recomputed month and year.
	 */
	private int firstRun;
	/**
	 * dayIndex holds the selected year, as read from and written to getSelectedYear and
	 * setSelectedYear.
	 */
	private int monthIndex, dayIndex;
	private String packageName, appName;
	String resultData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        loadSettings();
        backgroundLayout 	= (RelativeLayout) findViewById(R.id.relSplashMain);
        contentLayout 		= (LinearLayout) findViewById(R.id.linSplashMain);
        splashText 			= (TextView) findViewById(R.id.txtSplash);  
        splashText.setTypeface(typeface);
        backgroundLayout.setBackgroundResource(relativeBackground);
        contentLayout.setBackgroundResource(linearBackground);
        Resources resources = activity.getResources();
        String key = resources.getString(R.string.caption_splash_hisab);
        splashText.setText(key);
        checkStart();
    }
    
    /**
     * Any exception is printed, leaving the remaining fields at their defaults of 0 or null.
     */
    private void loadSettings(){
    	try{
            activity = WizardSplash.this;
            settings = new AppSettings(activity);
            fontManager = new FontSettings(activity);
            typeface	= fontManager.getTypeface();
            resultCode 		= settings.getAppActive();
            calendarMode = 	settings.getAppReady();
            linearBackground = settings.getShapeDrawable();
            relativeBackground = settings.getGradientDrawable();
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    private void loadRegion(){
    	try{
    		region 		= settings.getCalendarType();
    		calendarVariant 		= settings.getCalendarRegion();
            // A regional variant is kept only for MALAYSIA; every other region uses State.GENERAL.
            if (region != Country.MALAYSIA) calendarVariant = State.GENERAL;
    		calendarType= settings.getCalendarId();
    		
    		firstRun	= settings.getCountryChanged();
    		monthIndex	= settings.getSelectedMonth();
    		dayIndex 	= settings.getSelectedYear();
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Configuration runs when the app is not ready (calendarMode 0) or the country changed
     * (firstRun 1). Otherwise the stored month and year are synced directly.
     */
    private void checkStart(){
    	loadRegion();
    	if (calendarMode == 0){
    		configureCalendar();
    	}else{
    		if (firstRun == 1) {
    			configureCalendar();
    		}else {
    			dayIndex 	= settings.getSelectedYear();
    			monthIndex 	= settings.getSelectedMonth();
                // The converted year is passed to the sync task as its only string argument.
                requestCode	= settings.getConvertedYearOfMonth(monthIndex, dayIndex);
    	    	// The sync reports back through onTextEntered, which goes on to checkInstallState.
    	    	CalendarSyncTask syncTask = new CalendarSyncTask(activity, region, calendarVariant, calendarMode, false);
                syncTask.listener = this;
    	    	syncTask.execute(new String[]{String.valueOf(requestCode)});
    		}
    	}
    }
    
    /**
     * Setting first run to 1 and clearing the country-changed flag lets later starts skip setup.
     * Today's date is converted for calendarTypes 1 to 4; any other type keeps it unchanged.
     */
    private void goToMain(){
    	settings.setFirstRun(1);
    	settings.setCountryChanged(0);
    	
    	String today = settings.getTodayDate();
    	switch(calendarType){
    	case 1: today = settings.lookupDate(today); break; 
    	case 2: today = settings.convertToJava(today); break;
    	case 3: today = settings.convertToSunda(today); break;
    	case 4: today = settings.convertToSurya(today); break;
    	}
    	// The converted text is split on "-" into year, month and day. Only on the first day of a
    	// month are month and year stored, which moves the selected page forward.
    	String[] split = today.split("-");
    	int date 	= Integer.parseInt(split[2]);
    	int month 	= Integer.parseInt(split[1]);
    	int year 	= Integer.parseInt(split[0]);
    	if (date == 1){
    		settings.setSelectedMonth(month);
        	settings.setSelectedYear(year);
    	}
    	
    	// Any code other than 0 or 1 leaves the splash screen open with nothing further started.
    	if (resultCode == 1) {
            DailyAlarmScheduler scheduleManager = new DailyAlarmScheduler(getApplicationContext());
            scheduleManager.createDailyAlarm();
            scheduleManager.createDailyService();
            startActivity(new Intent(WizardSplash.this, MainActivity.class));
            finish();
        }else if (resultCode == 0) {
    		// Reply id 1234 is handled in onTypeChanged, which finishes the activity for any
    		// button.
    		MessageDialog alert = new MessageDialog(activity, 1234, activity.getString(R.string.caption_warning), 
    				activity.getString(R.string.label_alert_expired));
    		alert.callback = this;
    	}
    }

    private void checkInstallState() {
        try {
            // For the Hijriyah calendar (nextStep 1) after a region change, month and year are
            // rederived from the first day of the current month. The first part goes to dayIndex
            // and is saved as the year.
            if (firstRun == 1) {
                settings.setCountryChanged(0);
                String firstDay, date;
                String[] split;
                if (nextStep == 1) {
                    firstDay = settings.getFirstDayOfMonth();
                    date = settings.lookupDate(firstDay);
                    split = date.split("-");
                    dayIndex = Integer.parseInt(split[0]);
                    monthIndex = Integer.parseInt(split[1]);
                    settings.setSelectedMonth(monthIndex);
                    settings.setSelectedYear(dayIndex);

                    settings.setCalendar(nextStep);
                }
            }

            // 0 means setup was never completed, because goToMain is what sets it to 1.
            installState = settings.getFirstRun();
            if (installState == 0) {
                packageName = getPackageName();
                boolean allowDialog = false;

                // Only some regional builds ask whether to enable the prayer alarms
                if (packageName.contains("indonesia")) {
                    allowDialog = true;
                } else if (packageName.contains("malaysia")) {
                    allowDialog = true;
                } else if (packageName.contains("brunei")) {
                    allowDialog = true;
                } else if (packageName.contains("singapore")) {
                    allowDialog = true;
                } else if (packageName.contains("philippines")) {
                    allowDialog = false;
                } else if (packageName.contains("vietnam")) {
                    allowDialog = false;
                } else if (packageName.contains("usa")) {
                    allowDialog = false;
                } else if (packageName.contains("china")) {
                    allowDialog = false;
                } else if (packageName.contains("hijr")) {
                    allowDialog = true;
                } else if (packageName.contains("kalenesia")) {
                    allowDialog = true;
                }

                // Prayers 0 to 4 get zero intervals with azan and notification disabled before
                // going on.
                if (!allowDialog) {
                    for (int praytime = 0; praytime < 5; praytime++) {
                        settings.setIntervalAfter(praytime, 0);
                        settings.setIntervalBefore(praytime, 0);
                        settings.setAzanEnable(praytime, 0);
                        settings.setNotifEnable(praytime, 0);
                    }
                    goToMain();
                } else {
                	askAdzanNotification();
                }
            } else {
                checkUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Picks the calendar id for the region: 1 for HIJRIYAH and 0 for every other. INDONESIA also
     * re-enables the Java and Sunda daily lines that were just reset. The id is saved and today's
     * converted date sets the selected year and month.
     */
    private void configureCalendar(){
    	settings.setDailyJava(0);
        settings.setDailySunda(0);

        switch(region){
            case SINGAPORE: nextStep = 0;break;
            case BRUNEI: nextStep = 0;break;
            case MALAYSIA: nextStep = 0;break;
            case INDONESIA:
                nextStep = 0;
                settings.setDailyJava(1);
                settings.setDailySunda(1);
                break;
            case HIJRIYAH: nextStep = 1;break;
            case PHILIPPINES: nextStep = 0;break;
            case VIETNAM: nextStep = 0;break;
            case USA: nextStep = 0;break;
            case CHINA: nextStep = 0;break;
            default: nextStep = 0;break;
        }

        backgroundLayout.setBackgroundResource(settings.getPrimaryDarkColor());
        contentLayout.setBackgroundResource(settings.getShapeDrawable());
    	settings.setCalendar(nextStep);

        calendarType = nextStep;
        String date, today;
        String[] split;

        today 		= settings.getTodayDate();
        date 		= settings.convertDate(calendarType, today);
        split 		= date.split("-");
        // Here the first part is taken as the year. requestCode gets that year, but showAppName
        // recomputes it before the sync starts.
        dayIndex	= Integer.parseInt(split[0]);
        monthIndex 	= Integer.parseInt(split[1]);
        settings.setSelectedMonth(monthIndex);
        settings.setSelectedYear(dayIndex);
        requestCode	= dayIndex;

        showAppName();
    }

    /**
     * Chooses the display name by package name, with "kalenesia" sharing the Indonesia name and
     * unknown packages using app_name. It shows the install message, then starts the same sync as
     * checkStart, whose reply continues in onTextEntered.
     */
    private void showAppName(){
        try{
            String packageName = this.getPackageName();
            if (packageName.contains("indonesia")) {
                appName = this.getString(R.string.app_name_indonesia);
            } else if (packageName.contains("malaysia")) {
                appName = this.getString(R.string.app_name_malaysia);
            } else if (packageName.contains("brunei")) {
                appName = this.getString(R.string.app_name_brunei);
            } else if (packageName.contains("singapore")) {
                appName = this.getString(R.string.app_name_singapore);
            } else if (packageName.contains("philippines")) {
                appName = this.getString(R.string.app_name_philippines);
            } else if (packageName.contains("vietnam")) {
                appName = this.getString(R.string.app_name_vietnam);
            } else if (packageName.contains("usa")) {
                appName = this.getString(R.string.app_name_usa);
            } else if (packageName.contains("china")) {
                appName = this.getString(R.string.app_name_china);
            } else if (packageName.contains("hijr")) {
                appName = this.getString(R.string.app_name_hijriyah);
            } else if (packageName.contains("kalenesia")) {
                appName = this.getString(R.string.app_name_indonesia);
            } else {
                appName = this.getString(R.string.app_name);
            }

            Resources resources = activity.getResources();
            String caption = resources.getString(R.string.caption_splash_hisab);
            String key = resources.getString(R.string.label_splash_install, appName);
            splashText.setText(key);
            dayIndex 	= settings.getSelectedYear();
            monthIndex 	= settings.getSelectedMonth();
            // Recomputed from the month and year just stored by configureCalendar.
            requestCode	= settings.getConvertedYearOfMonth(monthIndex, dayIndex);
            CalendarSyncTask syncTask = new CalendarSyncTask(activity, region, calendarVariant, calendarMode, false);
            syncTask.listener = this;
            syncTask.execute(new String[]{String.valueOf(requestCode)});
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    /**
     * Yes/no reply id 1000 is handled in onTypeChanged, which saves the alarm defaults and calls
     * goToMain.
     */
    private void askAdzanNotification(){
    	String title = activity.getString(R.string.caption_adzan_notif);
    	String message = activity.getString(R.string.caption_desc_adzan_notif);
    	MessageDialog infoDialog = new MessageDialog(WizardSplash.this, 1000, title, 
				message, DialogOption.STYLE_YES_NO, DialogOption.TYPE_WARNING);
    	infoDialog.callback = this;
    }
    
    /**
     * Offline, goToMain uses the activation code loaded from getAppActive. Online, InfoTask's
     * reply goes through onEntrySelected.
     */
    private void checkUpdate(){
    	if (settings.isNetworkAvailable() == true){
    		String today = settings.getTodayDate();
    		InfoTask task = new InfoTask(activity);
    		task.listener = this;
    		task.execute(today);
    	}else{
    		goToMain();
    	}
    }
    
    @Override
	public void onTypeChanged(int id, DialogOption option) {
		Log.i("idMessage", ""+id);
    	switch(id){
    	case 1000:
    		switch(option){
    		case BUTTON_YES:
    			for (int praytime = 0; praytime < 5; praytime++){
        	        settings.setIntervalAfter(praytime, 5);
        	        settings.setIntervalBefore(praytime, 5);
        	        settings.setAzanEnable(praytime, 1);
        	        settings.setNotifEnable(praytime, 1);
        	    }
    			goToMain();
    			break;
    		case BUTTON_NO:
    			for (int praytime = 0; praytime < 5; praytime++){
        	        settings.setIntervalAfter(praytime, 0);
        	        settings.setIntervalBefore(praytime, 0);
        	        settings.setAzanEnable(praytime, 0);
        	        settings.setNotifEnable(praytime, 0);
        	    }
    			goToMain();
    			break;
    		default:
    			break;
    		}
    		break;
    	case 1234:
    		switch(option){
    		case BUTTON_OK :
    			finish();
    			break;
    		default:
    			finish();
    			break;
    		}
    		break;
    	case 2000:
    		switch(option){
    		case BUTTON_OK :
    			goToMain();
    			break;
    		default:
    			goToMain();
    			break;
    		}
    		break;
    	}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	setVisible(true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Returning false here shows no options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

	/**
	 * The update check (InfoTask) reports here. The result becomes the activation code used by
	 * goToMain, and non-empty info is shown as HTML before going on.
	 */
	@Override
	public void onEntrySelected(int result, String info, String message) {
		resultCode = result;
		resultData = message;
		// With empty info the activation code is only kept in memory for goToMain. With non-empty
		// info it is also saved before the dialog opens.
		if (!info.equals("")){
			infoDialog = new MessageDialog2(activity, 20001, getString(R.string.caption_information),
					R.drawable.ic_info_white, R.layout.dialog_info,
					DialogOption.STYLE_OK_ONLY);
			infoDialog.setCloseVisible(true);
			infoDialog.listener = this;
			TextView content = (TextView) infoDialog.getContentView().findViewById(R.id.tvwInfo);
			content.setText(Html.fromHtml(info));
			// Taps on the info text go to SplashLinkClickListener, which receives this activity.
			content.setOnClickListener(new SplashLinkClickListener(WizardSplash.this));

	    	settings.setAppActive(resultCode);
			infoDialog.show();
		}else{
			goToMain();
		}
	}

	@Override
	public void onTextEntered(String text) {
		checkInstallState();
	}
}
