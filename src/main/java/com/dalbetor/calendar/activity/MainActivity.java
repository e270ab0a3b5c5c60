/*
 * Main screen of a multi-calendar app: it loads holidays, agenda entries, prayer times, currency
 * rates, settings and tools from AppSettings and the DataStore, turns them into list adapters, and
 * hands those adapters to the pager's pages through public getters. onCreate fixes the startup
 * order: preferences and helpers first, then views, toolbar, ads and drawers, then loadHolidays,
 * loadHolidayMonths and loadDayInfo, and only then the pager adapter and the theme. calendarMode,
 * from 0 to 4, chooses which calendar the selected year and month are counted in. Most loaders
 * branch on it, converting each holiday's gregorian date into that calendar to sort it into a
 * month and show its day. Loaders re-read preferences into shared fields, and later loaders read
 * arrays such as monthHolidays that earlier ones fill.
 */
package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.dalbetor.calendar.adapter.AgendaExpandableAdapter;
import com.dalbetor.calendar.adapter.CalendarListAdapter;
import com.dalbetor.calendar.adapter.CurrencyListAdapter;
import com.dalbetor.calendar.adapter.CurrencyListAdapter2;
import com.dalbetor.calendar.adapter.DayLabelAdapter;
import com.dalbetor.calendar.adapter.DrawerAdapter;
import com.dalbetor.calendar.adapter.DrawerTextAdapter;
import com.dalbetor.calendar.adapter.FileListAdapter;
import com.dalbetor.calendar.adapter.FileListAdapter2;
import com.dalbetor.calendar.adapter.HolidayCardAdapter;
import com.dalbetor.calendar.adapter.HolidayListAdapter;
import com.dalbetor.calendar.adapter.MainPagerAdapter;
import com.dalbetor.calendar.adapter.PrayTimeAdapter;
import com.dalbetor.calendar.adapter.PrayerTimeAdapter;
import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.adapter.SettingExpandableAdapter;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.CircleIconFactory;
import com.dalbetor.calendar.dialog.CustomToast;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.dialog.MessageDialog2;
import com.dalbetor.calendar.dialog.RateTable;
import com.dalbetor.calendar.dialog.TextIconFactory;
import com.dalbetor.calendar.callback.TextEnterListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.model.AgendaEntry;
import com.dalbetor.calendar.model.AlarmConfig;
import com.dalbetor.calendar.model.CurrencyHeader;
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.calendar.model.DayLabelItem;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.model.EventInfo;
import com.dalbetor.calendar.model.FileItem;
import com.dalbetor.calendar.model.LabelHolder;
import com.dalbetor.calendar.model.PrayTime;
import com.dalbetor.calendar.model.PrayerTimeItem;
import com.dalbetor.calendar.model.SettingGroup;
import com.dalbetor.calendar.model.SettingItem;
import com.dalbetor.calendar.model.TextPair;
import com.dalbetor.world.calendar.R;
import com.purplebrain.adbuddiz.sdk.d_2;

import app.calendar4.JavaneseCalendar;
import app.calendar4.LunarCalendar;
import app.calendar.db.AgendaItem;
import app.calendar.db.Holiday;
import app.calendar.db.DataStore;
import app.calendar.db.InclusionMode;
import app.calendar.db.Setting;
import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar.Country;
import app.calendar.HolidayType;
import app.calendar.State;
import app.calendar2.AdUnitIds;
import app.calendar2.DateUtils;
import app.calendar2.CalendarMonth;
import app.calendar2.TimeBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint({"SimpleDateFormat", "DefaultLocale", "NewApi"})
public class MainActivity extends android.support.v7.app.AppCompatActivity implements TypeChangeListener, TextEnterListener {

	// Month rows of the month drawer; setupDrawerMonth reloads them from getMonthOptionsUpper
	// every time it runs, so a change of calendar or language shows up on the next call.
	ArrayList<IndexedLabel> monthItems;
	// Year rows built by setupYearList from the active calendar's year on gregorian first of
	// January 2000; each row's id is compared with selectedYear to find the checked row.
	ArrayList<IndexedLabel> yearItems;
	private ArrayList calendarDays;
	private ArrayList dayLabels;
	private ArrayList dayEntries;
	private MainPagerAdapter pagerAdapter;
	DrawerAdapter drawerAdapter;
	private DrawerTextAdapter monthAdapter;
	private DrawerTextAdapter yearAdapter;
	private HolidayListAdapter eventAdapter;
	private CalendarListAdapter calendarAdapter;
	private DayLabelAdapter paramAdapter;
	private SectionedAdapter holidayInfoAdapter;
	private FileListAdapter2 searchAdapter;
	private SectionedAdapter infoAdapter;
	private List categoryList;
	private HashMap agendaMap;
	private AgendaExpandableAdapter agendaAdapter;
	private PrayTimeAdapter prayerAdapter;
	private ArrayList prayerInfoList;
	private ArrayList prayerItems;
	private PrayerTimeAdapter prayerHeaderAdapter;
	private CurrencyListAdapter converterAdapter;
	private CurrencyListAdapter2 currencyAdapter;
	private ArrayList currencyHeaderItems;
	private ArrayList currencyItems;
	// Index of the checked drawer menu row, read by loadPreferences; onCreate adds pageOffset to
	// it to choose the first pager page.
	int selectedMenu;
	private int backgroundRes;
	private int pagerBackgroundRes;
	private int toolbarRes;
	private int tabRes;
	// Exit guard: 0 until back is pressed with both drawers closed, then 1, and a further press
	// finishes the activity. Closing a drawer with back sets it to 0 again.
	int backPressCount;
	private int scrimRes;
	// Holidays sorted by month of the active calendar. loadHolidays allocates 14 slots and fills 1
	// to 13, leaving index 0 null, so readers index it by a 1-based month (selectedMonth) or by a
	// 0-based page position plus one.
	private List[] monthHolidays;
	// Hijri holidays and important days of the selected hijri year, sorted by hijri month;
	// loadHolidayMonths allocates 13 slots and fills 1 to 12, index 0 stays null.
	private List[] monthImportant;
	// Weekday label colours, indexed in step with the day-name arrays in loadCalendarLists; entry
	// 1 also colours the prayer and currency table headers.
	private int[] dayColors;
	private String[] dayNamesMasehi;
	private String[] monthNamesGregMedium;
	private String[] monthNamesGregLong;
	private String[] monthNamesHijri;
	private String[] monthNamesJava;
	private String[] monthNamesSunda;
	private String[] monthNamesSurya;
	private String[] dayNamesJava;
	private String[] dayNamesSunda;
	private double longitude;
	private double latitude;
	private double timezone;
	private double altitude;
	private double fajr;
	private double sunrise;
	private double dhuha;
	private double precaution;
	private double dhuhr;
	private double ashar;
	private double isya;
	private double imsak;
	private RateTable rateTable;
	private List rateRows;
	private List settingsSections;
	private HashMap settingsSectionMap;
	private SettingExpandableAdapter settingsAdapter;
	private ArrayList toolItems;
	private FileListAdapter toolsAdapter;
	// Items of each settings group, indexed like settingsSections; loadSettings allocates 13 slots
	// although it creates four groups, and each loadSettingsSection call replaces one slot.
	private List[] settingsItems;
	private int settingsIndex;
	// The four settings flags below are read in loadSettingsSection; for each, the value 1 picks
	// the first caption (message box, enabled, theme colour, enabled) and any other value picks
	// the alternative.
	private int viewMode;
	private int vibrationMode;
	private int themeMode = 0;
	private int gradientMode = 0;
	private int bankId;
	private Typeface typeface;
	private FontSettings themeFont;
	private int prayerMethod;
	private String regionName;
	private String locationName;
	private String updateText;
	private int iconIndex;
	private int progressRes;
	private LinearLayout adContainerLeft;
	private LinearLayout adContainerRight;
	// Pager offset read from getMenuHeight; the first page shown is selectedMenu plus this value.
	int pageOffset;
	// Divisor used by wrapPosition; it is re-read from getMenuMaxIndex on each call and must not
	// be zero.
	private int wrapSize;
	private int tahlilanEnabled;
	Button monthButton;
	Button yearButton;
	private String packageName;
	private CalendarMonth calendarMonth;
	private List holidayList;
	private List gregorianList;
	private List hijriList;
	private List prayerList;
	private List agendaList;
	private List javaList;
	private List sundaList;
	private List tahlilanDayList;
	// Rows of the start dialog's three sections (today's holidays, today's notes, today's hijri
	// date), rebuilt by loadDayInfo; showBeginInfo opens only when one of them is non-empty.
	private List holidayInfoRows;
	private List importantRows;
	private List hijriRows;
	// Holiday texts of the selected month whose gregorian date equals today's date, gathered in
	// loadDayInfo and reused by loadDayDetails for the gregorian section.
	private ArrayList todayHolidays;
	private AdView adView;
	private AdRequest adRequest;
	private AdUnitIds adUnitIds;
	PublisherInterstitialAd interstitialAd;
	private PublisherAdRequest publisherAdRequest;
	private LinearLayout progressView;
	// Interstitial flag; only the value 0 lets showAdBuddizIfNeeded show one.
	private int interstitialShow;
	int adFlag;
	private double maghribOffsetUnused;
	private int addShubuh;
	private int addDhuhur;
	private int addAshar;
	private int addMaghrib;
	private int addIsya;
	// Day index stored by setThemeIndex and, as today's day minus one, by goToToday; getThemeIndex
	// returns it.
	private int selectedDay;
	int selectedYear;
	int selectedMonth;
	// Active calendar from getCalendarId. Going by the converters each branch calls, 0 keeps
	// gregorian dates, 1 converts with lookupDate, 2 with convertToJava, 3 with convertToSunda and
	// 4 with convertToSurya; other values fall into default branches.
	private int calendarMode;
	String monthName;
	private String selectedDate;
	private String todayDate;
	private int dayFormat;
	private int adStyle;
	private int holidayEnabled;
	private int praytimeEnabled;
	private int gregInfoEnabled;
	private int hijriEnabled;
	private int agendaEnabled;
	private int javaInfoEnabled;
	private int sundaInfoEnabled;
	// Agenda entries of each day of the selected month, indexed 1 to the month length with slot 0
	// unused; loadAgendaLists fills every day and loadAgendaDay refreshes one.
	private List[] agendaLists;
	// Set in onCreateOptionsMenu; it is null until the options menu exists, which is why
	// updateTodayIcon checks it first.
	private MenuItem todayMenuItem;
	Activity activity;
	private Toolbar toolbar;
	private Resources resources;
	private DateUtils dateFormatter;
	ViewPager pager;
	private PagerTabStrip pagerTitleStrip;
	private TextIconFactory iconFactory;
	AppSettings prefs;
	private DataStore calendarConverter;
	private Country calendarType;
	private State countryType;
	// The drawer layout, both drawer views and the toggle are looked up lazily in onStart;
	// onBackPressed, onOptionsItemSelected and onConfigurationChanged all depend on them.
	DrawerLayout drawerLayout;
	android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	View drawerMenuView;
	View drawerMonthView;
	ListView drawerMenuList;
	// Shared by the month list and the year list: whichever of setupDrawerMonth or setupYearList
	// ran last owns this list's adapter and click listener.
	private ListView drawerMonthList;
	ArrayList menuItems;
	int monthPosition = 0;
	int yearPosition = 0;

	// Looks up views from activity_main, so it must run after setContentView. Screen type 22 keeps
	// the content ad host as the left one and hides the tab strip; 32 and 42 swap the two hosts so
	// the toolbar one is left; any other type uses the content host as left.
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		monthButton = (Button) findViewById(R.id.btnMonth);
		yearButton = (Button) findViewById(R.id.btnYear);

		adStyle = prefs.getScreenType();

		pagerTitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		pager = (ViewPager) findViewById(R.id.pager);

		drawerMenuList = (ListView) findViewById(R.id.lvwDrawerMenu);
		drawerMonthList = (ListView) findViewById(R.id.lvwDrawerMonth);

		pagerTitleStrip.setVisibility(View.VISIBLE);
		progressView = (LinearLayout) findViewById(R.id.circleProgress);

		switch (adStyle) {
			case 22:
				adContainerLeft = (LinearLayout) findViewById(R.id.linAdMob);
				adContainerRight = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
				pagerTitleStrip.setVisibility(View.GONE);
			break;
			case 32:
				adContainerLeft = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
				adContainerRight = (LinearLayout) findViewById(R.id.linAdMob);
				break;
			case 42:
				adContainerLeft = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
				adContainerRight = (LinearLayout) findViewById(R.id.linAdMob);
			break;
			default:
				adContainerLeft = (LinearLayout) findViewById(R.id.linAdMob);
				adContainerRight = (LinearLayout) toolbar.findViewById(R.id.linAdmob2);
			break;
		}

		// The right host always starts hidden; setupAds later shows or hides only the left one.
		adContainerRight.setVisibility(View.GONE);

	}

	// Makes the toolbar the support action bar, so the menu inflated in onCreateOptionsMenu
	// appears in it, and hides its title text.
	private void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	// Creates helpers and reads preferences. onCreate runs it before super.onCreate and
	// setContentView, so it must not touch any view; the loadPreferences call inside sets
	// packageName, which setupAds needs.
	private void initData() {
		activity = this;
		dateFormatter = new DateUtils();
		prefs = new AppSettings(this);
		calendarConverter = new DataStore(this);

		resources = getResources();
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

		iconFactory = new TextIconFactory(this);

		// Menu rows, month rows, pageOffset and wrapSize all come from preferences here; wrapSize
		// is read again by wrapPosition on each call.
		menuItems = prefs.getMenuItems();
		monthItems = prefs.getMonthOptionsUpper();
		pageOffset = prefs.getMenuHeight();
		wrapSize = prefs.getMenuMaxIndex();

		loadPreferences();

		dayColors = prefs.getDayColors();
		dayNamesMasehi = prefs.getDayMasehiMedium();
		dayNamesJava = prefs.getDayJawaMedium();
		dayNamesSunda = prefs.getDaySundaMedium();
		monthNamesHijri = prefs.getMonthHijriNames();
		monthNamesJava = prefs.getMonthJavaNames();
		monthNamesSunda = prefs.getMonthSundaNames();
		monthNamesGregLong = prefs.getMonthGregLong();
		monthNamesGregMedium = prefs.getMonthGregMedium();
		monthNamesSurya = prefs.getMonthSuryaNames();
	}

	// Re-reads the screen type; only type 22 selects the second size, while 21 and every other
	// type keep the initial one.
	private AdSize getAdSize() {

		adStyle         = prefs.getScreenType();
		AdSize adSize   = AdSize.a;

		switch (adStyle) {
			case 21:
				adSize = AdSize.a;
				break;
			case 22:
				adSize = AdSize.g;
				break;
			default:
				break;
		}

		return adSize;
	}

	// Needs adContainerLeft from initViews and packageName from loadPreferences. A package name
	// ending in "pro" gets no ads and the left host is hidden. Otherwise the ad unit ids come from
	// AdUnitIds built for the current calendar type, an interstitial is created and sent its
	// request, and a banner view is built in code and added to the left host.
	private void setupAds() {
		if (!packageName.endsWith("pro")) {
			calendarType    = prefs.getCalendarType();
			countryType     = prefs.getCalendarRegion();
			adStyle         = prefs.getScreenType();
			adUnitIds       = new AdUnitIds(calendarType);

			String strAdmobId       = adUnitIds.getBannerAdUnit();
			String strDfpId         = adUnitIds.getInterstitialAdUnit();
			String publisherKey     = adUnitIds.getAppId();

			adContainerLeft.setVisibility(View.VISIBLE);

			interstitialAd = new PublisherInterstitialAd(this);

			publisherAdRequest = new PublisherAdRequest.Builder().a();

			interstitialAd.a(strDfpId);
			interstitialAd.a(publisherAdRequest);

			// The banner is created in code, so its unit id, padding and size are set here before
			// it is added to the container.
			adView = new AdView(activity);

			adView.setAdUnitId(strAdmobId);
			adView.setPadding(0, 0, 0, 0);
			adView.setAdSize(getAdSize());

			com.purplebrain.adbuddiz.sdk.a_2.a(d_2.Info);
			com.purplebrain.adbuddiz.sdk.a_2.a(publisherKey);

			adRequest = new AdRequest.Builder().a();

			adView.a(adRequest);

			adContainerLeft.addView(adView);

			com.purplebrain.adbuddiz.sdk.a_2.a(activity);
			com.purplebrain.adbuddiz.sdk.a_2.a(new AdBuddizListener(this));

		} else {
			adContainerLeft.setVisibility(View.GONE);
		}
	}

	// Re-reads the interstitial flag and the package name so it reflects the latest preferences;
	// it shows nothing for pro packages or when the flag is non-zero. It runs from onCreate,
	// onTextEntered and the final back press.
	final void showAdBuddizIfNeeded() {

		interstitialShow = prefs.getInterstitialShow();
		packageName      = getPackageName();

		if (!packageName.endsWith("pro")) {
			if (interstitialShow == 0) {
				com.purplebrain.adbuddiz.sdk.a_2.b(activity);
			}
		}
	}

	// Builds the menu drawer adapter with selectedMenu as the checked row. It runs from onCreate
	// and again from onPostCreate on a fresh start; any exception is only printed and leaves the
	// list as it was.
	private void setupDrawerMenu() {

		try {
			drawerAdapter = new DrawerAdapter(activity.getApplicationContext(), menuItems, selectedMenu);

			drawerMenuList.setAdapter(drawerAdapter);
			drawerMenuList.setOnItemClickListener(new DrawerItemClickListener(this));
			drawerMenuList.setItemChecked(selectedMenu, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Fills the shared drawer list with month rows. Months are 1-based in preferences while rows
	// are 0-based, so month 3 checks row 2.
	final void setupDrawerMonth() {

		try {

			selectedMonth   = prefs.getSelectedMonth();
			monthPosition   = (selectedMonth - 1);
			monthItems      = prefs.getMonthOptionsUpper();

			monthAdapter = new DrawerTextAdapter(activity.getApplicationContext(), monthItems, monthPosition);

			drawerMonthList.setAdapter(monthAdapter);
			drawerMonthList.setOnItemClickListener(new SpinnerItemClickListener(this));
			drawerMonthList.setItemChecked(monthPosition, true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Converts gregorian first of January 2000 into the active calendar, builds the year rows from
	// that year with a count argument of 100 and checks the row whose id equals selectedYear. If
	// no row matches, yearPosition keeps the value from the previous call.
	final void setupYearList() {
		try {
			selectedYear        = prefs.getSelectedYear();
			String strMasehiDate	= dateFormatter.formatYmd(2000, 1, 1);
			String strOtherDate		= prefs.convertDate(calendarMode, strMasehiDate);

			Log.i("strMasehiDate", strMasehiDate);
			Log.i("intCalendarType", "" + calendarMode);
			Log.i("strOtherDate", strOtherDate);

			// split2 with "-" yields year, month and day; only the year part is used to seed the
			// range.
			String[] arrDate        = dateFormatter.split2("-", strOtherDate);
			int intYearValue        = Integer.parseInt(arrDate[0]);

			yearItems          	= prefs.getRangeOptions(intYearValue, 100);

			for (int i = 0; i < yearItems.size(); i++) {

				IndexedLabel yearItem = (IndexedLabel) yearItems.get(i);
				int yearValue = yearItem.getId();

				if (yearValue == selectedYear) {
					yearPosition = i;
					break;
				}
			}

			yearAdapter = new DrawerTextAdapter(activity.getApplicationContext(), yearItems, yearPosition);

			drawerMonthList.setAdapter(yearAdapter);
			drawerMonthList.setOnItemClickListener(new MainItemClickListener(this));
			drawerMonthList.setItemChecked(yearPosition, true);
			// Scrolls towards eight rows past the selection, so once that target is in view the
			// selected row sits above it rather than at the list edge.
			drawerMonthList.smoothScrollToPosition(yearPosition + 8);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Fills monthImportant, which getDayDetailAdapter reads in hijri mode. It queries twelve
	// gregorian months starting from the one holding 1 Muharram of the hijri year selectedYear,
	// always with the HIJRIYAH calendar code, collects every hijri holiday and important day, and
	// afterwards sorts those of selectedYear into their hijri months.
	private void loadHolidayMonths() {

		try {

			calendarMode    = prefs.getCalendarId();
			selectedYear    = prefs.getSelectedYear();
			calendarType    = prefs.getCalendarType();
			countryType     = prefs.getCalendarRegion();

			monthImportant  = new List[13];

			calendarConverter.open();

			// Only the hijri mode reads monthImportant, and there selectedYear is a hijri year: the
			// gregorian months are walked from the one of its 1 Muharram.
			String januaryFirstMasehi   = selectedYear + "-" + String.format("%02d", 1) + "-" + String.format("%02d", 1);
			String decemberFirstMasehi  = selectedYear + "-" + String.format("%02d", 12) + "-" + String.format("%02d", 1);
			// convertDateForType with type 1 turns the hijri year start into a gregorian date; its
			// year and month start the walk below.
			String januaryFirstHijri    = prefs.convertDateForType(januaryFirstMasehi, 1);
			String decemberFirstHijri   = calendarConverter.getDateForKey(decemberFirstMasehi);

			String[] januaryFirst       = januaryFirstHijri.split("-");
			String[] decemberFirst      = decemberFirstHijri.split("-");

			int intStartYear  = Integer.parseInt(januaryFirst[0]);
			// Twelve consecutive months cross at most one year end, so the start year plus one is
			// the only year the walk can wrap into.
			int intEndYear    = intStartYear + 1;
			int intMonth      = Integer.parseInt(januaryFirst[1]);

			List holidayItems         = new ArrayList();

			// Twelve gregorian months from 1 Muharram are queried; after December the walk wraps to
			// January of the next year.
			for (int i = 1; i < 13; i++) {
				String strMonth = intStartYear + "-" + String.format("%02d", intMonth);
				List tempMonth = calendarConverter.listEventsByType(strMonth, InclusionMode.INCLUDE, Country.HIJRIYAH.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode()});

				int intTotal = tempMonth.size();
				if (intTotal > 0) {
					for (int j = 0; j < intTotal; j++) {
						holidayItems.add((Holiday) tempMonth.get(j));
					}
				}

				// Each slot is allocated during the walk, so all twelve lists exist before the
				// sorting loop adds to them.
				monthImportant[i] = new ArrayList();

				intMonth += 1;

				// Example: a start month of 8 walks months 8 to 12 of the start year; then month
				// 13 becomes month 1 of the next year and months 1 to 7 follow.
				if (intMonth > 12) {
					intMonth = intMonth - 12;
					intStartYear = intEndYear;
				}
			}

			// All database queries are done here; the loop below only converts dates and sorts
			// holidays.
			calendarConverter.close();

			int intTotal = holidayItems.size();

			for (int row = 0; row < intTotal; row++) {
				Holiday dayItem = (Holiday) holidayItems.get(row);

				String gregorianDateString  = dayItem.getDate();
				String[] arrGregorianDate	= gregorianDateString.split("-");
				int intDeckadeYear			= Integer.parseInt(arrGregorianDate[0]);
				int intDeckadeMonth			= Integer.parseInt(arrGregorianDate[1]);
				int intDeckadeDay			= Integer.parseInt(arrGregorianDate[2]);

				// The date is rebuilt with zero padding so lookupDate always receives yyyy-MM-dd,
				// whatever padding the stored string had.
				String strDeckadeDate		= intDeckadeYear + "-" + String.format("%02d", intDeckadeMonth) + "-" + String.format("%02d", intDeckadeDay);
				String strHijriDate			= prefs.lookupDate(strDeckadeDate);
				String[] arrHijriDate		= strHijriDate.split("-");
				int intHijriYear			= Integer.parseInt(arrHijriDate[0]);
				int intHijriMonth			= Integer.parseInt(arrHijriDate[1]);

				// Only holidays whose hijri year equals selectedYear are kept, bucketed by hijri
				// month 1..12.
				if (intHijriYear == selectedYear) {
					// Relies on lookupDate returning a month from 1 to 12, the only slots
					// allocated above.
					monthImportant[intHijriMonth].add(dayItem);
				}
			}

		} catch (Exception ex) {
			// Failures are only printed, so monthImportant may be left partly filled or with null
			// slots.
			ex.printStackTrace();
		}
	}

	// Draws today's day of month, counted in the active calendar, onto the today menu icon. It
	// runs only once the menu exists and re-reads calendarMode so a calendar change is picked up.
	private void updateTodayIcon() {

		if (todayMenuItem != null) {
			calendarMode	= prefs.getCalendarId();
			Calendar c		= Calendar.getInstance();
			int mYear		= c.get(Calendar.YEAR);
			int mMonth		= c.get(Calendar.MONTH);
			int mDay		= c.get(Calendar.DAY_OF_MONTH);
			String strMasehiDate = "";
			// Calendar.MONTH is 0-based, hence the plus one; month and day are zero padded so the
			// converters receive yyyy-MM-dd.
			strMasehiDate = mYear + "-" + String.format("%02d", (mMonth + 1)) + "-" + String.format("%02d", mDay);

			if (calendarMode == 0) {
			} else if (calendarMode == 1) {
				strMasehiDate = prefs.lookupDate(strMasehiDate);
			} else if (calendarMode == 2) {
				strMasehiDate = prefs.convertToJava(strMasehiDate);
			} else if (calendarMode == 3) {
				strMasehiDate = prefs.convertToSunda(strMasehiDate);
			} else if (calendarMode == 4) {
				strMasehiDate = prefs.convertToSurya(strMasehiDate);
			} else {
				strMasehiDate = "";
			}

			// The converters return year-month-day text, so index 2 is the day; only modes 0 to 4
			// produce a date with that part.
			String[] arrDate	= strMasehiDate.split("-");
			int intDay			= Integer.parseInt(arrDate[2]);
			String dayLabel		= "";

			// Only hijri mode passes the day through toArabicDigits; the other modes show plain
			// decimal digits.
			if (calendarMode == 1) {
				dayLabel = toArabicDigits(String.valueOf(intDay));
			} else {
				dayLabel = String.valueOf(intDay);
			}

			Drawable drawable = iconFactory.createTextDrawable(R.drawable.ic_date_white, dayLabel, Color.WHITE);
			todayMenuItem.setIcon(drawable);

		}

	}

	// Moves the selection to today's month and year in the active calendar and refreshes the pager
	// only if either changed. The stored day is set to today's day minus one only when the month
	// differs; with the same month but another year the stored day stays as it was.
	private void goToToday() {
		calendarMode = prefs.getCalendarId();
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		String strMasehiDate = "";
		strMasehiDate = mYear + "-" + String.format("%02d", (mMonth + 1)) + "-" + String.format("%02d", mDay);

		if (calendarMode == 0) {
		} else if (calendarMode == 1) {
			strMasehiDate = prefs.lookupDate(strMasehiDate);
		} else if (calendarMode == 2) {
			strMasehiDate = prefs.convertToJava(strMasehiDate);
		} else if (calendarMode == 3) {
			strMasehiDate = prefs.convertToSunda(strMasehiDate);
		} else if (calendarMode == 4) {
			strMasehiDate = prefs.convertToSurya(strMasehiDate);
		} else {
			strMasehiDate = "";
		}

		String[] arrDate = strMasehiDate.split("-");
		int intYear	= Integer.parseInt(arrDate[0]);
		int intMonth = Integer.parseInt(arrDate[1]);
		int intDay = Integer.parseInt(arrDate[2]);

		boolean bolUpdate = false;

		if (intMonth != selectedMonth) {
			selectedMonth = intMonth;
			prefs.setSelectedMonth(selectedMonth);

			// Read after setSelectedMonth, so getMonthName already returns the new month's name
			// for the button.
			monthName = prefs.getMonthName();

			monthButton.setText(monthName);

			prefs.setSelectedDay(intDay - 1);

			bolUpdate = true;
		}

		// The year is compared separately, so a jump to the same month of another year still
		// refreshes.
		if (intYear != selectedYear) {
			selectedYear = intYear;
			prefs.setSelectedYear(selectedYear);
			yearButton.setText(String.valueOf(selectedYear));
			bolUpdate = true;
		}

		// refreshPager makes the pages rebuild for the new month and year; with no change nothing
		// is redrawn.
		if (bolUpdate) {
			refreshPager();
		}

	}

	// progressView is null before initViews runs or if the layout lacks circleProgress; the same
	// guard is in hideProgress.
	final void showProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	final void hideProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	// Static bridge that lets helper classes holding a MainActivity call the private wrapPosition.
	static int wrapPositionStatic(MainActivity context, int position) {
		return context.wrapPosition(position);
	}

	// Called when the menu drawer opens or closes, before the toggle syncs its icon.
	final void syncDrawerState() {
		// Invalidating makes the framework call onCreateOptionsMenu again, which rebuilds the
		// today icon through updateTodayIcon.
		supportInvalidateOptionsMenu();
	}

	// Takes epoch seconds, multiplies them by 1000 for Date's milliseconds and formats in the
	// default locale and time zone; 86400 seconds, for example, is one day after the epoch.
	private String formatDate(long seconds, String dateFormat)  {

		Locale locale 			= Locale.getDefault();
		final long TIMESTAMP 	= seconds;
		Date dateObj 			= new Date(TIMESTAMP * 1000);
		SimpleDateFormat sdf 	= new SimpleDateFormat(dateFormat, locale);

		return sdf.format(dateObj);
	}

	// Day name of the given date shifted by NUMBER_OF_DAYS - 1 days within the week
	private String getDayName(final String GREGORIAN_DATE, final int NUMBER_OF_DAYS) {

		// Returns the name from the switch for DAY_OF_WEEK + NUMBER_OF_DAYS - 1, wrapped once past
		// Saturday. With NUMBER_OF_DAYS 4 a Friday (6) gives 9, wrapped to 2, so "Senin". One
		// subtraction of 7 covers every shift up to 8 days; an unparsable date returns an empty
		// string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date convertedDate = null;
		Calendar calendar = Calendar.getInstance();
		int dayOfTheWeek = 0;
		String day = "";

		try
		{
			convertedDate = dateFormat.parse(GREGORIAN_DATE);
			calendar.setTime(convertedDate);
			dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);
			dayOfTheWeek = dayOfTheWeek + NUMBER_OF_DAYS - 1;

			if (dayOfTheWeek > 7) {
				dayOfTheWeek = dayOfTheWeek - 7;
			}

			switch (dayOfTheWeek) {
				case Calendar.SUNDAY:
					day = "Ahad";
					break;
				case Calendar.MONDAY:
					day = "Senin";
					break;
				case Calendar.TUESDAY:
					day = "Selasa";
					break;
				case Calendar.WEDNESDAY:
					day = "Rabu";
					break;
				case Calendar.THURSDAY:
					day = "Kamis";
					break;
				case Calendar.FRIDAY:
					day = "Jumat";
					break;
				case Calendar.SATURDAY:
					day = "Sabtu";
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return day;
	}

	// TITLE and CAPTION are the from-keys every SimpleAdapter in this class binds, in that order,
	// to its two text views; rows built elsewhere must use the same keys.
	private Map createRow(String caption, String text) {
		Map row = new HashMap();
		row.put("TITLE", caption);
		row.put("CAPTION", text);
		return row;
	}

	// Shows today's holiday, note and hijri rows in a dialog, and only when loadDayInfo left at
	// least one of the three lists non-empty; it must run after loadDayInfo, which also builds
	// infoAdapter. onCreate calls it only for Indonesia and when the noshowdialog extra is 0.
	private void showBeginInfo() {
		if (holidayInfoRows.size() > 0 || importantRows.size() > 0 || hijriRows.size() > 0) {
			MessageDialog2 messageDialog2 = new MessageDialog2(activity, 101, activity.getString(R.string.caption_today), R.layout.dialog_begin_info, DialogOption.STYLE_OK_ONLY);
			messageDialog2.setCloseVisible(true);
			messageDialog2.listener = this;
			messageDialog2.setDismissable(true);

			View messageContentView = messageDialog2.getContentView();

			TextView textView 	= (TextView) messageContentView.findViewById(R.id.tvwInfo);
			ListView listView 	= (ListView) messageContentView.findViewById(R.id.lvwInfo);
			textView.setTypeface(typeface);
			// infoAdapter is null until loadDayInfo has run; the dialog then opens with only its
			// text view.
			if (infoAdapter != null) {
				listView.setAdapter(infoAdapter);
			}

			messageDialog2.show();
		}
	}

	// The week number follows Calendar.getInstance's default locale, which decides the first day
	// of the week and the minimal days of week one; an unparsable date yields 0.
	private int getWeekOfYear(final String GREGORIAN_DATE) {
		int weekOfYear = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date convertedDate = null;
		Calendar calendar = Calendar.getInstance();
		try {
			convertedDate = dateFormat.parse(GREGORIAN_DATE);
			calendar.setTime(convertedDate);
			weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return weekOfYear;
	}

	// Same rules as getWeekOfYear but with WEEK_OF_MONTH; an unparsable date yields 0.
	private int getWeekOfMonth(final String GREGORIAN_DATE) {
		int weekOfMonth = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date convertedDate = null;
		Calendar calendar = Calendar.getInstance();
		try {
			convertedDate = dateFormat.parse(GREGORIAN_DATE);
			calendar.setTime(convertedDate);
			weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return weekOfMonth;
	}

	// Same names as getDayName with no shift; loadDayDetails uses it for each tahlilan date. An
	// unparsable date returns an empty string.
	private String getDayNameOf(final String GREGORIAN_DATE) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date convertedDate = null;
		Calendar calendar = Calendar.getInstance();
		int dayOfTheWeek = 0;
		String day = "";
		try {
			convertedDate = dateFormat.parse(GREGORIAN_DATE);
			calendar.setTime(convertedDate);
			dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);
			switch (dayOfTheWeek) {
				case Calendar.SUNDAY:
					day = "Ahad";
					break;
				case Calendar.MONDAY:
					day = "Senin";
					break;
				case Calendar.TUESDAY:
					day = "Selasa";
					break;
				case Calendar.WEDNESDAY:
					day = "Rabu";
					break;
				case Calendar.THURSDAY:
					day = "Kamis";
					break;
				case Calendar.FRIDAY:
					day = "Jumat";
					break;
				case Calendar.SATURDAY:
					day = "Sabtu";
					break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return day;
	}

	// Folds a position into 0 to wrapSize - 1; with a max index of 10, position 23 gives 3. A
	// negative position keeps its sign under %, and a wrapSize of zero makes the division throw
	// ArithmeticException.
	private int wrapPosition(int position) {
		wrapSize	= prefs.getMenuMaxIndex();
		return position % wrapSize;
	}

	// Replaces each digit d with entry d of the table, so "15" picks entries 1 and 5. The input
	// must hold only digits, since any other character makes Integer.parseInt throw.
	private String toArabicDigits(String inputNumber) {

		String[] arrDigits  = new String[]{"\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", "\u0666", "\u0667", "\u0668", "\u0669"};
		String output       = "";

		for (int i = 0; i < inputNumber.length(); i++) {
			output += arrDigits[Integer.parseInt(inputNumber.substring(i, i+1))];
		}

		return output;
	}

	// Linear search for the menu row whose DrawerItem id equals id; it returns 0 when nothing
	// matches, which looks the same as a match on the first row.
	final int indexOfTheme(int id) {
		int indeks = 0;
		for (int i = 0; i < menuItems.size(); i++) {
			DrawerItem drawerMenuItem = (DrawerItem) menuItems.get(i);
			if (drawerMenuItem.getId() == id) {
				indeks = i;
				break;
			}
		}
		return indeks;
	}

	// These getters hand adapters built by the load methods to the pager pages; each returns null
	// until its loader has run at least once.
	public PrayTimeAdapter getPrayerAdapter() {
		return prayerAdapter;
	}

	public PrayerTimeAdapter getAgendaRowAdapter() {
		return prayerHeaderAdapter;
	}

	public AgendaExpandableAdapter getAgendaAdapter() {
		return agendaAdapter;
	}

	public int getIconIndex() {
		return iconIndex;
	}

	// Returns selectedDay, the value setThemeIndex stores.
	public int getThemeIndex() {
		return selectedDay;
	}

	public FileListAdapter2 getSearchAdapter() {
		return searchAdapter;
	}

	public CurrencyListAdapter getConverterAdapter() {
		return converterAdapter;
	}

	public CurrencyListAdapter2 getCurrencyAdapter() {
		return currencyAdapter;
	}

	public String getUpdateText() {
		return updateText;
	}

	public SettingExpandableAdapter getSettingsAdapter() {
		return settingsAdapter;
	}

	public FileListAdapter getToolsAdapter() {
		return toolsAdapter;
	}

	// Builds the day cards of the month at the 0-based position. In hijri mode they come from
	// monthImportant[position + 1], with the day parsed from each holiday's info field and the
	// date left as "0000-00-00". Other modes read notes for month position + 1 through listNotes
	// and take date and day from each note's key. On failure the cards gathered so far are still
	// returned.
	public HolidayCardAdapter getDayDetailAdapter(int position) {
		calendarMode	= prefs.getCalendarId();

		ArrayList dayItems = new ArrayList();

		try {

			if (calendarMode == 1) {

				List dayList	= monthImportant[position + 1];

				for (int i = 0; i < dayList.size(); i++) {
					String localDate	= ((Holiday) dayList.get(i)).getInfo();
					int holidayType		= ((Holiday) dayList.get(i)).getType();
					// A holiday's type is a string resource id, so getString turns it into the
					// heading placed before the title.
					String holidayTitle	= resources.getString(holidayType);
					String summaryText	= ((Holiday) dayList.get(i)).getTitle();

					String[] arrDate 	= localDate.split("-");
					int intDay			= Integer.parseInt(arrDate[2]);

					summaryText = holidayTitle + " " + summaryText + "";
					dayItems.add(new EventInfo("0000-00-00", String.valueOf(intDay), summaryText, "", 0, holidayType));
				}

			} else {
				calendarConverter.open();
				// The database is opened only for this query and closed at once; the loop below
				// works on the returned list.
				List dayList = calendarConverter.listNotes(position + 1, calendarMode);
				calendarConverter.close();

				for (int i = 0; i < dayList.size(); i++) {
					String[] arrDate = ((Setting) dayList.get(i)).getKey().split("-");
					int intDay	  = Integer.parseInt(arrDate[2]);
					String summaryText = ((Setting) dayList.get(i)).getValue();
					String strDate     = ((Setting) dayList.get(i)).getKey();

					dayItems.add(new EventInfo(strDate, String.valueOf(intDay), summaryText, "", 0, 0));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return new HolidayCardAdapter(activity, dayItems);
	}

	// Converts the picked year and month with getConvertedYearOfMonth and starts a
	// CalendarSyncTask for that year, with this activity as the task's listener; the year goes
	// both to the constructor and into the task arguments.
	public void onDateSelected(int mYear, int mMonth) {
		calendarType	= prefs.getCalendarType();
		countryType		= prefs.getCalendarRegion();
		int intYear = prefs.getConvertedYearOfMonth(mYear, mMonth);
		CalendarSyncTask task;
		task = new CalendarSyncTask(activity, calendarType, countryType, 1, intYear, true);
		task.listener = this;
		task.execute(new String[]{String.valueOf(intYear)});
	}

	@Override
	public void onTypeChanged(int i, DialogOption dialogOption) {

	}

	// Reloads after text entry: preferences come first so the loaders see the new year and
	// calendar, then holidays and hijri months, a pager refresh, the drawer rows and button texts,
	// and finally an interstitial check.
	@Override
	public void onTextEntered(String enteredText) {
		loadPreferences();
		loadHolidays();
		loadHolidayMonths();
		refreshPager();

		if (drawerAdapter != null) {
			drawerAdapter.notifyDataSetChanged();
		}

		monthButton.setText(monthName);
		yearButton.setText(String.valueOf(selectedYear));

		showAdBuddizIfNeeded();
	}

	// Builds cards for monthHolidays[position + 1], position being 0-based. The day number is
	// parsed from each holiday's date converted into the active calendar, while the card keeps the
	// gregorian date. The method returns null if a failure occurs before the adapter is built.
	public HolidayCardAdapter getHolidayDayDetail(int position) {
		calendarMode	= prefs.getCalendarId();

		HolidayCardAdapter holidayCardAdapter = null;

		try {

			List listDay = monthHolidays[position + 1];

			ArrayList dayItems = new ArrayList();

			calendarConverter.open();

			for (int i = 0; i < listDay.size(); i++) {

				String gregorianDate   = ((Holiday) listDay.get(i)).getDate();

				String strDate;

				if (calendarMode == 1) {
					gregorianDate   = ((Holiday) listDay.get(i)).getDate();
					strDate         = prefs.lookupDate(gregorianDate);
				} else if (calendarMode == 2) {
					gregorianDate   = ((Holiday) listDay.get(i)).getDate();
					strDate         = new JavaneseCalendar().islamicToGregorianString(gregorianDate);
				} else if (calendarMode == 3) {
					gregorianDate   = ((Holiday) listDay.get(i)).getDate();
					strDate         = new JavaneseCalendarConverter().toCandraDate(gregorianDate);
				} else if (calendarMode == 4) {
					gregorianDate   = ((Holiday) listDay.get(i)).getDate();
					strDate         = new CandraCalendar().toCandraDate(gregorianDate);
				} else {
					strDate         = gregorianDate;
				}

				int holidayType = ((Holiday) listDay.get(i)).getType();
				String holidayTitle = resources.getString(holidayType);
				String description = ((Holiday) listDay.get(i)).getTitle();
				String summaryText = "";
				// getYear on a Holiday carries the kind code that is compared with the HolidayType
				// codes below.
				int holidayKindCode = ((Holiday) listDay.get(i)).getYear();

				// Suffix rule: a leave holiday gets the leave caption for Indonesia and the
				// replacement caption for every other type; a replacement holiday gets a suffix
				// only for Indonesia. A leave holiday under Malaysia thus reads title,
				// description, then the replacement caption in brackets.
				if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
					if (calendarType == Country.INDONESIA) {
						summaryText = " (" + resources.getString(R.string.caption_leave) + ")";
					} else if (calendarType == Country.HIJRIYAH) {
						summaryText = " (" + resources.getString(R.string.caption_replacement) + ")";
					} else {
						summaryText = " (" + resources.getString(R.string.caption_replacement) + ")";
					}
				}

				if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
					if (calendarType == Country.INDONESIA) {
						summaryText = " (" + resources.getString(R.string.caption_replacement) + ")";
					}
				}

				// Every converter returns year-month-day, so index 2 is the day in the active
				// calendar.
				String[] arrDate = strDate.split("-");
				int intDay = Integer.parseInt(arrDate[2]);

				String itemText = holidayTitle + " " + description + summaryText;
				dayItems.add(new EventInfo(gregorianDate, String.valueOf(intDay), itemText, summaryText, holidayKindCode, holidayType));
			}

			holidayCardAdapter = new HolidayCardAdapter(activity, dayItems);

			calendarConverter.close();

			return holidayCardAdapter;

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return holidayCardAdapter;
	}

	// A null search result keeps the previous searchAdapter, so the page keeps showing the last
	// results.
	public void loadSearchResults(String keyword) {
		ArrayList items = prefs.searchAgendas(keyword);
		if (items != null) {
			searchAdapter = new FileListAdapter2(activity, items);
		}
	}

	// Reloads one row of the agenda list: it re-queries that date's entries into agendaLists,
	// updates the row's count and stores the child rows in agendaMap under the date. The first
	// child is always the create-agenda row, followed by one row per entry with start and end
	// times. loadAgendaLists must have built categoryList, agendaLists and agendaAdapter first.
	public void loadAgendaDay(int position) {

		try {

			// The entry's getName carries the gregorian date used as both query and map key, while
			// getMonth carries the day index into agendaLists.
			String strDate  = ((AgendaEntry) categoryList.get(position)).getName();
			List agendaInfoList = new ArrayList();

			int intIndex = ((AgendaEntry) categoryList.get(position)).getMonth();

			calendarConverter.open();
			agendaLists[intIndex] = calendarConverter.listEntriesOnDate(strDate);
			List dayData =  agendaLists[intIndex];
			calendarConverter.close();

			int intTotal = dayData.size();

			((AgendaEntry) categoryList.get(position)).setYear(intTotal);

			// The adapter is notified once after the count changes and again after the children
			// are stored.
			agendaAdapter.notifyDataSetChanged();

			agendaInfoList.add(new AlarmConfig(strDate, "0", resources.getString(R.string.caption_desc_create_agenda), resources.getString(R.string.caption_title_create_agenda), R.drawable.ic_add_alert_black, 0, 0));

			for (int row = 0; row < dayData.size(); row++) {

				// Both values are epoch seconds, the unit formatDate expects.
				long startDate  = ((AgendaItem) dayData.get(row)).getDateTime();
				long endDate    = ((AgendaItem) dayData.get(row)).getTimestamp();

				String dateFormat   = formatDate(startDate, "yyyy-MM-dd");
				String startTime    = formatDate(startDate, "HH:mm");
				String endTime      = formatDate(endDate, "HH:mm");

				String title= ((AgendaItem) dayData.get(row)).getAgenda();
				int alarmInterval  = ((AgendaItem) dayData.get(row)).getIcon();
				int flagCode = ((AgendaItem) dayData.get(row)).getColor();
				// The alarm interval stored in the entry's icon field selects the drawable through
				// getIconDrawable.
				int drawable = prefs.getIconDrawable(alarmInterval, 0);

				agendaInfoList.add(new AlarmConfig(dateFormat, startTime, endTime, title, drawable, flagCode, 0));

			}

			if (agendaInfoList == null || agendaInfoList.isEmpty()) {
				return;
			}

			agendaMap.put(strDate, agendaInfoList);
			agendaAdapter.notifyDataSetChanged();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Builds the items of the settings group at index and stores them in settingsSectionMap under
	// the group title, the map the expandable adapter reads. loadSettings must have run, and index
	// must be below the four groups it creates. The index is also saved with setScreenId.
	public void loadSettingsSection(int index) {

		settingsIndex = index;
		prefs.setScreenId(settingsIndex);

		viewMode 		= prefs.getNotificationType();
		vibrationMode 	= prefs.getVibration();
		themeMode 		= prefs.getBgColorType();
		gradientMode	= prefs.getGradient();

		settingsItems[index] = new ArrayList();
		String key = ((SettingGroup) settingsSections.get(index)).getTitle();

		// Item ids carry the group: 1xx calendar format, 2xx theme, 3xx notification, 4xx
		// extension, matching the group order in loadSettings.
		switch (index) {
			case 0:
				settingsItems[index].add(new SettingItem(101, resources.getString(R.string.caption_daily), resources.getString(R.string.caption_desc_daily), R.drawable.ic_daily_black));
				settingsItems[index].add(new SettingItem(102, resources.getString(R.string.caption_calendar_type), resources.getString(R.string.caption_desc_calendar_type), R.drawable.ic_calendar_type_black));
				settingsItems[index].add(new SettingItem(103, resources.getString(R.string.caption_country), resources.getString(R.string.caption_desc_country_type), R.drawable.ic_country_black));

				// calendarType is the field as last loaded by another method; it is not re-read
				// here, so the state item follows the last loaded country.
				if (calendarType == Country.MALAYSIA) {
					settingsItems[index].add(new SettingItem(104, resources.getString(R.string.caption_state), resources.getString(R.string.caption_desc_state), R.drawable.ic_state_black));
				}
				break;
			case 1: {

				String themeText = "";

				if (themeMode == 1) {
					themeText = resources.getString(R.string.caption_theme_color);
				} else {
					themeText = resources.getString(R.string.caption_base_color);
				}

				String gradientText = "";

				if (gradientMode == 1) {
					gradientText = resources.getString(R.string.caption_enable);
				} else {
					gradientText = resources.getString(R.string.caption_disable);
				}

				settingsItems[index].add(new SettingItem(204, resources.getString(R.string.caption_theme_color), resources.getString(R.string.caption_desc_theme_color), prefs.getTheme()));
				settingsItems[index].add(new SettingItem(201, resources.getString(R.string.caption_background) + ": " + themeText, resources.getString(R.string.caption_desc_background), R.drawable.ic_style_black));
				settingsItems[index].add(new SettingItem(203, resources.getString(R.string.caption_gradient) + ": " + gradientText, resources.getString(R.string.caption_desc_gradient), R.drawable.ic_gradient_black));
				settingsItems[index].add(new SettingItem(202, resources.getString(R.string.caption_font), resources.getString(R.string.caption_desc_font), R.drawable.ic_font_black));

				break;
			}
			case 2: {

				String viewModeValue = "";

				if (viewMode == 1) {
					viewModeValue = resources.getString(R.string.caption_view_messagebox);
				} else {
					viewModeValue = resources.getString(R.string.caption_view_messagebar);
				}

				settingsItems[index].add(new SettingItem(301, resources.getString(R.string.caption_title_reminder_view) + ": " + viewModeValue, resources.getString(R.string.caption_desc_reminder_view), R.drawable.ic_visibility_black));

				String vibrationMode2 = "";
				if (vibrationMode == 1) {
					vibrationMode2 = activity.getString(R.string.caption_enable);
				} else {
					vibrationMode2 = activity.getString(R.string.caption_disable);
				}

				settingsItems[index].add(new SettingItem(302, resources.getString(R.string.caption_vibration) + ": " + vibrationMode2, resources.getString(R.string.caption_desc_vibration), R.drawable.ic_vibration_black));
				settingsItems[index].add(new SettingItem(303, resources.getString(R.string.caption_volume), resources.getString(R.string.caption_desc_volume), R.drawable.ic_volume_black));
				break;
			}
			case 3:
				settingsItems[index].add(new SettingItem(401, resources.getString(R.string.caption_hisab_backup), resources.getString(R.string.caption_desc_hisab_backup), R.drawable.ic_backup_white));
				settingsItems[index].add(new SettingItem(402, resources.getString(R.string.caption_menu), resources.getString(R.string.caption_desc_menu), R.drawable.ic_home_black));

				break;
			default:
				break;
		}

		// An unknown index produces an empty list, which leaves the map and the adapter untouched.
		if (!settingsItems[index].isEmpty()) {
			settingsSectionMap.put(key, settingsItems[index]);
			if (settingsAdapter != null) {
				settingsAdapter.notifyDataSetChanged();
			}
		}
	}

	// Stores position in preferences and in selectedDay, so getThemeIndex and later loads agree.
	public void setThemeIndex(int position) {
		prefs.setSelectedDay(position);
		selectedDay = position;
	}

	// Copies preferences into fields; callers run it before anything that reads selectedYear,
	// selectedMonth, monthName, the theme resources or packageName.
	public void loadPreferences() {
		selectedDay 		= prefs.getSelectedDay();
		backgroundRes   	= prefs.getPrimaryColor();
		pagerBackgroundRes 	= prefs.getPrimaryLightColor();
		gradientMode    	= prefs.getGradient();
		toolbarRes      	= prefs.getGradientDrawable();
		tabRes          	= prefs.getGradientBackDrawable();
		progressRes     	= prefs.getCircleDrawable();
		interstitialShow	= prefs.getInterstitialShow();
		scrimRes        	= prefs.getScrimColor();
		iconIndex       	= prefs.getShapeDrawable();
		selectedMenu 		= prefs.getSelectedMenu();
		selectedYear 		= prefs.getSelectedYear();
		selectedMonth 		= prefs.getSelectedMonth();
		monthName   		= prefs.getMonthName();
		bankId      		= prefs.getIdBank();
		// packageName drives every "pro" check in the ad code.
		packageName     	= getPackageName();
	}

	// Applies the theme resources cached by loadPreferences to the toolbar, tab strip, ad host,
	// drawers, pager and progress view, sets the bold font on the month and year buttons, then
	// refreshes the pager. The first failure stops the rest and is only printed.
	public void applyTheme() {
		try {
			toolbar.setBackgroundResource(toolbarRes);

			themeFont       = new FontSettings(this);
			typeface        = themeFont.getTypeface();

			// With gradient on, the strip uses the separate back drawable; otherwise it matches
			// the toolbar.
			if (gradientMode == 1) {
				pagerTitleStrip.setBackgroundResource(tabRes);
			} else {
				pagerTitleStrip.setBackgroundResource(toolbarRes);
			}

			adContainerLeft.setBackgroundResource(toolbarRes);
			drawerMenuList.setBackgroundResource(backgroundRes);
			drawerMonthList.setBackgroundResource(backgroundRes);
			pager.setBackgroundResource(pagerBackgroundRes);

			if (progressView != null) {
				progressView.setBackgroundResource(progressRes);
				progressView.invalidate();
			}

			if (drawerAdapter != null) {
				drawerAdapter.notifyDataSetChanged();
			}

			if (monthAdapter != null) {
				monthAdapter.notifyDataSetChanged();
			}

			monthButton.setText(monthName);
			yearButton.setText(String.valueOf(selectedYear));
			monthButton.setTypeface(typeface, Typeface.BOLD);
			yearButton.setTypeface(typeface, Typeface.BOLD);

			refreshPager();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Makes the pager rebuild its pages from the current fields. Before setAdapter the adapter is
	// null, and the resulting exception is only printed.
	public void refreshPager() {
		try {
			pager.getAdapter().notifyDataSetChanged();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Fills monthHolidays for the active calendar. Gregorian mode queries each month of
	// selectedYear directly. The other modes find the gregorian start of the selected year, walk
	// thirteen gregorian months from there, collect every holiday, convert each back and keep
	// those of selectedYear in the slot of their converted month. HIJRIYAH includes hijri holidays
	// and important days; other types exclude the important days.
	public void loadHolidays() {
		calendarMode    = prefs.getCalendarId();
		selectedYear    = prefs.getSelectedYear();
		calendarType    = prefs.getCalendarType();
		countryType     = prefs.getCalendarRegion();

		// Opened once for all the month queries and closed at the end of the method.
		calendarConverter.open();

		// 14 slots so months 1 to 13 can be indexed directly, with slot 0 unused.
		monthHolidays   = new List[14];

		List tempItems;

		switch (calendarMode) {
			case 0:

				// In gregorian mode each month 1..13 is queried directly as "yyyy-MM"; the
				// thirteenth month string "yyyy-13" relies on listEventsByType returning an empty or
				// harmless result.
				for (int i = 1; i < 14; i++) {

					String strDate = selectedYear + "-" + String.format("%02d", i);

					// Malaysia and the default branch run the same query, excluding the important
					// days; only HIJRIYAH includes them together with hijri holidays.
					switch (calendarType) {
						case HIJRIYAH:
							monthHolidays[i] = calendarConverter.listEventsByType(strDate, InclusionMode.INCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_HOLIDAY.getCode(), HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;
						case MALAYSIA:
							monthHolidays[i] = calendarConverter.listEventsByType(strDate, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;
						default:
							monthHolidays[i] = calendarConverter.listEventsByType(strDate, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;
					}
				}
				break;
			case 1: {

				String januaryFirstMasehi	= selectedYear + "-" + String.format("%02d", 1) + "-" + String.format("%02d", 1);
				// selectedYear is a hijri year in this mode, so the gregorian months are walked from
				// the one of its 1 Muharram.
				String decemberLastMasehi	= selectedYear + "-" + String.format("%02d", 12) + "-" + String.format("%02d", 29);
				// The hijri year start converted to gregorian; its year and month start the walk.
				String januaryFirstHijri 	= prefs.convertDateForType(januaryFirstMasehi, 1);
				String decemberLastHijri 	= calendarConverter.getDateForKey(decemberLastMasehi);

				String[] januaryFirst   = januaryFirstHijri.split("-");
				String[] decemberFirst  = decemberLastHijri.split("-");

				int intStartYear        = Integer.parseInt(januaryFirst[0]);
				// Thirteen months cross at most one year end, so one wrap into the start year plus
				// one is enough.
				int intEndYear          = intStartYear + 1;
				int intMonth            = Integer.parseInt(januaryFirst[1]);

				ArrayList holidayItems  = new ArrayList();

				// Walks thirteen consecutive months starting at the month of 1 Muharram,
				// gathering all holidays; they are later bucketed by their converted month, and
				// the per-month slots are emptied here first.
				for (int i = 1; i < 14; i++) {
					String strMonth = intStartYear + "-" + String.format("%02d", intMonth);

					switch (calendarType) {
						case HIJRIYAH:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.INCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode()});
							break;
						default:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;
					}

					int intTotal = tempItems.size();
					if (intTotal > 0) {
						for (int j = 0; j < intTotal; j++) {
							holidayItems.add((Holiday) tempItems.get(j));

						}
					}

					monthHolidays[i] = new ArrayList();

					intMonth += 1;

					// When the month passes 12 it wraps to 1 and the year jumps to the end year,
					// e.g. month 13 of 2024 becomes month 1 of 2025.
					if (intMonth > 12) {
						intMonth = intMonth - 12;
						intStartYear = intEndYear;
					}
				}

				int intTotal = holidayItems.size();

				// A holiday is kept only if its converted year equals selectedYear, so holidays of
				// neighbouring years caught by the thirteen-month walk are dropped.
				for (int row = 0; row < intTotal; row++) {
					Holiday dayItem = (Holiday) holidayItems.get(row);

					String gregorianDateString  = dayItem.getDate();
					String[] arrGregorianDate 	= gregorianDateString.split("-");
					int intDeckadeYear 			= Integer.parseInt(arrGregorianDate[0]);
					int intDeckadeMonth 		= Integer.parseInt(arrGregorianDate[1]);
					int intDeckadeDay 			= Integer.parseInt(arrGregorianDate[2]);

					// Zero padding gives the converter a yyyy-MM-dd string whatever the stored
					// form.
					String strDeckadeDate 	= intDeckadeYear + "-" + String.format("%02d", intDeckadeMonth) + "-" + String.format("%02d", intDeckadeDay);
					String strHijriDate 	= prefs.lookupDate(strDeckadeDate);
					String[] arrHijriDate 	= strHijriDate.split("-");
					int intHijriYear 		= Integer.parseInt(arrHijriDate[0]);
					int intHijriMonth 		= Integer.parseInt(arrHijriDate[1]);

					if (intHijriYear == selectedYear) {
						monthHolidays[intHijriMonth].add(dayItem);
					}
				}

				break;
			}
			case 2: {

				// Mode 2: normalizeDateString turns the first day of the selected year into a
				// gregorian start date.
				String januaryFirstJava	= selectedYear + "-" + String.format("%02d", 1) + "-" + String.format("%02d", 1);

				JavaneseCalendar javaCal				= new JavaneseCalendar();
				String strDateJavaStart					= javaCal.normalizeDateString(januaryFirstJava);
				// The end year is the year 355 days after the start; a start in July, for example,
				// lands in June of the next year, and that year is the one the wrap jumps to.
				String strDateJavaEnd					= dateFormatter.addDateFromString("d", 355, strDateJavaStart);
				String[] arrDateJavaStart				= strDateJavaStart.split("-");
				String[] arrDateJavaEnd					= strDateJavaEnd.split("-");

				int intStartYear    = Integer.parseInt(arrDateJavaStart[0]);
				int intEndYear      = Integer.parseInt(arrDateJavaEnd[0]);
				int intMonth        = Integer.parseInt(arrDateJavaStart[1]);

				ArrayList monthItems2  = new ArrayList();

				for (int i = 1; i < 14; i++) {
					String strMonth = intStartYear + "-" + String.format("%02d", intMonth);

					switch (calendarType) {
						case HIJRIYAH:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.INCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode()});
							break;
						default:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;

					}

					int intTotal = tempItems.size();

					if (intTotal > 0) {
						for (int j = 0; j < intTotal; j++) {
							monthItems2.add((Holiday) tempItems.get(j));
						}
					}

					monthHolidays[i] = new ArrayList();

					intMonth += 1;

					if (intMonth > 12) {
						intMonth = intMonth - 12;
						intStartYear = intEndYear;
					}
				}

				int intTotal2 = monthItems2.size();

				for (int row = 0; row < intTotal2; row++) {
					Holiday dayItem = (Holiday) monthItems2.get(row);

					String gregorianDateString  = dayItem.getDate();
					String[] arrGregorianDate 	= gregorianDateString.split("-");
					int intDeckadeYear 			= Integer.parseInt(arrGregorianDate[0]);
					int intDeckadeMonth 		= Integer.parseInt(arrGregorianDate[1]);
					int intDeckadeDay 			= Integer.parseInt(arrGregorianDate[2]);

					String strDeckadeDate 	= intDeckadeYear + "-" + String.format("%02d", intDeckadeMonth) + "-" + String.format("%02d", intDeckadeDay);
					// islamicToGregorianString gives the mode-2 date whose year and month decide
					// the slot, the same conversion loadDayInfo uses for this mode.
					String strJavaDate 	= javaCal.islamicToGregorianString(strDeckadeDate);
					String[] arrJavaDate 	= strJavaDate.split("-");
					int intJavaYear 		= Integer.parseInt(arrJavaDate[0]);
					int intJavaMonth 		= Integer.parseInt(arrJavaDate[1]);

					if (intJavaYear == selectedYear) {
						monthHolidays[intJavaMonth].add(dayItem);
					}
				}

				break;
			}
			case 3: {

				String januaryFirstSunda	= selectedYear + "-" + String.format("%02d", 1) + "-" + String.format("%02d", 1);

				JavaneseCalendarConverter sundaCal	= new JavaneseCalendarConverter();
				// Mode 3 mirrors mode 2: toMasehiDate gives the gregorian start, and toCandraDate
				// of JavaneseCalendarConverter decides each holiday's year and month.
				String strDateSundaStart			= sundaCal.toMasehiDate(januaryFirstSunda);
				String strDateSundaEnd				= dateFormatter.addDateFromString("d", 355, strDateSundaStart);
				String[] arrDateSundaStart			= strDateSundaStart.split("-");
				String[] arrDateSundaEnd			= strDateSundaEnd.split("-");

				int intStartYear3 = Integer.parseInt(arrDateSundaStart[0]);
				int intEndYear3 = Integer.parseInt(arrDateSundaEnd[0]);
				int intMonth3 = Integer.parseInt(arrDateSundaStart[1]);

				ArrayList monthItems3 = new ArrayList();

				for (int i = 1; i < 14; i++) {
					String strMonth = intStartYear3 + "-" + String.format("%02d", intMonth3);

					switch (calendarType) {
						case HIJRIYAH:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.INCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode()});
							break;
						default:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;

					}

					int intTotal3 = tempItems.size();

					if (intTotal3 > 0) {
						for (int j = 0; j < intTotal3; j++) {
							monthItems3.add((Holiday) tempItems.get(j));
						}
					}

					monthHolidays[i] = new ArrayList();

					intMonth3 += 1;

					if (intMonth3 > 12) {
						intMonth3 = intMonth3 - 12;
						intStartYear3 = intEndYear3;
					}
				}

				int intTotal3 = monthItems3.size();

				for (int row = 0; row < intTotal3; row++) {
					Holiday dayItem = (Holiday) monthItems3.get(row);

					String gregorianDateString  = dayItem.getDate();
					String[] arrGregorianDate 	= gregorianDateString.split("-");
					int intDeckadeYear 			= Integer.parseInt(arrGregorianDate[0]);
					int intDeckadeMonth 		= Integer.parseInt(arrGregorianDate[1]);
					int intDeckadeDay 			= Integer.parseInt(arrGregorianDate[2]);

					String strDeckadeDate 	= intDeckadeYear + "-" + String.format("%02d", intDeckadeMonth) + "-" + String.format("%02d", intDeckadeDay);
					String strSundaDate 	= sundaCal.toCandraDate(strDeckadeDate);
					String[] arrSundaDate 	= strSundaDate.split("-");
					int intSundaYear 		= Integer.parseInt(arrSundaDate[0]);
					int intSundaMonth 		= Integer.parseInt(arrSundaDate[1]);

					if (intSundaYear == selectedYear) {
						monthHolidays[intSundaMonth].add(dayItem);
					}
				}
				break;
			}
			case 4: {

				String januaryFirstCandra	= selectedYear + "-" + String.format("%02d", 1) + "-" + String.format("%02d", 1);

				CandraCalendar candraCal	= new CandraCalendar();
				// Mode 4 mirrors mode 2 with CandraCalendar for both the start date and each
				// holiday's conversion.
				String strDateCandraStart	= candraCal.toMasehiDate(januaryFirstCandra);
				String strDateCandraEnd		= dateFormatter.addDateFromString("d", 355, strDateCandraStart);
				String[] arrDateCandraStart	= strDateCandraStart.split("-");
				String[] arrDateCandraEnd	= strDateCandraEnd.split("-");

				int intStartYear4 = Integer.parseInt(arrDateCandraStart[0]);
				int intEndYear4 = Integer.parseInt(arrDateCandraEnd[0]);
				int intMonth4 = Integer.parseInt(arrDateCandraStart[1]);

				ArrayList monthItems4 = new ArrayList();

				for (int i = 1; i < 14; i++) {
					String strMonth = intStartYear4 + "-" + String.format("%02d", intMonth4);

					switch (calendarType) {
						case HIJRIYAH:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.INCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode(), HolidayType.HIJRIYAH_HOLIDAY.getCode()});
							break;
						default:
							tempItems = calendarConverter.listEventsByType(strMonth, InclusionMode.EXCLUDE, calendarType.getCode(), countryType.getCode(), new int[]{HolidayType.HIJRIYAH_IMPORTANT.getCode()});
							break;

					}

					int intTotal4 = tempItems.size();

					if (intTotal4 > 0) {
						for (int j = 0; j < intTotal4; j++) {
							monthItems4.add((Holiday) tempItems.get(j));
						}
					}

					monthHolidays[i] = new ArrayList();

					intMonth4 += 1;

					if (intMonth4 > 12) {
						intMonth4 = intMonth4 - 12;
						intStartYear4 = intEndYear4;
					}
				}

				int intTotal4 = monthItems4.size();

				for (int row = 0; row < intTotal4; row++) {
					Holiday dayItem = (Holiday) monthItems4.get(row);

					String gregorianDateString  = dayItem.getDate();
					String[] arrGregorianDate 	= gregorianDateString.split("-");
					int intDeckadeYear 			= Integer.parseInt(arrGregorianDate[0]);
					int intDeckadeMonth 		= Integer.parseInt(arrGregorianDate[1]);
					int intDeckadeDay 			= Integer.parseInt(arrGregorianDate[2]);

					String strDeckadeDate 	= intDeckadeYear + "-" + String.format("%02d", intDeckadeMonth) + "-" + String.format("%02d", intDeckadeDay);
					String strCandraDate 	= candraCal.toCandraDate(strDeckadeDate);
					String[] arrCandraDate 	= strCandraDate.split("-");
					int intCandraYear 		= Integer.parseInt(arrCandraDate[0]);
					int intCandraMonth 		= Integer.parseInt(arrCandraDate[1]);

					if (intCandraYear == selectedYear) {
						monthHolidays[intCandraMonth].add(dayItem);
					}
				}
				break;
			}
			default:
				break;
		}

		// Closing here pairs with the open at the top; each branch above runs all its queries in
		// between.
		calendarConverter.close();
	}

	// Builds the holiday rows of the selected month from monthHolidays, so loadHolidays must run
	// first for the same month and year. It also collects today's holiday texts and the start
	// dialog's sections: today's holidays, today's notes (Indonesia only) and today's hijri date
	// with any important day. Each day number is shown in the active calendar, while today is
	// matched on the gregorian date.
	public void loadDayInfo() {

		todayDate       = prefs.getTodayDate();
		calendarMode    = prefs.getCalendarId();
		selectedMonth   = prefs.getSelectedMonth();
		selectedYear    = prefs.getSelectedYear();
		calendarType    = prefs.getCalendarType();
		countryType     = prefs.getCalendarRegion();
		regionName      = prefs.getRegion();
		holidayEnabled  = prefs.getDailyHoliday();

		calendarConverter.open();

		dayEntries          = new ArrayList();
		holidayList         = new LinkedList();
		todayHolidays       = new ArrayList();

		switch (calendarMode) {
			case 0:

				// Gregorian mode: the day is the third field of the holiday's own date.
				if (monthHolidays[selectedMonth].size() > 0) {
					for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {
						String gregorianDateString = ((Holiday) monthHolidays[selectedMonth].get(i)).getDate();
						int holidayType       = ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
						String holidayTitle   = resources.getString(holidayType);
						String description    = ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
						int holidayKindCode   = ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
						String holidayTitle2  = "";

						if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
							if (calendarType == Country.INDONESIA) {
								holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
							} else if (calendarType == Country.HIJRIYAH) {
								holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
							} else {
								holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
							}
						}

						if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
							if (calendarType == Country.INDONESIA) {
								holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
							}
						}

						String[] arrDate = gregorianDateString.split("-");
						int intDay = Integer.parseInt(arrDate[2]);

						String holidayText = holidayTitle + " " + description + holidayTitle2;

						dayEntries.add(new TextPair("" + intDay, holidayText));
						holidayList.add(createRow(String.valueOf(intDay), holidayText));

						if (gregorianDateString.equals(todayDate)) {
							todayHolidays.add(holidayText);
						}
					}
				}

				break;
			case 1:

				for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {
					((Holiday) monthHolidays[selectedMonth].get(i)).getInfo();

					// Hijri mode shows the day from lookupDate of the gregorian date;
					// todayHolidays still matches on the gregorian date.
					String dateMasehiString	= ((Holiday) monthHolidays[selectedMonth].get(i)).getDate();
					String strDateHijri    = prefs.lookupDate(dateMasehiString);

					int holidayType = ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
					String holidayTitle = resources.getString(holidayType);
					String description = ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
					int holidayKindCode = ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
					String holidayTitle2 = "";

					if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
						} else if (calendarType == Country.HIJRIYAH) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						} else {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					String[] arrDate = strDateHijri.split("-");
					int intDay = Integer.parseInt(arrDate[2]);

					String holidayText = holidayTitle + " " + description + holidayTitle2;
					dayEntries.add(new TextPair("" + intDay, holidayText));
					holidayList.add(createRow(String.valueOf(intDay), holidayText));

					if (dateMasehiString.equals(todayDate)) {
						todayHolidays.add(holidayText);
					}
				}

				break;
			case 2:

				for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {

					String gregorianDateString	= ((Holiday) monthHolidays[selectedMonth].get(i)).getDate();

					String javaDate     = new JavaneseCalendar().islamicToGregorianString(gregorianDateString);

					int holidayType   = ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
					String holidayTitle  = resources.getString(holidayType);
					String description = ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
					int holidayKindCode = ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
					String holidayTitle2 = "";

					if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
						} else if (calendarType == Country.HIJRIYAH) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						} else {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					String[] arrDate = javaDate.split("-");
					int intDay = Integer.parseInt(arrDate[2]);

					String holidayText = holidayTitle + " " + description + holidayTitle2;
					dayEntries.add(new TextPair("" + intDay, holidayText));
					holidayList.add(createRow(String.valueOf(intDay), holidayText));

					if (gregorianDateString.equals(todayDate)) {
						todayHolidays.add(holidayText);
					}

				}

				break;
			case 3:

				for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {

					String gregorianDateString	= ((Holiday) monthHolidays[selectedMonth].get(i)).getDate();

					String sundaDate     	= new JavaneseCalendarConverter().toCandraDate(gregorianDateString);

					int holidayType   		= ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
					String holidayTitle  	= resources.getString(holidayType);
					String description 		= ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
					int holidayKindCode		= ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
					String holidayTitle2 	= "";

					if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
						} else if (calendarType == Country.HIJRIYAH) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						} else {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					String[] arrDate = sundaDate.split("-");
					int intDay = Integer.parseInt(arrDate[2]);
					String holidayText = holidayTitle + " " + description + holidayTitle2;

					// Day 1-15 is suklapaksa, the rest kresnapaksa
					int paksa = intDay / 16;
					// Worked numbers: day 15 gives paksa 0 and 15, shown as 15(s); day 16 gives
					// paksa 1 and 0 + 1 = 1, shown as 1(k); day 30 gives 14 + 1 = 15(k). The list
					// row uses this form while dayEntries keeps the plain day.
					int dayOfPaksa = intDay % 16 + paksa;

					String strPaksa;

					if (paksa == 0) {
						strPaksa = "(s)";
					} else {
						strPaksa = "(k)";
					}

					String strDay = String.valueOf(dayOfPaksa) + strPaksa;

					dayEntries.add(new TextPair("" + intDay, holidayText));
					holidayList.add(createRow(strDay, holidayText));

					if (gregorianDateString.equals(todayDate)) {
						todayHolidays.add(holidayText);
					}

				}

				break;
			case 4:

				for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {

					String gregorianDateString	= ((Holiday) monthHolidays[selectedMonth].get(i)).getDate();
					String candraDate     	= new CandraCalendar().toCandraDate(gregorianDateString);
					int holidayType   		= ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
					String holidayTitle  	= resources.getString(holidayType);
					String description 		= ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
					int holidayKindCode		= ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
					String holidayTitle2 	= "";

					if (holidayKindCode == HolidayType.LEAVE_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
						} else if (calendarType == Country.HIJRIYAH) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						} else {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					if (holidayKindCode == HolidayType.REPLACEMENT_HOLIDAY.getCode()) {
						if (calendarType == Country.INDONESIA) {
							holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
						}
					}

					String[] arrDate = candraDate.split("-");
					int intDay = Integer.parseInt(arrDate[2]);

					String holidayText = holidayTitle + " " + description + holidayTitle2;

					dayEntries.add(new TextPair("" + intDay, holidayText));
					holidayList.add(createRow(String.valueOf(intDay), holidayText));

					if (gregorianDateString.equals(todayDate)) {
						todayHolidays.add(holidayText);
					}

				}

				break;
			default:
				break;
		}

		// The month's holiday list adapter is replaced on every call, including with an empty
		// list.
		eventAdapter = new HolidayListAdapter(activity, dayEntries);

		holidayInfoRows = new LinkedList();
		importantRows   = new LinkedList();
		hijriRows       = new LinkedList();

		if (todayHolidays.size() > 0) {

			for (int i = 0; i < todayHolidays.size(); i++) {
				holidayInfoRows.add(createRow((String) todayHolidays.get(i), ""));
			}
		}

		// todayDate must be yyyy-MM-dd; its parts feed the prayer time calculation that gives
		// today's maghrib.
		String[] arrTodayDate	= todayDate.split("-");
		int intTodayYear		= Integer.parseInt(arrTodayDate[0]);
		int intTodayMonth		= Integer.parseInt(arrTodayDate[1]);
		int intTodayDay			= Integer.parseInt(arrTodayDate[2]);

		String gregorianDateForShow = todayDate;

		// Only the maghrib time is taken, with method 0; the location and angle fields are used as
		// they stand, and only loadPrayerTimes and loadDayDetails set them.
		String maghribTime = (String) new PrayerTimesDefaultParams(this, intTodayYear, intTodayMonth, intTodayDay, latitude, longitude, timezone, altitude, fajr, sunrise, dhuha, precaution, dhuhr, ashar, isya, imsak, 0, addShubuh, addDhuhur, addAshar, addMaghrib, addIsya).getTimes().get("MAGHRIB");

		String maghribCheck = todayDate + " " + maghribTime;

		// After maghrib the hijri date already belongs to the next day
		if (prefs.isCurrentDay(maghribCheck)) {
			// After maghrib the hijri date is derived from tomorrow, e.g. "2016-03-10" becomes
			// "2016-03-11" before conversion; the result of the lookupDate call below is discarded
			// and only the later call is used.
			gregorianDateForShow = dateFormatter.addDateFromString("d", 1, todayDate);
			prefs.lookupDate(gregorianDateForShow);
		}

		String strDateTodayHijri		= prefs.lookupDate(gregorianDateForShow);
		String[] arrDateTodayHijri		= strDateTodayHijri.split("-");
		int intYearTodayHijri			= Integer.parseInt(arrDateTodayHijri[0]);
		int intMonthTodayHijri			= Integer.parseInt(arrDateTodayHijri[1]);
		int intDayTodayHijri			= Integer.parseInt(arrDateTodayHijri[2]);
		// Hijri month names are indexed from 0, hence the month minus one.
		String todayDate2 				= String.valueOf(intDayTodayHijri) + " " + monthNamesHijri[intMonthTodayHijri - 1] + " " + String.valueOf(intYearTodayHijri);

		hijriEnabled = prefs.getDailyHijri();

		if (hijriEnabled == 1) {

			// The hijri date row is added only when findSession returns an entry for the date,
			// followed by an important-day row when its kind code is HIJRIYAH_IMPORTANT.
			Holiday dayItem = calendarConverter.findSession(gregorianDateForShow);
			if (dayItem != null) {
				hijriRows.add(createRow(todayDate2, ""));
				int holidayType    = dayItem.getType();

				if (dayItem.getYear() == HolidayType.HIJRIYAH_IMPORTANT.getCode()) {
					String holidayTitle = resources.getString(holidayType);
					String summaryText = dayItem.getTitle();
					if (holidayType != R.string.hijri_0010 && holidayType != R.string.hijri_0011 && holidayType != R.string.hijri_0014 && holidayType != R.string.hijri_0005 && holidayType != R.string.hijri_0002 && holidayType != R.string.hijri_0015) {
						hijriRows.add(createRow(holidayTitle + " " + summaryText, ""));
					} else {
						hijriRows.add(createRow(holidayTitle + " " + summaryText, ""));
					}
				}
			}
		}

		if (calendarType == Country.INDONESIA) {

			// Notes are matched by today's gregorian day and month together with the active mode.
			List listNotes = calendarConverter.listNotesByDate(intTodayDay, intTodayMonth, calendarMode);

			if (listNotes != null) {
				if (listNotes.size() > 0) {
					for (int i = 0; i < listNotes.size(); i++) {
						String noteText = ((Setting) listNotes.get(i)).getValue();
						importantRows.add(createRow(noteText, ""));
					}
				}
			}
		}

		// A new sectioned adapter is built on every call; each section is added only when its rows
		// exist, and the hijri one also needs the setting.
		infoAdapter = new SectionedAdapter(activity);

		if (holidayInfoRows.size() > 0) {
			infoAdapter.addSection(getString(R.string.caption_holiday), new SimpleAdapter(activity, holidayInfoRows, R.layout.list_holiday, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.lblHolidayDateItem, R.id.lblHolidayInfoItem}));
		}

		if (importantRows.size() > 0) {
			infoAdapter.addSection(getString(R.string.caption_important), new SimpleAdapter(activity, importantRows, R.layout.list_holiday, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.lblHolidayDateItem, R.id.lblHolidayInfoItem}));
		}

		if (hijriEnabled == 1) {
			if (hijriRows.size() > 0) {
				infoAdapter.addSection(getString(R.string.caption_hijri), new SimpleAdapter(activity, hijriRows, R.layout.list_holiday, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.lblHolidayDateItem, R.id.lblHolidayInfoItem}));
			}
		}

		calendarConverter.close();
	}

	// Back closes an open drawer first, checking the month drawer before the menu drawer. With
	// both closed, the first press shows a toast and the second finishes through
	// super.onBackPressed, after an interstitial check and, for non-pro packages, a call on the
	// banner.
	@Override
	public void onBackPressed() {

		try {
			if (drawerLayout.isDrawerOpen(drawerMonthView)) {
				drawerLayout.closeDrawer(drawerMonthView);
				backPressCount = 0;
			} else if (drawerLayout.isDrawerOpen(drawerMenuView)) {
				drawerLayout.closeDrawer(drawerMenuView);
				backPressCount = 0;
			} else {
				if (backPressCount == 0) {
					new CustomToast(activity, activity.getString(R.string.caption_before_close), R.drawable.ic_info_white);
					backPressCount = 1;
				} else if (backPressCount == 1) {
					showAdBuddizIfNeeded();

					packageName = getPackageName();
					if (!packageName.endsWith("pro")) {
						if (adView != null) {
							adView.b();
						}
					}
					super.onBackPressed();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// drawerToggle is created in onStart; if it is still null the call throws and the exception is
	// only printed.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		try {
			super.onConfigurationChanged(newConfig);
			drawerToggle.onConfigurationChanged(newConfig);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Order matters: initData runs before super.onCreate and touches no views; views exist only
	// after setContentView; setupAds needs the ad hosts from initViews and packageName from
	// initData; loadDayInfo reads monthHolidays from loadHolidays; the adapter is set before
	// setCurrentItem; applyTheme ends with a pager refresh.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initData();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initViews();
		setupToolbar();
		setupAds();
		setupDrawerMenu();
		setupDrawerMonth();

		Bundle bundle = getIntent().getExtras();
		int intShowDialog = 0;

		if (bundle != null) {
			// A non-zero noshowdialog extra suppresses the start dialog; without extras it stays
			// 0.
			intShowDialog = bundle.getInt("noshowdialog");
		}

		pager.setOnPageChangeListener(new MainPageChangeListener(this));
		pager.setPageTransformer(true, new MainPageTransformer(this));

		monthButton.setOnClickListener(new PreviousDateClickListener(this));

		yearButton.setOnClickListener(new NextDateClickListener(this));

		loadHolidays();
		loadHolidayMonths();
		loadDayInfo();

		pager.setAdapter(pagerAdapter);

		// The first page is selectedMenu plus the pageOffset from preferences.
		pager.setCurrentItem(selectedMenu + pageOffset);
		applyTheme();

		// calendarType was set by the loaders above, so the start dialog follows the saved
		// country.
		if (calendarType == Country.INDONESIA) {
			if (intShowDialog == 0) {
				showBeginInfo();
			}
		}

		// adFlag is reset to 0 on every creation.
		adFlag = 0;
		showAdBuddizIfNeeded();

	}

	// Inflates the menu, keeps the today item for updateTodayIcon, and gives each of the fifteen
	// style items a circle icon drawn in its primary colour.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main, menu);

		todayMenuItem = menu.findItem(R.id.action_today);

		updateTodayIcon();

		CircleIconFactory circleIconFactory = new CircleIconFactory(this);

		MenuItem styleRed 			= menu.findItem(R.id.action_style_red);
		MenuItem styleGreen 		= menu.findItem(R.id.action_style_green);
		MenuItem styleLightGreen	= menu.findItem(R.id.action_style_light_green);
		MenuItem styleBlue 			= menu.findItem(R.id.action_style_blue);
		MenuItem stylePink 			= menu.findItem(R.id.action_style_pink);
		MenuItem styleOrange 		= menu.findItem(R.id.action_style_orange);
		MenuItem styleDeepOrange 	= menu.findItem(R.id.action_style_deep_orange);
		MenuItem styleDeepPurple 	= menu.findItem(R.id.action_style_deep_purple);
		MenuItem stylePurple 		= menu.findItem(R.id.action_style_purple);
		MenuItem styleTeal 			= menu.findItem(R.id.action_style_teal);
		MenuItem styleGrey 			= menu.findItem(R.id.action_style_grey);
		MenuItem styleIndigo 		= menu.findItem(R.id.action_style_indigo);
		MenuItem styleBrown 		= menu.findItem(R.id.action_style_brown);
		MenuItem styleBlueGrey 		= menu.findItem(R.id.action_style_blue_grey);
		MenuItem styleBlack 		= menu.findItem(R.id.action_style_black);

		styleRed.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.red_primary)));
		styleGreen.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.green_primary)));
		styleLightGreen.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.light_green_primary)));
		styleBlue.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.blue_primary)));
		stylePink.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.pink_primary)));
		styleOrange.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.orange_primary)));
		styleDeepOrange.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.deep_orange_primary)));
		styleDeepPurple.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.deep_purple_primary)));
		stylePurple.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.purple_primary)));
		styleTeal.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.teal_primary)));
		styleGrey.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.grey_primary)));
		styleIndigo.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.indigo_primary)));
		styleBrown.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.brown_primary)));
		styleBlueGrey.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.blue_grey_primary)));
		styleBlack.setIcon(circleIconFactory.createCircleDrawable(resources.getColor(R.color.black_primary)));

		return true;
	}

	// Ad cleanup runs only for non-pro packages; super.onDestroy sits inside the same try, after
	// it.
	@Override
	protected void onDestroy() {
		try {
			packageName = getPackageName();
			if (!packageName.endsWith("pro")) {
				if (adView != null) {
					adView.a();
				}
				com.purplebrain.adbuddiz.sdk.a_2.a();
			}
			super.onDestroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Dashboard toggles the menu drawer after closing the month drawer; today jumps through
	// goToToday; a style item stores its theme number and reapplies the theme; anything else goes
	// to super. Theme numbers follow the if-chain, not the menu order: red 0, green 1, blue 2, and
	// so on to pink 13 and black 14.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isChangeTheme = false;
		boolean handled = true;
		int id = item.getItemId();

		if (id == R.id.action_dashboard) {
			if (drawerLayout.isDrawerOpen(drawerMonthView)) {
				drawerLayout.closeDrawer(drawerMonthView);
			}

			if (drawerLayout.isDrawerOpen(drawerMenuView)) {
				drawerLayout.closeDrawer(drawerMenuView);
			} else {
				drawerLayout.openDrawer(drawerMenuView);
			}
		} else if (id == R.id.action_today) {
			goToToday();
		} else {

			if (id == R.id.action_style_red) {
				prefs.setTheme(0);
				isChangeTheme = true;
			} else if (id == R.id.action_style_green) {
				prefs.setTheme(1);
				isChangeTheme = true;
			} else if (id == R.id.action_style_blue) {
				prefs.setTheme(2);
				isChangeTheme = true;
			} else if (id == R.id.action_style_orange) {
				prefs.setTheme(3);
				isChangeTheme = true;
			} else if (id == R.id.action_style_purple) {
				prefs.setTheme(4);
				isChangeTheme = true;
			} else if (id == R.id.action_style_indigo) {
				prefs.setTheme(5);
				isChangeTheme = true;
			} else if (id == R.id.action_style_teal) {
				prefs.setTheme(6);
				isChangeTheme = true;
			} else if (id == R.id.action_style_brown) {
				prefs.setTheme(7);
				isChangeTheme = true;
			} else if (id == R.id.action_style_grey) {
				prefs.setTheme(8);
				isChangeTheme = true;
			} else if (id == R.id.action_style_blue_grey) {
				prefs.setTheme(9);
				isChangeTheme = true;
			} else if (id == R.id.action_style_light_green) {
				prefs.setTheme(10);
				isChangeTheme = true;
			} else if (id == R.id.action_style_deep_orange) {
				prefs.setTheme(11);
				isChangeTheme = true;
			} else if (id == R.id.action_style_deep_purple) {
				prefs.setTheme(12);
				isChangeTheme = true;
			} else if (id == R.id.action_style_pink) {
				prefs.setTheme(13);
				isChangeTheme = true;
			} else if (id == R.id.action_style_black) {
				prefs.setTheme(14);
				isChangeTheme = true;
			}

			Log.i("isChangeTheme", "" + isChangeTheme);

			// loadPreferences must precede applyTheme so the cached resources already reflect the
			// new theme.
			if (isChangeTheme) {
				loadPreferences();
				applyTheme();
			} else {
				handled = super.onOptionsItemSelected(item);
			}

		}

		return handled;
	}

	// The banner call is made only for non-pro packages, where setupAds created the banner; the
	// null check covers a banner never created.
	@Override
	protected void onPause() {
		try {
			packageName = getPackageName();

			if (!packageName.endsWith("pro")) {
				if (adView != null) {
					adView.b();
				}
			}

			super.onPause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// On a fresh start the menu drawer is set up again after onCreate; after a state restore it is
	// left as restored.
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (savedInstanceState == null) {
			try {
				setupDrawerMenu();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// Same pro check as onPause; the banner call comes before super.onResume.
	@Override
	protected void onResume() {

		try {
			packageName = getPackageName();

			if (!packageName.endsWith("pro")) {
				if (adView != null) {
					adView.c();
				}
			}
			super.onResume();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// The drawer views and the toggle are looked up once, when any of them is still null; the
	// scrim colour comes from scrimRes cached by loadPreferences.
	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (drawerLayout == null || drawerMonthView == null || drawerMenuView == null || drawerToggle == null) {

				drawerLayout = (DrawerLayout) findViewById(
						R.id.drawer_layout);

				drawerMenuView = findViewById(R.id.lvwDrawerMenu);
				drawerMonthView = findViewById(R.id.lvwDrawerMonth);

				drawerLayout.setScrimColor(activity.getResources().getColor(scrimRes));

				drawerToggle = new NavigationDrawerToggle(this, this,	drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
				drawerLayout.setDrawerListener(drawerToggle);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Builds the month grid and weekday header for the selected month in the active calendar
	// through CalendarMonth, then refreshes the today icon. Modes 0 and 1 use the Masehi names, 2
	// the Java names, 3 and 4 the Sunda names. dayColors is indexed in step, so it needs at least
	// as many entries as the chosen name array.
	public void loadCalendarLists() {

		calendarMode	= prefs.getCalendarId();
		selectedMonth   = prefs.getSelectedMonth();
		selectedYear    = prefs.getSelectedYear();
		calendarType    = prefs.getCalendarType();
		countryType     = prefs.getCalendarRegion();
		regionName      = prefs.getRegion();

		try {

			calendarMonth = new CalendarMonth(activity, selectedMonth, selectedYear, calendarMode, calendarType, countryType, regionName);
			dayLabels     = new ArrayList();

			if (calendarMode == 0) {
				calendarDays = calendarMonth.getHijriDays();
				for (int i = 0; i < dayNamesMasehi.length; i++) {
					dayLabels.add(new DayLabelItem(dayNamesMasehi[i], dayColors[i]));
				}
			} else if (calendarMode == 1) {
				calendarDays = calendarMonth.getDaysFormatted();
				for (int i = 0; i < dayNamesMasehi.length; i++) {
					dayLabels.add(new DayLabelItem(dayNamesMasehi[i], dayColors[i]));
				}
			} else if (calendarMode == 2) {
				calendarDays = calendarMonth.getIndonesianDays();
				for (int i = 0; i < dayNamesJava.length; i++) {
					dayLabels.add(new DayLabelItem(dayNamesJava[i], dayColors[i]));
				}
			} else if (calendarMode == 3) {
				calendarDays		= calendarMonth.getAdapterDays();

				for (int i = 0; i < dayNamesSunda.length; i++) {
					dayLabels.add(new DayLabelItem(dayNamesSunda[i], dayColors[i]));
				}
			} else if (calendarMode == 4) {
				calendarDays = calendarMonth.getFormatterDays();
				for (int i = 0; i < dayNamesSunda.length; i++) {
					dayLabels.add(new DayLabelItem(dayNamesSunda[i], dayColors[i]));
				}
			}

			paramAdapter = new DayLabelAdapter(activity, dayLabels);

			calendarAdapter = new CalendarListAdapter(activity, calendarDays);

			// The icon is refreshed here so it follows a calendar change made before this reload.
			updateTodayIcon();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Builds a monthly prayer table: a seven-item header (date, imsak, fajr, dhuhr, asr, maghrib,
	// isha) and, for each day of the selected month in the active calendar, seven cells in the
	// same order, so a 30-day month gives 210 cells. Each day is converted to gregorian with
	// convertDateForType before TimeBase computes its times. It also caches the location and angle
	// fields that loadDayInfo reads.
	public void loadPrayerTimes() {
		try {

			prayerMethod        = prefs.getPrayerMethod();
			selectedMonth       = prefs.getSelectedMonth();
			selectedYear        = prefs.getSelectedYear();
			locationName        = prefs.getRegionZone();
			calendarType        = prefs.getCalendarType();
			countryType         = prefs.getCalendarRegion();
			latitude            = prefs.getRegionLatitude();
			longitude           = prefs.getRegionLongitude();
			timezone            = prefs.getRegionTimezoneOffset();
			altitude            = prefs.getElevation();
			fajr                = prefs.getFajr();
			sunrise             = prefs.getSunrise();
			dhuha               = prefs.getDhuha();
			precaution          = prefs.getPrecaution();
			dhuhr               = prefs.getDhuhr();
			ashar               = prefs.getAshar();
			isya                = prefs.getIsya();
			imsak               = prefs.getImsak();
			addShubuh           = prefs.getAddShubuh();
			addDhuhur           = prefs.getAddDhuhur();
			addAshar            = prefs.getAddAshar();
			addMaghrib          = prefs.getAddMaghrib();
			addIsya             = prefs.getAddIsya();

			Log.i("dblLongitude", "" + longitude);
			Log.i("dblLatitude", "" + latitude);
			Log.i("dblTimezone", "" + timezone);
			Log.i("dblTinggi", "" + altitude);

			prayerItems = new ArrayList();
			prayerInfoList = new ArrayList();

			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_date), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_imsak), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_fajr), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_dhuhr), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_asr), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_maghrib), dayColors[1]));
			prayerItems.add(new PrayerTimeItem(resources.getString(R.string.caption_isha), dayColors[1]));

			prayerHeaderAdapter = new PrayerTimeAdapter(activity, prayerItems);

			// calendarMode is the field as last loaded; it is not re-read in this method.
			int intLength = prefs.getMonthDays(calendarMode, selectedYear, selectedMonth);

			new HashMap();

			for (int intDay = 0; intDay < intLength; intDay++) {

				String strDate = dateFormatter.formatYmd(selectedYear, selectedMonth, (intDay + 1));
				String strMasehiDate = prefs.convertDateForType(strDate, calendarMode);
				String[] arrValues = strMasehiDate.split("-");
				int intYear = Integer.parseInt(arrValues[0]);
				int intMonth = Integer.parseInt(arrValues[1]);
				int intDay2 = Integer.parseInt(arrValues[2]);

				Log.i("arrMasehiDate", "" + strMasehiDate);

				TimeBase prayerTimesCalculator = new TimeBase(intYear, intMonth, intDay2, latitude, longitude, timezone, altitude, fajr, sunrise, dhuha, precaution, dhuhr, ashar, isya, imsak, prayerMethod, addShubuh, addDhuhur, addAshar, addMaghrib, addIsya);
				String dateFormat = dateFormatter.formatYmd(selectedYear, selectedMonth, intDay + 1);

				Map map = prayerTimesCalculator.getTimes();
				map.put("DAY", String.valueOf((intDay + 1)));
				map.put("DATE", String.valueOf(dateFormat));

				// The first cell of each row carries the day number in the active calendar; every
				// cell also carries the gregorian date.
				prayerInfoList.add(new PrayTime((String) map.get("DAY"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("IMSAK"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("SHUBUH"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("DHUHUR"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("ASHAR"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("MAGHRIB"), strMasehiDate));
				prayerInfoList.add(new PrayTime((String) map.get("ISYA"), strMasehiDate));
			}

			prayerAdapter   = new PrayTimeAdapter(activity, prayerInfoList);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Builds one agenda row per day of the selected month with its gregorian date, day name,
	// description (today marker and first matching holiday), colour and entry count; agendaMap
	// starts empty and loadAgendaDay fills it per day. monthHolidays from loadHolidays must match
	// this month. With zero days nothing is built and the previous agendaAdapter stays.
	public void loadAgendaLists() {

		calendarMode   	= prefs.getCalendarId();
		selectedMonth   = prefs.getSelectedMonth();
		selectedYear    = prefs.getSelectedYear();
		calendarType    = prefs.getCalendarType();
		countryType     = prefs.getCalendarRegion();

		categoryList = new ArrayList();
		agendaMap = new HashMap();

		int intDays;

		switch (calendarMode) {
			case 0:
				intDays = prefs.getDaysInMonth(selectedMonth, selectedYear);
				break;
			case 1:
				intDays = prefs.getMonthLength(selectedMonth, selectedYear);
				break;
			case 2:
				intDays = prefs.getJavaDayOfMonth(selectedMonth, selectedYear);
				break;
			case 3:
				intDays = prefs.getSundaDayOfMonth(selectedMonth, selectedYear);
				break;
			case 4:
				intDays = prefs.getSuryaDayOfMonth(selectedMonth, selectedYear);
				break;
			default:
				intDays = 0;
				break;
		}

		if (intDays > 0) {

			// intDays + 1 slots so days index 1 to intDays directly; slot 0 stays null.
			agendaLists = new List[intDays + 1];
			calendarConverter.open();

			String todayDateUsed = prefs.getTodayDate();

			for (int day = 1; day <= intDays; day++) {

				String calendarDate = selectedYear + "-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d", day);
				// The converted gregorian date is compared with today and with holiday dates and
				// used for the agenda query.
				String strDate = prefs.convertDateForCalendar(calendarDate);
				int intDayName = prefs.getDayOfWeek(strDate);
				String strDayName = prefs.getDayName(strDate);
				String strDesc = "";

				if (todayDateUsed.equals(strDate)) {

					strDesc = getString(R.string.caption_today) + "\n";
				}

				int clr;

				// Day-of-week 1 gets dark red and 6 dark green, any other the text colour; a
				// matching holiday overrides this below.
				switch (intDayName) {
					case 1:
						clr = resources.getColor(R.color.red_primary_dark);
						break;
					case 6:
						clr = resources.getColor(R.color.green_primary_dark);
						break;
					default:
						clr = resources.getColor(R.color.red_primary_text);
						break;
				}

				if (monthHolidays[selectedMonth].size() > 0) {
					for (int i = 0; i < monthHolidays[selectedMonth].size(); i++) {
						if (((Holiday) monthHolidays[selectedMonth].get(i)).getDate().equals(strDate)) {
							int holidayType 	= ((Holiday) monthHolidays[selectedMonth].get(i)).getType();
							String holidayTitle	= resources.getString(holidayType);
							String description 	= ((Holiday) monthHolidays[selectedMonth].get(i)).getTitle();
							int holidayKindCode	= ((Holiday) monthHolidays[selectedMonth].get(i)).getYear();
							clr = resources.getColor(R.color.red_primary_dark);

							String holidayTitle2;

							// Kind code 7 gets a suffix and resets to the text colour; any other
							// matching holiday stays dark red. The break keeps only the first
							// holiday of the date.
							if (holidayKindCode == 7) {
								if (calendarType == Country.INDONESIA) {
									holidayTitle2 = " (" + resources.getString(R.string.caption_leave) + ")";
								} else if (calendarType == Country.HIJRIYAH) {
									holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
								} else {
									holidayTitle2 = " (" + resources.getString(R.string.caption_replacement) + ")";
								}

								clr = resources.getColor(R.color.red_primary_text);
							} else {
								holidayTitle2 = "";
							}

							strDesc += holidayTitle + " " + description + holidayTitle2 + "\n";

							break;
						}
					}
				}

				agendaLists[day] = calendarConverter.listEntriesOnDate(strDate);

				int intTotal = agendaLists[day].size();

				// trim drops the trailing newline left after the last description line.
				categoryList.add(new AgendaEntry(day, strDate, calendarDate, strDayName, strDesc.trim(), clr, intTotal));
			}

			calendarConverter.close();

			agendaAdapter = new AgendaExpandableAdapter(activity, categoryList, agendaMap);
		}

	}

	// Builds holidayInfoAdapter for the selected date: sections for the month's holidays, prayer
	// times, gregorian info, hijri info and agenda, and for Indonesia Java, Sunda and tahlilan
	// rows, each gated by its daily setting being 1. After maghrib, the hijri date and most Java
	// and Sunda data come from the next day. It reads holidayList and todayHolidays as left by
	// loadDayInfo.
	public void loadDayDetails() {

		try {

			selectedDate     = prefs.getSelectedDate();
			dayFormat        = prefs.getHijriSuffixStyle();
			adStyle          = prefs.getScreenType();
			calendarType     = prefs.getCalendarType();
			holidayEnabled   = prefs.getDailyHoliday();
			praytimeEnabled  = prefs.getDailyPraytime();
			gregInfoEnabled  = prefs.getDailyMasehi();
			hijriEnabled     = prefs.getDailyHijri();
			agendaEnabled    = prefs.getDailyAgenda();
			javaInfoEnabled  = prefs.getDailyJava();
			sundaInfoEnabled = prefs.getDailySunda();
			tahlilanEnabled  = prefs.getDailyTahlilan();

			latitude        = prefs.getRegionLatitude();
			longitude       = prefs.getRegionLongitude();
			timezone        = prefs.getRegionTimezoneOffset();
			altitude        = prefs.getElevation();
			fajr            = prefs.getFajr();
			sunrise         = prefs.getSunrise();
			dhuha           = prefs.getDhuha();
			precaution      = prefs.getPrecaution();
			dhuhr           = prefs.getDhuhr();
			ashar           = prefs.getAshar();
			isya            = prefs.getIsya();
			imsak           = prefs.getImsak();
			addShubuh       = prefs.getAddShubuh();
			addDhuhur       = prefs.getAddDhuhur();
			addAshar        = prefs.getAddAshar();
			addMaghrib      = prefs.getAddMaghrib();
			addIsya         = prefs.getAddIsya();

			gregorianList   	= new LinkedList();
			hijriList       	= new LinkedList();
			prayerList      	= new LinkedList();
			agendaList      	= new LinkedList();
			javaList        	= new LinkedList();
			sundaList       	= new LinkedList();
			tahlilanDayList 	= new LinkedList();

			calendarConverter.open();

			String[] arrDate = selectedDate.split("-");
			int intYear      = Integer.parseInt(arrDate[0]);
			int intMonth     = Integer.parseInt(arrDate[1]);
			int intDay       = Integer.parseInt(arrDate[2]);

			int weekOfTheYear = getWeekOfYear(selectedDate);
			int weekOfTheMonth = getWeekOfMonth(selectedDate);

			// Gregorian month names are indexed from 0, hence the month minus one.
			String dateString = intDay + " " + monthNamesGregLong[intMonth - 1] + " " + String.valueOf(intYear);

			String strDateNew = selectedDate;

			// Times come from the alternative parameter helper with method 0; all five prayers are
			// read from the same map.
			Map map = new PrayerTimesAltParams(this, intYear, intMonth, intDay, latitude, longitude, timezone, altitude, fajr, sunrise, dhuha, precaution, dhuhr, ashar, isya, imsak, 0, addShubuh, addDhuhur, addAshar, addMaghrib, addIsya).getTimes();
			String fajrTime = (String) map.get("SHUBUH");
			String dhuhrTime = (String) map.get("DHUHUR");
			String asrTime = (String) map.get("ASHAR");
			String maghribTime = (String) map.get("MAGHRIB");
			String ishaTime = (String) map.get("ISYA");

			String maghribCheck = selectedDate + " " + maghribTime;

			// After maghrib the hijri and javanese dates already belong to the next day
			if (prefs.isCurrentDay(maghribCheck)) {
				strDateNew = dateFormatter.addDateFromString("d", 1, selectedDate);
				prefs.lookupDate(strDateNew);
			}

			String strDateHijri		= prefs.lookupDate(strDateNew);
			String[] arrValues      = strDateHijri.split("-");
			int intYearHijri        = Integer.parseInt(arrValues[0]);
			int intMonthHijri       = Integer.parseInt(arrValues[1]);
			int intDayHijri         = Integer.parseInt(arrValues[2]);
			String hijriDateString  = String.valueOf(intDayHijri) + " " + monthNamesHijri[intMonthHijri - 1] + " " + String.valueOf(intYearHijri);

			hijriList.add(createRow(resources.getString(R.string.caption_date), hijriDateString));

			String strJavaLambang = "";
			String strJavaDate = "";
			String strSundaPasaran = "";
			String strSundaCandraDate = "";
			String strSundaWindu = "";
			String strJavaWuku = "";
			String strNelungMasehi = "";
			String strJavaPasaran = "";
			String strMatangpuluMasehi = "";
			String strJavaMongso = "";
			String strPisanMasehi = "";
			String strJavaNeptu = "";
			String strNyewuMasehi = "";
			String strJavaYear = "";
			String strMitungJava = "";
			String strJavaWindu = "";
			String strNyatusJava = "";
			String strSundaWuku = "";
			String strSundaYear = "";
			String strPindhoJava = "";
			String strSundaSuryaDate = "";
			String strGeblagDay = "";
			String strMitungMasehi = "";
			String strMitungDay = "";
			String strNyatusMasehi = "";
			String strNyatusDay = "";
			String strPindhoMasehi = "";
			String strPindhoDay = "";
			String strNelungJava = "";
			String strGeblagPasaran = "";
			String strMatangpuluJava = "";
			String strMitungPasaran = "";
			String strPisanJava = "";
			String strNyatusPasaran = "";
			String strNyewuJava = "";
			String strPindhoPasaran = "";
			String strNelungDay = "";
			String strMatangpuluDay = "";
			String strPisanDay = "";
			String strNyewuDay = "";
			String strNelungPasaran = "";
			String strMatangpuluPasaran = "";
			String strPisanPasaran = "";
			String strNyewuPasaran = "";

			if (calendarType == Country.INDONESIA) {

				JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
				// The Java date uses strDateNew, so it moves to the next day after maghrib like
				// the hijri date.
				String[] arrJavaDate	= javaneseCalendar.islamicToGregorianString(strDateNew).split("-");
				int intJavaYear			= Integer.parseInt(arrJavaDate[0]);
				int intJavaMonth 		= Integer.parseInt(arrJavaDate[1]);
				int intJavaDay 			= Integer.parseInt(arrJavaDate[2]);
				strJavaDate = intJavaDay + " " + monthNamesJava[intJavaMonth - 1] + " " + String.valueOf(intJavaYear);

				Log.i("strDateMasehiNew", strDateNew);

				strJavaWuku = javaneseCalendar.getWukuNameString(strDateNew);
				strJavaPasaran = javaneseCalendar.getPasaranString(strDateNew);
				strJavaMongso = javaneseCalendar.getKasaNameString(strDateNew);
				// The weton uses the selected date's own numbers; screen types 22 and 11 pass 1
				// instead of 0.
				strJavaNeptu = javaneseCalendar.getWetonDescription(intYear, intMonth, intDay, 0);

				if (adStyle == 22 || adStyle == 11) {
					strJavaNeptu = javaneseCalendar.getWetonDescription(intYear, intMonth, intDay, 1);
				}

				strJavaYear		= javaneseCalendar.getYearName(intJavaYear);
				strJavaWindu	= javaneseCalendar.getSeasonName(intJavaYear);
				strJavaLambang	= javaneseCalendar.getMangsaName(intJavaYear);

				JavaneseCalendarConverter candraCalendar = new JavaneseCalendarConverter();
				// The candra date is computed from the selected date's numbers, not from
				// strDateNew.
				String[] arrCandraDate 	= candraCalendar.toCandraDate(intYear, intMonth, intDay).split("-");
				int intCandraYear = Integer.parseInt(arrCandraDate[0]);
				int intCandraMonth = Integer.parseInt(arrCandraDate[1]);
				int intCandraDay = Integer.parseInt(arrCandraDate[2]);

				// Day 1-15 is suklapaksa, the rest kresnapaksa
				int paksa = intCandraDay / 16;
				// E.g. candra day 20: paksa 1 and 20 % 16 + 1 = 5, shown with the kresnapaksa
				// caption; day 15 stays 15 with suklapaksa.
				int intDayPasaran = intCandraDay % 16 + paksa;

				String strDays;

				if (paksa == 0) {
					strDays = resources.getString(R.string.caption_suklapaksa);
				} else {
					strDays = resources.getString(R.string.caption_kresnapaksa);
				}

				String strCandraDay = intDayPasaran + " (" + strDays + ")";

				// Hijri suffix style 2, and screen types 22 and 11, use the compact form: the
				// number followed by the lowercased first letter of the caption.
				if (dayFormat == 2) {
					strCandraDay = String.valueOf(intDayPasaran) + strDays.substring(0, 1).toLowerCase();
				}

				if (adStyle == 22 || adStyle == 11) {
					strCandraDay = String.valueOf(intDayPasaran) + strDays.substring(0, 1).toLowerCase();
				}

				strSundaWindu 	= candraCalendar.getPeriodName(intCandraYear);
				strSundaCandraDate = strCandraDay + " " + monthNamesSunda[intCandraMonth - 1] + " " + String.valueOf(intCandraYear);
				strSundaYear 	= candraCalendar.getAstaWaraName(intCandraYear);
				strSundaWuku 	= candraCalendar.getWukuName(strDateNew);
				strSundaPasaran = candraCalendar.getPasaranName(strDateNew);

				CandraCalendar calendarSunda 	= new CandraCalendar();
				String[] arrSuryaDate			= calendarSunda.toCandraDate(strDateNew).split("-");
				int intYearSurya   				= Integer.parseInt(arrSuryaDate[0]);
				int intMonthSurya  				= Integer.parseInt(arrSuryaDate[1]);
				int intDaySurya   	 			= Integer.parseInt(arrSuryaDate[2]);

				strSundaSuryaDate = intDaySurya + " " + calendarSunda.getMonthName(intMonthSurya) + " " + String.valueOf(intYearSurya);

				strGeblagDay          = getDayNameOf(selectedDate);
				// Counting the death date as day one, +2 is day three, +6 day seven, +39 day
				// forty, +99 day one hundred and +999 day one thousand.
				String strNelungDate 		= dateFormatter.addDateFromString("d", 2, selectedDate);
				String strMitungDate 		= dateFormatter.addDateFromString("d", 6, selectedDate);
				String strMatangpuluDate 	= dateFormatter.addDateFromString("d", 39, selectedDate);
				String strNyatusDate 		= dateFormatter.addDateFromString("d", 99, selectedDate);

				// The first and second anniversaries keep the Java month and day and add one or
				// two Java years; normalizeDateString turns these unpadded strings into gregorian
				// dates.
				String strPisanJavaDate    = (intJavaYear + 1) + "-" + String.valueOf(intJavaMonth) + "-" + String.valueOf(intJavaDay);
				String strPindhoJavaDate   = (intJavaYear + 2) + "-" + String.valueOf(intJavaMonth) + "-" + String.valueOf(intJavaDay);

				String strPisanYearDate  = javaneseCalendar.normalizeDateString(strPisanJavaDate);
				String strPindhoYearDate = javaneseCalendar.normalizeDateString(strPindhoJavaDate);

				String strNyewuDate = dateFormatter.addDateFromString("d", 999, selectedDate);

				strNelungDay	= getDayNameOf(strNelungDate);
				strMitungDay 	= getDayNameOf(strMitungDate);
				strMatangpuluDay = getDayNameOf(strMatangpuluDate);
				strNyatusDay 	= getDayNameOf(strNyatusDate);
				strPisanDay 	= getDayNameOf(strPisanYearDate);

				// Mendhak falls on the weekday of the death date shifted within the last week
				String strPisanDate;

				// The target weekday is the death weekday plus three: a death on Monday (2) gives
				// 2 + 3 = 5, Thursday. If the anniversary falls on another weekday, the loop steps
				// back 1 to 7 days to the first one that matches and recomputes its Java date;
				// seven consecutive days cover every weekday, so a match is always found.
				if (!getDayName(selectedDate, 4).equals(strPisanDay)) {
					strPisanDate = strPisanYearDate;
					for (int i = 1; i <= 7; i++) {
						strPisanDate = dateFormatter.addDateFromString("d", -i, strPisanYearDate);
						strPisanDay = getDayNameOf(strPisanDate);
						if (getDayName(selectedDate, 4).equals(strPisanDay)) {
							strPisanJavaDate = javaneseCalendar.islamicToGregorianString(strPisanDate);
							break;
						}
					}
				} else {
					strPisanDate = strPisanYearDate;
				}

				String strPindhoDate;

				// getDayName with 1 is the death weekday itself; the walk checks 0 to 7 days back,
				// and seven consecutive days always contain that weekday.
				if (!getDayName(selectedDate, 1).equals("")) {
					strPindhoDate = strPindhoYearDate;
					// Walks back from the second anniversary at most seven days to the first date
					// on the same weekday as the death date; the start day itself is tested
					// first because i begins at 0.
					for (int i = 0; i <= 7; i++) {
						strPindhoDate = dateFormatter.addDateFromString("d", -i, strPindhoYearDate);
						String currentDay = getDayNameOf(strPindhoDate);
						if (getDayName(selectedDate, 1).equals(currentDay)) {
							strPindhoJavaDate = javaneseCalendar.islamicToGregorianString(strPindhoDate);
							break;
						}
					}
				} else {
					strPindhoDate = strPindhoYearDate;
				}

				strPindhoDay 	= getDayNameOf(strPindhoDate);
				strNyewuDay 	= getDayNameOf(strNyewuDate);

				String javaDateNelung           	= javaneseCalendar.islamicToGregorianString(strNelungDate);
				String javaDateMitung           	= javaneseCalendar.islamicToGregorianString(strMitungDate);
				String javaDateMatangpulu          	= javaneseCalendar.islamicToGregorianString(strMatangpuluDate);
				String javaDateNyatus          		= javaneseCalendar.islamicToGregorianString(strNyatusDate);
				String javaDateNyewu        		= javaneseCalendar.islamicToGregorianString(strNyewuDate);

				strNelungJava       		= prefs.formatDate(javaDateNelung, 2);
				strMitungJava       		= prefs.formatDate(javaDateMitung, 2);
				strMatangpuluJava       	= prefs.formatDate(javaDateMatangpulu, 2);
				strNyatusJava 				= prefs.formatDate(javaDateNyatus, 2);
				strPisanJava   				= prefs.formatDate(strPisanJavaDate, 2);
				strPindhoJava    			= prefs.formatDate(strPindhoJavaDate, 2);
				strNyewuJava        		= prefs.formatDate(javaDateNyewu, 2);

				strGeblagPasaran    		= javaneseCalendar.getPasaranString(selectedDate);
				strNelungPasaran   			= javaneseCalendar.getPasaranString(strNelungDate);
				strMitungPasaran   			= javaneseCalendar.getPasaranString(strMitungDate);
				strMatangpuluPasaran   		= javaneseCalendar.getPasaranString(strMatangpuluDate);
				strNyatusPasaran    		= javaneseCalendar.getPasaranString(strNyatusDate);
				strPisanPasaran   			= javaneseCalendar.getPasaranString(strPisanDate);
				strPindhoPasaran    		= javaneseCalendar.getPasaranString(strPindhoDate);
				strNyewuPasaran    			= javaneseCalendar.getPasaranString(strNyewuDate);

				// Each Masehi row shows the day before its ceremony date, paired with the "Malam"
				// weekday row built below.
				String strNelungEve    	= dateFormatter.addDateFromString("d", -1, strNelungDate);
				String strMitungEve    	= dateFormatter.addDateFromString("d", -1, strMitungDate);
				String strMatangpuluEve	= dateFormatter.addDateFromString("d", -1, strMatangpuluDate);
				String strNyatusEve  	= dateFormatter.addDateFromString("d", -1, strNyatusDate);
				String strPisanEve  	= dateFormatter.addDateFromString("d", -1, strPisanDate);
				String strPindhoEve  	= dateFormatter.addDateFromString("d", -1, strPindhoDate);
				String strNyewuEve 		= dateFormatter.addDateFromString("d", -1, strNyewuDate);

				strNelungMasehi     = prefs.formatDate(strNelungEve, 0);
				strMitungMasehi		= prefs.formatDate(strMitungEve, 0);
				strMatangpuluMasehi = prefs.formatDate(strMatangpuluEve, 0);
				strNyatusMasehi 	= prefs.formatDate(strNyatusEve, 0);
				strPisanMasehi 		= prefs.formatDate(strPisanEve, 0);
				strPindhoMasehi 	= prefs.formatDate(strPindhoEve, 0);
				strNyewuMasehi 		= prefs.formatDate(strNyewuEve, 0);

			}

			gregorianList.add(createRow(resources.getString(R.string.caption_date), dateString));
			gregorianList.add(createRow(resources.getString(R.string.caption_weekofthemonth), String.valueOf(weekOfTheMonth)));
			gregorianList.add(createRow(resources.getString(R.string.caption_weekoftheyear), String.valueOf(weekOfTheYear)));

			// todayHolidays holds holidays matched to today's gregorian date in loadDayInfo; they
			// are listed under the gregorian info.
			if (todayHolidays.size() > 0) {

				for (int i = 0; i < todayHolidays.size(); i++) {
					gregorianList.add(createRow((String) todayHolidays.get(i), ""));
				}
			}

			if (calendarType == Country.INDONESIA) {

				List listNotes = calendarConverter.listNotesByDate(intDay, intMonth, calendarMode);

				if (listNotes != null) {
					if (listNotes.size() > 0) {
						for (int i = 0; i < listNotes.size(); i++) {
							String noteText = ((Setting) listNotes.get(i)).getValue();
							gregorianList.add(createRow(noteText, ""));
						}
					}
				}
			}

			// The hijri important-day lookup uses strDateNew, so it follows the maghrib shift.
			Holiday dayItem = calendarConverter.findSession(strDateNew);

			if (dayItem != null) {
				int holidayType    = dayItem.getType();

				if (dayItem.getYear() == HolidayType.HIJRIYAH_IMPORTANT.getCode()) {
					String holidayTitle = resources.getString(holidayType);
					String summaryText = dayItem.getTitle();
					if (holidayType != R.string.hijri_0010 && holidayType != R.string.hijri_0011 && holidayType != R.string.hijri_0014 && holidayType != R.string.hijri_0005 && holidayType != R.string.hijri_0002) {
						hijriList.add(createRow(holidayTitle + " " + summaryText, ""));
					} else {
						hijriList.add(createRow(holidayTitle + " " + summaryText, ""));
					}

				}

			}

			switch (calendarType) {
				case INDONESIA:

					javaList.add(createRow(resources.getString(R.string.caption_date), strJavaDate));
					javaList.add(createRow(resources.getString(R.string.caption_pasaran), strJavaPasaran));
					javaList.add(createRow(resources.getString(R.string.caption_wuku), strJavaWuku));
					javaList.add(createRow(resources.getString(R.string.caption_mongso), strJavaMongso));
					javaList.add(createRow(resources.getString(R.string.caption_year), strJavaYear));
					javaList.add(createRow(resources.getString(R.string.caption_windu), strJavaWindu));
					javaList.add(createRow(resources.getString(R.string.caption_lambang), strJavaLambang));
					javaList.add(createRow(resources.getString(R.string.caption_neptu), strJavaNeptu));

					sundaList.add(createRow(resources.getString(R.string.caption_sunda_candra), strSundaCandraDate));
					sundaList.add(createRow(resources.getString(R.string.caption_sunda_surya), strSundaSuryaDate));
					sundaList.add(createRow(resources.getString(R.string.caption_pasaran), strSundaPasaran));
					sundaList.add(createRow(resources.getString(R.string.caption_wuku), strSundaWuku));
					sundaList.add(createRow(resources.getString(R.string.caption_year), strSundaYear));
					sundaList.add(createRow(resources.getString(R.string.caption_windu), strSundaWindu));

					tahlilanDayList.add(createRow(resources.getString(R.string.caption_geblag), dateString));
					tahlilanDayList.add(createRow("", strJavaDate));
					tahlilanDayList.add(createRow("", strGeblagDay + " " + strGeblagPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_nelung), strNelungMasehi));
					tahlilanDayList.add(createRow("", strNelungJava));
					tahlilanDayList.add(createRow("", "Malam " + strNelungDay + " " + strNelungPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_mitung), strMitungMasehi));
					tahlilanDayList.add(createRow("", strMitungJava));
					tahlilanDayList.add(createRow("", "Malam " + strMitungDay + " " + strMitungPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_matangpulu), strMatangpuluMasehi));
					tahlilanDayList.add(createRow("", strMatangpuluJava));
					tahlilanDayList.add(createRow("", "Malam " + strMatangpuluDay + " " + strMatangpuluPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_nyatus), strNyatusMasehi));
					tahlilanDayList.add(createRow("", strNyatusJava));
					tahlilanDayList.add(createRow("", "Malam " + strNyatusDay + " " + strNyatusPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_mendhak_pisan), strPisanMasehi));
					tahlilanDayList.add(createRow("", strPisanJava));
					tahlilanDayList.add(createRow("", "Malam " + strPisanDay + " " + strPisanPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_mendhak_pindho), strPindhoMasehi));
					tahlilanDayList.add(createRow("", strPindhoJava));
					tahlilanDayList.add(createRow("", "Malam " + strPindhoDay + " " + strPindhoPasaran));
					tahlilanDayList.add(createRow(resources.getString(R.string.caption_nyewu), strNyewuMasehi));
					tahlilanDayList.add(createRow("", strNyewuJava));
					tahlilanDayList.add(createRow("", "Malam " + strNyewuDay + " " + strNyewuPasaran));
					break;
				default:
					break;
			}

			gregorianList.add(createRow(resources.getString(R.string.caption_zodiac), prefs.getZodiac(selectedDate)));

			LunarCalendar mLunarCalendar = new LunarCalendar(activity, intYear);
			String[] arrNewYear = mLunarCalendar.getDateString().split("-");
			int intNewYearMonth = Integer.parseInt(arrNewYear[1]);
			int intNewYearDay   = Integer.parseInt(arrNewYear[2]);

			// Before the lunar new year the previous lunar year still applies
			if (intMonth <= intNewYearMonth) {
				// Example: with the lunar new year on month 2 day 10, a date in month 1 or on
				// month 2 day 5 takes the previous year, while month 2 day 10 and later keep the
				// current one.
				if (intMonth == intNewYearMonth) {
					if (intDay < intNewYearDay) {
						mLunarCalendar = new LunarCalendar(activity, intYear - 1);
					}
				} else {
					mLunarCalendar = new LunarCalendar(activity, intYear - 1);
				}
			}

			String zodiacElement = mLunarCalendar.getElement();
			String zodiacAnimal	= mLunarCalendar.getZodiac();

			gregorianList.add(createRow(resources.getString(R.string.caption_chinese_zodiac), zodiacElement + " " + zodiacAnimal));

			prayerList.add(createRow(resources.getString(R.string.caption_fajr), fajrTime));
			prayerList.add(createRow(resources.getString(R.string.caption_dhuhr), dhuhrTime));
			prayerList.add(createRow(resources.getString(R.string.caption_asr), asrTime));
			prayerList.add(createRow(resources.getString(R.string.caption_maghrib), maghribTime));
			prayerList.add(createRow(resources.getString(R.string.caption_isha), ishaTime));

			// Agenda entries use the selected gregorian date without the maghrib shift.
			List agendaItems = calendarConverter.listEntriesOnDate(selectedDate);

			if (agendaItems != null) {
				for (int i = 0; i < agendaItems.size(); i++) {
					String strAgenda = formatDate(((AgendaItem) agendaItems.get(i)).getDateTime(), "HH:mm");
					String strTitle = ((AgendaItem) agendaItems.get(i)).getAgenda();
					agendaList.add(createRow(strAgenda, strTitle));
				}
			}

			holidayInfoAdapter = new SectionedAdapter(activity);

			String sectionTitle;

			// The holiday section is titled with the important caption for HIJRIYAH and with the
			// holiday caption for every other type.
			switch (calendarType) {
				case HIJRIYAH:
					sectionTitle = resources.getString(R.string.caption_important);
					break;
				default:
					sectionTitle = resources.getString(R.string.caption_holiday);
					break;
			}

			if (holidayEnabled == 1) {
				if (holidayList.size() > 0) {
					holidayInfoAdapter.addSection(sectionTitle, new SimpleAdapter(activity, holidayList, R.layout.list_holiday, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.lblHolidayDateItem, R.id.lblHolidayInfoItem}));
				}
			}

			// Prayer, gregorian and hijri sections are added whenever enabled, even when empty;
			// the others also need rows.
			if (praytimeEnabled == 1) {
				holidayInfoAdapter.addSection(resources.getString(R.string.caption_praytime), new SimpleAdapter(activity, prayerList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
			}

			if (gregInfoEnabled == 1) {
				holidayInfoAdapter.addSection(resources.getString(R.string.caption_greg_info), new SimpleAdapter(activity, gregorianList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
			}

			if (hijriEnabled == 1) {
				holidayInfoAdapter.addSection(resources.getString(R.string.caption_hijri_info), new SimpleAdapter(activity, hijriList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
			}

			if (agendaEnabled == 1) {
				if (agendaList.size() > 0) {
					holidayInfoAdapter.addSection(resources.getString(R.string.caption_agenda), new SimpleAdapter(activity, agendaList, R.layout.list_holiday, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.lblHolidayDateItem, R.id.lblHolidayInfoItem}));
				}
			}

			if (javaInfoEnabled == 1) {
				if (javaList.size() > 0) {
					holidayInfoAdapter.addSection(resources.getString(R.string.caption_java_info), new SimpleAdapter(activity, javaList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
				}
			}

			if (sundaInfoEnabled == 1) {
				if (sundaList.size() > 0) {
					holidayInfoAdapter.addSection(resources.getString(R.string.caption_sunda_info), new SimpleAdapter(activity, sundaList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
				}
			}

			if (tahlilanEnabled == 1) {

				if (tahlilanDayList.size() > 0) {
					holidayInfoAdapter.addSection(resources.getString(R.string.caption_tahlilan), new SimpleAdapter(activity, tahlilanDayList, R.layout.list_complex_daily, new String[]{"TITLE", "CAPTION"}, new int[]{R.id.tvwComplexCaption, R.id.tvwComplexTitle}));
				}
			}

			calendarConverter.close();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Builds a four-column currency table: a header (code, value, sell, buy) and four cells per
	// rate row in the same order. Rates come from RateTable for the saved bank id. When its last
	// timestamp is positive, updateText becomes the update caption followed by day, medium month
	// name, year and time; otherwise it stays empty.
	public void loadCurrencies() {
		try {
			currencyHeaderItems = new ArrayList();

			currencyHeaderItems.add(new CurrencyHeader(resources.getString(R.string.caption_code), dayColors[1]));
			currencyHeaderItems.add(new CurrencyHeader(resources.getString(R.string.caption_value), dayColors[1]));
			currencyHeaderItems.add(new CurrencyHeader(resources.getString(R.string.caption_sell), dayColors[1]));
			currencyHeaderItems.add(new CurrencyHeader(resources.getString(R.string.caption_buy), dayColors[1]));

			currencyAdapter = new CurrencyListAdapter2(activity, currencyHeaderItems);
			currencyAdapter.notifyDataSetChanged();

			bankId = prefs.getIdBank();
			rateTable = new RateTable(activity, bankId);
			rateRows = rateTable.getRows();
			currencyItems = new ArrayList();

			updateText = "";

			long timestamp = rateTable.getLastTimestamp();

			// The timestamp is in seconds; a formatted "yyyy-03-10 14:05" shows as 10, the medium
			// name of month 3, the year and 14:05.
			if (timestamp > 0) {
				String dateFormat = formatDate(timestamp, "yyyy-MM-dd HH:mm");
				String[] arrYearMonthDay = dateFormat.split(" ");
				String[] arrYearMonthDay2 = arrYearMonthDay[0].split("-");

				String strTime = arrYearMonthDay[1];

				int intUpdateYear = Integer.parseInt(arrYearMonthDay2[0]);
				int intUpdateMonth = Integer.parseInt(arrYearMonthDay2[1]);
				int intUpdateDay = Integer.parseInt(arrYearMonthDay2[2]);
				String strUpdateDate = intUpdateDay + " " + monthNamesGregMedium[intUpdateMonth - 1] + " " + String.valueOf(intUpdateYear) + " " + strTime;
				updateText = resources.getString(R.string.caption_update) + ": " + strUpdateDate;
			}

			for (int i = 0; i < rateRows.size(); i++) {
				currencyItems.add(new LabelHolder((String) ((Map) rateRows.get(i)).get("CODE")));
				currencyItems.add(new LabelHolder((String) ((Map) rateRows.get(i)).get("VALUE")));
				currencyItems.add(new LabelHolder((String) ((Map) rateRows.get(i)).get("SELL")));
				currencyItems.add(new LabelHolder((String) ((Map) rateRows.get(i)).get("BUY")));
			}

			converterAdapter = new CurrencyListAdapter(activity, currencyItems);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Creates the four settings groups and an empty map; a group's items appear only after
	// loadSettingsSection builds them, and the group order here must match its index cases.
	public void loadSettings() {
		settingsSections = new ArrayList();
		settingsSectionMap = new HashMap();
		settingsItems = new List[13];
		settingsSections.add(new SettingGroup(resources.getString(R.string.caption_calendar_format), resources.getString(R.string.caption_desc_calendar_format), R.drawable.ic_calendar_black));
		settingsSections.add(new SettingGroup(resources.getString(R.string.caption_theme), resources.getString(R.string.caption_desc_theme), R.drawable.ic_dashboard_black));
		settingsSections.add(new SettingGroup(resources.getString(R.string.caption_notification), resources.getString(R.string.caption_desc_notification), R.drawable.ic_notifications_black));
		settingsSections.add(new SettingGroup(resources.getString(R.string.caption_extension), resources.getString(R.string.caption_desc_extension), R.drawable.ic_extension_black));
		settingsAdapter = new SettingExpandableAdapter(activity, settingsSections, settingsSectionMap);
	}

	// Three fixed tool rows; their order is the order the tools page lists them.
	public void loadTools() {
		toolItems = new ArrayList();

		toolItems.add(new FileItem(resources.getString(R.string.caption_calendar_converter), resources.getString(R.string.caption_desc_calendar_converter), R.drawable.ic_convert_black));
		toolItems.add(new FileItem(resources.getString(R.string.caption_calc_date), resources.getString(R.string.caption_desc_calc_date), R.drawable.ic_calculator_black));
		toolItems.add(new FileItem(resources.getString(R.string.caption_find_holiday), resources.getString(R.string.caption_desc_find_holiday), R.drawable.ic_search_black));

		toolsAdapter = new FileListAdapter(activity, toolItems);
	}

	public CalendarListAdapter getCalendarAdapter() {
		return calendarAdapter;
	}

	public DayLabelAdapter getParamAdapter() {
		return paramAdapter;
	}

	public HolidayListAdapter getEventAdapter() {
		return eventAdapter;
	}

	public SectionedAdapter getHolidayInfoAdapter() {
		return holidayInfoAdapter;
	}

}
