/*
 * Shows and edits one section's notification settings, read from and written to the shared prefs
 * on PraytimeNotifActivity. onCreateView fills the checkboxes, interval spinners and sound labels
 * from prefs, then attaches the small listener classes, which write each change back and set
 * refreshPending. The play buttons open a picker dialog through showSoundDialog: loadSounds builds
 * its list of built-in sounds plus a directory listing, SoundItemClickListener browses and
 * selects, and onTypeChanged saves the chosen label and path on OK. The listeners reach this
 * fragment's package-visible fields directly, so those fields are shared state.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.adapter.FileListAdapter2;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.SoundPlayer;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class NotifSettingsFragment extends Fragment implements TypeChangeListener {
	/**
	 * Copies of this section's stored settings, where the enable flags use 1 for on. pickerMode
	 * records which sound the open picker edits, for onTypeChanged.
	 */
	private int beforeIndex, afterIndex, pickerMode, azanEnabled, notifEnabled;
    /**
     * Titles and paths of the chosen azan voice and notification tone, kept in step with prefs and
     * with the four text views below.
     */
    private String toneTitle, voiceTitle, tonePath, voicePath;
    private TextView toneTitleView, voiceTitleView, tonePathView, voicePathView;
    private LinearLayout mainLayout;
    private LinearLayout toneLayout, voiceLayout;

    /**
     * Stores a 1-based section number under section_number. onCreateView subtracts one, so section
     * 1 uses prefs index 0.
     */
    public static NotifSettingsFragment newInstance(int sectionNumber) {
        NotifSettingsFragment fragment = new NotifSettingsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Zero-based section index used for every prefs read and write made by this class and its
     * listeners. It is set in onCreateView.
     */
    int sectionIndex;

    public NotifSettingsFragment() {
    }
    /**
     * The picker dialog built by showSoundDialog, which onTypeChanged dismisses.
     */
    private MessageDialog2 dialog;
    /**
     * The list and buttons of the open picker, found in showSoundDialog and toggled by the item
     * and button listeners.
     */
    ListView listView;
    ImageButton playButton, stopButton;
    /**
     * Adapter behind the picker list. Each loadSounds call that gets a listing replaces it, and
     * its selected position decides what OK saves.
     */
    FileListAdapter2 soundAdapter;
    /**
     * Built by a field initializer, so it takes whatever PraytimeNotifActivity.activity holds when
     * the fragment is constructed.
     */
    SoundPlayer player = new SoundPlayer(PraytimeNotifActivity.activity);
	/**
	 * Path of the file row picked in the picker. An empty value means no file is picked, which
	 * PlayListener and StopListener check.
	 */
	String selectedPath = "";

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_notif_content, container, false);
        // The argument is 1-based, so for example section_number 3 gives sectionIndex 2.
        sectionIndex = getArguments().getInt("section_number")-1;
        Log.i("sectionNumber", sectionIndex+"");

        mainLayout = (LinearLayout)rootView.findViewById(R.id.linMainDialog);
        // Background resource ids are read from static fields on PraytimeNotifActivity at the time
        // the view is built.
        mainLayout.setBackgroundResource(PraytimeNotifActivity.headerBackground);

        toneLayout = (LinearLayout)rootView.findViewById(R.id.linTone);
        voiceLayout = (LinearLayout)rootView.findViewById(R.id.linVoice);
        toneLayout.setBackgroundResource(PraytimeNotifActivity.pageBackground);
        voiceLayout.setBackgroundResource(PraytimeNotifActivity.pageBackground);

        TextView lblAfter2 = (TextView)rootView.findViewById(R.id.txtLabelTone02);
        TextView lblAfter3 = (TextView)rootView.findViewById(R.id.txtLabelTone03);
        TextView lblAfter4 = (TextView)rootView.findViewById(R.id.txtLabelTone04);
        TextView lblAfter5 = (TextView)rootView.findViewById(R.id.txtLabelTone05);
        TextView lblBefore1 = (TextView)rootView.findViewById(R.id.txtLabelTone06);
        TextView lblBefore2 = (TextView)rootView.findViewById(R.id.txtLabelTone07);
        TextView lblBefore3 = (TextView)rootView.findViewById(R.id.txtLabelTone08);
        TextView lblAfter1 = (TextView)rootView.findViewById(R.id.txtLabelTone01);

        voiceTitleView = (TextView)rootView.findViewById(R.id.txtVoiceTitle);
        toneTitleView  = (TextView)rootView.findViewById(R.id.txtToneTitle);
        voicePathView  = (TextView)rootView.findViewById(R.id.txtVoicePath);
        tonePathView   = (TextView)rootView.findViewById(R.id.txtTonePath);

        TextView heading1 = (TextView)rootView.findViewById(R.id.txtHeader00);
        TextView heading2 = (TextView)rootView.findViewById(R.id.txtHeader01);

        voiceTitleView.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        toneTitleView.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        voicePathView.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        tonePathView.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);

        CheckBox chkAzan       = (CheckBox)rootView.findViewById(R.id.chkEnableAzan);
        CheckBox chkNotif      = (CheckBox)rootView.findViewById(R.id.chkEnableNotif);
        Spinner  spinBefore    = (Spinner)rootView.findViewById(R.id.spinBefore);
        Spinner  spinAfter     = (Spinner)rootView.findViewById(R.id.spinAfter);
        ImageButton azanPlay   = (ImageButton)rootView.findViewById(R.id.btnPlayVoice);
        ImageButton tonePlay   = (ImageButton)rootView.findViewById(R.id.btnPlayTone);

        // Both play buttons use the circle drawable that prefs chooses.
        azanPlay.setBackgroundResource(PraytimeNotifActivity.prefs.getCircleDrawable());
        tonePlay.setBackgroundResource(PraytimeNotifActivity.prefs.getCircleDrawable());

        lblAfter1.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblAfter2.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblAfter3.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblAfter4.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblAfter5.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblBefore1.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblBefore2.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);
        lblBefore3.setTypeface(PraytimeNotifActivity.typeface, Typeface.NORMAL);

        heading1.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);
        heading2.setTypeface(PraytimeNotifActivity.typeface, Typeface.BOLD);

        // Loads this section's stored values, which drive the widgets set below.
        afterIndex  = PraytimeNotifActivity.prefs.getIntervalAfter(sectionIndex);
        beforeIndex = PraytimeNotifActivity.prefs.getIntervalBefore(sectionIndex);
        beforeIndex = PraytimeNotifActivity.prefs.getIntervalBefore(sectionIndex);
        afterIndex  = PraytimeNotifActivity.prefs.getIntervalAfter(sectionIndex);
        azanEnabled = PraytimeNotifActivity.prefs.getAzanEnable(sectionIndex);
        notifEnabled = PraytimeNotifActivity.prefs.getNotifEnable(sectionIndex);
        toneTitle   = PraytimeNotifActivity.prefs.getToneTitle(sectionIndex);
        voiceTitle  = PraytimeNotifActivity.prefs.getVoiceAzanTitle(sectionIndex);
        tonePath    = PraytimeNotifActivity.prefs.getTonePath(sectionIndex);
        voicePath   = PraytimeNotifActivity.prefs.getVoiceAzanPath(sectionIndex);

        // Stored indices are used directly as spinner positions, matching the pos that the spinner
        // listeners save.
        spinBefore.setSelection(beforeIndex);
        spinAfter.setSelection(afterIndex);

        voiceTitleView.setText(voiceTitle);
        toneTitleView.setText(toneTitle);
        voicePathView.setText(voicePath);
        tonePathView.setText(tonePath);

        // Only a stored 1 shows as checked; any other value shows as unchecked.
        chkAzan.setChecked(azanEnabled == 1);
        chkNotif.setChecked(notifEnabled == 1);

        // Listeners are attached after the initial setChecked calls, so filling the checkboxes
        // writes nothing back to prefs.
        chkAzan.setOnCheckedChangeListener(new AzanCheckListener(this));
        chkNotif.setOnCheckedChangeListener(new NotifCheckListener(this));
        spinBefore.setOnItemSelectedListener(new BeforeSpinnerListener(this));
        spinAfter.setOnItemSelectedListener(new AfterSpinnerListener(this));
        azanPlay.setOnClickListener(new AzanPlayListener(this));
        tonePlay.setOnClickListener(new TonePlayListener(this));

        return rootView;
    }

    // mode 0 picks the azan voice, any other value picks the notification tone
    void showSoundDialog(int mode){
    	// The dialog caption names which sound is being chosen.
    	String s = mode == 0?PraytimeNotifActivity.activity.getString(R.string.caption_voice):PraytimeNotifActivity.activity.getString(R.string.caption_tone);
		// Request code 2000 is the one onTypeChanged acts on. The dialog uses the dialog_tone
		// layout with OK and Cancel buttons.
		dialog = new MessageDialog2(PraytimeNotifActivity.activity, 2000, s, R.layout.dialog_tone, DialogOption.STYLE_OK_CANCEL);
		// Kept so onTypeChanged knows whether OK stores the voice or the tone.
		pickerMode = mode;
		dialog.setCloseVisible(true);

		// Routes the dialog's button results to onTypeChanged.
		dialog.listener = this;

		// Browsing starts at the path returned for the public external storage directory with an
		// empty type.
		String path = Environment.getExternalStoragePublicDirectory("").getPath(); 
		// Runs before the adapter is attached below, because it replaces soundAdapter.
		loadSounds(path, mode);
		View v = dialog.getContentView();
        
        listView = (ListView) v.findViewById(R.id.lvwFile);
        playButton = (ImageButton)v.findViewById(R.id.btnPlayFile);
        stopButton = (ImageButton)v.findViewById(R.id.btnStopFile);
        
        // Play and stop stay hidden until a file row is tapped.
        playButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        playButton.setBackgroundResource(PraytimeNotifActivity.prefs.getCircleDrawable());
        stopButton.setBackgroundResource(PraytimeNotifActivity.prefs.getCircleDrawable());
        playButton.setOnClickListener(new PlayListener(this));
        stopButton.setOnClickListener(new StopListener(this));
        // If listDirectory returned null, the adapter from an earlier call (or none) stays in use.
        if (soundAdapter != null) listView.setAdapter(soundAdapter);

        // The mode is passed on so that directories opened from the list get the same built-in
        // entries.
        listView.setOnItemClickListener(new SoundItemClickListener(this, mode));

        dialog.show();
    }
    
    // Built-in sounds come first, then the entries of the directory (only wav/mp3 among files)
    @SuppressLint("DefaultLocale")
	void loadSounds(String directory, int mode){
    	// Everything depends on this result: when it is null, the method returns without touching
    	// soundAdapter.
    	ArrayList<ThemeConfig> list = PraytimeNotifActivity.prefs.listDirectory(directory);
        if (list != null) {
            ArrayList<ThemeConfig> fileList = new ArrayList<ThemeConfig>();
            ThemeConfig item = new ThemeConfig();
            try{
            	// Mode 0 lists four built-in azan sounds; any other mode lists five built-in
            	// tones.
            	if (mode == 0){
            		item = new ThemeConfig();
                    // Built-in entries use "Assets/" plus the raw resource id as their path.
                    // Position 1 makes them selectable files, and count carries the icon's
                    // drawable id.
                    item.setSummary("Assets/"+R.raw.adzan_others_1);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_azan)+" "+
                            PraytimeNotifActivity.activity.getString(R.string.caption_general)+" 1");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.adzan_others_2);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_azan)+" "+
                            PraytimeNotifActivity.activity.getString(R.string.caption_general)+" 2");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.adzan_maghrib);
                    item.setLabel("Azan "+PraytimeNotifActivity.activity.getString(R.string.caption_maghrib));
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.adzan_shubuh);
                    item.setLabel("Azan "+PraytimeNotifActivity.activity.getString(R.string.caption_fajr));
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);
            	} else {
            		item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.tone_1);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_tone)+" 1");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.tone_2);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_tone)+" 2");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.tone_3);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_tone)+" 3");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.tone_4);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_tone)+" 4");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);

                    item = new ThemeConfig();
                    item.setSummary("Assets/"+R.raw.tone_5);
                    item.setLabel(PraytimeNotifActivity.activity.getString(R.string.caption_tone)+" 5");
                    item.setPosition(1);
                    item.setCount(R.drawable.ic_audiotrack_black);
                    fileList.add(item);
            	}
            } catch (Exception ex){
            	ex.printStackTrace();
            }
            
            for (int i = 0; i < list.size(); i++) {
                item = list.get(i);
                String path = item.getSummary();
                // position 1 marks a file; other entries are kept as they are
                if (item.getPosition() == 1) {
                    // The text after the last dot, lower-cased, is the extension. "Song.MP3" gives
                    // "mp3" and is kept, "notes.txt" is dropped, and a name with no dot is
                    // compared whole.
                    String[] parts = path.split("\\.");
                    String part = parts[parts.length-1].toLowerCase();
                    if (part.equals("wav") || part.equals("mp3")) {
                        fileList.add(item);
                    }
                } else {
                    fileList.add(item);
                }
            }
            
            // Replaces the shared adapter; callers must set it on listView for the new list to
            // show.
            soundAdapter = new FileListAdapter2(PraytimeNotifActivity.activity, fileList);
        }
    }
    
    /**
     * Receives the picker's button result; only request code 2000 is handled.
     */
    @Override
	public void onTypeChanged(int requestCode, DialogOption result) {
		switch(requestCode){
			case 2000:
				switch(result){
					case BUTTON_OK:
						// If nothing was selected, getItem(-1) gives null: nothing is saved and the
						// dialog opens again (OK closes the one shown).
						ThemeConfig item = soundAdapter == null ? null : (ThemeConfig) soundAdapter.getItem(soundAdapter.getSelectedPosition());
						if (item != null){
							// Mode 0 saves the voice and mode 1 saves the tone; the prefs writes
							// and refreshPending happen only for these two values.
							switch (pickerMode) {
								case 0 :
									voiceTitle = item.getLabel();
									voicePath  = item.getSummary();
									PraytimeNotifActivity.prefs.setVoiceAzanTitle(sectionIndex, voiceTitle);
									PraytimeNotifActivity.prefs.setVoiceAzanPath(sectionIndex, voicePath);
									PraytimeNotifActivity.refreshPending = true;
									break;
								case 1 : 
									toneTitle = item.getLabel();
									tonePath  = item.getSummary();
									PraytimeNotifActivity.prefs.setToneAzanTitle(sectionIndex, toneTitle);
									PraytimeNotifActivity.prefs.setToneAzanPath(sectionIndex, tonePath);
									PraytimeNotifActivity.refreshPending = true;
									break;
							}
							// All four views are refreshed from the fields, so the sound that did
							// not change also shows its current values.
							voiceTitleView.setText(voiceTitle);
							toneTitleView.setText(toneTitle);
					        voicePathView.setText(voicePath);
					        tonePathView.setText(tonePath);
					        dialog.dismiss();
						} else showSoundDialog(pickerMode);
						break;
					default :
						// Any other result, such as cancel, closes the dialog without saving.
						dialog.dismiss();
						break;
				}
				break;
		}
	}
}
