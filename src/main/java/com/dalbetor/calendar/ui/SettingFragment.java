/*
 * Settings page of the calendar: an expandable list of options whose rows open modal dialogs for
 * daily-view content, visible menu entries, calendar type, country, region, font, theme, alarm
 * volume and a backup directory. Each dialog method builds a MessageDialog2 with its own request
 * code, fills a list or radio group from AppSettings and registers the fragment as its listener.
 * The button pressed then comes back through onTypeChanged, which switches on that request code,
 * writes the choice to AppSettings and dismisses the dialog held in the shared dialog field. Where
 * the calendar or country changed, it also has MainActivity reload preferences and redisplay the
 * selected month. Only one dialog is tracked at a time, so each callback acts on the lists and
 * indexes filled by the dialog opened last.
 */
package com.dalbetor.calendar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbetor.calendar.activity.MainActivity;
import com.dalbetor.calendar.adapter.AgendaIconAdapter;
import com.dalbetor.calendar.adapter.CheckListAdapter;
import com.dalbetor.calendar.adapter.CountryListAdapter;
import com.dalbetor.calendar.adapter.FileListAdapter2;
import com.dalbetor.calendar.adapter.SettingExpandableAdapter;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.model.CheckableItem;
import com.dalbetor.calendar.model.CountryProvider;
import com.dalbetor.calendar.model.LocationInfo;
import com.dalbetor.calendar.model.PrayerEntry;
import com.dalbetor.calendar.model.SettingItem;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

import app.calendar.Country;
import app.calendar.State;

import java.util.ArrayList;

/**
 * Implements TypeChangeListener so every dialog it opens reports its button press to
 * onTypeChanged; whatever a dialog needs between opening and being answered is kept in the fields
 * below.
 */
public class SettingFragment extends Fragment implements TypeChangeListener {

    /**
     * The dialog shown most recently; each show method replaces it and onTypeChanged dismisses it,
     * so a callback always acts on the last dialog opened.
     */
    private MessageDialog2 dialog;
    private CountryProvider countryProvider;
    private FontSettings typefaceManager;
    /**
     * Settings store created in init from the host activity; every read and write of a user choice
     * goes through it.
     */
    AppSettings preferences;
    /**
     * Host activity cast in init; used for strings and system services, and to reload preferences
     * and redraw the calendar after a change.
     */
    MainActivity mainActivity;

    private RadioButton gregorianButton;
    private RadioButton hijriButton;
    private RadioButton javaButton;
    private RadioButton candraButton;
    private RadioButton suryaButton;
    private RadioGroup calendarTypeGroup;

    TextView volumeText;
    SettingItem themeHelper;
    /**
     * Adapter shared by the font and directory dialogs; whichever list was loaded last replaces
     * it, and case 202 reads its selected position.
     */
    FileListAdapter2 fontAdapter;
    CountryListAdapter countryAdapter;
    CountryListAdapter locationAdapter;
    AgendaIconAdapter themeAdapter;
    CheckListAdapter checkAdapter;
    SettingExpandableAdapter settingsAdapter;

    /**
     * Calendar country as last read from preferences; refreshed when the country, location or
     * calendar-type dialog opens, and it decides which menu rows and calendar buttons are offered.
     */
    private Country countryCode;
    /**
     * Region read when the location dialog opens; case 104 compares the chosen id with its code.
     */
    private State calendarRegion;
    private Typeface typeface;
    /**
     * Region names for the location dialog; the row at index i is given the name i + 1.
     */
    private String[] locations;
    String fontPath;
    String directory;

    int scratchIndex = 0;
    /**
     * Copies of the screen id, notification type and background colour type, read in init.
     */
    int savedGroup = 0;
    int savedChild = 0;
    int savedSetting = 0;
    /**
     * Indexes into countries, locationItems and the theme rows; each dialog sets them to the
     * stored value and onTypeChanged reads them when OK is pressed.
     */
    int selectedCountry;
    int selectedLocation;
    int selectedTheme;
    int lastSelection = 0;
    /**
     * Alarm level; starts at the stream's current level in showVolumeDialog and is written to the
     * alarm stream when the volume dialog is confirmed.
     */
    int currentVolume;
    private int pageYear;
    private int maxVolume;
    private int pageMonth;

    private SeekBar volumeSeekBar;
    Resources resources;
    AudioManager audioManager;

    ExpandableListView settingsList;
    ListView locationList;
    ListView checkList;
    ListView countryList;
    ListView themeList;
    ListView fileList;

    /**
     * Rows of the daily and menu dialogs; each of those dialogs rebuilds it, so OK in either saves
     * only the rows the open dialog built.
     */
    ArrayList<CheckableItem> checkItems;
    ArrayList<LocationInfo> locationItems;
    ArrayList<LocationInfo> countries;
    ArrayList<PrayerEntry> themeItems;

    /**
     * Opens the daily-view options dialog (request 101) with eight check rows whose state comes
     * from the stored 0/1 flags. The ids 1 to 8 travel with the rows, but case 101 saves by list
     * position, so the add order here must stay in step with that switch: position 0 is holidays,
     * 1 prayer times, and so on up to 7 for the tahlilan flag.
     */
    final void showDailyDialog() {
        String title = mainActivity.getString(R.string.caption_daily);
        dialog = new MessageDialog2(mainActivity, 101, title, R.layout.dialog_setting_daily, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View view = dialog.getContentView();
        checkList = (ListView) view.findViewById(R.id.lvwCheckList);
        checkItems = new ArrayList<>();
        String caption = mainActivity.getString(R.string.caption_holiday);
        // A flag counts as enabled only when it equals 1; any other stored value gives an
        // unchecked row.
        boolean enabled = preferences.getDailyHoliday() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 1));
        caption = mainActivity.getString(R.string.caption_praytime);
        enabled = preferences.getDailyPraytime() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 2));
        caption = mainActivity.getString(R.string.caption_greg_info);
        enabled = preferences.getDailyMasehi() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 3));
        caption = mainActivity.getString(R.string.caption_hijri_info);
        enabled = preferences.getDailyHijri() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 4));
        caption = mainActivity.getString(R.string.caption_agenda);
        enabled = preferences.getDailyAgenda() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 5));
        caption = mainActivity.getString(R.string.caption_java_info);
        enabled = preferences.getDailyJava() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 6));
        caption = mainActivity.getString(R.string.caption_sunda_info);
        enabled = preferences.getDailySunda() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 7));
        caption = mainActivity.getString(R.string.caption_tahlilan);
        enabled = preferences.getDailyTahlilan() == 1;
        checkItems.add(new CheckableItem(caption, enabled, 8));
        checkAdapter = new CheckListAdapter(mainActivity, checkItems);
        checkList.setAdapter(checkAdapter);
        checkList.invalidate();
        // Clicks toggle the rows; case 101 reads the resulting states back from checkItems.
        checkList.setOnItemClickListener(new ToggleItemClickListener(this));
        dialog.show();
    }

    /**
     * Opens the backup dialog (request 401) on the stored backup path. fileList must be found
     * before loadFileList runs, because that method sets its adapter on it; the click listeners
     * are attached afterwards and OK exports through case 401.
     */
    final void showDirectoryDialog() {
        String title = mainActivity.getString(R.string.caption_select_dir);
        dialog = new MessageDialog2(mainActivity, 401, title, R.layout.dialog_dir, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        directory = preferences.getBackupPath();
        View view = dialog.getContentView();
        fileList = (ListView) view.findViewById(R.id.lvwFile);
        loadFileList(directory);
        fileList.setOnItemLongClickListener(new FontItemLongClickListener(this));
        fileList.setOnItemClickListener(new FontItemClickListener(this));
        dialog.show();
    }

    /**
     * Opens the menu-entry dialog (request 402). Each row carries the preference id it is saved
     * under, so rows can be left out for a country without shifting the others.
     */
    final void showMenuDialog() {
        String title = mainActivity.getString(R.string.caption_menu);
        dialog = new MessageDialog2(mainActivity, 402, title, R.layout.dialog_setting_daily, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View view = dialog.getContentView();
        checkList = (ListView) view.findViewById(R.id.lvwCheckList);
        checkItems = new ArrayList<>();
        // Menu ids 102..110; some entries exist only for certain countries
        if (countryCode == Country.HIJRIYAH) {
            String caption = mainActivity.getString(R.string.caption_important);
            // These ids are only keys for getMenuEnabled and setMenuEnabled; they share numbers
            // with request codes but are never passed to a dialog.
            boolean enabled = preferences.getMenuEnabled(102) == 1;
            checkItems.add(new CheckableItem(caption, enabled, 102));
        } else {
            String caption = mainActivity.getString(R.string.caption_holiday);
            boolean enabled = preferences.getMenuEnabled(102) == 1;
            checkItems.add(new CheckableItem(caption, enabled, 102));
        }
        // Ids 103 and 106 are listed only for Indonesia; elsewhere their stored flags stay as they
        // were, because case 402 saves only the rows in the list.
        if (countryCode == Country.INDONESIA) {
            String caption = mainActivity.getString(R.string.caption_important);
            boolean enabled = preferences.getMenuEnabled(103) == 1;
            checkItems.add(new CheckableItem(caption, enabled, 103));
        }
        String caption = mainActivity.getString(R.string.caption_agenda);
        boolean enabled = preferences.getMenuEnabled(104) == 1;
        checkItems.add(new CheckableItem(caption, enabled, 104));
        caption = mainActivity.getString(R.string.caption_praytime);
        enabled = preferences.getMenuEnabled(105) == 1;
        checkItems.add(new CheckableItem(caption, enabled, 105));
        if (countryCode == Country.INDONESIA) {
            caption = mainActivity.getString(R.string.caption_currency);
            enabled = preferences.getMenuEnabled(106) == 1;
            checkItems.add(new CheckableItem(caption, enabled, 106));
        }
        caption = mainActivity.getString(R.string.caption_qibla);
        enabled = preferences.getMenuEnabled(107) == 1;
        checkItems.add(new CheckableItem(caption, enabled, 107));
        caption = mainActivity.getString(R.string.caption_tools);
        enabled = preferences.getMenuEnabled(108) == 1;
        checkItems.add(new CheckableItem(caption, enabled, 108));
        caption = mainActivity.getString(R.string.caption_map);
        enabled = preferences.getMenuEnabled(109) == 1;
        checkItems.add(new CheckableItem(caption, enabled, 109));
        caption = mainActivity.getString(R.string.caption_note);
        checkItems.add(new CheckableItem(caption, preferences.getMenuEnabled(110) == 1, 110));
        checkAdapter = new CheckListAdapter(mainActivity, checkItems);
        checkList.setAdapter(checkAdapter);
        checkList.invalidate();
        checkList.setOnItemClickListener(new CheckItemClickListener(this));
        dialog.show();
    }

    /**
     * Single callback for every dialog opened here: requestCode tells which dialog answered and
     * action which button. Page month and year are reread first because case 401 converts them. OK
     * stores the choice, and any other action only dismisses; most branches catch and print
     * exceptions so a bad entry does not escape the callback.
     */
    @Override
    public void onTypeChanged(int requestCode, DialogOption action) {
        int refId;
        pageYear = preferences.getSelectedYear();
        pageMonth = preferences.getSelectedMonth();
        switch (requestCode) {
            case 101:
                switch (action) {
                    case BUTTON_OK:
                        try {
                            int i;
                            // Saves by position: row i maps to the setter below, so the list built
                            // in showDailyDialog must keep that order.
                            for (i = 0; i < checkItems.size(); i++) {
                                CheckableItem item = (CheckableItem) checkItems.get(i);
                                int enabled = item.isChecked() ? 1 : 0;
                                switch (i) {
                                    case 0:
                                        preferences.setDailyHoliday(enabled);
                                        break;

                                    case 1:
                                        preferences.setDailyPraytime(enabled);
                                        break;

                                    case 2:
                                        preferences.setDailyMasehi(enabled);
                                        break;

                                    case 3:
                                        preferences.setDailyHijri(enabled);
                                        break;

                                    case 4:
                                        preferences.setDailyAgenda( enabled);
                                        break;

                                    case 5:
                                        preferences.setDailyJava(enabled);
                                        break;

                                    case 6:
                                        preferences.setDailySunda(enabled);
                                        break;

                                    case 7:
                                        preferences.setDailyTahlilan(enabled);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
            case 102:
                switch (action) {
                    case BUTTON_OK:
                        try {
                            // Dismissed before the work so the dialog closes even if the
                            // conversion or parsing below throws.
                            dialog.dismiss();
                            refId = calendarTypeGroup.getCheckedRadioButtonId();
                            int calendarId = 0;
                            int cid = preferences.getCalendarId();
                            // Radio ids map back to calendar numbers: 0 Gregorian, 1 Hijri, 2
                            // Java, 3 Candra, 4 Surya, the same numbers showCalendarTypeDialog
                            // uses to check a button. With nothing checked the id is -1, the
                            // default branch keeps the stored calendar, and nothing changes.
                            switch (refId) {
                                case R.id.rbHijr:
                                    calendarId = 1;
                                    break;
                                case R.id.rbGregorian:
                                    calendarId = 0;
                                    break;
                                case R.id.rbCandra:
                                    calendarId = 3;
                                    break;
                                case R.id.rbJava:
                                    calendarId = 2;
                                    break;
                                case R.id.rbSurya:
                                    calendarId = 4;
                                    break;
                                default:
                                    calendarId = cid;
                                    break;
                            }
                            // Only a real change moves the page: today's date is converted into
                            // the new calendar and its first two dash-separated fields become year
                            // and month, so a converted string such as 2024-03-15 gives year 2024
                            // and month 3. MainActivity then reloads preferences and shows that
                            // month.
                            if (calendarId != preferences.getCalendarId()) {
                                String cdate = preferences.getTodayDate();
                                String converted = preferences.convertDate(calendarId, cdate);
                                String[] s = converted.split("-");
                                int year = Integer.parseInt(s[0]);
                                int month = Integer.parseInt(s[1]);
                                preferences.setSelectedMonth(month);
                                preferences.setSelectedYear(year);
                                preferences.setCalendar(calendarId);
                                mainActivity.loadPreferences();
                                mainActivity.onDateSelected(preferences.getSelectedMonth(), preferences.getSelectedYear());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
            case 103:
                try {
                    switch (action) {
                        case BUTTON_OK:
                            dialog.dismiss();
                            // Country rows are named by their numeric code, so the chosen name
                            // parses straight to the id compared with the stored country;
                            // countryProvider must have been set by showCountryDialog.
                            int idCountry = Integer.parseInt(((LocationInfo) countries.get(selectedCountry)).getName());
                            countryCode = preferences.getCalendarType();
                            Log.i("idCountry", "" + idCountry);
                            Log.i("country", "" + countryCode.getCode());
                            if (countryCode.getCode() != idCountry) {
                                Country cty = countryProvider.selectCalendarType(idCountry);
                                preferences.setCalendarType(cty);
                                // Malaysia starts at the KUALA_LUMPUR region and every other
                                // country at GENERAL.
                                if (cty != Country.MALAYSIA) {
                                    preferences.setCalendarRegion(State.GENERAL);
                                } else {
                                    preferences.setCalendarRegion(State.KUALA_LUMPUR);
                                }
                                // Only Indonesia offers the local calendars; fall back to the first calendar elsewhere
                                if (cty != Country.INDONESIA) {
                                    preferences.setCalendar(0);
                                    String cdate = preferences.getTodayDate();
                                    String converted = preferences.convertDate(0, cdate);
                                    String[] s = converted.split("-");
                                    int year = Integer.parseInt(s[0]);
                                    int month = Integer.parseInt(s[1]);
                                    preferences.setSelectedMonth(month);
                                    preferences.setSelectedYear(year);
                                }
                                // Reload and redisplay run whether or not the calendar was reset,
                                // so Indonesia keeps its calendar but still redraws for the new
                                // country.
                                mainActivity.loadPreferences();
                                mainActivity.onDateSelected(preferences.getSelectedMonth(), preferences.getSelectedYear());
                                break;
                            }
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                try {
                    switch (action) {
                        case BUTTON_OK:
                            dialog.dismiss();
                            // Location rows are named i + 1 for list index i; that number is
                            // compared with the stored region code and, when it differs, used as
                            // the index into State.values().
                            int id = Integer.parseInt(((LocationInfo) locationItems.get(selectedLocation)).getName());
                            calendarRegion = preferences.getCalendarRegion();
                            if (calendarRegion.getCode() != id) {
                                preferences.setCalendarRegion(State.values()[id]);
                                // countryCode here is the value read when the location dialog
                                // opened; outside Indonesia the calendar resets to 0 and the page
                                // moves to today's month, as in case 103.
                                if (countryCode != Country.INDONESIA) {
                                    preferences.setCalendar(0);
                                    String cdate = preferences.getTodayDate();
                                    String converted = preferences.convertDate(0, cdate);
                                    String[] s = converted.split("-");
                                    int year = Integer.parseInt(s[0]);
                                    int month = Integer.parseInt(s[1]);
                                    preferences.setSelectedMonth(month);
                                    preferences.setSelectedYear(year);
                                }
                                mainActivity.loadPreferences();
                                mainActivity.onDateSelected(preferences.getSelectedMonth(), preferences.getSelectedYear());
                                break;
                            }
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 204:
                switch (action) {
                    case BUTTON_OK:
                        dialog.dismiss();
                        // selectedTheme holds the theme number when OK is pressed; MainActivity
                        // reloads and restyles before the settings rows are refreshed.
                        preferences.setTheme(selectedTheme);
                        mainActivity.loadPreferences();
                        mainActivity.applyTheme();
                        // The settings rows are refreshed only when the activity supplied an
                        // adapter in onCreateView.
                        if (settingsAdapter != null) {
                            themeHelper.setSelectedTheme(selectedTheme);
                            settingsAdapter.notifyDataSetChanged();
                            settingsList.invalidate();
                        }
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
            case 202:
                try {
                    switch (action) {
                        case BUTTON_OK:
                            // With no selection, getItem(-1) returns null: nothing is saved and the
                            // dialog opens again (OK closes the one shown).
                            ThemeConfig selitem = (ThemeConfig) fontAdapter.getItem(fontAdapter.getSelectedPosition());
                            if (selitem != null) {
                                // The summary carries the font location: the system caption for
                                // the default row, an Assets/fonts path for bundled fonts, or the
                                // summary of a listed file.
                                fontPath = selitem.getSummary();
                                preferences.setFontSelected(fontPath);
                                dialog.dismiss();
                                mainActivity.loadPreferences();
                                mainActivity.applyTheme();
                                mainActivity.refreshPager();
                            } else showFontDialog();
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 303:
                switch (action) {
                    case BUTTON_OK:
                        // Flags of 0 set the alarm level without showing the system volume panel.
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_ALARM,
                                currentVolume,
                                0
                        );
                        dialog.dismiss();
                        break;
                }
                // Reached for every action, so cancel and close dismiss the volume dialog without
                // touching the stream.
                dialog.dismiss();
                break;

            case 401:
                switch (action) {
                    case BUTTON_OK:
                        // The export year is the page month and year read at the top of this
                        // method, converted by preferences.
                        int year = preferences.getConvertedYearOfMonth(pageMonth, pageYear);
                        // exportHisab reports success as a boolean; the dialog closes either way
                        // and a toast with the matching message follows.
                        boolean success = preferences.exportHisab(year);
                        dialog.dismiss();
                        if (success) {
                            new CustomToast(
                                    mainActivity,
                                    mainActivity.getString(R.string.caption_backup_success),
                                    R.drawable.ic_backup_white
                            );
                        } else {
                            new CustomToast(
                                    mainActivity,
                                    mainActivity.getString(R.string.caption_backup_fail),
                                    R.drawable.ic_backup_white
                            );
                        }
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;

            case 402:
                switch (action) {
                    case BUTTON_OK:
                        // Saves by each row's id rather than its position, so rows missing for the
                        // current country cannot shift the others.
                        for (int i = 0; i < checkItems.size(); i++) {
                            CheckableItem item = (CheckableItem) checkItems.get(i);
                            int enabled = item.isChecked() ? 1 : 0;
                            int id = item.getId();
                            preferences.setMenuEnabled(id, enabled);
                        }
                        dialog.dismiss();
                        // Menu changes take effect after a restart
                        new MessageDialog(
                                mainActivity,
                                4020,
                                resources.getString(R.string.caption_information),
                                resources.getString(R.string.label_alert_restart)
                        );
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                break;
        }
    }

    public SettingFragment() {
    }

    /**
     * Non-default constructor: the Activity must be a MainActivity or the cast throws. When the
     * fragment framework recreates this fragment it uses the no-argument constructor, and the
     * same setup then runs in onAttach.
     */
    public SettingFragment(Activity innerActivity) {
        init(innerActivity);
    }

    /**
     * Binds the host and caches what the page needs from preferences: screen id, notification
     * type, background colour type, font and calendar country. It must run before any view or
     * dialog is built, since all of them use mainActivity, preferences or resources.
     */
    private void init(Activity innerActivity) {
        mainActivity = (MainActivity) innerActivity;
        preferences = new AppSettings(innerActivity);
        savedGroup = preferences.getScreenId();
        savedChild = preferences.getNotificationType();
        savedSetting = preferences.getBgColorType();
        fontPath = preferences.getFontSelected();
        countryCode = preferences.getCalendarType();
        resources = innerActivity.getResources();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Skips setup when the one-argument constructor already ran it, so the settings store is
        // created once per fragment instance.
        if (mainActivity == null) {
            init(activity);
        }
    }

    /**
     * Builds the settings list. loadSettings runs on the activity before its adapter is fetched,
     * and the list gets no adapter if the activity returns none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        typefaceManager = new FontSettings(mainActivity);
        typeface = typefaceManager.getTypeface();
        mainActivity.loadSettings();
        settingsAdapter = mainActivity.getSettingsAdapter();
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        settingsList = (ExpandableListView) view.findViewById(R.id.lvwSettings);
        // The open groups are not restored when the pager rebuilds the page: only the stored
        // group, expanded below, gets its rows.
        settingsList.setSaveEnabled(false);
        settingsList.setBackgroundResource(R.drawable.shape_light);
        settingsList.setSelector(preferences.getShapeDrawable());
        if (settingsAdapter != null) settingsList.setAdapter(settingsAdapter);
        settingsList.setOnGroupExpandListener(new GroupExpandListener(this));
        settingsList.setOnChildClickListener(new SettingsChildClickListener(this));
        try {
            // Collapses every position, then expands only the stored screen group; an exception,
            // such as one from a stored id outside the groups, is printed and the view is still
            // returned.
            int i = 0;
            for (i = 0; i < settingsList.getCount(); i++) {
                settingsList.collapseGroup(i);
            }
            settingsList.expandGroup(preferences.getScreenId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingsList.invalidate();
        return view;
    }


    /**
     * Opens the font picker (request 202) over the external storage root. If listDirectory returns
     * null, loadFontList leaves fontAdapter as it was, so the list shows the last adapter built,
     * which may be the directory list, or stays empty when none exists yet.
     */
    final void showFontDialog() {
        String title = mainActivity.getString(R.string.caption_font);
        dialog = new MessageDialog2(mainActivity, 202, title, R.layout.dialog_font, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        loadFontList(Environment.getExternalStoragePublicDirectory("").getPath());
        View view = dialog.getContentView();
        fileList = (ListView) view.findViewById(R.id.lvwFile);
        if (fontAdapter != null) {
            fileList.setAdapter(fontAdapter);
        }
        fileList.setOnItemClickListener(new FontSelectItemClickListener(this));
        dialog.show();
    }

    @SuppressLint("DefaultLocale")
    void loadFontList(String path) {
        ArrayList<ThemeConfig> fonts = preferences.listDirectory(path);
        if (fonts != null) {
            ArrayList<ThemeConfig> items = new ArrayList<>();
            ThemeConfig system = new ThemeConfig();
            system.setSummary(resources.getString(R.string.caption_system));
            system.setLabel(resources.getString(R.string.caption_default));
            // Position 1 is set on every font row built here, the same value that marks file
            // entries in the directory filter below.
            system.setPosition(1);
            system.setCount(R.drawable.ic_font_black);
            items.add(system);
            try {
                String assetsPath = "fonts";
                String[] assets = resources.getAssets().list(assetsPath);
                for (int i = 0; i < assets.length; i++) {
                    String name = assets[i];
                    // Asset names need more than five characters and an exact lower-case .ttf
                    // ending: a.ttf (five characters) and Font.TTF are skipped, while
                    // Open_Sans.ttf gets the label Open Sans.ttf and the summary
                    // Assets/fonts/Open_Sans.ttf.
                    if (name != null && name.length() > 5) {
                        String ext = name.substring(name.length() - 4);
                        if (ext.equals(".ttf")) {
                            String label = name.replaceAll("_", " ");
                            name = "Assets/fonts" + "/" + name;
                            ThemeConfig th = new ThemeConfig();
                            th.setSummary(name);
                            th.setLabel(label);
                            th.setPosition(1);
                            th.setCount(R.drawable.ic_font_black);
                            items.add(th);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Files are kept only when they are .ttf; other entries are kept as they are
            for (int j = 0; j < fonts.size(); j++) {
                ThemeConfig th = fonts.get(j);
                String summary = th.getSummary();
                if (th.getPosition() == 1) {
                    // The extension is the text after the last dot, lower-cased, so a listed
                    // Font.TTF is kept, unlike the asset check above; a name with no dot such as
                    // README is compared whole as readme and dropped.
                    String[] summaryArray = summary.split("\\.");
                    String extension = summaryArray[summaryArray.length - 1].toLowerCase();
                    if (extension.equals("ttf")) items.add(th);
                } else {
                    items.add(th);
                }
            }
            // Replaces the shared adapter; showFontDialog attaches it after this returns.
            fontAdapter = new FileListAdapter2(mainActivity, items);
        }
    }

    /**
     * Opens the alarm volume dialog (request 303) with the seek bar and label of the radius
     * layout. The bar runs from 0 to the alarm stream's maximum and starts at its current level;
     * case 303 writes currentVolume to the stream on OK.
     */
    final void showVolumeDialog() {
        String title = getString(R.string.caption_volume);
        dialog = new MessageDialog2(mainActivity, 303, title, R.drawable.ic_radius_white, R.layout.dialog_radius, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View child = dialog.getContentView();
        volumeSeekBar = (SeekBar) child.findViewById(R.id.seekRadius);
        volumeText = (TextView) child.findViewById(R.id.textRadius);
        volumeText.setTypeface(typeface, Typeface.NORMAL);
        // Kept in a field because case 303 uses it again when the dialog is answered.
        audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeText.setText(String.valueOf(currentVolume));
        volumeText.setTypeface(typeface, Typeface.NORMAL);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        dialog.show();
    }
    /**
     * Opens the theme picker (request 204) with OK as its only button. Fifteen rows are built for
     * captions 0 to 14, and only the stored theme gets 1 as its last value; the theme number
     * equals the row index, so case 204 can store selectedTheme directly.
     */
    final void showThemeDialog() {
        String title = getString(R.string.caption_theme);
        dialog = new MessageDialog2(mainActivity, 204, title, R.layout.dialog_theme, DialogOption.STYLE_OK_ONLY);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View view = dialog.getContentView();
        themeList = (ListView) view.findViewById(R.id.lvwTheme);
        themeItems = new ArrayList<>();
        String[] captions = new String[]{
                getString(R.string.caption_theme_red), getString(R.string.caption_theme_green), getString(R.string.caption_theme_blue),
                getString(R.string.caption_theme_orange), getString(R.string.caption_theme_purple), getString(R.string.caption_theme_indigo),
                getString(R.string.caption_theme_teal), getString(R.string.caption_theme_brown), getString(R.string.caption_theme_grey), getString(R.string.caption_theme_blue_grey),
                getString(R.string.caption_theme_light_green), getString(R.string.caption_theme_deep_orange), getString(R.string.caption_theme_deep_purple),
                getString(R.string.caption_theme_pink), getString(R.string.caption_theme_black), ""};
        selectedTheme = preferences.getTheme();

        boolean checked;
        for (int i = 0; i < 15; i++) {
            checked = (i == selectedTheme);
            PrayerEntry item = new PrayerEntry(i, i, captions[i], checked ? 1 : 0);
            themeItems.add(item);
        }
        themeAdapter = new AgendaIconAdapter(mainActivity, themeItems);
        themeList.setAdapter(themeAdapter);
        themeList.setOnItemClickListener(new ThemeItemClickListener(this));
        dialog.show();
    }

    /**
     * Fills fileList with the directory entries whose position is not 1, dropping those that
     * loadFontList treats as files, and replaces the shared fontAdapter. fileList must already be
     * found, and nothing changes when listDirectory returns null.
     */
    @SuppressLint("DefaultLocale")
    void loadFileList(String path) {
        ArrayList<ThemeConfig> fonts = preferences.listDirectory(path);
        if (fonts != null) {
            ArrayList<ThemeConfig> items = new ArrayList<>();
            ThemeConfig system = new ThemeConfig();
            for (int j = 0; j < fonts.size(); j++) {
                ThemeConfig th = fonts.get(j);
                if (th.getPosition() != 1) items.add(th);
            }
            fontAdapter = new FileListAdapter2(mainActivity, items);
            fileList.setAdapter(fontAdapter);
            fileList.invalidate();
        }
    }
    /**
     * Opens the region picker (request 104) from the Malaysia region names. The starting index
     * comes from getState() and is replaced by the first row whose name equals the stored region
     * code; if none matches, the getState() value is used as is to pick the current row.
     */
    final void showLocationDialog() {
        dialog = new MessageDialog2(mainActivity, 104, mainActivity.getString(R.string.caption_country), R.layout.dialog_location, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        locations = preferences.getMalaysiaRegions();
        selectedLocation = preferences.getState();
        countryCode = preferences.getCalendarType();
        calendarRegion = preferences.getCalendarRegion();
        View view = dialog.getContentView();
        locationList = (ListView) view.findViewById(R.id.lvwLocation);
        locationItems = new ArrayList<>();
        for (int i = 0; i < locations.length; i++) {
            locationItems.add(new LocationInfo(String.valueOf(i + 1), locations[i], "", R.drawable.ic_place_black, 0));
        }
        for (int i = 0; i < locationItems.size(); i++) {
            String name = ((LocationInfo) locationItems.get(i)).getName();
            if (name.equals(String.valueOf(calendarRegion.getCode()))) {
                selectedLocation = i;
                break;
            }
        }
        ((LocationInfo) locationItems.get(selectedLocation)).setOffset(1);
        locationAdapter = new CountryListAdapter(mainActivity, locationItems);
        locationList.setAdapter(locationAdapter);
        locationList.setOnItemClickListener(new SecondSelectorItemClickListener(this));
        dialog.show();
    }
    /**
     * Opens the country picker (request 103). A fresh CountryProvider supplies the rows and is
     * kept for case 103, which maps the chosen code through it; the current row is the first whose
     * name equals the stored country code, or row 0 when none does.
     */
    final void showCountryDialog() {
        dialog = new MessageDialog2(mainActivity, 103, mainActivity.getString(R.string.caption_country), R.layout.dialog_country, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View view = dialog.getContentView();
        countryList = (ListView) view.findViewById(R.id.lvwCountry);
        countryProvider = new CountryProvider(mainActivity);
        countries = countryProvider.getCountries();
        countryCode = preferences.getCalendarType();
        selectedCountry = 0;
        for (int i = 0; i < countries.size(); i++) {
            String name = ((LocationInfo) countries.get(i)).getName();
            if (name.equals(String.valueOf(countryCode.getCode()))) {
                selectedCountry = i;
                break;
            }
        }
        ((LocationInfo) countries.get(selectedCountry)).setOffset(1);
        countryAdapter = new CountryListAdapter(mainActivity, countries);
        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener(new FirstSelectorItemClickListener(this));
        dialog.show();
    }
    /**
     * Opens the calendar-type picker (request 102) and checks the button for the stored calendar
     * id. Outside Indonesia the Java, Candra and Surya buttons are hidden and a stored id above 1
     * is shown as Hijri, so id 3 checks the Hijri button; an id outside 0 to 4 checks nothing,
     * which case 102 reads as no change.
     */
    final void showCalendarTypeDialog() {
        String caption = mainActivity.getString(R.string.caption_calendar_type);
        dialog = new MessageDialog2(mainActivity, 102, caption, R.layout.dialog_calendar_type, DialogOption.STYLE_OK_CANCEL);
        dialog.setCloseVisible(true);
        dialog.listener = this;
        View view = dialog.getContentView();
        calendarTypeGroup = (RadioGroup) view.findViewById(R.id.rgCalendarType);
        gregorianButton = (RadioButton) view.findViewById(R.id.rbGregorian);
        hijriButton = (RadioButton) view.findViewById(R.id.rbHijr);
        javaButton = (RadioButton) view.findViewById(R.id.rbJava);
        candraButton = (RadioButton) view.findViewById(R.id.rbCandra);
        suryaButton = (RadioButton) view.findViewById(R.id.rbSurya);
        gregorianButton.setTypeface(typeface);
        hijriButton.setTypeface(typeface);
        javaButton.setTypeface(typeface);
        candraButton.setTypeface(typeface);
        suryaButton.setTypeface(typeface);
        countryCode = preferences.getCalendarType();
        int calendarId = preferences.getCalendarId();
        // Javanese, Candra and Surya calendars are offered only for Indonesia
        if (countryCode == Country.INDONESIA) {
            javaButton.setVisibility(View.VISIBLE);
            candraButton.setVisibility(View.VISIBLE);
            suryaButton.setVisibility(View.VISIBLE);
        } else {
            javaButton.setVisibility(View.GONE);
            candraButton.setVisibility(View.GONE);
            suryaButton.setVisibility(View.GONE);
            if (calendarId > 1) calendarId = 1;
        }
        switch (calendarId) {
            case 1:
                hijriButton.setChecked(true);
                break;
            case 2:
                javaButton.setChecked(true);
                break;
            case 3:
                candraButton.setChecked(true);
                break;
            case 4:
                suryaButton.setChecked(true);
                break;
            case 0:
                gregorianButton.setChecked(true);
                break;
        }
        dialog.show();
    }
}
