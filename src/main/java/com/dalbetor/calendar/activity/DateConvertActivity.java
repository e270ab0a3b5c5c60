package com.dalbetor.calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.dalbetor.calendar.adapter.LocationSpinnerAdapter;
import com.dalbetor.calendar.adapter.SectionedAdapter;
import com.dalbetor.calendar.callback.TextEnterListener;
import com.dalbetor.calendar.callback.TypeChangeListener;
import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.dialog.CalendarSyncTask;
import com.dalbetor.calendar.dialog.DialogOption;
import com.dalbetor.calendar.dialog.FontSettings;
import com.dalbetor.calendar.model.IndexedLabel;

import app.calendar2.AdUnitIds;
import app.calendar4.JavaneseCalendar;
import app.calendar4.LunarCalendar;
import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar.db.DataStore;
import app.calendar.db.Holiday;
import app.calendar.db.Setting;
import app.calendar.Country;
import app.calendar.HolidayType;
import app.calendar.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint({"DefaultLocale", "SimpleDateFormat"})
public class DateConvertActivity extends android.support.v7.app.AppCompatActivity implements TypeChangeListener,
		TextEnterListener {
	LocationSpinnerAdapter yearAdapter;
	LocationSpinnerAdapter monthAdapter;
	LocationSpinnerAdapter dayAdapter;
	LocationSpinnerAdapter typeAdapter;
	private ArrayList typeItems;
	private LinearLayout mainLayout;
	private LinearLayout adContainer;
	private LinearLayout hiddenAdContainer;
	private Button titleButton;
	private ListView resultList;
	private Toolbar toolbar;
	private TextView typeView;
	private TextView dateView;
	private TextView resultView;
	@SuppressWarnings("rawtypes")
	private List gregRows;
	@SuppressWarnings("rawtypes")
	private List javaRows;
	@SuppressWarnings("rawtypes")
	private List hijriRows;
	@SuppressWarnings("rawtypes")
	private List sundaRows;
	private String[] hijriMonthNames;
	private String[] javaMonthNames;
	private String[] sundaMonthNames;
	private String[] gregMonthNames;
	private SectionedAdapter sectionedAdapter;
	private Country country;
	private State state;
	private int hijriSuffixStyle;
	Activity activity;
	int pendingIndex;
	int dayCount;
	int yearPosition;
	int monthPosition;
	private int selectedYear;
	private int selectedMonth;
	private int selectedType;
	int calendarType;
	String inputDate;
	private String convertedDate;
	private int mainBackground;
	private int spinnerBackground;
	private int toolbarBackground;
	private Typeface typeface;
	private DataStore database;
	private AdUnitIds adUnitIds;
	private int screenType;
	private AdRequest adRequest;
	private AdView adView;
	ArrayList dayItems;
	ArrayList monthItems;
	ArrayList yearItems;
	Spinner fromSpinner;
	Spinner yearSpinner;
	Spinner monthSpinner;
	Spinner daySpinner;
	private Resources resources;
	int year;
	int month;
	int day;
	AppSettings settings;

	// Both keys must match the "from" arrays given to every SimpleAdapter in loadResults, or the
	// row text stays blank.
	@SuppressWarnings("rawtypes")
	private Map createRow(String title, String caption) {
		Map map = new HashMap();
		map.put("TITLE", title);
		map.put("CAPTION", caption);
		return map;
	}

	// Returns 0 when the string does not parse as yyyy-MM-dd. Week numbering follows the default
	// locale's Calendar rules, so the first day of the week and the first-week rule can differ per
	// device.
	private int getWeekOfYear(String dateString) {
		int weekOfYear = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateFormat.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekOfYear;
	}

	// Returns 0 on a parse failure, the same as getWeekOfYear. The value depends on the default
	// locale's first day of the week.
	private int getWeekOfMonth(String dateString) {
		int weekOfMonth = 0;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateFormat.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			weekOfMonth = cal.get(Calendar.WEEK_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekOfMonth;
	}

	// Screen type 22 gets AdSize.g. Every other screen type, 21 included, gets AdSize.a.
	private AdSize getAdSize() {
		int currentScreenType = settings.getScreenType();
		AdSize adSize = AdSize.a;
		switch (currentScreenType) {
			case 21:
				adSize = AdSize.a;
				return adSize;
			case 22:
				adSize = AdSize.g;
				return adSize;
			default:
				return adSize;
		}
	}

	// Needs adContainer, so it must run after initViews. Package names ending in "pro" get no
	// AdView, so adView stays null there. The lifecycle methods below check for that null.
	private void setupAds() {
		String packageName = activity.getPackageName();
		this.country = this.settings.getCalendarType();
		String bannerAdUnit;
		if (!packageName.endsWith("pro")) {
			this.country = this.settings.getCalendarType();
			this.adUnitIds = new AdUnitIds(this.country);
			bannerAdUnit = this.adUnitIds.getBannerAdUnit();
			adContainer.setVisibility(View.VISIBLE);
			this.adView = new AdView(this.activity);
			this.adView.setAdUnitId(bannerAdUnit);
			this.adView.setPadding(0, 0, 0, 0);
			this.adView.setAdSize(getAdSize());
			this.adRequest = new AdRequest.Builder()
					.build();
			this.adView.loadAd(this.adRequest);
			adContainer.addView(this.adView);
		} else {
			adContainer.setVisibility(View.GONE);
		}
	}

	// Needs settings, so initData must run first. Screen types 32 and 42 put the ad inside the
	// toolbar. All other types use the bottom container. The container not chosen is always
	// hidden.
	private void initViews() {
		this.toolbar = (Toolbar) findViewById(com.dalbetor.world.calendar.R.id.toolbar);
		this.titleButton = (Button) this.toolbar
				.findViewById(com.dalbetor.world.calendar.R.id.btnTitle);
		this.mainLayout = (LinearLayout) findViewById(com.dalbetor.world.calendar.R.id.linMain);
		this.resultList = (ListView) findViewById(com.dalbetor.world.calendar.R.id.lvwDateResult);
		this.fromSpinner = (Spinner) findViewById(com.dalbetor.world.calendar.R.id.spinFrom);
		this.yearSpinner = (Spinner) findViewById(com.dalbetor.world.calendar.R.id.spinYear);
		this.monthSpinner = (Spinner) findViewById(com.dalbetor.world.calendar.R.id.spinMonth);
		this.daySpinner = (Spinner) findViewById(com.dalbetor.world.calendar.R.id.spinDay);
		this.typeView = (TextView) findViewById(com.dalbetor.world.calendar.R.id.tvwType);
		this.dateView = (TextView) findViewById(com.dalbetor.world.calendar.R.id.tvwDate);
		this.resultView = (TextView) findViewById(com.dalbetor.world.calendar.R.id.tvwResult);
		switch (settings.getScreenType()) {
			case 22:
				adContainer = (LinearLayout) findViewById(com.dalbetor.world.calendar.R.id.linAdMob);
				hiddenAdContainer = (LinearLayout) toolbar.findViewById(com.dalbetor.world.calendar.R.id.linAdmob2);
				break;
			case 32:
				adContainer = (LinearLayout) toolbar.findViewById(com.dalbetor.world.calendar.R.id.linAdmob2);
				hiddenAdContainer = (LinearLayout) findViewById(com.dalbetor.world.calendar.R.id.linAdMob);
				break;
			case 42:
				adContainer = (LinearLayout) toolbar.findViewById(com.dalbetor.world.calendar.R.id.linAdmob2);
				hiddenAdContainer = (LinearLayout) findViewById(com.dalbetor.world.calendar.R.id.linAdMob);
				break;
			default:
				adContainer = (LinearLayout) findViewById(com.dalbetor.world.calendar.R.id.linAdMob);
				hiddenAdContainer = (LinearLayout) toolbar.findViewById(com.dalbetor.world.calendar.R.id.linAdmob2);
				break;
		}
		hiddenAdContainer.setVisibility(View.GONE);
	}

	private void setupToolbar() {
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(com.dalbetor.world.calendar.R.drawable.ic_arrow_back_white_24);
	}

	// Must run first in onCreate, because every later step reads settings, activity or resources.
	private void initData() {
		this.activity = this;
		settings = new AppSettings(this);
		this.database = new DataStore(this);
		this.resources = getResources();
		this.typeface = new FontSettings(this.activity).getTypeface();
		this.hijriMonthNames = settings.getMonthHijriNames();
		this.javaMonthNames = settings.getMonthJavaNames();
		this.sundaMonthNames = settings.getMonthSundaNames();
		this.gregMonthNames = settings.getMonthGregLong();
	}

	// calendarType starts equal to selectedType. Only calendarType is passed to conversions and
	// day counts.
	private void loadSettings() {
		this.mainBackground = settings.getPrimaryLightColor();
		this.spinnerBackground = settings.getPrimaryDarkColor();
		this.toolbarBackground = settings.getGradientDrawable();
		this.selectedYear = settings.getSelectedYear();
		this.selectedMonth = settings.getSelectedMonth();
		this.selectedType = settings.getCalendarId();
		this.calendarType = this.selectedType;
		this.country = settings.getCalendarType();
		this.state = settings.getCalendarRegion();
	}

	// Uses adContainer, so initViews must already have chosen it.
	private void applyTheme() {
		this.toolbar.setBackgroundResource(this.toolbarBackground);
		this.mainLayout.setBackgroundResource(this.mainBackground);
		this.titleButton
				.setText(this.activity.getString(com.dalbetor.world.calendar.R.string.caption_calendar_converter));
		this.titleButton.setTypeface(this.typeface);
		this.toolbar.invalidate();
		this.typeView.setTypeface(this.typeface, 1);
		this.dateView.setTypeface(this.typeface, 1);
		this.resultView.setTypeface(this.typeface, 1);
		this.daySpinner.setBackgroundResource(this.spinnerBackground);
		this.monthSpinner.setBackgroundResource(this.spinnerBackground);
		this.yearSpinner.setBackgroundResource(this.spinnerBackground);
		this.fromSpinner.setBackgroundResource(this.spinnerBackground);
		this.adContainer.setBackgroundResource(this.toolbarBackground);
	}

	// Asks for the year matching the current calendarType/year/month and syncs it in the
	// background. This activity is the task's listener.
	final void syncYearHisab() {
		this.country = settings.getCalendarType();
		this.state = settings.getCalendarRegion();
		int targetYear = settings.getConvertedYear(this.calendarType, this.year,
				this.month);
		Log.i("checkYearHisab", "" + targetYear);
		CalendarSyncTask task = new CalendarSyncTask(
				this.activity, this.country, this.state, 1, targetYear, true);
		task.listener = this;
		task.execute(new String[]{String.valueOf(targetYear)});
	}

	// The "noshowdialog" extra is set to 1 on the intent that reopens MainActivity, and this
	// activity then finishes.
	private void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("noshowdialog", 1);
		NavUtils.navigateUpTo(this, intent);
		finish();
	}

	@Override
	public void onTypeChanged(int itemId, DialogOption dialogOption) {
	}

	@Override
	public void onTextEntered(String tag) {
		int daysInMonth = settings.getMonthDays(this.calendarType, this.year,
				this.month);
		// The day spinner is rebuilt only when the month length changes, so the user's day choice
		// survives moves between months of equal length. dayCount is updated afterwards either
		// way.
		if (daysInMonth != this.dayCount) {
			this.dayItems = settings.getDayOptions(this.calendarType, this.year,
					this.month);
			// The adapter's selection is zero-based, so day 1 maps to position 0.
			this.dayAdapter = new LocationSpinnerAdapter(this.activity.getApplicationContext(), this.dayItems, this.day - 1);
			this.daySpinner.setAdapter(this.dayAdapter);
			this.daySpinner.invalidate();
		}
		this.dayCount = daysInMonth;
		// Builds yyyy-MM-dd with zero-padded month and day, e.g. year 2024, month 3, day 7 gives
		// "2024-03-07". loadResults splits on "-" and the week helpers parse this exact pattern.
		this.inputDate = new StringBuilder(
				String.valueOf(String.valueOf(this.year)))
				.append("-")
				.append(String.format("%02d", this.month))
				.append("-")
				.append(String.format("%02d", this.day)).toString();
		loadResults();
	}

	// Any exception inside, such as a malformed date or an out-of-range month index, only gets
	// printed. In that case the list keeps whatever adapter it last had.
	public void loadResults() {
		try {
			convertedDate = settings.convertDateForType(inputDate, calendarType);
			hijriSuffixStyle = settings.getHijriSuffixStyle();
			screenType = settings.getScreenType();
			country = settings.getCalendarType();
			// All four lists are rebuilt on every call, so rows never pile up across selections.
			gregRows = new LinkedList();
			hijriRows = new LinkedList();
			javaRows = new LinkedList();
			sundaRows = new LinkedList();
			// The database must be open before getDateForKey, listEventsFor, listNotesByDate and
			// findSession are called below.
			database.open();
			// convertedDate must have three dash-separated numeric parts, year first. Anything
			// else throws and ends the whole load.
			String[] dateParts = convertedDate.split("-");
			int year = Integer.parseInt(dateParts[0]);
			int month = Integer.parseInt(dateParts[1]);
			int day = Integer.parseInt(dateParts[2]);
			int weekOfYear = getWeekOfYear(convertedDate);
			int weekOfMonth = getWeekOfMonth(convertedDate);
			// Month names are indexed month - 1, so month must lie in 1..12. Hijri, Javanese and
			// Sunda month names below use the same rule.
			String gregDateString = new StringBuilder(String.valueOf(String
					.valueOf(day))).append(" ").append(gregMonthNames[month - 1])
					.append(" ").append(String.valueOf(year)).toString();
			String[] hijriParts = database.getDateForKey(
					convertedDate).split("-");

			int hijriYear = Integer.parseInt(hijriParts[0]);
			int hijriMonth = Integer.parseInt(hijriParts[1]);
			int hijriDay = Integer.parseInt(hijriParts[2]);
			String hijriDateString = new StringBuilder(String.valueOf(String
					.valueOf(hijriDay))).append(" ")
					.append(hijriMonthNames[hijriMonth - 1]).append(" ")
					.append(String.valueOf(hijriYear)).toString();
			hijriRows.add(createRow(
					resources.getString(com.dalbetor.world.calendar.R.string.caption_date),
					hijriDateString));
			String sundaWuku;
			String neptuString;
			String pasaranValue;
			String wukuValue;
			String sundaCandraDate;
			String javaDateString;
			String windu;
			String javaYearName;
			String sundaYearName;
			String javaPasaran;
			String kasa;
			String sundaWindu;
			String lambang;
			String sundaSuryaDate;
			// Javanese and Sunda values are computed only for Indonesia. Other countries get empty
			// strings, and their rows are never added later.
			if (country == Country.INDONESIA) {
				JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
				String[] javaParts = javaneseCalendar
						.islamicToGregorianString(
								convertedDate).split("-");
				int javaYear = Integer
						.parseInt(javaParts[0]);
				int javaMonth = Integer
						.parseInt(javaParts[1]);
				int javaDay = Integer
						.parseInt(javaParts[2]);
				javaDateString = new StringBuilder(String.valueOf(String
						.valueOf(javaDay))).append(" ")
						.append(javaMonthNames[javaMonth - 1])
						.append(" ").append(String.valueOf(javaYear))
						.toString();
				wukuValue = javaneseCalendar
						.getWukuNameString(convertedDate);
				javaPasaran = javaneseCalendar
						.getPasaranString(convertedDate);
				kasa = javaneseCalendar.getKasaNameString(convertedDate);
				neptuString = javaneseCalendar.getWetonDescription(year, month,
						day, 0);
				// Screen types 22 and 11 replace the weton text with the variant produced by
				// argument 1.
				if (screenType == 22 || screenType == 11) {
					neptuString = javaneseCalendar.getWetonDescription(year, month,
							day, 1);
				}

				javaYearName = javaneseCalendar.getYearName(javaYear);
				windu = javaneseCalendar.getSeasonName(javaYear);
				lambang = javaneseCalendar
						.getMangsaName(javaYear);
				JavaneseCalendarConverter javaneseCalculationConvertor = new JavaneseCalendarConverter();
				String[] cacheParts1 = javaneseCalculationConvertor
						.toCandraDate(year, month, day).split("-");
				int candraYear = Integer.parseInt(cacheParts1[0]);
				int candraMonth = Integer.parseInt(cacheParts1[1]);
				int candraDay = Integer.parseInt(cacheParts1[2]);
				// days from 16 on belong to the second half of the month
				int fortnight = candraDay / 16;
				// Worked examples: day 20 gives fortnight 1 and day 20 % 16 + 1 = 5; day 15 gives
				// fortnight 0 and stays 15; day 16 becomes 1 of the second half.
				candraDay = (candraDay % 16) + fortnight;
				String teruntumResource;
				if (fortnight == 0) {
					teruntumResource = resources.getString(com.dalbetor.world.calendar.R.string.caption_suklapaksa);
				} else {
					teruntumResource = resources.getString(com.dalbetor.world.calendar.R.string.caption_kresnapaksa);
				}
				String teruntum = new StringBuilder(String.valueOf(String
						.valueOf(candraDay)))
						.append(" (").append(teruntumResource).append(")")
						.toString();
				// Suffix style 2 swaps the bracketed half-month caption for its first letter in
				// lower case, attached directly to the day.
				if (hijriSuffixStyle == 2) {
					teruntum = new StringBuilder(String.valueOf(String
							.valueOf(candraDay)))
							.append(teruntumResource.substring(0, 1)
									.toLowerCase()).toString();
				}
				// Screen types 22 and 11 always use the short form, whatever the suffix style.
				if (screenType == 22 || screenType == 11) {
					teruntum = new StringBuilder(String.valueOf(String
							.valueOf(candraDay)))
							.append(teruntumResource.substring(0, 1)
									.toLowerCase()).toString();
				}

				sundaWindu = javaneseCalculationConvertor
						.getPeriodName(candraYear);
				sundaCandraDate = new StringBuilder(String.valueOf(teruntum))
						.append(" ").append(sundaMonthNames[candraMonth - 1])
						.append(" ").append(String.valueOf(candraYear))
						.toString();
				sundaYearName = javaneseCalculationConvertor
						.getAstaWaraName(candraYear);
				sundaWuku = javaneseCalculationConvertor
						.getWukuName(convertedDate);
				pasaranValue = javaneseCalculationConvertor
						.getPasaranName(convertedDate);
				CandraCalendar candraCalendar = new CandraCalendar();
				String[] cacheParts2 = candraCalendar
						.toCandraDate(convertedDate).split("-");
				int candrageneralYear = Integer.parseInt(cacheParts2[0]);
				int candrageneralMonth = Integer.parseInt(cacheParts2[1]);
				int candrageneralDay = Integer.parseInt(cacheParts2[2]);
				sundaSuryaDate = new StringBuilder(String
						.valueOf(String.valueOf(candrageneralDay)))
						.append(" ")
						.append(candraCalendar
								.getMonthName(candrageneralMonth)).append(" ")
						.append(String.valueOf(candrageneralYear)).toString();

			} else {
				sundaWuku = "";
				neptuString = "";
				pasaranValue = "";
				wukuValue = "";
				sundaCandraDate = "";
				javaDateString = "";
				windu = "";
				javaYearName = "";
				sundaYearName = "";
				javaPasaran = "";
				kasa = "";
				sundaWindu = "";
				lambang = "";
				sundaSuryaDate = "";
			}
			gregRows.add(createRow(
					resources.getString(com.dalbetor.world.calendar.R.string.caption_date),
					gregDateString));
			gregRows.add(createRow(
					resources.getString(com.dalbetor.world.calendar.R.string.caption_day),
					settings.getDayName(convertedDate)));
			gregRows.add(createRow(resources
					.getString(com.dalbetor.world.calendar.R.string.caption_weekofthemonth), String
					.valueOf(weekOfMonth)));
			gregRows.add(createRow(resources
					.getString(com.dalbetor.world.calendar.R.string.caption_weekoftheyear), String
					.valueOf(weekOfYear)));
			// Only rows whose getMonth equals the country code are shown. A row is skipped when
			// its type caption equals the previous row's caption, so consecutive duplicates
			// collapse into one line.
			List holidayList = database.listEventsFor(convertedDate, country.getCode(), 0);
			if (holidayList.size() > 0) {
				int index = 0;
				String currentType = "";
				String typeFind = "";
				while (index < holidayList.size()) {
					int holidayType = ((Holiday) holidayList
							.get(index)).getType();
					String holidayTitle = resources
							.getString(holidayType);
					String holidayDate = ((Holiday) holidayList
							.get(index)).getTitle();
					int yearId = ((Holiday) holidayList.get(index)).getYear();
					if (!(currentType.equals(holidayTitle))
							&& (country.getCode() == ((Holiday) holidayList
							.get(index)).getMonth())) {
						String suffix = "";
						// Year id 7 adds a bracketed suffix: the leave caption for Indonesia, the
						// replacement caption otherwise.
						if (yearId == 7) {
							if (country == Country.INDONESIA) {
								suffix = new StringBuilder(" (")
										.append(
												resources
														.getString(com.dalbetor.world.calendar.R.string.caption_leave))
										.append(")").toString();
							} else if (country == Country.HIJRIYAH) {
								suffix = new StringBuilder(" (")
										.append(resources.getString(com.dalbetor.world.calendar.R.string.caption_replacement)).append(
										")").toString();
							} else {
								suffix = new StringBuilder(" (")
										.append(resources.getString(com.dalbetor.world.calendar.R.string.caption_replacement)).append(
										")").toString();
							}
						}
						typeFind = new StringBuilder(
								String.valueOf(typeFind)).append(
								holidayTitle).append(" ").append(
								holidayDate).append(suffix)
								.append("\n").toString();
					}
					index++;
					currentType = holidayTitle;
				}
				// trim drops the trailing newline left by the last appended line.
				gregRows.add(createRow(typeFind.trim(), ""));
			}
			switch (country) {
				case INDONESIA:
					List listNotes = database.listNotesByDate(
							day,
							month,
							this.selectedType);
					// Notes are listed by day and month only, with no year, so they repeat every
					// year.
					if (listNotes != null && listNotes.size() > 0) {
						for (int noteIndex = 0; noteIndex < listNotes.size(); noteIndex++) {
							String notaValue = ((Setting) listNotes.get(noteIndex)).getValue();
							gregRows.add(createRow(notaValue, ""));
						}
					}
					break;
			}
			gregRows.add(createRow(
					resources.getString(com.dalbetor.world.calendar.R.string.caption_zodiac),
					settings.getZodiac(convertedDate)));
			// The lunar year is first picked by Gregorian year, then stepped back below when the
			// date comes before that year's lunar new year.
			LunarCalendar lunarCalendar = new LunarCalendar(
					activity, year);
			String[] cacheParts3 = lunarCalendar.getDateString()
					.split("-");
			int lunarMonth = Integer.parseInt(cacheParts3[1]);
			int lunarDay = Integer.parseInt(cacheParts3[2]);
			// dates before the lunar new year belong to the previous year
			if (month <= lunarMonth) {
				// Example: if the lunar year starts on month 2, day 10, then 30 January and 5
				// February both use year - 1, while 10 February keeps year.
				if (month != lunarMonth) {
					lunarCalendar = new LunarCalendar(activity, year - 1);
				} else if (day < lunarDay) {
					lunarCalendar = new LunarCalendar(activity, year - 1);
				}
			}
			String chineseZodiak = lunarCalendar.getZodiac();
			String chineseElement = lunarCalendar.getElement();
			gregRows.add(createRow(
					resources.getString(com.dalbetor.world.calendar.R.string.caption_chinese_zodiac),
					new StringBuilder(String.valueOf(chineseZodiak))
							.append(" ").append(chineseElement).toString()));
			Holiday holidayItem = database
					.findSession(convertedDate);
			if (holidayItem != null) {
				int type = holidayItem.getType();
				// Only sessions of the HIJRIYAH_IMPORTANT kind add a row to the Hijri section.
				if (holidayItem.getYear() == HolidayType.HIJRIYAH_IMPORTANT
						.getCode()) {
					String selectedTypeText = resources
							.getString(type);
					String selectedDateText = holidayItem.getTitle();
					if (type == com.dalbetor.world.calendar.R.string.hijri_0010
							|| type == com.dalbetor.world.calendar.R.string.hijri_0011
							|| type == com.dalbetor.world.calendar.R.string.hijri_0014
							|| type == com.dalbetor.world.calendar.R.string.hijri_0005
							|| type == com.dalbetor.world.calendar.R.string.hijri_0002) {
						hijriRows
								.add(createRow(
										new StringBuilder(String
												.valueOf(selectedTypeText))
												.append(" ").append(
												selectedDateText)
												.toString(), ""));
					} else {
						hijriRows
								.add(createRow(
										new StringBuilder(String
												.valueOf(selectedTypeText))
												.append(" ").append(
												selectedDateText)
												.toString(), ""));
					}
				}
			}
			// Javanese and Sunda rows exist only for Indonesia, so those sections appear only
			// there.
			switch (country) {
				case INDONESIA:
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_date),
							javaDateString));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_pasaran),
							javaPasaran));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_wuku),
							wukuValue));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_mongso),
							kasa));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_year),
							javaYearName));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_windu),
							windu));
					javaRows.add(createRow(
							resources
									.getString(com.dalbetor.world.calendar.R.string.caption_lambang),
							lambang));
					javaRows.add(createRow(
							resources.getString(com.dalbetor.world.calendar.R.string.caption_neptu),
							neptuString));
					sundaRows
							.add(createRow(
									resources
											.getString(com.dalbetor.world.calendar.R.string.caption_sunda_candra),
									sundaCandraDate));
					sundaRows
							.add(createRow(
									resources
											.getString(com.dalbetor.world.calendar.R.string.caption_sunda_surya),
									sundaSuryaDate));
					sundaRows
							.add(createRow(
									resources
											.getString(com.dalbetor.world.calendar.R.string.caption_pasaran),
									pasaranValue));
					sundaRows
							.add(createRow(
									resources.getString(com.dalbetor.world.calendar.R.string.caption_wuku),
									sundaWuku));
					sundaRows
							.add(createRow(
									resources.getString(com.dalbetor.world.calendar.R.string.caption_year),
									sundaYearName));
					sundaRows
							.add(createRow(
									resources
											.getString(com.dalbetor.world.calendar.R.string.caption_windu),
									sundaWindu));
					break;
			}
			sectionedAdapter = new SectionedAdapter(this.activity);
			// Empty lists add no section. Outside Indonesia only the Gregorian and Hijri sections
			// can appear.
			if (gregRows.size() > 0) {
				sectionedAdapter
						.addSection(
								resources
										.getString(com.dalbetor.world.calendar.R.string.caption_greg_info),
								new SimpleAdapter(activity, gregRows,
										com.dalbetor.world.calendar.R.layout.list_complex_daily,
										new String[]{"TITLE",
												"CAPTION"},
										new int[]{
												com.dalbetor.world.calendar.R.id.tvwComplexCaption,
												com.dalbetor.world.calendar.R.id.tvwComplexTitle}));
			}
			if (hijriRows.size() > 0) {
				sectionedAdapter
						.addSection(
								resources
										.getString(com.dalbetor.world.calendar.R.string.caption_hijri_info),
								new SimpleAdapter(activity, hijriRows,
										com.dalbetor.world.calendar.R.layout.list_complex_daily,
										new String[]{"TITLE",
												"CAPTION"},
										new int[]{
												com.dalbetor.world.calendar.R.id.tvwComplexCaption,
												com.dalbetor.world.calendar.R.id.tvwComplexTitle}));
			}
			if (javaRows.size() > 0) {
				sectionedAdapter
						.addSection(
								resources
										.getString(com.dalbetor.world.calendar.R.string.caption_java_info),
								new SimpleAdapter(activity, javaRows,
										com.dalbetor.world.calendar.R.layout.list_complex_daily,
										new String[]{"TITLE",
												"CAPTION"},
										new int[]{
												com.dalbetor.world.calendar.R.id.tvwComplexCaption,
												com.dalbetor.world.calendar.R.id.tvwComplexTitle}));
			}
			if (sundaRows.size() > 0) {
				sectionedAdapter
						.addSection(
								resources
										.getString(com.dalbetor.world.calendar.R.string.caption_sunda_info),
								new SimpleAdapter(activity, sundaRows,
										com.dalbetor.world.calendar.R.layout.list_complex_daily,
										new String[]{"TITLE",
												"CAPTION"},
										new int[]{
												com.dalbetor.world.calendar.R.id.tvwComplexCaption,
												com.dalbetor.world.calendar.R.id.tvwComplexTitle}));
			}
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null only when no load has ever succeeded far enough. A failed later load leaves the
		// earlier adapter showing.
		if (sectionedAdapter != null) {
			resultList.setAdapter(sectionedAdapter);
			resultList.invalidate();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.dalbetor.world.calendar.R.layout.activity_date_convert);
		// Order matters: data, then settings, then views, then toolbar, theme and ads, since each
		// step reads fields set by the ones before it.
		initData();
		loadSettings();
		initViews();
		setupToolbar();
		applyTheme();
		setupAds();
		this.monthItems = settings.getMonthOptionsUpper();
		this.typeItems = settings.getInfoList();
		this.yearItems = settings.getRangeOptions(this.selectedYear,
				85);
		// If selectedYear is not among the 85-year range options, yearPosition stays 0 and the
		// first year is shown.
		for (int counter = 0; counter < this.yearItems.size(); counter++) {
			if (((IndexedLabel) this.yearItems.get(counter)).getValue() == this.selectedYear) {
				this.yearPosition = counter;
				break;
			}
		}
		// selectedMonth is one-based, while spinner positions are zero-based.
		this.monthPosition = this.selectedMonth - 1;
		monthAdapter = new LocationSpinnerAdapter(this.activity.getApplicationContext(), this.monthItems, this.monthPosition);
		this.monthSpinner.setAdapter(this.monthAdapter);
		this.monthSpinner.setSelection(this.monthPosition);
		this.monthSpinner.invalidate();
		yearAdapter = new LocationSpinnerAdapter(this.activity.getApplicationContext(), this.yearItems, this.yearPosition);
		this.yearSpinner.setAdapter(this.yearAdapter);
		this.yearSpinner.setSelection(this.yearPosition);
		this.yearSpinner.invalidate();
		this.typeAdapter = new LocationSpinnerAdapter(
				this.activity.getApplicationContext(), this.typeItems,
				this.selectedType);
		this.fromSpinner.setAdapter(this.typeAdapter);
		// selectedType is used directly as a position in typeItems, so it must be below that
		// list's size.
		this.fromSpinner.setSelection(this.selectedType);
		this.fromSpinner.invalidate();
		// Listeners are attached after the initial selections are set.
		this.fromSpinner.setOnItemSelectedListener(new ConvertSourceListener(
				this));
		this.daySpinner.setOnItemSelectedListener(new ConvertDayListener(this));
		this.monthSpinner
				.setOnItemSelectedListener(new ConvertMonthListener(this));
		this.yearSpinner
				.setOnItemSelectedListener(new ConvertYearListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Ad cleanup runs only outside this exact package name and only when an AdView was
			// created.
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (this.adView != null) {
					this.adView.a();

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.returnToMain();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Pauses the AdView when it exists, matching the resume call in onResume.
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (this.adView != null) {
					this.adView.b();
				}
			}
			super.onPause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Resumes the AdView when it exists, under the same package check as onPause and
			// onDestroy.
			if (!activity.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
				if (this.adView != null) {
					this.adView.c();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
