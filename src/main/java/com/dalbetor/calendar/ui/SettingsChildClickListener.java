/*
 * Dispatches taps on settings children. The tapped SettingItem is kept in themeHelper, and its
 * group is saved and persisted as the screen id. The group and the item's type code then choose a
 * dialog to open or a setting to flip. Each flip toggles a 0/1 value, writes it to preferences and
 * rewrites the item title as caption plus state. The background and gradient flips also reload
 * preferences and reapply the theme. Every tap ends with a refresh of the settings list.
 */
package com.dalbetor.calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbetor.calendar.model.SettingItem;
import com.dalbetor.calendar.service.PraytimeNotifier;
import com.dalbetor.calendar.wizard.WizardAlarm;
import com.dalbetor.world.calendar.R;

class SettingsChildClickListener implements ExpandableListView.OnChildClickListener {
	final SettingFragment owner;

	SettingsChildClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		owner.themeHelper = (SettingItem) owner.settingsAdapter.getChild(groupPosition, childPosition);
		int type = owner.themeHelper.getType();
		// Recorded on every tap, even when the type matches no case below.
		owner.savedGroup = groupPosition;
		owner.preferences.setScreenId(owner.savedGroup);
		switch (groupPosition) {
			case 0:
				switch (type) {
					case 101:
						owner.showDailyDialog();
						break;
					case 102:
						owner.showCalendarTypeDialog();
						break;
					case 103:
						owner.showCountryDialog();
						break;
					case 104:
						owner.showLocationDialog();
						break;
				}
				break;
			case 1:
				switch (type) {
					case 201:
						// Flips the background type kept in the fragment field, not one reread
						// from preferences; e.g. 1 becomes 0 and the title shows the base color
						// caption.
						if (owner.savedSetting == 1)
							owner.savedSetting = 0;
						else
							owner.savedSetting = 1;
						owner.preferences.setBgColorType(owner.savedSetting);
						String sSetting = (owner.savedSetting == 1) ? owner.mainActivity.getString(R.string.caption_theme_color)
								: owner.mainActivity.getString(R.string.caption_base_color);
						owner.themeHelper.setTitle(owner.mainActivity.getString(R.string.caption_background) + ": " + sSetting);
						owner.mainActivity.loadPreferences();
						owner.mainActivity.applyTheme();
						break;
					case 202:
						owner.showFontDialog();
						break;
					case 203:
						// The current gradient value is read from preferences each time and then
						// flipped.
						owner.lastSelection = owner.preferences.getGradient();
						if (owner.lastSelection == 1)
							owner.lastSelection = 0;
						else
							owner.lastSelection = 1;
						owner.preferences.setGradient(owner.lastSelection);
						// Reuses the sSetting declared under case 201, because the inner switch is
						// one scope; it is assigned here before it is read.
						sSetting = (owner.lastSelection == 1) ? owner.resources.getString(R.string.caption_enable)
								: owner.resources.getString(R.string.caption_disable);
						owner.themeHelper.setTitle(owner.mainActivity.getString(R.string.caption_gradient) + ": " + sSetting);
						owner.mainActivity.loadPreferences();
						owner.mainActivity.applyTheme();
						break;
					case 204:
						owner.showThemeDialog();
						break;
				}
				break;
			case 2:
				switch (type) {
					case 301:
						if (owner.savedChild == 1)
							owner.savedChild = 0;
						else
							owner.savedChild = 1;
						owner.preferences.setNotificationType(owner.savedChild);
						String sSetting = (owner.savedChild == 1) ? owner.mainActivity.getString(R.string.caption_view_messagebox)
								: owner.mainActivity.getString(R.string.caption_view_messagebar);
						owner.themeHelper.setTitle(owner.mainActivity.getString(R.string.caption_title_reminder_view) + ": "
								+ sSetting);
						// Shows the chosen style at once. With 0, PraytimeNotifier posts a
						// notification; with 1, WizardAlarm opens with praytime, type and icon
						// extras whose keys come from string resources.
						if (owner.savedChild == 0) {
							PraytimeNotifier notifier = new PraytimeNotifier();
							notifier.showNotification(owner.mainActivity, (long) 9, 0);
						} else {
							String sPraytime = owner.mainActivity.getString(R.string.extra_praytime);
							String sType = owner.mainActivity.getString(R.string.extra_type);
							String sIcon = owner.mainActivity.getString(R.string.extra_icon);
							Intent intent = new Intent(owner.mainActivity, WizardAlarm.class);
							intent.putExtra(sPraytime, (long) 9);
							intent.putExtra(sType, 0);
							intent.putExtra(sIcon, R.drawable.ic_praytime_white);
							owner.startActivity(intent);
						}
						break;
					case 302:
						// scratchIndex becomes the opposite of the stored vibration value; e.g. a
						// stored 1 gives 0, and the title shows the disable caption.
						if (owner.preferences.getVibration() == 1)
							owner.scratchIndex = 0;
						else
							owner.scratchIndex = 1;
						owner.preferences.setVibration(owner.scratchIndex);
						sSetting = (owner.scratchIndex == 1) ? owner.mainActivity.getString(R.string.caption_enable)
								: owner.mainActivity.getString(R.string.caption_disable);
						owner.themeHelper.setTitle(owner.mainActivity.getString(R.string.caption_vibration) + ": " + sSetting);
						if (owner.preferences.getVibration() == 1) {
							Vibrator vibrator = (Vibrator) owner.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
							// Pattern {0, 1000} means no delay and then one second of vibration;
							// repeat index -1 plays it once.
							long[] pattern = { 0, 1000 };
							vibrator.vibrate(pattern, -1);
						}
						break;
					case 303:
						owner.showVolumeDialog();
						break;
				}
				break;
			case 3:
				switch (type) {
					case 401:
						owner.showDirectoryDialog();
						break;
					case 402:
						owner.showMenuDialog();
						break;
				}
				break;
		}
		if (owner.settingsAdapter != null) {
			owner.settingsAdapter.notifyDataSetChanged();
			owner.settingsList.invalidate();
		}
		// Returning false reports the click as not handled, so the list's default child click
		// handling still runs.
		return false;
	}
}
