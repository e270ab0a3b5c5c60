/*
 * Shows a one-off alarm screen for a prayer time, a test, or a stored agenda event, chosen by the
 * id and type passed in the launching intent's extras. onCreate calls prepareAlarm, which builds
 * the title, message and sound path from settings or from the event loaded out of DataStore. It
 * then hands them to showAlarmDialog, which opens the dialog, starts playback and the optional
 * vibration. Closing the dialog comes back through onTypeChanged with message id 1000, which stops
 * sound and vibration and finishes the activity.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.SoundPlayer;
import com.dalbetor.world.calendar.R;

import app.calendar.db.AgendaItem;
import app.calendar.db.DataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WizardAlarm extends Activity implements TypeChangeListener {
    private AppSettings settings;
    private DataStore database;

    MessageDialog2 dialog;
    private String title, message, ringtone, azanTime, alertTime, agendaTone, location;
    long praytimeId;
    private SoundPlayer audioPlayer;
    MediaPlayer mediaPlayer;
    Activity activity;

    private int remainingMinutes, elapsedMinutes;
    private Typeface typeface;
    private FontSettings fontManager;
    private Vibrator vibrator;
    private String[] praytimeNames;

	/**
	 * The input counts seconds since the epoch and Date takes milliseconds, hence the factor 1000:
	 * for example 90 becomes 90,000 ms, which "HH:mm:ss" prints as 1.5 minutes past midnight UTC,
	 * shifted into the device's default time zone.
	 */
	private String formatTime(long seconds, String pattern){
		Date date = new Date(seconds * 1000L);
        Locale locale = Locale.getDefault();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
        return formatter.format(date);
	}

	/**
	 * Reads praytimeId, type and icon from the extras and fills title, message and audioPath for
	 * one of three cases. Ids up to 5 are prayer times, 9 is a test notice, and any other id is
	 * looked up as an agenda event.
	 */
	private void prepareAlarm(){
        int type = 0, icon = 0;
		settings = new AppSettings(WizardAlarm.this);
		database = new DataStore(WizardAlarm.this);
		activity = WizardAlarm.this;
        Bundle extras = getIntent().getExtras();
        Resources resources = activity.getResources();
        // With no extras, id, type and icon all stay 0, so the first prayer time's pre-alert is
        // shown with the default icon.
        praytimeId = 0;

        String npraytime = resources.getString(R.string.extra_praytime);
        String ntype = resources.getString(R.string.extra_type);
        String nicon = resources.getString(R.string.extra_icon);

        if (extras != null) {
        	praytimeId = extras.getLong(npraytime);
        	type = extras.getInt(ntype);
        	icon = extras.getInt(nicon);
        }
        praytimeNames = activity.getResources().getStringArray(R.array.praytimes);

        location = settings.getRegionZone();
        fontManager = new FontSettings(activity);
        typeface	= fontManager.getTypeface();

        if (icon == 0) icon = R.drawable.ic_salat_white;
        String audioPath = "";
        message = "";
        if (praytimeId <= 5) {
            // The id also indexes praytimeNames and the per-prayer settings.
            int praytime = (int) praytimeId;
            azanTime 			= settings.getVoiceAzanPath(praytime);
            alertTime 			= settings.getTonePath(praytime);
            remainingMinutes 	= settings.getIntervalBefore(praytime);
            elapsedMinutes 		= settings.getIntervalAfter(praytime);

            // Type 0 warns remainingMinutes ahead and type 2 reports elapsedMinutes after, both
            // with the alert tone. Type 1 announces the prayer time itself with the azan voice
            // file.
            switch (type){
                case 0:
                    title = resources.getString(R.string.caption_azan);
                    message = remainingMinutes + " " + resources.getString(R.string.caption_current_praytime_alert) + " " +
                            praytimeNames[praytime] + " " + resources.getString(R.string.caption_for) + " " + location;
                    audioPath = alertTime;
                    break;
                case 1:
                    title = resources.getString(R.string.caption_azan);
                    message = resources.getString(R.string.caption_current_praytime_azan) + " " +
                            praytimeNames[praytime] + " " + resources.getString(R.string.caption_for) + " " + location;
                    audioPath = azanTime;
                    break;
                case 2:
                    title = resources.getString(R.string.caption_azan);
                    message = elapsedMinutes + " " + resources.getString(R.string.caption_elapsed_praytime_azan) + " " +
                            praytimeNames[praytime] + " " + resources.getString(R.string.caption_for) + " "+ location;
                    audioPath = alertTime;
                    break;
            }
        }else if (praytimeId == 9){
            title = resources.getString(R.string.caption_test);
            message = resources.getString(R.string.caption_test_notify);
        }else{
        	// The reminder tone goes to agendaTone, used for type 0. The agenda tone goes to
        	// ringtone, used for type 1.
        	agendaTone 			= settings.getToneReminderPath();
        	ringtone 			= settings.getToneAgendaPath();

            // The database is opened only for the single lookup and closed right after.
            database.open();
            AgendaItem agenda = database.findEvent(praytimeId);
            database.close();

            // An empty title means a missing event, or a type other than 0 or 1, shows no dialog.
            title = "";
            if (agenda != null){
                switch(type){
                    case 0:
                        title 	= resources.getString(R.string.caption_agenda) +
                                ": " + formatTime(agenda.getDateTime(), "HH:mm:ss");
                        message = resources.getString(R.string.caption_reminder) +
                                ": " + agenda.getAgenda();
                        audioPath 	= agendaTone;
                        break;
                    case 1:
                        title 	= resources.getString(R.string.caption_agenda) +
                                ": " + formatTime(agenda.getDateTime(), "HH:mm:ss");
                        message = agenda.getAgenda();
                        audioPath 	= ringtone;
                        break;
                }
            }
        }

        if (!title.equals("")){
            showAlarmDialog(title, message, icon, audioPath);
        }
	}

	private void showAlarmDialog(String title, String message, int icon, String audioPath){
		// Id 1000 is the value onTypeChanged matches to close the alarm.
		dialog 		= new MessageDialog2(WizardAlarm.this, 1000, title, R.layout.dialog_content, DialogOption.STYLE_OK_ONLY);
		dialog.setCloseVisible(true);
		dialog.listener = this;

        // An empty path means no sound. The MediaPlayer is fetched only when the SoundPlayer
        // reports state 1 after play.
        if (!audioPath.equals("")){
            audioPlayer = new SoundPlayer(activity);
            audioPlayer.play(audioPath);
            if (audioPlayer.getState() == 1){
                mediaPlayer = audioPlayer.getPlayer();
                if (mediaPlayer != null){
                    mediaPlayer.setOnCompletionListener(new AlarmCompletionListener(WizardAlarm.this));
                }
            }
        }

        // A failure to get or drive the vibrator is printed and ignored, so the dialog still
        // opens.
        try{
            if (settings.getVibration() == 1){
                vibrator 	= (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                // Starting with a 0 ms delay, the pattern alternates on and off: four 1000 ms
                // pulses separated by three 2000 ms pauses, 10 seconds in total. Repeat index -1
                // plays it once.
                vibrator.vibrate(new long[]{0L, 1000L, 2000L, 1000L, 2000L, 1000L, 2000L, 1000L}, -1);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
		TextView txtMessage = (TextView) dialog.getContentView().findViewById(R.id.txtMessage);
		txtMessage.setText(message);
		txtMessage.setTypeface(typeface);
		dialog.show();
	}

	@Override
	public void onTypeChanged(int idMessage, DialogOption option) {
		switch(idMessage){
		case 1000:
            if (audioPlayer != null && audioPlayer.getState() == 1) audioPlayer.stopPlayback();
            if (vibrator != null) vibrator.cancel();
            activity.finish();
			dialog.dismiss();
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // prepareAlarm runs after setContentView, so the dialog is built over the blank layout.
        prepareAlarm();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
        setVisible(true);
    }
}
