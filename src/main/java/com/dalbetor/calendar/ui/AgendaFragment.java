/*
 * Shows the agenda as an expandable list of day groups and runs three dialogs from it: a folder
 * picker for exporting the agenda, a file picker for restoring it, and a notification dialog for
 * choosing a tone and switching the agenda reminder or alarm on or off. Each dialog is a
 * MessageDialog2 built with an id (2000, 3000 or 4000) and this fragment as its listener, so its
 * buttons come back to onTypeChanged, which branches on that id; id 1000 covers saving, editing
 * and deleting an event. The pickers share the dialog, fileList and toneAdapter fields: the load
 * methods rebuild toneAdapter from AppSettings.listDirectory, and the click listeners change
 * folder or selection on it. Event writes open and close DataStore around each call, then ask the
 * activity to reload the day.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbetor.calendar.activity.AgendaActivity;
import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.AgendaExpandableAdapter;
import com.dalbetor.calendar.adapter.FileListAdapter2;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.SoundPlayer;
import com.dalbetor.calendar.model.AlarmConfig;
import com.dalbetor.calendar.model.EventItem;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

import app.calendar.db.DataStore;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class AgendaFragment extends Fragment implements
	TypeChangeListener
{
	ExpandableListView agendaList;
	ImageButton backupButton, notifyButton;
	private EditText titleInput;
	AgendaExpandableAdapter agendaAdapter;
	private DataStore database;
	private Spinner hourSpinner, minuteSpinner, reminderSpinner,
					reminderHourSpinner, reminderMinuteSpinner;
	/**
	 * Month is 1-based here, because toEpochSeconds subtracts one before building the calendar.
	 */
	private int year, month, day;
	private ArrayList reminderList;
	
	/**
	 * Holds only the most recent dialog; each show method replaces it, and onTypeChanged dismisses
	 * whichever one it holds.
	 */
	private MessageDialog2 dialog;

	String currentDir, restoreFile;
	ListView fileList;
	/**
	 * Shared by all three pickers, so it belongs to whichever load ran last; onTypeChanged case
	 * 4000 reads its selected position.
	 */
	FileListAdapter2 toneAdapter;
	ImageButton playButton, stopButton;
	/**
	 * 0 selects the reminder tone settings and 1 the agenda alarm settings; any other value makes
	 * the dialog read and store nothing for a tone.
	 */
	private int notifyType;
	private CheckBox agendaEnabledBox;
	MainActivity mainActivity;
	AppSettings preferences;
	SoundPlayer player;
	String selectedTime, selectedTone, selectedDate;
	private long eventRowId;
	/**
	 * Passed to loadAgendaDay after a write, the same call AgendaGroupExpandListener makes with a
	 * group index.
	 */
	int eventId;
	AlarmConfig calendarModel;
	private Typeface typeface;
	
	public AgendaFragment()
	{
	}
	
	public AgendaFragment(Activity context)
	{
		init(context);
	}
	
	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException. Android recreates
	 * fragments through the no-argument constructor, and onAttach then sets these fields.
	 */
	private void init(Activity context)
	{
		this.mainActivity = (MainActivity) context;
		preferences = new AppSettings(context);
		database = new DataStore(context);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Skips init when the Activity constructor already ran it, so AppSettings and DataStore
		// are not built twice.
		if (mainActivity == null)
		{
			init(activity);
		}
	}
	
	final void startAgendaActivity()
	{
		Intent intent = new Intent(mainActivity, AgendaActivity.class);
		// The extras are null when selectedDate or selectedTime was never assigned.
		intent.putExtra("date", selectedDate);
		intent.putExtra("time", selectedTime);
		startActivity(intent);
	}
	
	private void saveEvent()
	{
		// Spinner positions are used as the values themselves, so position 7 gives hour 7 and
		// position 30 gives minute 30.
		int hour = hourSpinner.getSelectedItemPosition();
		int min = minuteSpinner.getSelectedItemPosition();
		int remHour = reminderHourSpinner.getSelectedItemPosition();
		int remMin = reminderMinuteSpinner.getSelectedItemPosition();
		// reminderList must be in the same order as the reminder spinner's items, since the
		// selected position indexes it directly.
		int reminder = ((EventItem)reminderList.get(
					reminderSpinner.getSelectedItemPosition())).getId();
		long now = toEpochSeconds(year, month, day, hour, min, 0);
		long later = toEpochSeconds(year, month, day, remHour, remMin, 0);
		String title = titleInput.getText().toString();
		
		// The store is opened only for this one write and closed right after; the day is reloaded
		// only once the write is done.
		database.open();
		database.saveEntry(eventRowId, now, later, title, reminder, 0);
		database.close();
		mainActivity.loadAgendaDay(eventId);
		// invalidate only redraws; the new rows come from loadAgendaDay above.
		agendaList.invalidate();
	}
	
	private void deleteEvent()
	{
		database.open();
		database.deleteEntry(eventRowId);
		database.close();
		mainActivity.loadAgendaDay(eventId);
		agendaList.invalidate();
	}
	
	final void showDirPicker()
	{
		String title = mainActivity.getString(R.string.caption_select_dir);
		
		dialog = new MessageDialog2(
					mainActivity, 2000, title, R.layout.dialog_dir,
						DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		// The folder list starts at the stored backup path each time the dialog opens.
		currentDir = preferences.getBackupPath();
		
		View view = dialog.getContentView();
		// fileList must be assigned before loadDirectory, which sets its adapter without a null
		// check.
		fileList = (ListView) view.findViewById(R.id.lvwFile);
		loadDirectory(currentDir);
		fileList.setOnItemLongClickListener(new FileItemLongClickListener(this));
		fileList.setOnItemClickListener(new FileItemClickListener(this));
		
		dialog.show();
	}
	
	private long toEpochSeconds(int year, int month, int day, int hour,
			int minute, int second)
	{
		// GregorianCalendar months start at 0, so month 1 becomes 0; the default time zone
		// applies.
		GregorianCalendar cal = new GregorianCalendar(year, month - 1, day,
										hour, minute, second);
		// Integer division drops the milliseconds, so 1500 ms becomes 1 second.
		return cal.getTimeInMillis() / 1000L;
	}
	
	@SuppressLint("DefaultLocale")
	void loadDirectory(String path)
	{
		// When listDirectory returns null, the list and toneAdapter are left as they were.
		ArrayList list = preferences.listDirectory(path);
		
		if(list != null)
		{
			ArrayList dirList = new ArrayList();
			ThemeConfig dir = new ThemeConfig();
			
			for(int i=0; i < list.size(); i++)
			{
				dir = (ThemeConfig)list.get(i);
				
				// Position 1 marks a file in the other loaders too, so only the other entries are
				// shown here.
				if(dir.getPosition()!=1) //hide file
				{
					dirList.add(dir);
				}
			}
			
			toneAdapter = new FileListAdapter2(mainActivity, dirList);
			fileList.setAdapter(toneAdapter);
			fileList.invalidate();
		}
	}
	
	@SuppressLint("DefaultLocale")
	void loadToneList(String dataPath, int type)
	{
		// This method only builds toneAdapter; callers attach it to fileList themselves.
		ArrayList list = preferences.listDirectory(dataPath);
		
		if(list != null)
		{
			ArrayList dirList = new ArrayList();
			String[] parts;
			String ext, fileLink, fileTitle;
			ThemeConfig dir = new ThemeConfig();
			
			// bundled sounds come first, then the entries of the folder
			try
			{
				if(type==0)
				{
					// Bundled entries take "Assets/" plus the raw resource id as their link and
					// position 1, so the click listener treats them as selectable files.
					fileLink = "Assets/" + String.valueOf(R.raw.adzan_others_1);
					fileTitle = mainActivity.getString(R.string.caption_azan) +
									(" ") +
									mainActivity.getString(R.string.caption_general) +
									(" 1");
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.adzan_others_2);
					fileTitle = mainActivity.getString(R.string.caption_azan) +
									(" ") +
									mainActivity.getString(R.string.caption_general) +
									(" 2");
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.adzan_maghrib);
					fileTitle = "Azan " +
									mainActivity.getString(R.string.caption_maghrib);
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.adzan_shubuh);
					fileTitle = "Azan " +
									mainActivity.getString(R.string.caption_fajr);
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
				}
				else
				{
					fileLink = "Assets/" + String.valueOf(R.raw.tone_1);
					fileTitle = mainActivity.getString(R.string.caption_tone) +
										" 1";
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.tone_2);
					fileTitle = mainActivity.getString(R.string.caption_tone) +
										" 2";
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.tone_3);
					fileTitle = mainActivity.getString(R.string.caption_tone) +
										" 3";
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.tone_4);
					fileTitle = mainActivity.getString(R.string.caption_tone) +
										" 4";
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
					
					fileLink = "Assets/" + String.valueOf(R.raw.tone_5);
					fileTitle = mainActivity.getString(R.string.caption_tone) +
										" 5";
					dir = new ThemeConfig();
					dir.setSummary(fileLink);
					dir.setLabel(fileTitle);
					dir.setPosition(1);
					dir.setCount(R.drawable.ic_audiotrack_black);
					dirList.add(dir);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// The folder's own entries follow the bundled ones, in the order listDirectory
			// returned them.
			for(int i=0; i < list.size(); i++)
			{
				dir = (ThemeConfig)list.get(i);
				fileLink = (String)(dir.getSummary());
				
				if(dir.getPosition()==1) //files: keep only audio
				{
					parts = fileLink.split("\\.");
					// The text after the last dot, lower-cased, is the extension: "song.MP3" gives
					// "mp3" and is kept; a name with no dot is compared whole.
					ext = parts[parts.length - 1].toLowerCase();
					
					if((ext.equals("wav")) || (ext.equals("mp3")))
					{
						dirList.add(dir);
					}
				}
				else
				{
					dirList.add(dir);
				}
			}
			toneAdapter = new FileListAdapter2(mainActivity, dirList);
		}
	}
	
	final void showFilePicker()
	{
		String title = mainActivity.getString(R.string.caption_select_file);
		
		dialog = new MessageDialog2(
					mainActivity, 3000, title, R.layout.dialog_dir,
						DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		// The file list starts at the stored backup path, the same folder the export picker opens
		// on.
		currentDir = preferences.getBackupPath();
		// Cleared so a file picked in an earlier dialog cannot be restored by this one.
		restoreFile = "";
		
		View view = dialog.getContentView();
		fileList = (ListView) view.findViewById(R.id.lvwFile);
		loadDataFiles(currentDir);
		
		if(toneAdapter!=null)
		{
			fileList.setAdapter(toneAdapter);
		}
		
		fileList.setOnItemClickListener(new DataFileItemClickListener(this));
		dialog.show();
	}
	
	void showNotificationDialog(int type)
	{
		int reminder = 0;
		String caption = "";
		dialog = new MessageDialog2(
					mainActivity, 4000, mainActivity.getString(R.string.caption_notification),
						R.layout.dialog_notif_agenda, DialogOption.STYLE_OK_CANCEL);
		dialog.setCloseVisible(true);
		dialog.listener = this;
		
		this.notifyType = type;
		// Type 1 puts the five bundled tones first, then the entries of the external storage root.
		loadToneList(Environment.getExternalStoragePublicDirectory("").getPath(), 1);
		
		// For a notifyType other than 0 or 1, the checkbox starts unchecked and the title stays
		// empty.
		switch(notifyType)
		{
			case 0: reminder = preferences.getAgendaReminder();
									caption = preferences.getToneReminderTitle();
									break;
			case 1: reminder = preferences.getAgendaAlarm();
								caption = preferences.getToneAgendaTitle();
								break;
		}
		
		View view = dialog.getContentView();
		fileList = (ListView) view.findViewById(R.id.lvwFile);
		agendaEnabledBox = (CheckBox) view.findViewById(R.id.chkEnableAgenda);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtToneTitle);
		txtTitle.setTypeface(typeface, Typeface.NORMAL);
		txtTitle.setText(caption);
		// A stored value of 1 means on; any other value leaves the box unchecked.
		agendaEnabledBox.setChecked((reminder == 1));
		playButton = (ImageButton) view.findViewById(R.id.btnPlayFile);
		stopButton = (ImageButton) view.findViewById(R.id.btnStopFile);
		// Both buttons stay hidden until AgendaItemClickListener reports a file entry being
		// picked.
		playButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		playButton.setBackgroundResource(preferences.getCircleDrawable());
		stopButton.setBackgroundResource(preferences.getCircleDrawable());
		// A new player is made each time the dialog opens.
		player = new SoundPlayer(mainActivity);
		selectedTone = "";
		
		playButton.setOnClickListener(new SearchShowClickListener(this));
		stopButton.setOnClickListener(new SearchHideClickListener(this));
		
		if(toneAdapter!=null)
		{
			fileList.setAdapter(toneAdapter);
		}
		
		fileList.setOnItemClickListener(new AgendaItemClickListener(this));
		dialog.show();
	}
	
	@SuppressLint("DefaultLocale")
	void loadDataFiles(String path)
	{
		ArrayList list = preferences.listDirectory(path);
		
		if(list != null)
		{
			ArrayList dirList = new ArrayList();
			String[] parts;
			String ext;
			String fileLink;
			ThemeConfig dir = new ThemeConfig();
			
			for(int i=0; i < list.size(); i++)
			{
				dir = (ThemeConfig)list.get(i);
				fileLink = (String)(dir.getSummary());
				
				// A file is kept only when its last extension is inodata in any case:
				// "agenda.INODATA" is kept, while "agenda.inodata.bak" ends in bak and is dropped.
				if(dir.getPosition()==1) //files: keep only backups
				{
					parts = fileLink.split("\\.");
					ext = parts[parts.length - 1].toLowerCase();
					
					if(ext.equals("inodata"))
					{
						dirList.add(dir);
					}
				}
				else
				{
					dirList.add(dir);
				}
			}
			
			toneAdapter = new FileListAdapter2(mainActivity, dirList);
			
			if(fileList != null)
			{
				fileList.setAdapter(toneAdapter);
				fileList.invalidate();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// mainActivity must already be set, which onAttach guarantees before the view is created.
		typeface = (new FontSettings(mainActivity)).getTypeface();
		// The lists are loaded before the adapter is fetched, so the adapter reflects the current
		// data.
		mainActivity.loadAgendaLists();
		agendaAdapter = mainActivity.getAgendaAdapter();
		
		View v = inflater.inflate(R.layout.fragment_agenda, container, false);
		agendaList = (ExpandableListView) v.findViewById(R.id.lvwAgenda);
		
		//button
		backupButton = (ImageButton) v.findViewById(R.id.btnBackupRestore);
		notifyButton = (ImageButton) v.findViewById(R.id.btnNotify);
		backupButton.setBackgroundResource(preferences.getCircleDrawable());
		notifyButton.setBackgroundResource(preferences.getCircleDrawable());
		
		agendaList.setBackgroundResource(R.drawable.shape_light);
		
		agendaList.setSelector(mainActivity.getIconIndex());
		agendaList.setAdapter(agendaAdapter);
		agendaList.setOnGroupExpandListener(new AgendaGroupExpandListener(this));
		agendaList.setOnChildClickListener(new ExpandableChildClickListener(this));
		
		int i = 0;
		// getCount counts rows; with a new adapter nothing is expanded yet, so this walks every
		// group.
		while (i < agendaList.getCount())
		{
			agendaList.collapseGroup(i);
			i++;
		}
		
        //open the current group
		i = mainActivity.getThemeIndex();
        agendaList.smoothScrollToPosition(i);
        agendaList.setSelectedGroup(i);
        agendaList.collapseGroup(i);
        // expandGroup goes through the AgendaGroupExpandListener set above, which loads that day
        // and stores the index again.
        agendaList.expandGroup(i);
        agendaList.invalidate();
        
        notifyButton.setOnClickListener(new AgendaMenuOpenListener(this));
        backupButton.setOnClickListener(new BackupMenuOpenListener(this));
        
		return v;
	}
	
	@Override
	public void onTypeChanged(int type, DialogOption option)
	{
		boolean status = false;
		int index = 0, rowCount = 0, ext = 0;
		ThemeConfig o;
		String link = "", fileTitle = "";
		
		switch(type)
		{
			// Save and edit both write through saveEvent, which updates the row given by
			// eventRowId.
			case 1000: switch(option)
						{
							case BUTTON_CANCEL: dialog.dismiss(); break;
							case BUTTON_SAVE: saveEvent();
												dialog.dismiss();
												break;
							case BUTTON_DELETE: deleteEvent();
												dialog.dismiss();
												break;
							case BUTTON_EDIT: saveEvent();
											dialog.dismiss();
											break;
						}
						break;
			case 2000: switch(option)
						{
							// The dialog closes before the toast, whether or not the export
							// succeeded.
							case BUTTON_OK: status = preferences.exportAgenda();
											dialog.dismiss();
											if(status==true)
												new CustomToast(mainActivity,
													mainActivity.getString(R.string.caption_backup_success),
													R.drawable.ic_backup_white);
											else
												new CustomToast(mainActivity,
													mainActivity.getString(R.string.caption_backup_fail),
													R.drawable.ic_backup_white);
											break;
							default: dialog.dismiss(); break;
						}
						break;
			case 3000: switch(option)
						{
							// A blank restoreFile (no file picked) restores nothing.
							case BUTTON_OK: if(!(restoreFile.equals("")))
											{
												// The dialog is dismissed only on this path; with no
												// file picked, OK leaves it open.
												status = preferences.importAgenda(restoreFile);
												dialog.dismiss();
												
												if(status==true)
												{
													new CustomToast(mainActivity,
														mainActivity.getString(R.string.caption_restore_success),
														R.drawable.ic_restore_white);
													
													mainActivity.loadAgendaLists();
													// The adapter is fetched again after the reload and
													// set on the list, so the restored entries show.
													agendaAdapter = mainActivity.getAgendaAdapter();
													agendaList.setAdapter(agendaAdapter);
													agendaList.invalidate();
												}
												else
												{
													new CustomToast(mainActivity,
														mainActivity.getString(R.string.caption_restore_fail),
														R.drawable.ic_restore_white);
												}
											}
											break;
							default: dialog.dismiss(); break;
						}
						break;
			case 4000: switch(option)
						{
							// A negative position means no file was picked; the stored tone is
							// then left as it was, but the checkbox state is still saved below.
							case BUTTON_OK: index = toneAdapter.getSelectedPosition();
											Log.i("indexSelect", index + "");
											
											if(index>=0)
											{
												try
												{
													rowCount = toneAdapter.getCount();
													
													// Guards against a selection left over from a longer
													// list, since folder changes rebuild toneAdapter.
													if(index < rowCount)
													{
														o = (ThemeConfig) toneAdapter
																	.getItem(toneAdapter.getSelectedPosition());
														
														if(o != null)
														{
															link = o.getSummary();
															fileTitle = o.getLabel();
															
															switch(notifyType)
															{
																case 0:
																						preferences.setToneReminderPath(link);
																						preferences.setToneReminderTitle(fileTitle);
																						break;
																case 1:
																					preferences.setToneAgendaPath(link);
																					preferences.setToneAgendaTitle(fileTitle);
																					break;
															}
														}
													}
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
											}
											
											// The checkbox is stored as 1 when checked and 0
											// otherwise, under the setting that notifyType
											// selects.
											ext = (agendaEnabledBox.isChecked()? 1 : 0);
									
											switch(notifyType)
											{
												case 0: preferences.setAgendaReminder(ext);
																							break;
												case 1: preferences.setAgendaAlarm(ext);
																					break;
											}
											
											dialog.dismiss();
											break;
							default: dialog.dismiss(); break;
						}
						break;
		}
	}
}
