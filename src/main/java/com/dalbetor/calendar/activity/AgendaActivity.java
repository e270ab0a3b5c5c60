/*
 * Lets the user create, edit or delete one agenda entry for a date. It reads a date and an
 * optional time from the launching intent, then looks up any existing entry keyed by that moment's
 * epoch seconds. Spinners hold start time, reminder time, icon and color, and a text field holds
 * the agenda text. Save and delete write through DataStore, opening and closing it around each
 * call, then start CalendarService with the agenda action. onCreate runs its setup helpers in a
 * fixed order because each reads fields the earlier ones set. A banner ad is added unless the
 * package name ends in "pro", and the ad view follows the activity's pause, resume and destroy.
 */
package com.dalbetor.calendar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalbetor.calendar.service.CalendarService;
import com.dalbetor.world.calendar.R;
import com.dalbetor.calendar.adapter.IconAdapter;
import com.dalbetor.calendar.adapter.IconListAdapter;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.EventItem;
import com.dalbetor.calendar.model.PrayerEntry;
import app.calendar.db.AgendaItem;
import app.calendar.db.DataStore;
import app.calendar.Country;
import app.calendar2.AdUnitIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AgendaActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout mainLayout, adContainer, hiddenAdContainer;
    private Button btnTitle;
    private DataStore dbHelper;
    private AppSettings prefs;
    /**
     * The date being edited, with a 1-based month as parsed from the "date" extra; the time
     * helpers subtract one when building a calendar.
     */
    private int day, month, year;
    private Spinner spinnerIcon, spinnerH, spinnerM, spinnerHR, spinnerMR, spinnerColor;
    private EditText txtAgendaContent;
    /**
     * Holds 21 EventItem objects in the same order as the icon spinner, so a spinner position
     * indexes straight into this list.
     */
    private ArrayList iconList;
    /**
     * backgroundColor and toolbarColor are drawable resource ids passed to setBackgroundResource;
     * dateFormat is a code handed back to prefs.formatDate.
     */
    private int backgroundColor, dateFormat, toolbarColor;
    private Activity activity;
    /**
     * Key of the entry being edited: its start time in epoch seconds, or 0 when no stored entry is
     * loaded, which is the state deleteAgenda refuses.
     */
    private long agendaId;
    private Typeface tf;
    private AdView adView;
    private AdRequest adRequest;
    private AdUnitIds adIds;
    private Country adConfig;
    /**
     * Becomes true only after a database write finishes. If saveEntry or deleteEntry throws, it
     * stays false, and back navigation then uses the default path.
     */
    private boolean saved;
    private String action;

    /**
     * Uses the device's default time zone, and integer division drops the milliseconds. For
     * example, (2021, 1, 31, 9, 5, 0) becomes GregorianCalendar(2021, 0, 31, 9, 5, 0), which is 31
     * January at 09:05:00 local time.
     */
    private long toEpochSeconds(int year, int month, int day, int hour, int minute, int second) {
        GregorianCalendar greg = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        long timeInMillis = greg.getTimeInMillis();
        return timeInMillis / 1000;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" with exactly one space. For example, "2020-03-05 14:30:00"
     * becomes year 2020, month index 2, day 5, and 14:30:00, read as local time and returned as
     * epoch seconds.
     */
    private long parseDateTime(String theDateTime) {
        String[] split = theDateTime.split(" ");
        String theDate = split[0];
        String theTime = split[1];
        String[] s = theDate.split("-");
        String sYear = s[0];
        String sMonth = s[1];
        String sDay = s[2];
        int iYear = Integer.parseInt(sYear);
        int iMonth = Integer.parseInt(sMonth);
        int iDay = Integer.parseInt(sDay);

        String[] split1 = theTime.split(":");
        int hour = Integer.parseInt(split1[0]);
        int minute = Integer.parseInt(split1[1]);
        int second = Integer.parseInt(split1[2]);

        GregorianCalendar calendar = new GregorianCalendar(iYear, iMonth - 1, iDay, hour, minute, second);
        long timeInMillis = calendar.getTimeInMillis();
        long result = timeInMillis / 1000;
        return result;
    }

    /**
     * The inverse of the two converters above: seconds are scaled back to milliseconds and
     * formatted in the default locale and time zone.
     */
    private String formatTime(long theTimeStamp, String theNewFormat) {

        Locale locale = Locale.getDefault();
        Date date = new Date(theTimeStamp * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(theNewFormat, locale);

        return simpleDateFormat.format(date);
    }

    /**
     * Only layout types 21 and 22 are mapped; every other value keeps the initial AdSize.a.
     */
    private AdSize getAdSize() {
        // Banner size follows the configured ad layout type
        AdSize adSize = AdSize.a;
        int i = prefs.getScreenType();
        switch (i) {
            case 21:
                adSize = AdSize.a;
                break;
            case 22:
                adSize = AdSize.g;
                break;
        }
        return adSize;

    }

    /**
     * Called last in onCreate because it needs prefs, activity and the adContainer chosen in
     * initViews. The AdView is created in code and appended to whichever container is visible.
     */
    private void setupAds() {
        String pkg = activity.getPackageName();
        adConfig = prefs.getCalendarType();
        if (!pkg.endsWith("pro")) {
            adConfig = prefs.getCalendarType();
            adIds = new AdUnitIds(adConfig);
            String adMobId = adIds.getBannerAdUnit();
            adContainer.setVisibility(View.VISIBLE);
            adView = new AdView(activity);
            adView.setAdUnitId(adMobId);
            adView.setPadding(0,0,0,0);
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            AdRequest.Builder adRqBuilder = new AdRequest.Builder();
            adRequest = adRqBuilder.build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnTitle = (Button) toolbar.findViewById(R.id.btnTitle);
        mainLayout = (LinearLayout) findViewById(R.id.linMain);
        btnTitle.setTypeface(tf);
        // Some ad layout types place the banner inside the toolbar
        int i = prefs.getScreenType();
        switch (i) {
            case 22:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                hiddenAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
            case 32:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                hiddenAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            case 42:
                adContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                hiddenAdContainer = (LinearLayout) findViewById(R.id.linAdMob);
                break;
            default:
                adContainer = (LinearLayout) findViewById(R.id.linAdMob);
                hiddenAdContainer = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
                break;
        }

        hiddenAdContainer.setVisibility(View.GONE);

    }

    /**
     * Hides the built-in title because the title is shown in btnTitle. The home-as-up arrow
     * triggers the android.R.id.home branch in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24);
    }

    /**
     * Must run first in onCreate, since loadPreferences, initViews and the typeface calls all read
     * prefs or tf.
     */
    private void initHelpers() {
        activity = this;
        prefs = new AppSettings(this);
        dbHelper = new DataStore(this);
        tf = new FontSettings(activity).getTypeface();
    }

    private void loadPreferences() {
        dateFormat = prefs.getDateFormat();
        backgroundColor = prefs.getPrimaryLightColor();
        toolbarColor = prefs.getGradientDrawable();
    }

    /**
     * Needs toolbar, mainLayout and adContainer from initViews and the colors from
     * loadPreferences, so it runs after both.
     */
    private void applyTheme() {
        toolbar.setBackgroundResource(toolbarColor);
        mainLayout.setBackgroundResource(backgroundColor);
        adContainer.setBackgroundResource(toolbarColor);
        toolbar.invalidate();
    }

    private void saveAgenda() {
        saved = false;
        // Spinner positions are used directly as hour and minute numbers; the start and reminder
        // times share the date fields year, month and day.
        int h = spinnerH.getSelectedItemPosition();
        int m = spinnerM.getSelectedItemPosition();
        int hr = spinnerHR.getSelectedItemPosition();
        int mr = spinnerMR.getSelectedItemPosition();
        int pos = spinnerIcon.getSelectedItemPosition();
        EventItem item = (EventItem) iconList.get(pos);
        int icon = item.getIconId();
        int color = spinnerColor.getSelectedItemPosition();
        // dt is both the stored start time and, after a successful save, the new key. rdt is the
        // reminder time, which onCreate reads back through item.getTimestamp().
        long dt = toEpochSeconds(year, month, day, h, m, 0);
        long rdt = toEpochSeconds(year, month, day, hr, mr, 0);
        String agenda = txtAgendaContent.getText().toString();
        // An empty text aborts before any database access, so nothing is written, saved stays
        // false, and agendaId is unchanged.
        if (agenda.equals("")) {
            new CustomToast(activity, activity.getString(R.string.caption_save_fail), R.drawable.ic_save_white);
        } else {
            dbHelper.open();
            dbHelper.saveEntry(agendaId, dt, rdt, agenda, icon, color);
            dbHelper.close();
            saved = true;
            new CustomToast(activity, activity.getString(R.string.caption_save_success), R.drawable.ic_save_white);
            // The id becomes the saved start time, so a later save in this screen updates this
            // entry.
            agendaId = dt;
            notifyAgendaChanged();
        }
    }

    /**
     * Each save or delete reaches this, starting CalendarService with the agenda action string and
     * writing 0 to the "RefreshAgenda" preference.
     */
    private void notifyAgendaChanged() {
        action = getString(R.string.extra_action_agenda);
        Intent serviceIntent = new Intent(activity, CalendarService.class);
        serviceIntent.setAction(action);
        startService(serviceIntent);
        prefs.setPrefInt("RefreshAgenda", 0);
    }

    /**
     * A deletion needs a loaded or just-saved entry. agendaId is reset to 0 either way, so a
     * second delete in a row shows the failure toast.
     */
    private void deleteAgenda() {
        if (agendaId > 0) {
            saved = false;
            dbHelper.open();
            dbHelper.deleteEntry(agendaId);
            dbHelper.close();
            saved = true;
            new CustomToast(activity, activity.getString(R.string.caption_delete_success), R.drawable.ic_delete_white);
            notifyAgendaChanged();
        } else {
            new CustomToast(activity, activity.getString(R.string.caption_delete_fail), R.drawable.ic_delete_white);
        }
        agendaId = 0;
    }

    @Override
    public void onBackPressed() {
        // After any successful save or delete, back goes up to MainActivity with "noshowdialog"
        // set to 1, the same as the toolbar up arrow. Otherwise it falls back to the default
        // behavior.
        if (saved) {
            Intent upIntent = new Intent(this, MainActivity.class);
            upIntent.putExtra("noshowdialog", 1);
            NavUtils.navigateUpTo(this, upIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);
        initHelpers();
        loadPreferences();
        initViews();
        setupToolbar();
        applyTheme();

        // The generic create title is replaced by the formatted date whenever intent extras exist.
        String caption = getString(R.string.caption_title_create_agenda);
        agendaId = 0;
        activity = this;
        // The intent is expected to carry "date" as "yyyy-MM-dd" and "time" as either "0" for a
        // new entry or "HH:mm" for an existing one.
        Bundle extra = getIntent().getExtras();
        String time = "";
        String date = "";

        if (extra != null) {
            date = extra.getString("date");
            time = extra.getString("time");
            caption = prefs.formatDate(date, dateFormat);
        }

        String[] s1 = date.split("-");
        year = Integer.parseInt(s1[0]);
        month = Integer.parseInt(s1[1]);
        day = Integer.parseInt(s1[2]);

        // Defaults are the current hour, with the start minute 15 minutes later and the reminder 5
        // minutes before that. At 10:20 this gives start 10:35 and reminder 10:30. At 10:50 the
        // sums are 65 and 60, and both are set to 0.
        Calendar calendar = Calendar.getInstance();
        int defaultHour = calendar.get(Calendar.HOUR_OF_DAY);
        int defaultMinute = calendar.get(Calendar.MINUTE);
        defaultMinute += 15;
        int defaultRMinute = defaultMinute - 5;
        if (defaultMinute > 59) {
            defaultMinute = 0;
        }
        if (defaultRMinute > 59) {
            defaultRMinute = 0;
        }

        spinnerIcon = (Spinner) findViewById(R.id.spinIcon);
        spinnerH = (Spinner) findViewById(R.id.spinTimeHour);
        spinnerM = (Spinner) findViewById(R.id.spinTimeMinute);
        spinnerHR = (Spinner) findViewById(R.id.spinRemHour);
        spinnerMR = (Spinner) findViewById(R.id.spinRemMinute);
        spinnerColor = (Spinner) findViewById(R.id.spinColor);
        txtAgendaContent = (EditText) findViewById(R.id.txtAgendaContent);

        // The 14 color choices are PrayerEntry(i, i), so the selected color position 0 to 13 is
        // the number stored with the entry.
        ArrayList<PrayerEntry> entries = new ArrayList();
        
        for (int i = 0; i < 14; i++) {
            entries.add(new PrayerEntry(i, i));
        }
        IconAdapter colorAdapter = new IconAdapter(activity, entries);
        spinnerColor.setAdapter(colorAdapter);

        // The icon choices are EventItem(i, 0) for i from 0 to 20. saveAgenda stores getIconId()
        // of the chosen item, not the spinner position.
        iconList = new ArrayList();
        for (int i = 0; i < 21; i++) {

            iconList.add(new EventItem(i, 0));
        }

        IconListAdapter iconAdapter = new IconListAdapter(activity, iconList);

        TextView txtLbl1 = (TextView) findViewById(R.id.txtLabelIcon);
        TextView txtLbl2 = (TextView) findViewById(R.id.txtLabelTime);
        TextView txtLbl3 = (TextView) findViewById(R.id.txtLabelReminder);
        TextView txtLbl4 = (TextView) findViewById(R.id.txtLabelAgenda);
        TextView txtLbl5 = (TextView) findViewById(R.id.txtLabelColor);

        txtLbl1.setTypeface(tf, Typeface.NORMAL);
        txtLbl2.setTypeface(tf, Typeface.NORMAL);
        txtLbl3.setTypeface(tf, Typeface.NORMAL);
        txtLbl4.setTypeface(tf, Typeface.NORMAL);
        txtLbl5.setTypeface(tf, Typeface.NORMAL);

        spinnerIcon.setAdapter(iconAdapter);
        spinnerH.setSelection(defaultHour);
        spinnerM.setSelection(defaultMinute);
        spinnerHR.setSelection(defaultHour);
        spinnerMR.setSelection(defaultRMinute);

        // A time other than "0" means an existing entry: ":00" is appended to form full seconds
        // and the moment becomes the lookup key. If no entry is found, agendaId stays set, the
        // default spinner times remain, and deleting still runs against that key.
        if (!time.equals("0")) {
            agendaId = parseDateTime(date + " " + time + ":00");
            dbHelper.open();
            AgendaItem item = dbHelper.findEvent(agendaId);
            dbHelper.close();

            if (item != null) {

                // The stored timestamp is turned back into hours and minutes to restore the
                // reminder spinners, overriding the defaults set above.
                String strTimeStamp = formatTime(item.getTimestamp(), "HH:mm:ss");
                if (!(strTimeStamp == null) && !strTimeStamp.equals("")) {
                    String[] s = strTimeStamp.split(":");
                    int rh = Integer.parseInt(s[0]);
                    int rm = Integer.parseInt(s[1]);
                    spinnerHR.setSelection(rh);
                    spinnerMR.setSelection(rm);
                }

                // The start time comes from the intent's "time" extra rather than the database,
                // because the key itself encodes that time.
                String[] s = time.split(":");
                int h = Integer.parseInt(s[0]);
                int m = Integer.parseInt(s[1]);
                spinnerH.setSelection(h);
                spinnerM.setSelection(m);
                txtAgendaContent.setText(item.getAgenda());
                int ic = item.getIcon();
                int oriPos = 0;
                // Maps the stored icon id back to a spinner position. The last match wins, and if
                // no item matches, the first icon stays selected.
                for (int i = 0; i < iconList.size(); i++) {
                    if (ic == ((EventItem) iconList.get(i)).getIconId()) {
                        oriPos = i;
                    }
                }
                spinnerIcon.setSelection(oriPos);
                int color = item.getColor();
                // The stored color is used directly as a spinner position, matching how saveAgenda
                // records it.
                spinnerColor.setSelection(color);
            }
        }
        btnTitle.setText(caption);
        setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.agenda, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Ad cleanup is skipped only for this exact package name. Because adView may be null
            // when no banner was created, it is checked first, and exceptions are printed rather
            // than thrown.
            if (!(activity.getPackageName().equals("com.dalbetor.kalenesia.pro"))) {
                if (adView != null) {
                    adView.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Save and delete report the item as handled and stay on this screen. Any other id goes to
        // the superclass.
        if (id == R.id.action_save) {
            saveAgenda();
        } else if (id == R.id.action_delete) {
            deleteAgenda();
        } else {
            // The up arrow navigates to MainActivity with "noshowdialog" set to 1 and finishes.
            // The superclass is still called afterwards, and its result is returned.
            if (id == android.R.id.home) {
                Intent upIntent = new Intent(this, MainActivity.class);
                upIntent.putExtra("noshowdialog", 1);
                NavUtils.navigateUpTo(this, upIntent);
                finish();
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The banner is paused together with the activity, except under the listed package
            // name.
            if (!(activity.getPackageName().equals("com.dalbetor.kalenesia.pro"))) {
                if (adView != null) {
                    adView.pause();
                }
            }
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // This mirrors onPause, restarting the banner when the activity returns to the
            // foreground.
            if (!(activity.getPackageName().equals("com.dalbetor.kalenesia.pro"))) {
                if (adView != null) {
                    adView.resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
