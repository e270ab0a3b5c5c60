/*
 * Activity that shows a theme-picker dialog for one widget, chosen by the "index" extra. onCreate
 * reads that index and opens a MessageDialog2 listing 15 themes with the saved one marked.
 * ThemeItemClickListener changes the selection by editing the shared themes list and
 * selectedTheme. On OK, onTypeChanged saves selectedTheme for that widget and starts
 * CalendarService with the matching widget action. Every onTypeChanged call dismisses the dialog
 * and finishes the activity.
 */
package com.dalbetor.calendar.wizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.dalbetor.calendar.adapter.AgendaIconAdapter;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.model.PrayerEntry;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

public class WizardTheme extends Activity implements TypeChangeListener{
	private Activity activity;
	private MessageDialog2 dialog;
	private AppSettings prefs;
	private int themeIndex;
	
	/**
	 * These fields are package-private so ThemeItemClickListener can update the list, its rows and
	 * the selection directly.
	 */
	ListView themeList;
	ArrayList themes;
	AgendaIconAdapter adapter;
	/**
	 * Index of the row whose PrayerEntry count is 1; it is saved as the widget theme on OK.
	 */
	int selectedTheme;
	
	/**
	 * Needs activity and prefs, so it must run only after onCreate has assigned them.
	 */
	private void showThemeDialog(int themeIndex){
		// 1000 is the id of the theme dialog, checked again in onTypeChanged
		dialog = new MessageDialog2(this, 1000, 
									getString(R.string.caption_theme), 
									R.layout.dialog_theme, DialogOption.STYLE_OK_ONLY);
		dialog.setCloseVisible(true);
		// Button presses come back through onTypeChanged.
		dialog.listener = this;
		
		themeList = (ListView) dialog.getContentView().findViewById(R.id.lvwTheme);
		themes = new ArrayList();
		String[] captions = {getString(R.string.caption_theme_red), getString(R.string.caption_theme_green), getString(R.string.caption_theme_blue),
							getString(R.string.caption_theme_orange), getString(R.string.caption_theme_purple), getString(R.string.caption_theme_indigo),
							getString(R.string.caption_theme_teal), getString(R.string.caption_theme_brown), getString(R.string.caption_theme_grey),
							getString(R.string.caption_theme_blue_grey), getString(R.string.caption_theme_light_green), getString(R.string.caption_theme_deep_orange),
							getString(R.string.caption_theme_deep_purple), getString(R.string.caption_theme_pink), 
							getString(R.string.caption_theme_black), ""};
		selectedTheme = prefs.getWidgetTheme(themeIndex);
		// only the first 15 captions are listed
		for (int i = 0; i < 15; i++){
			// Marks the saved theme's row: a saved theme of 3 gives row 3 a count of 1 and every
			// other row 0.
			int c = i==selectedTheme?1:0;
			themes.add(new PrayerEntry(i, i, captions[i], c));
		}
		adapter = new AgendaIconAdapter(activity, themes);
		themeList.setAdapter(adapter);
		themeList.setOnItemClickListener(new ThemeItemClickListener(this));
		
		dialog.show();
	}
	
	@Override
	public void onTypeChanged(int dialogId, DialogOption option) {
		switch (dialogId){
		case 1000 :
				switch (option){
				case BUTTON_OK :
					// The theme is stored under the same themeIndex it was loaded from in
					// showThemeDialog.
					prefs.setWidgetTheme(themeIndex, selectedTheme);
					String action1 = getString(R.string.extra_action_widget_all);
					String action2 = getString(R.string.extra_action_widget_calendar_1);
					String action3 = getString(R.string.extra_action_widget_calendar_2);
					String action4 = getString(R.string.extra_action_widget_praytime);
					String action5 = getString(R.string.extra_action_widget_daily);
					Intent ii = new Intent(activity, CalendarService.class);
					// themeIndex picks the refresh action. 1 and 2 map to the two calendar widget
					// actions, 3 to praytime and 4 to daily; 0 or any other value sends the
					// all-widgets action. For example, index 3 starts CalendarService with
					// extra_action_widget_praytime.
					switch (themeIndex){
					case 1 : ii.setAction(action2); break;
					case 2 : ii.setAction(action3); break;
					case 3 : ii.setAction(action4); break;
					case 4 : ii.setAction(action5); break;
					default : ii.setAction(action1);
					}
					startService(ii);
					dialog.dismiss();
					this.finish();
					break;
				// Any other button throws the selection away; nothing is saved.
				default : 
					dialog.dismiss();
					this.finish();
					break;
			}
			break;
		// A dialog id other than 1000 just closes everything.
		default : this.finish(); dialog.dismiss();
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		prefs = new AppSettings(activity);
		// With no extras, or no "index" key, the index stays 0, which leads to the all-widgets
		// action on OK.
		themeIndex = 0;
		Bundle bu = getIntent().getExtras();
		if (bu != null){
			themeIndex = bu.getInt("index");
		}
		Log.i("indexTheme", "" + themeIndex);
		// A blank layout sits behind the dialog.
		setContentView(R.layout.activity_blank);
		showThemeDialog(themeIndex);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setVisible(true);
	}
}
