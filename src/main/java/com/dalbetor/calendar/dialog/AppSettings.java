/*
 * Central helper behind the calendar app's settings, date conversions and a few file tasks. Most
 * getters read a value from PrefStore under a fixed key with a default, copy it into a matching
 * field and return it, and setters write the key back. The theme and color getters then branch on
 * the fields those getters have just refreshed. Dates travel as "yyyy-MM-dd" strings: convertDate
 * turns a Gregorian date into calendar types 1 to 4, and convertDateForCalendar,
 * getFirstDayOfMonth and convertDateForType turn them back, with type 1 consulting DataStore
 * before falling back to DateConverter. Agenda and hisab rows are exported as small JSON files
 * under the backup folder, agenda files can be imported again, and searchAgendas with
 * listDirectory browse a folder on shared storage.
 */
package com.dalbetor.calendar.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar.db.AgendaItem;
import app.calendar.db.CurrencyRate;
import app.calendar.db.DataStore;
import app.calendar.db.HisabEntry;
import app.calendar4.DateConverter;
import app.calendar4.JavaneseCalendar;
import app.calendar.Country;
import app.calendar.State;
import app.calendar2.DateUtils;
import app.calendar2.PrefStore;
import com.dalbetor.calendar.model.DrawerItem;
import com.dalbetor.calendar.model.IndexedLabel;
import com.dalbetor.calendar.model.ThemeConfig;
import com.dalbetor.world.calendar.R;

/**
 * One instance wraps a Context. The constructor loads every name array and the seven day colors
 * once, while preference-backed values are read fresh from PrefStore on each getter call, so the
 * fields below mostly act as caches of the last read.
 */
@SuppressLint("DefaultLocale")
public class AppSettings{
	private Context context;
	private Resources resources;

	/**
	 * Seven resolved color values filled in the constructor; indexes 0 and 5 get their own colors
	 * and the other five share general_primary.
	 */
	private int[] dayColors;

	/**
	 * Set in the constructor; most accessors still rebuild it when it is null before use.
	 */
	private PrefStore prefStore;
	/**
	 * Query methods open it around their own calls and close it again afterwards, so no connection
	 * stays open between calls.
	 */
	private DataStore database;

	/**
	 * Name arrays loaded once from resources. getDayName indexes the day arrays with
	 * Calendar.DAY_OF_WEEK minus one, and the month arrays are indexed with a 1-based month minus
	 * one.
	 */
	private String[] dayMasehiShort;
	private String[] dayMasehiMedium;
	private String[] dayMasehiLong;

	private String[] monthGregLong;
	private String[] monthGregMedium;
	private String[] monthHijri;
	private String[] monthJava;
	private String[] monthSunda;
	private String[] monthSurya;

	private String[] dayJawaShort;
	private String[] dayJawaMedium;
	private String[] dayJawaLong;

	private String[] daySundaShort;
	private String[] daySundaMedium;
	private String[] daySundaLong;

	private String[] malaysiaRegions;

	/**
	 * Captured once at construction, so getCalendar and the defaults built from it keep that
	 * moment even if the object outlives the day.
	 */
	private Calendar todayCalendar;

	/**
	 * Rebuilt by getInfoList, getMenuItems and the month option getters. menuItems stays null
	 * until getMenuItems runs, and getMenuMaxIndex, getMenuHeight, getMenuExtent and
	 * getSelectedMenu depend on it.
	 */
	private ArrayList infoList;
	private ArrayList menuItems;
	private ArrayList optionList;

	private int agendaAlarm;
	private int agendaReminder;

	private int appReady;
	private int locationReady;

	private String appName;
	private String dalbetorPath;
	private String fontSelected;

	/**
	 * Values cached by their getters and setters; later getters read the stored copy in PrefStore,
	 * not these fields.
	 */
	private int addShubuh;
	private int addDhuhur;
	private int addAshar;
	private int addMaghrib;
	private int addIsya;

	private String toneAgendaPath;
	private String toneReminderPath;

	private int notificationType;
	private int vibration;

	private int state;
	private int calendarId;

	private String declinationQibla;
	private String region;
	private String regionZone;
	private String radius;

	private double sunrise;
	private double dhuha;
	private double precaution;
	private double dhuhr;
	private double ashar;
	private double isya;
	private double imsak;
	private double fajr;
	private double regionTimezoneOffset;
	private double regionLongitude;
	private double regionLatitude;
	private double elevation;

	private String pathRestore;
	private String pathBackup;

	private String lookedUpDate;
	private String resolvedDate;
	private String javaDate;
	private String sundaDate;
	private String suryaDate;

	private int countryChanged;

	private Country calendarType;
	private State calendarRegion;

	private int firstRun;

	/**
	 * Set only by getHijriSuffixStyle and read by formatDate, so formatDate uses the long
	 * half-month label until that getter has run on this instance.
	 */
	private int hijriSuffixStyle;

	private int screenType;
	private int screenMode;

	private int dailyHoliday;
	private int dailyPraytime;
	private int dailyAgenda;
	private int dailyMasehi;
	private int dailyHijri;
	private int dailyJava;
	private int dailySunda;

	private int dailyTahlilan;

	private String selectedDate;
	private String todayDate;

	private int selectedDay;
	private int selectedMonth;
	private int selectedYear;
	private String monthName;

	private int bgColorType;
	private int screenId;

	private int selectedMenu;
	private int menuMaxIndex;
	private int menuHeight;
	private int menuExtent;

	/**
	 * Refreshed by getTheme; each color and drawable getter calls getTheme first so its branch
	 * sees the stored value.
	 */
	private int theme;
	private int widgetTheme;

	private int primaryColor;
	private int primaryDarkColor;
	private int primaryLightColor;
	private int primaryTextColor;
	private int dividerColor;

	private int selectorDrawable;
	private int circleDrawable;
	private int shapeDrawable;

	private int widgetCircleDrawable;
	private int widgetShapeDrawable;

	private int scrimColor;

	private int gradientDrawable;
	private int gradientBackDrawable;

	private int gradient;

	private int prefValue;

	private int idBank;

	/**
	 * Resolves every name array and the day colors up front; later getters only index these arrays
	 * and never reload them.
	 */
	public AppSettings(Context context){
		this.context = context;

		resources = context.getResources();
		prefStore = new PrefStore(context);
		database = new DataStore(context);

		dayMasehiShort = resources.getStringArray(R.array.day_masehi_short);
		dayMasehiMedium = resources.getStringArray(R.array.day_masehi_medium);
		dayMasehiLong = resources.getStringArray(R.array.day_masehi_long);

		monthGregLong = resources.getStringArray(R.array.month_greg_name_long);
		monthGregMedium = resources.getStringArray(R.array.month_greg_name_medium);
		monthHijri = resources.getStringArray(R.array.month_hijri_name);
		monthJava = resources.getStringArray(R.array.month_java_name);
		monthSunda = resources.getStringArray(R.array.month_sunda_name);
		monthSurya = resources.getStringArray(R.array.month_surya_name);

		dayJawaShort = resources.getStringArray(R.array.day_jawa_short);
		dayJawaMedium = resources.getStringArray(R.array.day_jawa_medium);
		dayJawaLong = resources.getStringArray(R.array.day_jawa_long);

		daySundaShort = resources.getStringArray(R.array.day_sunda_short);
		daySundaMedium = resources.getStringArray(R.array.day_sunda_medium);
		daySundaLong = resources.getStringArray(R.array.day_sunda_long);

		dayColors = new int[7];
		dayColors[0] = resources.getColor(R.color.red_primary_dark);
		dayColors[1] = resources.getColor(R.color.general_primary);
		dayColors[2] = resources.getColor(R.color.general_primary);
		dayColors[3] = resources.getColor(R.color.general_primary);
		dayColors[4] = resources.getColor(R.color.general_primary);
		dayColors[5] = resources.getColor(R.color.green_primary_dark);
		dayColors[6] = resources.getColor(R.color.general_primary);

		todayCalendar = Calendar.getInstance();

		int yearToday = todayCalendar.get(Calendar.YEAR);
		int monthToday = todayCalendar.get(Calendar.MONTH);
		// Calendar.MONTH is 0-based, hence the +1; with month and day zero-padded, 5 March 2024
		// becomes "2024-03-05".
		int dayToday = todayCalendar.get(Calendar.DATE);
		
		todayDate = yearToday+ "-" + String.format("%02d", (monthToday + 1)) + "-" + String.format("%02d", (dayToday));
	}

	/**
	 * Writes every agenda row to "<backup>/<date> <time>.agenda.inodata" as JSON and returns true
	 * only after the file is written. An empty table produces no file and returns false, as does
	 * any exception while writing, which is printed and swallowed.
	 */
	public boolean exportAgenda(){
		String content  = "";
		String filePath = getBackupPath();

		Calendar calendar = Calendar.getInstance();
		int yearToday 	= calendar.get(Calendar.YEAR);
		int monthToday 	= calendar.get(Calendar.MONTH);
		int dayToday 	= calendar.get(Calendar.DATE);
		int hourToday 	= calendar.get(Calendar.HOUR_OF_DAY);
		int minToday 	= calendar.get(Calendar.MINUTE);
		int secondToday = calendar.get(Calendar.SECOND);
		
		String parseDate = yearToday+ "-" + String.format("%02d", (monthToday + 1)) + "-" + String.format("%02d", (dayToday));
		// The hour is not padded while minutes and seconds are, so 09:05:07 gives "90507" and the
		// file name "2024-03-05 90507".
		String parseTime = hourToday + "" + String.format("%02d", (minToday)) + "" + String.format("%02d", (secondToday));
		String strFileName = parseDate + " " + parseTime;

		database.open();
		List listExport = database.listEvents();
		database.close();

		if(listExport.size() > 0){
			// Key prefixes for one record; every key after the first carries its own leading comma
			// so the pieces can be joined directly.
			String[] codes = {"\"Date\":", ", \"Reminder\":", ", \"Agenda\":", ", \"Icon\":", ", \"Color\":"};
			String contents = "";

			for(int i = 0; i < listExport.size(); i++){
				AgendaItem item = (AgendaItem) listExport.get(i);

				// The first record opens with "{" and later ones with ",{", giving valid array
				// separators with one tab-indented record per line.
				String recordBegin = i == 0 ? "\n\t{" : "\n\t,{";

				String agenda = item.getAgenda();
				agenda = JSONObject.quote(agenda);

				// importAgenda reads both keys back, so they must stay in this format.
				contents = recordBegin + codes[0] + item.getDateTime() +
						codes[1] + item.getTimestamp() +
						codes[2] + JSONObject.quote(item.getAgenda()) +
						codes[3] + item.getIcon() +
						codes[4] + item.getColor() +
						"}";

				content += contents;
			}

			// Wraps the records as {"data":[ ... ]}, the shape importAgenda reads with
			// getJSONArray("data").
			content = "{\"data\":["+ content + "\n]}";
		}

		String strFilePath = filePath + "/";

		if(!content.equals("")){
			try{
				File dir = new File(strFilePath);

				// mkdirs also builds any missing parent folders; dir.getPath() then drops the
				// trailing slash added above, so the file path gets exactly one separator.
				if(!dir.exists()){
					dir.mkdirs();
				}

				strFilePath = dir.getPath();
			}catch (Exception e){
				e.printStackTrace();
			}

			// Two exports within the same second map to the same name; the delete below then
			// replaces the earlier file.
			strFilePath = strFilePath + "/" + strFileName + ".agenda.inodata";

			try{
				File file = new File(strFilePath);

				if(file.exists()){
					file.delete();
				}

				file.createNewFile();

				// The writer uses the platform default charset; closing it flushes the text, which
				// has to happen before true is returned.
				FileOutputStream fOut = new FileOutputStream(file);
				OutputStreamWriter fWriter = new OutputStreamWriter(fOut);
				fWriter.append(content);
				fWriter.close();
				fOut.close();

				return true;

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * The default is "Assets/" followed by the decimal id of the tone_1 raw resource, so a value
	 * starting with "Assets/" names a bundled sound by resource id, while setToneAgendaPath can
	 * store any other path in its place.
	 */
	public String getToneAgendaPath(){
		if(prefStore == null) prefStore = new PrefStore(context);

		int toneAgendaValue = R.raw.tone_1;
		toneAgendaPath = prefStore.getString("ToneAgendaPath", "Assets/" + String.valueOf(toneAgendaValue));
		return toneAgendaPath;
	}

	/**
	 * The default title pairs with the default path: the caption_tone text plus " 1" for tone_1.
	 */
	public String getToneAgendaTitle(){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getString("ToneAgendaTitle", resources.getString(R.string.caption_tone) + " 1");
	}

	public String getToneReminderPath(){
		if(prefStore == null) prefStore = new PrefStore(context);

		int toneReminderValue = R.raw.tone_3;
		toneReminderPath = prefStore.getString("ToneReminderPath", "Assets/" + String.valueOf(toneReminderValue));
		return toneReminderPath;
	}

	/**
	 * Default pairs with getToneReminderPath's tone_3, hence " 3".
	 */
	public String getToneReminderTitle(){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getString("ToneReminderTitle", resources.getString(R.string.caption_tone) + " 3");
	}

	/**
	 * Same export routine as exportAgenda, for the rows listSettings returns for recordId, written
	 * to "<backup>/<recordId>.calendar.inodata". Each row's country code goes under "Masehi" and
	 * its country name under "Hijri", both JSON-quoted; an empty result writes nothing and returns
	 * false.
	 */
	public boolean exportHisab(int recordId){
		String content  = "";
		String filePath = getBackupPath();

		String strFileName = String.valueOf(recordId);

		database.open();
		List listExport = database.listSettings(recordId);
		database.close();
		Log.i("listHisab", listExport.size() + "");

		if(listExport.size() > 0){
			String[] codes = {"\"Masehi\":", ", \"Hijri\":"};
			String contents = "";

			for(int i = 0; i < listExport.size(); i++){
				HisabEntry entry = (HisabEntry) listExport.get(i);

				String recordBegin = i == 0 ? "\n\t{" : "\n\t,{";

				String masehi = entry.getCountryCode();
				String hijri = entry.getCountryName();
				masehi = JSONObject.quote(masehi);
				hijri = JSONObject.quote(hijri);

				contents = recordBegin + codes[0] + masehi +
						codes[1] + hijri +
						"}";

				content += contents;
			}

			content = "{\"data\":["+ content + "\n]}";
		}

		String strFilePath = filePath + "/";

		if(!content.equals("")){
			try{
				File dir = new File(strFilePath);

				if(!dir.exists()){
					dir.mkdirs();
				}

				strFilePath = dir.getPath();
			}catch (Exception e){
				e.printStackTrace();
			}

			strFilePath = strFilePath + "/" + strFileName + ".calendar.inodata";
			Log.i("strFilePath", strFilePath);

			try{
				File file = new File(strFilePath);

				if(file.exists()){
					file.delete();
				}

				file.createNewFile();

				FileOutputStream fOut = new FileOutputStream(file);
				OutputStreamWriter fWriter = new OutputStreamWriter(fOut);
				fWriter.append(content);
				fWriter.close();
				fOut.close();

				return true;

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Takes "yyyy-MM-dd" and uses only month and day, picking from the zodiacs resource array by
	 * fixed cutoff days; the index runs 0 to 11 starting from 21 March. Example: "2024-03-20" is
	 * before the cutoff and gives zodiacs[11], while "2024-03-21" gives zodiacs[0]. A month
	 * outside 1 to 12 returns the empty string, and a string with fewer than three parts throws.
	 */
	public String getZodiac(String dateString){
		String result 	= "";
		String[] parts 	= dateString.split("-");

		String[] zodiacs 	= resources.getStringArray(R.array.zodiacs);
		int month 			= Integer.parseInt(parts[1]);
		int day 			= Integer.parseInt(parts[2]);

		switch (month){
			// Each case splits its month at a cutoff day: days before it keep the previous index
			// and days from it on take the next, with January moving from 9 to 10 and December
			// from 8 to 9, so the cycle wraps back into January.
			case 1:
				if(day < 20){
					result = zodiacs[9];
				}else if(day >= 20){
					result = zodiacs[10];
				}

				break;
			case 2:
				if(day < 19){
					result = zodiacs[10];
				}else if(day >= 19){
					result = zodiacs[11];
				}

				break;
			case 3:
				if(day < 21){
					result = zodiacs[11];
				}else if(day >= 21){
					result = zodiacs[0];
				}

				break;
			case 4:
				if(day < 20){
					result = zodiacs[0];
				}else if(day >= 20){
					result = zodiacs[1];
				}

				break;
			case 5:
				if(day < 21){
					result = zodiacs[1];
				}else if(day >= 21){
					result = zodiacs[2];
				}

				break;
			case 6:
				if(day < 21){
					result = zodiacs[2];
				}else if(day >= 21){
					result = zodiacs[3];
				}

				break;
			case 7:
				if(day < 23){
					result = zodiacs[3];
				}else if(day >= 23){
					result = zodiacs[4];
				}

				break;
			case 8:
				if(day < 23){
					result = zodiacs[4];
				}else if(day >= 23){
					result = zodiacs[5];
				}

				break;
			case 9:
				if(day < 23){
					result = zodiacs[5];
				}else if(day >= 23){
					result = zodiacs[6];
				}

				break;
			case 10:
				if(day < 23){
					result = zodiacs[6];
				}else if(day >= 23){
					result = zodiacs[7];
				}

				break;
			case 11:
				if(day < 22){
					result = zodiacs[7];
				}else if(day >= 22){
					result = zodiacs[8];
				}

				break;
			case 12:
				if(day < 22){
					result = zodiacs[8];
				}else if(day >= 22){
					result = zodiacs[9];
				}

				break;
		}

		return result;
	}

	/**
	 * Reloads the resource array on every call and caches it in the field.
	 */
	public String[] getMalaysiaRegions(){
		malaysiaRegions = resources.getStringArray(R.array.malaysia_region);
		return malaysiaRegions;
	}

	/**
	 * Returns the instance captured at construction, not a fresh one; a caller that changes it
	 * also changes the defaults of getSelectedDay, getSelectedMonth and getSelectedYear.
	 */
	public Calendar getCalendar(){
		return todayCalendar;
	}

	public String getTodayDate(){
		return todayDate;
	}

	/**
	 * Falls back to the construction-time todayDate when no date has been stored under
	 * "SelectedDate".
	 */
	public String getSelectedDate(){
		getTodayDate();
		selectedDate = prefStore.getString("SelectedDate", todayDate);
		return selectedDate;
	}

	public void setSelectedDate(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("SelectedDate", value);
		selectedDate = value;
	}

	/**
	 * Types 0 to 4 pick Gregorian, Hijri, Java, Sunda and Surya month names; any other type falls
	 * back to the Gregorian array. The shared field is returned, not a copy.
	 */
	public String[] getMonthNames(int typeCalendar){
		String[] dateData = monthGregLong;

		if(typeCalendar == 0){
			dateData = monthGregLong;
		}else if(typeCalendar == 1){
			dateData = monthHijri;
		}else if(typeCalendar == 2){
			dateData = monthJava;
		}else if(typeCalendar == 3){
			dateData = monthSunda;
		}else if(typeCalendar == 4){
			dateData = monthSurya;
		}

		return dateData;
	}

	/**
	 * Dispatches on the same type numbers. The parameters here are (type, year, month) while each
	 * helper takes (month, year). Any other type returns 0, which makes getDayOptions build an
	 * empty list.
	 */
	public int getMonthDays(int typeCalendar, int convertedYear, int convertedMonth){
		int result = 0;

		if(typeCalendar == 0){
			result = getDaysInMonth(convertedMonth, convertedYear);
		}else if(typeCalendar == 1){
			result = getMonthLength(convertedMonth, convertedYear);
		}else if(typeCalendar == 2){
			result = getJavaDayOfMonth(convertedMonth, convertedYear);
		}else if(typeCalendar == 3){
			result = getSundaDayOfMonth(convertedMonth, convertedYear);
		}else if(typeCalendar == 4){
			result = getSuryaDayOfMonth(convertedMonth, convertedYear);
		}

		return result;
	}

	/**
	 * Returns the Gregorian year of the first day of the given month in the stored calendar. Type
	 * 1 asks DataStore.getDateForValue and, when it answers "0000-00-00", uses
	 * DateConverter.toGregorian; types 2 to 4 use their converters and type 0 keeps the date as
	 * is. Example: calendarId 0 with (3, 2024) builds "2024-03-01" and returns 2024.
	 */
	public int getConvertedYearOfMonth(int convertedMonth, int convertedYear){
		getSelectedYear();
		getSelectedMonth();
		getCalendarId();

		// The month is zero-padded but the year is not, so year 800 gives "800-03-01"; every
		// converter below splits on "-" and parses the parts as integers.
		String convertedDate = String.valueOf(convertedYear) + "-" + String.format("%02d", (convertedMonth)) + "-" + "01";

		if(calendarId == 1){
			database.open();
			String lookupResult = database.getDateForValue(convertedDate);
			String[] parts = lookupResult.split("-");
			database.close();

			if(lookupResult.equals("0000-00-00")){
				DateConverter dateConverter = new DateConverter();
				String[] parts2 = convertedDate.split("-");
				convertedDate = dateConverter.toGregorian(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
			}else{
				convertedDate = lookupResult;
			}
		}else if(calendarId == 2){
			JavaneseCalendar javaneseCalendar 	= new JavaneseCalendar();
			String[] parts2 					= convertedDate.split("-");
			convertedDate 						= javaneseCalendar.normalizeDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}else if(calendarId == 3){
			JavaneseCalendarConverter javaneseCalendarConverter = new JavaneseCalendarConverter();
			String[] parts2 									= convertedDate.split("-");
			convertedDate 										= javaneseCalendarConverter.toMasehiDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}else if(calendarId == 4){
			CandraCalendar candraCalendar 	= new CandraCalendar();
			String[] parts2 				= convertedDate.split("-");
			convertedDate 					= candraCalendar.toMasehiDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}

		String[] parts 	= convertedDate.split("-");
		int yearResult 	= Integer.parseInt(parts[0]);

		// A year of 0 from the conversion switches the stored calendar to Gregorian and resets the
		// selected month and year to the construction date before recomputing; the recursive call
		// then skips conversion and parses convertedYear from the unconverted string.
		if(yearResult == 0){
			setCalendar(0);
			setSelectedMonth(getCalendar().get(Calendar.MONTH) + 1);
			setSelectedYear(getCalendar().get(Calendar.YEAR));

			yearResult = getConvertedYearOfMonth(convertedMonth, convertedYear);
		}

		return yearResult;
	}

	/**
	 * Like getConvertedYearOfMonth, but the calendar type is passed in instead of read from
	 * preferences, with arguments ordered (type, year, month). Any type outside 1 to 4 leaves the
	 * date Gregorian and returns convertedYear.
	 */
	public int getConvertedYear(int typeCalendar, int convertedYear, int convertedMonth){
		int result;
		String convertedDate = convertedYear + "-" + String.format("%02d", (convertedMonth)) + "-" + "01";

		if(typeCalendar == 1){
			database.open();
			String lookupResult = database.getDateForValue(convertedDate);
			String[] parts = lookupResult.split("-");
			database.close();

			if(lookupResult.equals("0000-00-00")){
				DateConverter dateConverter = new DateConverter();
				String[] parts2 = convertedDate.split("-");
				convertedDate = dateConverter.toGregorian(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
			}else{
				convertedDate = lookupResult;
			}
		}else if(typeCalendar == 2){
			JavaneseCalendar javaneseCalendar 	= new JavaneseCalendar();
			String[] parts 						= convertedDate.split("-");
			convertedDate 						= javaneseCalendar.normalizeDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(typeCalendar == 3){
			JavaneseCalendarConverter javaneseCalendarConverter = new JavaneseCalendarConverter();
			String[] parts 										= convertedDate.split("-");
			convertedDate 										= javaneseCalendarConverter.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(typeCalendar == 4){
			CandraCalendar candraCalendar 	= new CandraCalendar();
			String[] parts 					= convertedDate.split("-");
			convertedDate 					= candraCalendar.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}

		String[] parts 	= convertedDate.split("-");
		result 			= Integer.parseInt(parts[0]);

		// On a 0 year it falls back the same way, storing calendar 0, so getConvertedYearOfMonth
		// and every later getCalendarId read Gregorian.
		if(result == 0){
			setCalendar(0);
			setSelectedMonth(getCalendar().get(Calendar.MONTH) + 1);
			setSelectedYear(getCalendar().get(Calendar.YEAR));

			result = getConvertedYearOfMonth(convertedMonth, convertedYear);
		}

		return result;
	}

	/**
	 * Converts a "yyyy-MM-dd" date in the stored calendar back to Gregorian; calendarId 0 or an
	 * unknown id returns the input unchanged. The Hijri branch goes through resolveDate, which
	 * already applies the converter fallback. The month and year calls only refresh their fields.
	 */
	public String convertDateForCalendar(String convertedDate){
		getCalendarId();
		getSelectedMonth();
		getSelectedYear();

		if(calendarId == 1){
			String resolved = resolveDate(convertedDate);

			if("0000-00-00".equals(resolved)){
				DateConverter dateConverter = new DateConverter();
				String[] parts = convertedDate.split("-");
				convertedDate = dateConverter.toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}else{
				convertedDate = resolved;
			}
		}else if(calendarId == 2){
			JavaneseCalendar javaneseCalendar 	= new JavaneseCalendar();
			String[] parts 						= convertedDate.split("-");
			convertedDate 						= javaneseCalendar.normalizeDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(calendarId == 3){
			JavaneseCalendarConverter javaneseCalendarConverter = new JavaneseCalendarConverter();
			String[] parts 										= convertedDate.split("-");
			convertedDate 										= javaneseCalendarConverter.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(calendarId == 4){
			CandraCalendar candraCalendar 	= new CandraCalendar();
			String[] parts 					= convertedDate.split("-");
			convertedDate 					= candraCalendar.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}

		return convertedDate;
	}

	/**
	 * Opposite direction to convertDateForCalendar: turns a Gregorian date into the given type.
	 * Type 1 prefers the DataStore table through lookupDate, types 2 to 4 use the converters, and
	 * type 0 or any other value returns the date unchanged.
	 */
	public String convertDate(int typeCalendar, String selectedDate){
		String convertedDate = selectedDate;

		if(typeCalendar == 1){
			convertedDate = lookupDate(selectedDate);
		}else if(typeCalendar == 2){
			convertedDate = convertToJava(selectedDate);
		}else if(typeCalendar == 3){
			convertedDate = convertToSunda(selectedDate);
		}else if(typeCalendar == 4){
			convertedDate = convertToSurya(selectedDate);
		}

		return convertedDate;
	}

	/**
	 * Same as convertDate except that type 1 skips the database and uses DateConverter alone, so
	 * its Hijri result comes only from the converter's arithmetic.
	 */
	public String convertDateLocal(int typeCalendar, String selectedDate){
		String convertedDate = selectedDate;

		if(typeCalendar == 1){
			convertedDate = convertToHijri(selectedDate);
		}else if(typeCalendar == 2){
			convertedDate = convertToJava(selectedDate);
		}else if(typeCalendar == 3){
			convertedDate = convertToSunda(selectedDate);
		}else if(typeCalendar == 4){
			convertedDate = convertToSurya(selectedDate);
		}

		return convertedDate;
	}

	/**
	 * Delegates to DateConverter's string form; lookupDate uses the numeric form of the same call
	 * as its fallback.
	 */
	public String convertToHijri(String selectedDate){
		DateConverter dateConverter = new DateConverter();
		return dateConverter.previousHijriDayFromString(selectedDate);
	}

	/**
	 * Gregorian to Hijri: looks the date up as a key in DataStore and, when the answer is
	 * "0000-00-00", computes it with DateConverter instead. The result is also kept in
	 * lookedUpDate.
	 */
	public String lookupDate(String convertedDate){
		database.open();
		lookedUpDate = database.getDateForKey(convertedDate);
		database.close();

		if(lookedUpDate.equals("0000-00-00")){
			DateConverter dateConverter = new DateConverter();
			String[] parts 	= convertedDate.split("-");
			lookedUpDate 	= dateConverter.previousHijriDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}

		return lookedUpDate;
	}

	/**
	 * Reverse of lookupDate: finds the Gregorian date stored for a Hijri value, otherwise computes
	 * it with toGregorian. getMonthLength relies on this fallback so both month starts resolve to
	 * a parseable date.
	 */
	public String resolveDate(String convertedDate){
		database.open();
		resolvedDate = database.getDateForValue(convertedDate);
		database.close();

		if(resolvedDate.equals("0000-00-00")){
			DateConverter dateConverter = new DateConverter();
			String[] parts = convertedDate.split("-");
			resolvedDate = dateConverter.toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}

		return resolvedDate;
	}

	/**
	 * This and the next two converters build a fresh converter per call and keep the result in
	 * their own field before returning it.
	 */
	public String convertToJava(String convertedDate){
		JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
		javaDate = javaneseCalendar.islamicToGregorianString(convertedDate);
		return javaDate;
	}

	public String convertToSunda(String convertedDate){
		JavaneseCalendarConverter sundaneseCalendarConverter = new JavaneseCalendarConverter();
		sundaDate = sundaneseCalendarConverter.toCandraDate(convertedDate);
		return sundaDate;
	}

	public String convertToSurya(String convertedDate){
		CandraCalendar suryaCalendarConverter = new CandraCalendar();
		suryaDate = suryaCalendarConverter.toCandraDate(convertedDate);
		return suryaDate;
	}

	/**
	 * Gregorian month length. February has 28 days, or 29 in years divisible by 4 except century
	 * years not divisible by 400: 2024 and 2000 give 29, 1900 gives 28.
	 */
	public int getDaysInMonth(int convertedMonth, int convertedYear){
		int result = 31;

		if(convertedMonth == 2){
			result = 28;
			if(convertedYear%4 == 0){
				if(convertedYear%100 != 0){
					result = 29;
				}else if(convertedYear%400 == 0){
					result = 29;
				}
			}
		}else{
			// For the other months, (m − 1) % 7 % 2 marks the 30-day ones: April gives 3 % 2 = 1,
			// so 30; August gives 7 % 7 = 0, so 31; November gives 10 % 7 = 3, odd, so 30. Month
			// numbers outside 1 to 12 are not rejected.
			if((((convertedMonth - 1)%7)%2) != 0){
				result = 30;
			}
		}

		return result;
	}

	/**
	 * Hijri month length measured as the day count between the Gregorian dates of its first day
	 * and of the next month's first day. Any exception is printed and leaves 0.
	 */
	public int getMonthLength(int convertedMonth, int convertedYear){
		int result  = 0;

		try{
			String dateString 	= convertedYear+ "-" + String.format("%02d", (convertedMonth)) + "-" + String.format("%02d", (1));

			String beginDate 	= resolveDate(dateString);

			int nextMonth = convertedMonth + 1;
			int nextYear = convertedYear;

			// Month 12 rolls over to month 1 of the next year, so (12, 1445) measures up to
			// 1446-01-01.
			if(nextMonth > 12){
				nextMonth = 1;
				nextYear = nextYear + 1;
			}

			String endDateString 	= nextYear+ "-" + String.format("%02d", (nextMonth)) + "-" + String.format("%02d", (1));
			// Both dates go through resolveDate's converter fallback.
			String endDate 			= resolveDate(endDateString);

			// Example: if 1445-09-01 resolves to 2024-03-11 and 1445-10-01 to 2024-04-10,
			// daysBetween gives 30.
			result = daysBetween(beginDate, endDate);
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The initial 30 is always replaced by the converter's answer; the converter takes (year,
	 * month), the reverse of this method's parameters.
	 */
	public int getJavaDayOfMonth(int convertedMonth, int convertedYear){
		int result = 30;

		JavaneseCalendar javaneseCalendar 	= new JavaneseCalendar();
		result 								= javaneseCalendar.getJavaneseMonthLength(convertedYear, convertedMonth);

		return result;
	}

	/**
	 * Same pattern as getJavaDayOfMonth, with the converter's (year, month) order.
	 */
	public int getSundaDayOfMonth(int convertedMonth, int convertedYear){
		int result = 30;

		JavaneseCalendarConverter sundaneseCalendarConverter 	= new JavaneseCalendarConverter();
		result 													= sundaneseCalendarConverter.getMonthDays(convertedYear, convertedMonth);

		return result;
	}

	/**
	 * Same pattern again; the result is whatever the converter's getMonthDays returns.
	 */
	public int getSuryaDayOfMonth(int convertedMonth, int convertedYear){
		int result = 30;

		CandraCalendar suryaCalendarConverter 	= new CandraCalendar();
		result 									= suryaCalendarConverter.getMonthDays(convertedYear, convertedMonth);

		return result;
	}

	/**
	 * Maps 1 to 12 onto the twelve names; index 0 is the empty string so month numbers index the
	 * array directly. Values above 12 or below 0 throw ArrayIndexOutOfBoundsException. formatDate
	 * uses this for type 4.
	 */
	public String getSasihName(int intSasih){
		String strSasih = "";
		String[] sasihs = {
				"",
				"Kasa",
				"Karo",
				"Katilu",
				"Kapat",
				"Kalima",
				"Kanem",
				"Kapitu",
				"Kawalu",
				"Kasalapan",
				"Kadasa",
				"Hapit Lemah",
				"Hapit Kayu"
		};

		strSasih = sasihs[intSasih];

		return strSasih;
	}

	/**
	 * Returns the stored month of the stored calendar in upper case, indexing with the 1-based
	 * selected month minus one. For a calendarId outside 0 to 4 the field keeps whatever an
	 * earlier call put there.
	 */
	public String getMonthName(){
		int selectedMonth = getSelectedMonth();
		int calendarId = getCalendarId();

		if(calendarId == 0){
			monthName = monthGregLong[selectedMonth - 1];
		}else if(calendarId == 1){
			monthName = monthHijri[selectedMonth - 1];
		}else if(calendarId == 2){
			monthName = monthJava[selectedMonth - 1];
		}else if(calendarId == 3){
			monthName = monthSunda[selectedMonth - 1];
		}else if(calendarId == 4){
			monthName = monthSurya[selectedMonth - 1];
		}

		return monthName.toUpperCase();
	}

	/**
	 * Parses "yyyy-MM-dd" and returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday;
	 * an unparsable date prints the error and returns 0. SimpleDateFormat is lenient by default,
	 * so "2024-02-30" rolls over to 1 March.
	 */
	@SuppressLint("SimpleDateFormat")
	public int getDayOfWeek(String date){
		int result 	= 0;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		try{
			Date convertedDate = format.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(convertedDate);

			result = calendar.get(Calendar.DAY_OF_WEEK);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Plain String.split, so the first argument is a regular expression; "-" has no special
	 * meaning there.
	 */
	public String[] split3(final String regex, final String str) {
		return str.split(regex);
	}

	/**
	 * Counts calendar days between two "yyyy-MM-dd" strings by turning each into local midnight
	 * with toEpochMillis; the result is negative when endDate comes first, and any parse failure
	 * gives 0. Example: "2024-01-01" to "2024-02-01" is 2678400000 ms, which divided by 86400000
	 * gives 31.
	 */
	public int daysBetween(String beginDate, String endDate){
		int result = 0;

		try{
			String[] dates 	= split3("-", beginDate);
			int year 		= Integer.parseInt(dates[0]);
			int yearBegin 	= year;

			String[] dates2 	= split3("-", endDate);
		    int year2 			= Integer.parseInt(dates2[0]);
			int yearEnd 		= year2;

			// toEpochMillis takes (second, minute, hour, day, month, year), so the date parts are
			// passed in reverse order.
			long timeBegin = toEpochMillis(0, 0, 0, Integer.parseInt(dates[2]), Integer.parseInt(dates[1]), yearBegin);
			long timeEnd = toEpochMillis(0, 0, 0, Integer.parseInt(dates2[2]), Integer.parseInt(dates2[1]), yearEnd);

			long oneDay = 86400000; //milliseconds

			// Rounded, so a day shortened by a clock change still counts whole.
			result 		= (int) Math.round((timeEnd - timeBegin) / (double) oneDay);
		}catch(Exception e){
			e.printStackTrace();
			result = 0;
		}

		return result;
	}

	/**
	 * Builds a GregorianCalendar in the default time zone, turning the 1-based month into the
	 * 0-based one the constructor expects. Out-of-range fields roll over, so day 32 of January
	 * lands on 1 February.
	 */
	public long toEpochMillis(int secondEpoch, int minuteEpoch, int hourEpoch, int dayEpoch, int monthEpoch, int yearEpoch){
		long result = 0L;

		GregorianCalendar calendar = new GregorianCalendar(yearEpoch, monthEpoch - 1, dayEpoch, hourEpoch, minuteEpoch, secondEpoch);
		result = calendar.getTimeInMillis();

		return result;
	}

	/**
	 * Same calculation with the arguments in natural order, year first, truncated to whole seconds
	 * by integer division.
	 */
	public long toEpochSeconds(int yearEpoch, int monthEpoch, int dayEpoch, int hourEpoch, int minuteEpoch, int secondEpoch){
		long result = 0L;

		GregorianCalendar calendar = new GregorianCalendar(yearEpoch, monthEpoch - 1, dayEpoch, hourEpoch, minuteEpoch, secondEpoch);

		long timeInMillis = calendar.getTimeInMillis();
		result = timeInMillis / 1000L;

		return result;
	}

	/**
	 * Theme index 0 to 14 selects a color family in the getters below; any other number falls
	 * through to the general resources.
	 */
	public int getTheme(){
		if(prefStore == null) prefStore = new PrefStore(context);
		theme = prefStore.getInt("Theme", 0);
		return theme;
	}

	public void setTheme(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("Theme", value);
		theme = value;
	}

	/**
	 * Returns a color resource id, not a resolved color, so callers still resolve it through
	 * Resources. getTheme refreshes the theme field the branch reads; the getBgColorType call does
	 * not affect this result.
	 */
	public int getPrimaryColor(){
		getTheme();
		getBgColorType();

		if(theme == 0){
			primaryColor = R.color.red_primary;
		}else if(theme == 1){
			primaryColor = R.color.green_primary;
		}else if(theme == 2){
			primaryColor = R.color.blue_primary;
		}else if(theme == 3){
			primaryColor = R.color.orange_primary;
		}else if(theme == 4){
			primaryColor = R.color.purple_primary;
		}else if(theme == 5){
			primaryColor = R.color.indigo_primary;
		}else if(theme == 6){
			primaryColor = R.color.teal_primary;
		}else if(theme == 7){
			primaryColor = R.color.brown_primary;
		}else if(theme == 8){
			primaryColor = R.color.grey_primary;
		}else if(theme == 9){
			primaryColor = R.color.blue_grey_primary;
		}else if(theme == 10){
			primaryColor = R.color.light_green_primary;
		}else if(theme == 11){
			primaryColor = R.color.deep_orange_primary;
		}else if(theme == 12){
			primaryColor = R.color.deep_purple_primary;
		}else if(theme == 13){
			primaryColor = R.color.pink_primary;
		}else if(theme == 14){
			primaryColor = R.color.black_primary;
		}else{
			primaryColor = R.color.general_primary;
		}

		return primaryColor;
	}

	/**
	 * Dark variant of the same mapping; bgColorType does not affect it either.
	 */
	public int getPrimaryDarkColor(){
		getTheme();
		getBgColorType();

		if(theme == 0){
			primaryDarkColor = R.color.red_primary_dark;
		}else if(theme == 1){
			primaryDarkColor = R.color.green_primary_dark;
		}else if(theme == 2){
			primaryDarkColor = R.color.blue_primary_dark;
		}else if(theme == 3){
			primaryDarkColor = R.color.orange_primary_dark;
		}else if(theme == 4){
			primaryDarkColor = R.color.purple_primary_dark;
		}else if(theme == 5){
			primaryDarkColor = R.color.indigo_primary_dark;
		}else if(theme == 6){
			primaryDarkColor = R.color.teal_primary_dark;
		}else if(theme == 7){
			primaryDarkColor = R.color.brown_primary_dark;
		}else if(theme == 8){
			primaryDarkColor = R.color.grey_primary_dark;
		}else if(theme == 9){
			primaryDarkColor = R.color.blue_grey_primary_dark;
		}else if(theme == 10){
			primaryDarkColor = R.color.light_green_primary_dark;
		}else if(theme == 11){
			primaryDarkColor = R.color.deep_orange_primary_dark;
		}else if(theme == 12){
			primaryDarkColor = R.color.deep_purple_primary_dark;
		}else if(theme == 13){
			primaryDarkColor = R.color.pink_primary_dark;
		}else if(theme == 14){
			primaryDarkColor = R.color.black_primary_dark;
		}else{
			primaryDarkColor = R.color.general_primary_dark;
		}

		return primaryDarkColor;
	}

	/**
	 * Only when bgColorType is 1, its default, does the theme pick the light color; any other
	 * background type returns general_icons whatever the theme.
	 */
	public int getPrimaryLightColor(){
		getTheme();
		getBgColorType();

		if(bgColorType == 1){
			if(theme == 0){
				primaryLightColor = R.color.red_primary_light;
			}else if(theme == 1){
				primaryLightColor = R.color.green_primary_light;
			}else if(theme == 2){
				primaryLightColor = R.color.blue_primary_light;
			}else if(theme == 3){
				primaryLightColor = R.color.orange_primary_light;
			}else if(theme == 4){
				primaryLightColor = R.color.purple_primary_light;
			}else if(theme == 5){
				primaryLightColor = R.color.indigo_primary_light;
			}else if(theme == 6){
				primaryLightColor = R.color.teal_primary_light;
			}else if(theme == 7){
				primaryLightColor = R.color.brown_primary_light;
			}else if(theme == 8){
				primaryLightColor = R.color.grey_primary_light;
			}else if(theme == 9){
				primaryLightColor = R.color.blue_grey_primary_light;
			}else if(theme == 10){
				primaryLightColor = R.color.light_green_primary_light;
			}else if(theme == 11){
				primaryLightColor = R.color.deep_orange_primary_light;
			}else if(theme == 12){
				primaryLightColor = R.color.deep_purple_primary_light;
			}else if(theme == 13){
				primaryLightColor = R.color.pink_primary_light;
			}else if(theme == 14){
				primaryLightColor = R.color.black_primary_light;
			}else{
				primaryLightColor = R.color.general_primary_light;
			}
		}else{
			primaryLightColor = R.color.general_icons;
		}

		return primaryLightColor;
	}

	/**
	 * Same shape as getPrimaryLightColor: themed text colors for bgColorType 1, otherwise
	 * general_primary_text, which is also the fallback for an unknown theme.
	 */
	public int getPrimaryTextColor(){
		getTheme();
		getBgColorType();

		if(bgColorType == 1){
			if(theme == 0){
				primaryTextColor = R.color.red_primary_text;
			}else if(theme == 1){
				primaryTextColor = R.color.green_primary_text;
			}else if(theme == 2){
				primaryTextColor = R.color.blue_primary_text;
			}else if(theme == 3){
				primaryTextColor = R.color.orange_primary_text;
			}else if(theme == 4){
				primaryTextColor = R.color.purple_primary_text;
			}else if(theme == 5){
				primaryTextColor = R.color.indigo_primary_text;
			}else if(theme == 6){
				primaryTextColor = R.color.teal_primary_text;
			}else if(theme == 7){
				primaryTextColor = R.color.brown_primary_text;
			}else if(theme == 8){
				primaryTextColor = R.color.grey_primary_text;
			}else if(theme == 9){
				primaryTextColor = R.color.blue_grey_primary_text;
			}else if(theme == 10){
				primaryTextColor = R.color.light_green_primary_text;
			}else if(theme == 11){
				primaryTextColor = R.color.deep_orange_primary_text;
			}else if(theme == 12){
				primaryTextColor = R.color.deep_purple_primary_text;
			}else if(theme == 13){
				primaryTextColor = R.color.pink_primary_text;
			}else if(theme == 14){
				primaryTextColor = R.color.black_primary_text;
			}else{
				primaryTextColor = R.color.general_primary_text;
			}
		}else{
			primaryTextColor = R.color.general_primary_text;
		}

		return primaryTextColor;
	}

	/**
	 * Themed dividers only for bgColorType 1; otherwise, and for an unknown theme,
	 * general_divider.
	 */
	public int getDividerColor(){
		getTheme();
		getBgColorType();

		if(bgColorType == 1){
			if(theme == 0){
				dividerColor = R.color.red_divider;
			}else if(theme == 1){
				dividerColor = R.color.green_divider;
			}else if(theme == 2){
				dividerColor = R.color.blue_divider;
			}else if(theme == 3){
				dividerColor = R.color.orange_divider;
			}else if(theme == 4){
				dividerColor = R.color.purple_divider;
			}else if(theme == 5){
				dividerColor = R.color.indigo_divider;
			}else if(theme == 6){
				dividerColor = R.color.teal_divider;
			}else if(theme == 7){
				dividerColor = R.color.brown_divider;
			}else if(theme == 8){
				dividerColor = R.color.grey_divider;
			}else if(theme == 9){
				dividerColor = R.color.blue_grey_divider;
			}else if(theme == 10){
				dividerColor = R.color.light_green_divider;
			}else if(theme == 11){
				dividerColor = R.color.deep_orange_divider;
			}else if(theme == 12){
				dividerColor = R.color.deep_purple_divider;
			}else if(theme == 13){
				dividerColor = R.color.pink_divider;
			}else if(theme == 14){
				dividerColor = R.color.black_divider;
			}else{
				dividerColor = R.color.general_divider;
			}
		}else{
			dividerColor = R.color.general_divider;
		}

		return dividerColor;
	}

	/**
	 * The theme alone picks the drawable; the selector, circle and shape getters ignore
	 * bgColorType.
	 */
	public int getSelectorDrawable(){
		getTheme();
		getBgColorType();

		if(theme == 0){
			selectorDrawable= R.drawable.selector_red;
		}else if(theme == 1){
			selectorDrawable = R.drawable.selector_green;
		}else if(theme == 2){
			selectorDrawable = R.drawable.selector_blue;
		}else if(theme == 3){
			selectorDrawable = R.drawable.selector_orange;
		}else if(theme == 4){
			selectorDrawable = R.drawable.selector_purple;
		}else if(theme == 5){
			selectorDrawable = R.drawable.selector_indigo;
		}else if(theme == 6){
			selectorDrawable = R.drawable.selector_teal;
		}else if(theme == 7){
			selectorDrawable = R.drawable.selector_brown;
		}else if(theme == 8){
			selectorDrawable = R.drawable.selector_grey;
		}else if(theme == 9){
			selectorDrawable = R.drawable.selector_blue_grey;
		}else if(theme == 10){
			selectorDrawable = R.drawable.selector_light_green;
		}else if(theme == 11){
			selectorDrawable = R.drawable.selector_deep_orange;
		}else if(theme == 12){
			selectorDrawable = R.drawable.selector_deep_purple;
		}else if(theme == 13){
			selectorDrawable = R.drawable.selector_pink;
		}else if(theme == 14){
			selectorDrawable = R.drawable.selector_black;
		}else{
			selectorDrawable = R.drawable.selector_general;
		}

		return selectorDrawable;
	}

	/**
	 * Same theme mapping onto the circle drawables used by getWidgetCircleDrawable.
	 */
	public int getCircleDrawable(){
		getTheme();
		getBgColorType();

		if(theme == 0){
			circleDrawable = R.drawable.circle_red;
		}else if(theme == 1){
			circleDrawable = R.drawable.circle_green;
		}else if(theme == 2){
			circleDrawable = R.drawable.circle_blue;
		}else if(theme == 3){
			circleDrawable = R.drawable.circle_orange;
		}else if(theme == 4){
			circleDrawable = R.drawable.circle_purple;
		}else if(theme == 5){
			circleDrawable = R.drawable.circle_indigo;
		}else if(theme == 6){
			circleDrawable = R.drawable.circle_teal;
		}else if(theme == 7){
			circleDrawable = R.drawable.circle_brown;
		}else if(theme == 8){
			circleDrawable = R.drawable.circle_grey;
		}else if(theme == 9){
			circleDrawable = R.drawable.circle_blue_grey;
		}else if(theme == 10){
			circleDrawable = R.drawable.circle_light_green;
		}else if(theme == 11){
			circleDrawable = R.drawable.circle_deep_orange;
		}else if(theme == 12){
			circleDrawable = R.drawable.circle_deep_purple;
		}else if(theme == 13){
			circleDrawable = R.drawable.circle_pink;
		}else if(theme == 14){
			circleDrawable = R.drawable.circle_black;
		}else{
			circleDrawable = R.drawable.circle_general;
		}

		return circleDrawable;
	}

	/**
	 * Uses the per-widget theme instead of the app theme, with the same 0 to 14 mapping and
	 * resources as getCircleDrawable.
	 */
	public int getWidgetCircleDrawable(int appWidgetId){
		int widgetTheme = getWidgetTheme(appWidgetId);

		if(widgetTheme == 0){
			widgetCircleDrawable = R.drawable.circle_red;
		}else if(widgetTheme == 1){
			widgetCircleDrawable = R.drawable.circle_green;
		}else if(widgetTheme == 2){
			widgetCircleDrawable = R.drawable.circle_blue;
		}else if(widgetTheme == 3){
			widgetCircleDrawable = R.drawable.circle_orange;
		}else if(widgetTheme == 4){
			widgetCircleDrawable = R.drawable.circle_purple;
		}else if(widgetTheme == 5){
			widgetCircleDrawable = R.drawable.circle_indigo;
		}else if(widgetTheme == 6){
			widgetCircleDrawable = R.drawable.circle_teal;
		}else if(widgetTheme == 7){
			widgetCircleDrawable = R.drawable.circle_brown;
		}else if(widgetTheme == 8){
			widgetCircleDrawable = R.drawable.circle_grey;
		}else if(widgetTheme == 9){
			widgetCircleDrawable = R.drawable.circle_blue_grey;
		}else if(widgetTheme == 10){
			widgetCircleDrawable = R.drawable.circle_light_green;
		}else if(widgetTheme == 11){
			widgetCircleDrawable = R.drawable.circle_deep_orange;
		}else if(widgetTheme == 12){
			widgetCircleDrawable = R.drawable.circle_deep_purple;
		}else if(widgetTheme == 13){
			widgetCircleDrawable = R.drawable.circle_pink;
		}else if(widgetTheme == 14){
			widgetCircleDrawable = R.drawable.circle_black;
		}else{
			widgetCircleDrawable = R.drawable.circle_general;
		}

		return widgetCircleDrawable;
	}

	/**
	 * Same theme mapping onto the shape drawables shared with getWidgetShapeDrawable.
	 */
	public int getShapeDrawable(){
		getTheme();
		getBgColorType();

		if(theme == 0){
			shapeDrawable = R.drawable.shape_red;
		}else if(theme == 1){
			shapeDrawable = R.drawable.shape_green;
		}else if(theme == 2){
			shapeDrawable = R.drawable.shape_blue;
		}else if(theme == 3){
			shapeDrawable = R.drawable.shape_orange;
		}else if(theme == 4){
			shapeDrawable = R.drawable.shape_purple;
		}else if(theme == 5){
			shapeDrawable = R.drawable.shape_indigo;
		}else if(theme == 6){
			shapeDrawable = R.drawable.shape_teal;
		}else if(theme == 7){
			shapeDrawable = R.drawable.shape_brown;
		}else if(theme == 8){
			shapeDrawable = R.drawable.shape_grey;
		}else if(theme == 9){
			shapeDrawable = R.drawable.shape_blue_grey;
		}else if(theme == 10){
			shapeDrawable = R.drawable.shape_light_green;
		}else if(theme == 11){
			shapeDrawable = R.drawable.shape_deep_orange;
		}else if(theme == 12){
			shapeDrawable = R.drawable.shape_deep_purple;
		}else if(theme == 13){
			shapeDrawable = R.drawable.shape_pink;
		}else if(theme == 14){
			shapeDrawable = R.drawable.shape_black;
		}else{
			shapeDrawable = R.drawable.shape_general;
		}

		return shapeDrawable;
	}

	/**
	 * Per-widget counterpart of getShapeDrawable, driven by getWidgetTheme.
	 */
	public int getWidgetShapeDrawable(int appWidgetId){
		int widgetTheme = getWidgetTheme(appWidgetId);

		if(widgetTheme == 0){
			widgetShapeDrawable = R.drawable.shape_red;
		}else if(widgetTheme == 1){
			widgetShapeDrawable = R.drawable.shape_green;
		}else if(widgetTheme == 2){
			widgetShapeDrawable = R.drawable.shape_blue;
		}else if(widgetTheme == 3){
			widgetShapeDrawable = R.drawable.shape_orange;
		}else if(widgetTheme == 4){
			widgetShapeDrawable = R.drawable.shape_purple;
		}else if(widgetTheme == 5){
			widgetShapeDrawable = R.drawable.shape_indigo;
		}else if(widgetTheme == 6){
			widgetShapeDrawable = R.drawable.shape_teal;
		}else if(widgetTheme == 7){
			widgetShapeDrawable = R.drawable.shape_brown;
		}else if(widgetTheme == 8){
			widgetShapeDrawable = R.drawable.shape_grey;
		}else if(widgetTheme == 9){
			widgetShapeDrawable = R.drawable.shape_blue_grey;
		}else if(widgetTheme == 10){
			widgetShapeDrawable = R.drawable.shape_light_green;
		}else if(widgetTheme == 11){
			widgetShapeDrawable = R.drawable.shape_deep_orange;
		}else if(widgetTheme == 12){
			widgetShapeDrawable = R.drawable.shape_deep_purple;
		}else if(widgetTheme == 13){
			widgetShapeDrawable = R.drawable.shape_pink;
		}else if(widgetTheme == 14){
			widgetShapeDrawable = R.drawable.shape_black;
		}else{
			widgetShapeDrawable = R.drawable.shape_general;
		}

		return widgetShapeDrawable;
	}

	/**
	 * Themed scrims only for bgColorType 1; otherwise, and for an unknown theme, general_scrim.
	 */
	public int getScrimColor(){
		getTheme();
		getBgColorType();

		if(bgColorType == 1){
			if(theme == 0){
				scrimColor = R.color.red_scrim;
			}else if(theme == 1){
				scrimColor = R.color.green_scrim;
			}else if(theme == 2){
				scrimColor = R.color.blue_scrim;
			}else if(theme == 3){
				scrimColor = R.color.orange_scrim;
			}else if(theme == 4){
				scrimColor = R.color.purple_scrim;
			}else if(theme == 5){
				scrimColor = R.color.indigo_scrim;
			}else if(theme == 6){
				scrimColor = R.color.teal_scrim;
			}else if(theme == 7){
				scrimColor = R.color.brown_scrim;
			}else if(theme == 8){
				scrimColor = R.color.grey_scrim;
			}else if(theme == 9){
				scrimColor = R.color.blue_grey_scrim;
			}else if(theme == 10){
				scrimColor = R.color.light_green_scrim;
			}else if(theme == 11){
				scrimColor = R.color.deep_orange_scrim;
			}else if(theme == 12){
				scrimColor = R.color.deep_purple_scrim;
			}else if(theme == 13){
				scrimColor = R.color.pink_scrim;
			}else if(theme == 14){
				scrimColor = R.color.black_scrim;
			}else{
				scrimColor = R.color.general_scrim;
			}
		}else{
			scrimColor = R.color.general_scrim;
		}

		return scrimColor;
	}

	/**
	 * With gradient set to anything but 0, returns the theme's gradient drawable id. With 0, the
	 * stored default, it returns getPrimaryColor's color resource id instead, so callers receive
	 * either a drawable id or a color id depending on that setting.
	 */
	public int getGradientDrawable(){
		getTheme();
		getBgColorType();
		getGradient();

		if(theme == 0){
			gradientDrawable = R.drawable.gradient_red;
		}else if(theme == 1){
			gradientDrawable = R.drawable.gradient_green;
		}else if(theme == 2){
			gradientDrawable = R.drawable.gradient_blue;
		}else if(theme == 3){
			gradientDrawable = R.drawable.gradient_orange;
		}else if(theme == 4){
			gradientDrawable = R.drawable.gradient_purple;
		}else if(theme == 5){
			gradientDrawable = R.drawable.gradient_indigo;
		}else if(theme == 6){
			gradientDrawable = R.drawable.gradient_teal;
		}else if(theme == 7){
			gradientDrawable = R.drawable.gradient_brown;
		}else if(theme == 8){
			gradientDrawable = R.drawable.gradient_grey;
		}else if(theme == 9){
			gradientDrawable = R.drawable.gradient_blue_grey;
		}else if(theme == 10){
			gradientDrawable = R.drawable.gradient_light_green;
		}else if(theme == 11){
			gradientDrawable = R.drawable.gradient_deep_orange;
		}else if(theme == 12){
			gradientDrawable = R.drawable.gradient_deep_purple;
		}else if(theme == 13){
			gradientDrawable = R.drawable.gradient_pink;
		}else if(theme == 14){
			gradientDrawable = R.drawable.gradient_black;
		}else{
			gradientDrawable = R.drawable.gradient_general;
		}

		// The drawable chosen above is discarded in this case.
		if(gradient == 0){
			gradientDrawable = getPrimaryColor();
		}

		return gradientDrawable;
	}

	/**
	 * Mirror of getGradientDrawable: with gradient 0 it returns getPrimaryLightColor, which itself
	 * depends on bgColorType.
	 */
	public int getGradientBackDrawable(){
		getTheme();
		getBgColorType();
		getGradient();

		if(theme == 0){
			gradientBackDrawable = R.drawable.gradient_red_back;
		}else if(theme == 1){
			gradientBackDrawable = R.drawable.gradient_green_back;
		}else if(theme == 2){
			gradientBackDrawable = R.drawable.gradient_blue_back;
		}else if(theme == 3){
			gradientBackDrawable = R.drawable.gradient_orange_back;
		}else if(theme == 4){
			gradientBackDrawable = R.drawable.gradient_purple_back;
		}else if(theme == 5){
			gradientBackDrawable = R.drawable.gradient_indigo_back;
		}else if(theme == 6){
			gradientBackDrawable = R.drawable.gradient_teal_back;
		}else if(theme == 7){
			gradientBackDrawable = R.drawable.gradient_brown_back;
		}else if(theme == 8){
			gradientBackDrawable = R.drawable.gradient_grey_back;
		}else if(theme == 9){
			gradientBackDrawable = R.drawable.gradient_blue_grey_back;
		}else if(theme == 10){
			gradientBackDrawable = R.drawable.gradient_light_green_back;
		}else if(theme == 11){
			gradientBackDrawable = R.drawable.gradient_deep_orange_back;
		}else if(theme == 12){
			gradientBackDrawable = R.drawable.gradient_deep_purple_back;
		}else if(theme == 13){
			gradientBackDrawable = R.drawable.gradient_pink_back;
		}else if(theme == 14){
			gradientBackDrawable = R.drawable.gradient_black_back;
		}else{
			gradientBackDrawable = R.drawable.gradient_general_back;
		}

		if(gradient == 0){
			gradientBackDrawable = getPrimaryLightColor();
		}

		return gradientBackDrawable;
	}

	/**
	 * Per-widget key "WidgetTheme<id>". With no stored value the widget id itself is the default,
	 * so widget 3 starts on theme 3 and any id above 14 starts on the general resources.
	 */
	public int getWidgetTheme(int appWidgetId){
		if(prefStore == null) prefStore = new PrefStore(context);
		widgetTheme = prefStore.getInt("WidgetTheme" + appWidgetId, appWidgetId);
		return widgetTheme;
	}

	public void setWidgetTheme(int appWidgetId, int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("WidgetTheme" + appWidgetId, value);
		widgetTheme = value;
	}

	/**
	 * Default 0 makes the gradient getters return plain color ids.
	 */
	public int getGradient(){
		if(prefStore == null) prefStore = new PrefStore(context);
		gradient = prefStore.getInt("Gradient", 0);
		return gradient;
	}

	public void setGradient(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("Gradient", value);
		gradient = value;
	}

	/**
	 * Default state index 13 when none is stored.
	 */
	public int getState(){
		if(prefStore == null) prefStore = new PrefStore(context);
		state = prefStore.getInt("State", 13);
		return state;
	}

	public void setCalendarRegion(State value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putState(value);
		calendarRegion = value;
	}

	/**
	 * For Malaysia returns the stored state, Kuala Lumpur by default, and replaces a stored
	 * GENERAL with Kuala Lumpur, writing it back. For any other country it returns GENERAL without
	 * touching the store.
	 */
	public State getCalendarRegion(){
		if(prefStore == null) prefStore = new PrefStore(context);

		getCalendarType();
		if(calendarType == Country.MALAYSIA){
			calendarRegion = prefStore.getState(State.KUALA_LUMPUR);

			if(calendarRegion == State.GENERAL){
				calendarRegion = State.KUALA_LUMPUR;
				setCalendarRegion(calendarRegion);
			}
		}else{
			calendarRegion = State.GENERAL;
		}

		return calendarRegion;
	}

	/**
	 * Generic accessors for keys without a dedicated method; in the getters the second argument is
	 * the default returned when the key is absent.
	 */
	public void setPrefInt(String propName, int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt(propName, value);
		prefValue = value;
	}

	public int getPrefInt(String propName, int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt(propName, value);
	}

	public String getPrefString(String propName, String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getString(propName, value);
	}

	/**
	 * The default is the construction day minus one, so day 5 gives 4, while getSelectedMonth's
	 * default is 1-based.
	 */
	public int getSelectedDay(){
		if(prefStore == null) prefStore = new PrefStore(context);
		selectedDay = prefStore.getInt("SelectedDay", getCalendar().get(Calendar.DATE) - 1);
		return selectedDay;
	}

	/**
	 * This setter and the month and year setters write only to the store; the matching fields
	 * refresh on the next get.
	 */
	public void setSelectedDay(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("SelectedDay", value);
	}

	/**
	 * Default is the construction month as 1 to 12.
	 */
	public int getSelectedMonth(){
		if(prefStore == null) prefStore = new PrefStore(context);
		selectedMonth = prefStore.getInt("SelectedMonth", getCalendar().get(Calendar.MONTH) + 1);
		return selectedMonth;
	}

	public void setSelectedMonth(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("SelectedMonth", value);
	}

	public int getSelectedYear(){
		if(prefStore == null) prefStore = new PrefStore(context);
		selectedYear = prefStore.getInt("SelectedYear", getCalendar().get(Calendar.YEAR));
		return selectedYear;
	}

	public void setSelectedYear(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("SelectedYear", value);
	}

	/**
	 * Default 1 selects the themed light, text, divider and scrim colors.
	 */
	public int getBgColorType(){
		if(prefStore == null) prefStore = new PrefStore(context);
		bgColorType = prefStore.getInt("BgColorType", 1);
		return bgColorType;
	}

	public void setBgColorType(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("BgColorType", value);
		bgColorType = value;
	}

	/**
	 * Stored under the "SettingId" key, default 1.
	 */
	public int getScreenId(){
		if(prefStore == null) prefStore = new PrefStore(context);
		screenId = prefStore.getInt("SettingId", 1);
		return screenId;
	}

	public void setScreenId(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("SettingId", value);
		screenId = value;
	}

	/**
	 * Fifty units per menu index: with all thirteen items (Indonesia with every menu enabled) the
	 * max index is 12 and the height 600. No unit conversion happens here.
	 */
	public int getMenuHeight(){
		int maxIndex = getMenuMaxIndex();

		menuHeight = maxIndex * 50;

		return menuHeight;
	}

	/**
	 * Twice the menu height, 1200 in the thirteen-item example.
	 */
	public int getMenuExtent(){
		int mHeight = getMenuHeight();
		menuExtent = mHeight * 2;
		return menuExtent;
	}

	public void setSelectedMenu(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("SelectedMenu", value);
		selectedMenu = value;
	}

	/**
	 * getMenuHeight is called for its side effect of refreshing menuMaxIndex and menuHeight, so
	 * getMenuItems must already have run. Default selection is 0.
	 */
	public int getSelectedMenu(){
		getMenuHeight();
		selectedMenu = prefStore.getInt("SelectedMenu", 0);

		return selectedMenu;
	}

	/**
	 * Index of the last item in the list built by getMenuItems; before that call menuItems is null
	 * and size() throws, and an empty list would give -1.
	 */
	public int getMenuMaxIndex(){
		int menuCount = menuItems.size();
		menuMaxIndex = menuCount - 1;

		return menuMaxIndex;
	}

	/**
	 * Default country is INDONESIA, which also decides which drawer items getMenuItems adds.
	 */
	public Country getCalendarType(){
		if(prefStore == null) prefStore = new PrefStore(context);
		calendarType = prefStore.getCountry(Country.INDONESIA);
		
		return calendarType;
	}

	public void setCalendarType(Country value){
		calendarType = value;
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putCountry(value);
	}

	/**
	 * The "Calendar" key holds the calendar type 0 to 4 that the conversion and naming methods
	 * read through getCalendarId.
	 */
	public void setCalendar(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("Calendar", value);
	}

	public int getCalendarId(){
		if(prefStore == null) prefStore = new PrefStore(context);

		calendarId = prefStore.getInt("Calendar", 0);

		return calendarId;
	}

	public void setAppIcon(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AppIcon", value);
	}

	/**
	 * This pair and the InterstitialShow pair use prefStore without the null guard, relying on the
	 * constructor having set it.
	 */
	public void setPrepare(int value){
		prefStore.putInt("Prepare", value);
	}

	public int getPrepare(){
		return prefStore.getInt("Prepare", 0);
	}

	public void setInterstitialShow(int value){
		prefStore.putInt("InterstitialShow", value);
	}

	public int getInterstitialShow(){
		return prefStore.getInt("InterstitialShow", 0);
	}

	/**
	 * Flag-style integers stored as given; FirstRun and CountryChanged default to 0 and AppActive
	 * to 1.
	 */
	public void setFirstRun(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("FirstRun", value);
		firstRun = value;
	}

	public int getFirstRun(){
		if(prefStore == null) prefStore = new PrefStore(context);
		firstRun = prefStore.getInt("FirstRun", 0);
		return firstRun;
	}

	public void setAppActive(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AppActive", value);
	}

	public int getAppActive(){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("AppActive", 1);
	}

	public void setCountryChanged(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("CountryChanged", value);
	}

	public int getCountryChanged(){
		if(prefStore == null) prefStore = new PrefStore(context);
		countryChanged = prefStore.getInt("CountryChanged", 0);
		return countryChanged;
	}

	public void setAppType(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AppType", value);
	}

	public void setLocationReady(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("LocationReady", value);
		locationReady = value;
	}

	/**
	 * Builds IndexedLabel entries numbered from 1 so each id matches the month number the
	 * converters expect; an unknown type yields an empty list. optionList is replaced on each
	 * call.
	 */
	public ArrayList getMonthOptions(int typeCalendar){
		optionList = new ArrayList();

		if(typeCalendar == 0){
			for(int i = 0; i < monthGregLong.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthGregLong[i]));
			}
		}else if(typeCalendar == 1){
			for(int i = 0; i < monthHijri.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthHijri[i]));
			}
		}else if(typeCalendar == 2){
			for(int i = 0; i < monthJava.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthJava[i]));
			}
		}else if(typeCalendar == 3){
			for(int i = 0; i < monthSunda.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthSunda[i]));
			}
		}else if(typeCalendar == 4){
			for(int i = 0; i < monthSurya.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthSurya[i]));
			}
		}

		return optionList;
	}

	/**
	 * Upper-case variant driven by the stored calendarId instead of a parameter; an unknown id
	 * gives an empty list.
	 */
	public ArrayList getMonthOptionsUpper(){
		getCalendarId();

		optionList = new ArrayList();

		if(calendarId == 0){
			for(int i = 0; i < monthGregLong.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthGregLong[i].toUpperCase()));
			}
		}else if(calendarId == 1){
			for(int i = 0; i < monthHijri.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthHijri[i].toUpperCase()));
			}
		}else if(calendarId == 2){
			for(int i = 0; i < monthJava.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthJava[i].toUpperCase()));
			}
		}else if(calendarId == 3){
			for(int i = 0; i < monthSunda.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthSunda[i].toUpperCase()));
			}
		}else if(calendarId == 4){
			for(int i = 0; i < monthSurya.length; i++){
				optionList.add(new IndexedLabel(i + 1, monthSurya[i].toUpperCase()));
			}
		}

		return optionList;
	}

	/**
	 * Returns 2 × limitValue + 1 consecutive values centred on initialValue, each labelled with
	 * its own number: (2024, 2) gives 2022 to 2026. A negative limit makes the loop start above
	 * its end and returns an empty list.
	 */
	public ArrayList getRangeOptions(int initialValue, int limitValue){
		int baseLimit = limitValue;
		ArrayList rangeList = new ArrayList();

		int limit = 0 - baseLimit;

		for(int i = limit; i < (baseLimit + 1); i++){
			int value = initialValue + i;
			rangeList.add(new IndexedLabel(value, String.valueOf(value)));
		}

		return rangeList;
	}

	/**
	 * One entry per day of the month as getMonthDays counts it, with ids 1 to n and labels chosen
	 * by calendar type.
	 */
	public ArrayList getDayOptions(int typeCalendar, int convertedYear, int convertedMonth){
		int limitValue = getMonthDays(typeCalendar, convertedYear, convertedMonth);

		ArrayList dayList = new ArrayList();

		String dayString = "";

		for(int i = 1; i < (limitValue + 1); i++){
			if(typeCalendar == 3){
				// Days 1-15 belong to the waxing half ("s"), the rest to the waning half ("k")
				int paksa2	= (i / 16);
				// Example: day 15 gives 15 (s); day 16 gives 16 % 16 + 1 = 1 (k); day 30 gives 14
				// + 1 = 15 (k), so each half is numbered 1 to 15.
				int hari 	= (i % 16) + paksa2;
				String hariString = "";

				if(paksa2 == 0){
					hariString = "s";
				}else{
					hariString = "k";
				}

				dayString = hari + " (" + hariString + ")";
			}else if(typeCalendar == 1){
				// Hijri labels use Arabic-Indic digits while the id stays the plain day number.
				dayString = toArabicDigits(String.valueOf(i));
			}else{
				dayString = String.valueOf(i);
			}

			dayList.add(new IndexedLabel(i, dayString));
		}

		return dayList;
	}

	/**
	 * Replaces each ASCII digit with the Arabic-Indic digit of the same value, U+0660 to U+0669,
	 * so "12" becomes U+0661 U+0662. Any non-digit character makes parseInt throw.
	 */
	private String toArabicDigits(String number) {
		String[] mapping = {"\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", "\u0666", "\u0667", "\u0668", "\u0669"};
		String result = "";
		for(int i = 0; i < number.length(); i++) {
			String c = number.substring(i, i+1);
			result=result+mapping[Integer.parseInt(c)];
		}

		return result;
	}

	/**
	 * Five captions indexed 0 to 4, the same numbering as the calendar types used throughout.
	 */
	public ArrayList getInfoList(){
		infoList = new ArrayList();
		infoList.add(new IndexedLabel(0, resources.getString(R.string.caption_greg_info)));
		infoList.add(new IndexedLabel(1, resources.getString(R.string.caption_hijri_info)));
		infoList.add(new IndexedLabel(2, resources.getString(R.string.caption_java_info)));
		infoList.add(new IndexedLabel(3, resources.getString(R.string.caption_candra_info)));
		infoList.add(new IndexedLabel(4, resources.getString(R.string.caption_surya_info)));

		return infoList;
	}

	/**
	 * Builds the drawer list fresh from the stored country and menu flags. Ids 100, 101, 111 and
	 * 112 are always present; each other id appears only when its "menu-<id>" flag is 1, the
	 * default. Item 102 uses caption_important for the HIJRIYAH country and caption_holiday
	 * otherwise, and items 103 and 106 exist only for INDONESIA.
	 */
	public ArrayList getMenuItems(){
		getCalendarType();
		getCalendarId();

		menuItems = new ArrayList();
		menuItems.add(new DrawerItem(100, context.getString(R.string.caption_settings), R.drawable.ic_settings_white, R.drawable.btn_settings));
		menuItems.add(new DrawerItem(101, context.getString(R.string.caption_calendar), R.drawable.ic_calendar_white, R.drawable.btn_calendar));

		if(calendarType == Country.HIJRIYAH){
			if(getMenuEnabled(102) == 1) menuItems.add(new DrawerItem(102, context.getString(R.string.caption_important), R.drawable.ic_important_white, R.drawable.btn_important));
		}else{
			if(getMenuEnabled(102) == 1) menuItems.add(new DrawerItem(102, context.getString(R.string.caption_holiday), R.drawable.ic_favorite_white, R.drawable.btn_favorite));
		}

		if(calendarType == Country.INDONESIA) if(getMenuEnabled(103) == 1) menuItems.add(new DrawerItem(103, context.getString(R.string.caption_important), R.drawable.ic_important_white, R.drawable.btn_important));

		if(getMenuEnabled(104) == 1) menuItems.add(new DrawerItem(104, context.getString(R.string.caption_agenda), R.drawable.ic_schedule_white, R.drawable.btn_schedule));
		if(getMenuEnabled(105) == 1) menuItems.add(new DrawerItem(105, context.getString(R.string.caption_praytime), R.drawable.ic_salat_white, R.drawable.btn_praytime));
		if(calendarType == Country.INDONESIA) if(getMenuEnabled(106) == 1) menuItems.add(new DrawerItem(106, context.getString(R.string.caption_currency), R.drawable.ic_currency_white, R.drawable.btn_currency));
		if(getMenuEnabled(107) == 1) menuItems.add(new DrawerItem(107, context.getString(R.string.caption_qibla), R.drawable.ic_explore_white, R.drawable.btn_explore));
		if(getMenuEnabled(108) == 1) menuItems.add(new DrawerItem(108, context.getString(R.string.caption_tools), R.drawable.ic_build_white, R.drawable.btn_build));
		if(getMenuEnabled(109) == 1) menuItems.add(new DrawerItem(109, context.getString(R.string.caption_map), R.drawable.ic_map_white, R.drawable.btn_map));
		if(getMenuEnabled(110) == 1) menuItems.add(new DrawerItem(110, context.getString(R.string.caption_note), R.drawable.ic_receipt_white, R.drawable.btn_receipt));
		menuItems.add(new DrawerItem(111, context.getString(R.string.caption_about), R.drawable.ic_info_white, R.drawable.btn_info));
		menuItems.add(new DrawerItem(112, context.getString(R.string.caption_exit), R.drawable.ic_power_off_white, R.drawable.btn_power_off));

		return menuItems;
	}

	/**
	 * Flag key "menu-<id>", enabled (1) unless set otherwise.
	 */
	public int getMenuEnabled(int menuId){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("menu-" + menuId, 1);
	}

	public void setMenuEnabled(int menuId, int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("menu-" + menuId, value);
	}

	/**
	 * Returns the array itself, so a caller's changes persist for this instance.
	 */
	public int[] getDayColors(){
		return dayColors;
	}

	/**
	 * Indexes the long day-name arrays with DAY_OF_WEEK − 1, so position 0 is Sunday. Calendar 1
	 * shares the Masehi names and calendars 3 and 4 share the Sunda names; an unknown id returns
	 * the empty string, and an unparsable date (day 0) throws once a branch indexes with -1.
	 */
	public String getDayName(String dateString){
		getCalendarId();

		String dayName = "";
		int dayInt = getDayOfWeek(dateString);

		if(calendarId == 0){
			dayName = dayMasehiLong[dayInt - 1];
		}else if(calendarId == 1){
			dayName = dayMasehiLong[dayInt - 1];
		}else if(calendarId == 2){
			dayName = dayJawaLong[dayInt - 1];
		}else if(calendarId == 3){
			dayName = daySundaLong[dayInt - 1];
		}else if(calendarId == 4){
			dayName = daySundaLong[dayInt - 1];
		}

		return dayName;
	}

	/**
	 * Gregorian date of the first day of the selected month in the stored calendar; calendarId 0
	 * with March 2024 selected gives "2024-03-01", and ids 1 to 4 use the same conversions as
	 * convertDateForCalendar.
	 */
	public String getFirstDayOfMonth() {
		getCalendarId();
		getSelectedMonth();
		getSelectedYear();

		String firstDay = "";
		String selectedServerDate = selectedYear + "-" + String.format("%02d", (selectedMonth)) + "-" + "01";

		if(calendarId == 1){
			String resolved = resolveDate(selectedServerDate);

			if("0000-00-00".equals(resolved)){
				DateConverter dateConverter = new DateConverter();
				String[] parts2 = selectedServerDate.split("-");
				selectedServerDate = dateConverter.toGregorian(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
			}else{
				selectedServerDate = resolved;
			}
		}else if(calendarId == 2){
			JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
			String[] parts2 = selectedServerDate.split("-");
			selectedServerDate = javaneseCalendar.normalizeDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}else if(calendarId == 3){
			JavaneseCalendarConverter javaneseCalendarConverter = new JavaneseCalendarConverter();
			String[] parts2 = selectedServerDate.split("-");
			selectedServerDate = javaneseCalendarConverter.toMasehiDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}else if(calendarId == 4){
			CandraCalendar suryaCalendarConverter = new CandraCalendar();
			String[] parts2 = selectedServerDate.split("-");
			selectedServerDate = suryaCalendarConverter.toMasehiDate(Integer.parseInt(parts2[0]), Integer.parseInt(parts2[1]), Integer.parseInt(parts2[2]));
		}

		firstDay = selectedServerDate;

		return firstDay;
	}

	public void setMalaysiaRegion(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("malaysiaRegion", value);
	}

	/**
	 * Region code used to find a station row in DataStore; the fixed default is returned when none
	 * has been chosen.
	 */
	public String getRegion(){
		if(prefStore == null) prefStore = new PrefStore(context);

		region = prefStore.getString("Region", "000.00.00.0000");

		return region;
	}

	public void setRegion(String region){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Region", region);
		this.region = region;
	}

	/**
	 * Each region getter re-reads the code and queries findStation; the zone comes from the row's
	 * currency-name field. When no row matches, the field's earlier value is returned, null for
	 * the zone until one has been found.
	 */
	public String getRegionZone(){
		if(prefStore == null) prefStore = new PrefStore(context);

		region = prefStore.getString("Region", "000.00.00.0000");

		database.open();
		CurrencyRate currencyRate = database.findStation(region);
		database.close();

		if(currencyRate != null){
			regionZone = currencyRate.getCurrencyName();
		}

		return regionZone;
	}

	/**
	 * Longitude comes from the row's getValue; with no match the last value, or 0.0, is returned.
	 */
	public double getRegionLongitude(){
		region = prefStore.getString("Region", "000.00.00.0000");

		database.open();
		CurrencyRate currencyRate = database.findStation(region);
		database.close();

		if(currencyRate != null){
			regionLongitude = currencyRate.getValue();
		}

		return regionLongitude;
	}

	/**
	 * Latitude comes from the row's getSell, with the same fallback to the field.
	 */
	public double getRegionLatitude(){
		region = prefStore.getString("Region", "000.00.00.0000");

		database.open();
		CurrencyRate currencyRate = database.findStation(region);
		database.close();

		if(currencyRate != null){
			regionLatitude = currencyRate.getSell();
		}

		return regionLatitude;
	}

	/**
	 * The offset is reset to 0.0 first, so a missing row yields 0.0 rather than an earlier value;
	 * it comes from the row's getBuy.
	 */
	public double getRegionTimezoneOffset(){
		regionTimezoneOffset = 0.0;

		if(prefStore == null) prefStore = new PrefStore(context);

		region = prefStore.getString("Region", "000.00.00.0000");

		database.open();
		CurrencyRate currencyRate = database.findStation(region);
		database.close();

		if(currencyRate != null){
			regionTimezoneOffset = currencyRate.getBuy();
		}

		return regionTimezoneOffset;
	}

	/**
	 * Prayer parameters are stored as strings and parsed on every read, so a stored value that is
	 * not a number throws NumberFormatException. Setters write String.valueOf, so 20 becomes
	 * "20.0", which parses back to the same value.
	 */
	public double getFajr(){
		if(prefStore == null) prefStore = new PrefStore(context);
		fajr = Double.parseDouble(prefStore.getString("Shubuh", "20"));
		return fajr;
	}

	public void setFajr(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Shubuh", String.valueOf(value));
		fajr = value;
	}

	public double getSunrise(){
		if(prefStore == null) prefStore = new PrefStore(context);
		sunrise = Double.parseDouble(prefStore.getString("Thulu", "1"));
		return sunrise;
	}

	public void setSunrise(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Thulu", String.valueOf(value));
		sunrise = value;
	}

	public double getDhuha(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dhuha = Double.parseDouble(prefStore.getString("Dhucha", "4.5"));
		return dhuha;
	}

	public void setDhuha(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Dhucha", String.valueOf(value));
		dhuha = value;
	}

	public double getPrecaution(){
		if(prefStore == null) prefStore = new PrefStore(context);
		precaution = Double.parseDouble(prefStore.getString("Ihtiyat", "1"));
		return precaution;
	}

	public void setPrecaution(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Ihtiyat", String.valueOf(value));
		precaution = value;
	}

	public double getDhuhr(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dhuhr = Double.parseDouble(prefStore.getString("Dhuhur", "4"));
		return dhuhr;
	}

	public void setDhuhr(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Dhuhur", String.valueOf(value));
		dhuhr = value;
	}

	public double getAshar(){
		if(prefStore == null) prefStore = new PrefStore(context);
		ashar = Double.parseDouble(prefStore.getString("Ashar", "1"));
		return ashar;
	}

	public void setAshar(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Ashar", String.valueOf(value));
		ashar = value;
	}

	public double getIsya(){
		if(prefStore == null) prefStore = new PrefStore(context);
		isya = Double.parseDouble(prefStore.getString("Isya", "18"));
		return isya;
	}

	public void setIsya(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Isya", String.valueOf(value));
		isya = value;
	}

	public double getImsak(){
		if(prefStore == null) prefStore = new PrefStore(context);
		imsak = Double.parseDouble(prefStore.getString("Imsak", "10"));
		return imsak;
	}

	public void setImsak(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Imsak", String.valueOf(value));
		imsak = value;
	}

	public double getElevation(){
		if(prefStore == null) prefStore = new PrefStore(context);
		elevation = Double.parseDouble(prefStore.getString("Tinggi", "10"));
		return elevation;
	}

	public void setElevation(double value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Tinggi", String.valueOf(value));
		elevation = value;
	}

	/**
	 * Kept as a string and not parsed here; the default is "0.87".
	 */
	public String getDeclinationQibla(){
		if(prefStore == null) prefStore = new PrefStore(context);
		declinationQibla = prefStore.getString("DeclinationQibla", "0.87");
		return declinationQibla;
	}

	public void setDeclinationQibla(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("DeclinationQibla", value);
		declinationQibla = value;
	}

	/**
	 * Stored as a string with default "1000"; setRadius writes the store without updating this
	 * field.
	 */
	public String getRadius(){
		if(prefStore == null) prefStore = new PrefStore(context);

		radius = prefStore.getString("Radius", "1000");

		return radius;
	}

	public void setRadius(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("Radius", value);
	}

	/**
	 * The daily display flags; each getter below defaults to 1 when the flag was never set.
	 */
	public void setDailyHoliday(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyHoliday", value);
		dailyHoliday = value;
	}

	public void setDailyPraytime(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyPraytime", value);
		dailyPraytime = value;
	}

	public void setDailyAgenda(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyAgenda", value);
		dailyAgenda = value;
	}

	public void setDailyMasehi(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyMasehi", value);
		dailyMasehi = value;
	}

	public void setDailyHijri(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyHijri", value);
		dailyHijri = value;
	}

	public void setDailyJava(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyJava", value);
		dailyJava = value;
	}

	public void setDailySunda(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailySunda", value);
		dailySunda = value;
	}

	public int getDailyHoliday(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyHoliday = prefStore.getInt("DailyHoliday", 1);
		return dailyHoliday;
	}

	public int getDailyPraytime(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyPraytime = prefStore.getInt("DailyPraytime", 1);
		return dailyPraytime;
	}

	public int getDailyAgenda(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyAgenda = prefStore.getInt("DailyAgenda", 1);
		return dailyAgenda;
	}

	public int getDailyMasehi(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyMasehi = prefStore.getInt("DailyMasehi", 1);
		return dailyMasehi;
	}

	public int getDailyHijri(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyHijri = prefStore.getInt("DailyHijri", 1);
		return dailyHijri;
	}

	public int getDailyJava(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyJava = prefStore.getInt("DailyJava", 1);
		return dailyJava;
	}

	public int getDailySunda(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailySunda = prefStore.getInt("DailySunda", 1);
		return dailySunda;
	}

	public int getDailyTahlilan(){
		if(prefStore == null) prefStore = new PrefStore(context);
		dailyTahlilan = prefStore.getInt("DailyTahlilan", 1);
		return dailyTahlilan;
	}

	public void setDailyTahlilan(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("DailyTahlilan", value);
		dailyTahlilan = value;
	}

	/**
	 * Ensures a "dalbetor" folder exists at the root of shared external storage and returns its
	 * path, or the empty string if anything throws; searchAgendas reads the empty string as no
	 * folder.
	 */
	public String getDalbetorPath(){
		dalbetorPath = "";

		try{
			String filePath = Environment.getExternalStoragePublicDirectory("").getPath();

			File dir = new File(filePath + "/dalbetor/");

			if(!dir.exists()){
				dir.mkdirs();
			}

			dalbetorPath = dir.getPath();
		}catch (Exception e){
			e.printStackTrace();
		}

		return dalbetorPath;
	}

	public void setPathBackup(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("PathBackup", value);
		pathBackup = value;
	}

	/**
	 * Both export methods write under this folder; without a stored "PathBackup" it is the root of
	 * shared external storage, read fresh on each call.
	 */
	public String getBackupPath(){
		if(prefStore == null) prefStore = new PrefStore(context);
		
		String parentPath = Environment.getExternalStoragePublicDirectory("").getPath();
		
		pathBackup = prefStore.getString("PathBackup", parentPath);

		return pathBackup;
	}

	public void setPathRestore(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("PathRestore", value);
		pathRestore = value;
	}

	/**
	 * Default is the app_name string resource until a name is stored.
	 */
	public String getAppName(){
		if(prefStore == null) prefStore = new PrefStore(context);
		appName = prefStore.getString("AppName", resources.getString(R.string.app_name));
		return appName;
	}

	public void setAppName(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("AppName", value);
	}

	public void setAppReady(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AppReady", value);
	}

	public int getAppReady(){
		if(prefStore == null) prefStore = new PrefStore(context);
		appReady = prefStore.getInt("AppReady", 0);
		return appReady;
	}

	/**
	 * Same conversion to Gregorian as convertDateForCalendar, but with the type passed in; type 0
	 * or an unknown type returns dateString unchanged.
	 */
	public String convertDateForType(String dateString, int typeHijri){
		String result = dateString;
		String[] parts;

		if(typeHijri == 1){
			result = resolveDate(dateString);

			if(result.equals("0000-00-00")){
				DateConverter dateConverter = new DateConverter();
				parts = dateString.split("-");
				result = dateConverter.toGregorian(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
		}else if(typeHijri == 2){
			JavaneseCalendar javaneseCalendar = new JavaneseCalendar();
			parts = dateString.split("-");
			result = javaneseCalendar.normalizeDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(typeHijri == 3){
			JavaneseCalendarConverter javaneseCalendarConverter = new JavaneseCalendarConverter();
			parts = dateString.split("-");
			result = javaneseCalendarConverter.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}else if(typeHijri == 4){
			CandraCalendar candraCalendar = new CandraCalendar();
			parts = dateString.split("-");
			result = candraCalendar.toMasehiDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}

		return result;
	}

	/**
	 * Expects "yyyy-MM-dd" in the given calendar. An unknown type returns an empty string.
	 */
	public String formatDate(String dateString, int typeHijri){
		String[] parts 	= dateString.split("-");
		int yearInt 	= Integer.parseInt(parts[0]);
		int monthInt 	= Integer.parseInt(parts[1]);
		int dayInt 		= Integer.parseInt(parts[2]);
		String result 	= "";

		int sasi = 0;

		// Example for type 0: "2024-03-05" becomes "5 ", the third Gregorian month name, then "
		// 2024"; the day is not padded.
		switch (typeHijri){
			case 0:
				result = dayInt + " " + monthGregLong[monthInt - 1] + " " + yearInt;
				break;
			case 1:
				result = dayInt + " " + monthHijri[monthInt - 1] + " " + yearInt;
				break;
			case 2:
				result = dayInt + " " + monthJava[monthInt - 1] + " " + yearInt;
				break;
			case 3:
				// Type 3 splits the day into halves as getDayOptions does: day 20 gives sasi 1 and
				// hari 20 % 16 + 1 = 5, in the second half.
				sasi = dayInt / 16;
				int hari = (dayInt % 16) + sasi;
				String paksaString = "";

				if(sasi == 0){
					paksaString = resources.getString(R.string.caption_suklapaksa);
				}else{
					paksaString = resources.getString(R.string.caption_kresnapaksa);
				}

				String paksa = hari + " (" + paksaString + ")";

				// Style 2, which getHijriSuffixStyle sets for even screen types, shortens the half
				// to its caption's first letter in lower case, joined to the day with no space.
				if(hijriSuffixStyle == 2){
					String paksaVal = paksaString;
					paksa = hari + "" + paksaVal.substring(0, 1).toLowerCase();
				}

				result = paksa + " " + monthSunda[monthInt - 1] + " " + yearInt;

				break;
			case 4:
				// Type 4 takes its month name from getSasihName, not from the monthSurya array
				// that getMonthNames uses.
				result = dayInt + " " + getSasihName(monthInt) + " " + yearInt;
				break;
		}

		return result;
	}

	/**
	 * Azan tone slots are keyed by index; the default title counts from 1, so slot 0 shows
	 * caption_tone followed by " 1".
	 */
	public String getToneTitle(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getString("ToneAzanTitle" + value, resources.getString(R.string.caption_tone) + " " + String.valueOf(value + 1));
	}

	public void setToneAzanTitle(int value, String title){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneAzanTitle" + value, title);
	}

	/**
	 * Slots 0 to 4 default to tone_1 through tone_5 and slot 5 reuses tone_2; any other slot
	 * defaults to "Assets/" with no id after it.
	 */
	public String getTonePath(int value){
		if(prefStore == null) prefStore = new PrefStore(context);

		String soundFile = "";

		if(value == 0){
			soundFile = String.valueOf(R.raw.tone_1);
		}else if(value == 1){
			soundFile = String.valueOf(R.raw.tone_2);
		}else if(value == 2){
			soundFile = String.valueOf(R.raw.tone_3);
		}else if(value == 3){
			soundFile = String.valueOf(R.raw.tone_4);
		}else if(value == 4){
			soundFile = String.valueOf(R.raw.tone_5);
		}else if(value == 5){
			soundFile = String.valueOf(R.raw.tone_2);
		}

		return prefStore.getString("ToneAzanPath" + value, "Assets/" + soundFile);
	}

	public void setToneAzanPath(int value, String path){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneAzanPath" + value, path);
	}

	/**
	 * Default titles: slot 0 fajr, slot 3 maghrib, slots 1 and 4 general 1, slot 2 and any other
	 * slot general 2. getVoiceAzanPath follows the same slot pattern, so default title and sound
	 * stay paired.
	 */
	public String getVoiceAzanTitle(int value){
		if(prefStore == null) prefStore = new PrefStore(context);

		String title = "";

		if(value == 0){
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_fajr);
		}else if(value == 1){
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 1";
		}else if(value == 2){
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 2";
		}else if(value == 3){
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_maghrib);
		}else if(value == 4){
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 1";
		}else{
			title = resources.getString(R.string.caption_azan) + " " + resources.getString(R.string.caption_general) + " 2";
		}

		return prefStore.getString("VoiceAzanTitle" + value, title);
	}

	public void setVoiceAzanTitle(int value, String title){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("VoiceAzanTitle" + value, title);
	}

	/**
	 * The initial value is always replaced by one of the branches below.
	 */
	public String getVoiceAzanPath(int value){
		if(prefStore == null) prefStore = new PrefStore(context);

		String soundFile = "Assets/" + String.valueOf(R.raw.adzan_others_1);

		if(value == 0){
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_shubuh);
		}else if(value == 1){
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_others_1);
		}else if(value == 2){
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_others_2);
		}else if(value == 3){
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_maghrib);
		}else if(value == 4){
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_others_1);
		}else{
			soundFile = "Assets/" + String.valueOf(R.raw.adzan_others_2);
		}

		return prefStore.getString("VoiceAzanPath" + value, soundFile);
	}

	public void setVoiceAzanPath(int value, String path){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("VoiceAzanPath" + value, path);
	}

	public void setToneAgendaPath(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneAgendaPath", value);
		toneAgendaPath = value;
	}

	public void setToneAgendaTitle(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneAgendaTitle", value);
	}

	public void setToneReminderPath(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneReminderPath", value);
		toneReminderPath = value;
	}

	public void setToneReminderTitle(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("ToneReminderTitle", value);
	}

	/**
	 * NotifEnable, IntervalAfter, IntervalBefore and AzanEnable all append the slot index to the
	 * key; the flags default to 1 and both intervals to 5.
	 */
	public int getNotifEnable(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("NotifEnable" + value, 1);
	}

	public void setNotifEnable(int value, int active){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("NotifEnable" + value, active);
	}

	public int getIntervalAfter(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("IntervalAfter" + value, 5);
	}

	public void setIntervalAfter(int value, int active){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("IntervalAfter" + value, active);
	}

	public int getIntervalBefore(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("IntervalBefore" + value, 5);
	}

	public void setIntervalBefore(int value, int active){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("IntervalBefore" + value, active);
	}

	public int getAzanEnable(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		return prefStore.getInt("AzanEnable" + value, 1);
	}

	public void setAzanEnable(int value, int active){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AzanEnable" + value, active);
	}

	/**
	 * Per-prayer adjustments, each defaulting to 0 when never set.
	 */
	public int getAddShubuh(){
		if(prefStore == null) prefStore = new PrefStore(context);
		addShubuh = prefStore.getInt("AddShubuh", 0);
		return addShubuh;
	}

	public void setAddShubuh(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AddShubuh", value);
		addShubuh = value;
	}

	public int getAddDhuhur(){
		if(prefStore == null) prefStore = new PrefStore(context);
		addDhuhur = prefStore.getInt("AddDhuhur", 0);
		return addDhuhur;
	}

	public void setAddDhuhur(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AddDhuhur", value);
		addDhuhur = value;
	}

	public int getAddAshar(){
		if(prefStore == null) prefStore = new PrefStore(context);
		addAshar = prefStore.getInt("AddAshar", 0);
		return addAshar;
	}

	public void setAddAshar(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AddAshar", value);
		addAshar = value;
	}

	public int getAddMaghrib(){
		if(prefStore == null) prefStore = new PrefStore(context);
		addMaghrib = prefStore.getInt("AddMaghrib", 0);
		return addMaghrib;
	}

	public void setAddMaghrib(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AddMaghrib", value);
		addMaghrib = value;
	}

	public int getAddIsya(){
		if(prefStore == null) prefStore = new PrefStore(context);
		addIsya = prefStore.getInt("AddIsya", 0);
		return addIsya;
	}

	public void setAddIsya(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AddIsya", value);
		addIsya = value;
	}

	/**
	 * Default 1; Vibration below defaults to 0 and both agenda flags to 1.
	 */
	public int getNotificationType(){
		if(prefStore == null) prefStore = new PrefStore(context);
		notificationType = prefStore.getInt("NotificationType", 1);
		return notificationType;
	}

	public void setNotificationType(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("NotificationType", value);
		notificationType = value;
	}

	public int getIdBank(){
		if(prefStore == null) prefStore = new PrefStore(context);
		idBank = prefStore.getInt("IdBank", 0);
		return idBank;
	}

	public void setIdBank(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("IdBank", value);
		idBank = value;
	}

	public int getVibration(){
		if(prefStore == null) prefStore = new PrefStore(context);
		vibration = prefStore.getInt("Vibration", 0);
		return vibration;
	}

	public void setVibration(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("Vibration", value);
		vibration = value;
	}

	public int getAgendaAlarm(){
		if(prefStore == null) prefStore = new PrefStore(context);
		agendaAlarm = prefStore.getInt("AgendaAlarm", 1);
		return agendaAlarm;
	}

	public void setAgendaAlarm(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AgendaAlarm", value);
		agendaAlarm = value;
	}

	public int getAgendaReminder(){
		if(prefStore == null) prefStore = new PrefStore(context);
		agendaReminder = prefStore.getInt("AgendaReminder", 1);
		return agendaReminder;
	}

	public void setAgendaReminder(int value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putInt("AgendaReminder", value);
		agendaReminder = value;
	}

	/** The prayer-time mode handed to the calculator: 0, the 24-hour form the other callers pass. */
	public int getPrayerMethod(){
		return 0;
	}

	/** The formatDate type of the agenda's date, which is Gregorian: 0. */
	public int getDateFormat(){
		return 0;
	}
	
	/**
	 * Read from an integer resource, so it follows the device configuration the resources are
	 * chosen for rather than any preference.
	 */
	public int getScreenType(){
		screenType = resources.getInteger(R.integer.screen_type);
		
		return screenType;
	}

	/**
	 * Even types give mode 0; odd types give 1 up to 31 and 0 above it, so 31 gives 1 and 33 gives
	 * 0.
	 */
	public int getScreenMode(){
		getScreenType();

		if(screenType % 2 == 0){
			screenMode = 0;
		}else{
			if(screenType > 31){
				screenMode = 0;
			}else{
				screenMode = 1;
			}
		}
		
		return screenMode;
	}

	/**
	 * Even screen types select the short style 2 used by formatDate and odd ones style 1; calling
	 * this is what sets the field formatDate reads.
	 */
	public int getHijriSuffixStyle(){
		getScreenType();

		if(screenType % 2 == 0){
			hijriSuffixStyle = 2;
		}else{
			hijriSuffixStyle = 1;
		}

		return hijriSuffixStyle;
	}

	/**
	 * These getters return the arrays loaded in the constructor, not copies.
	 */
	public String[] getDayMasehiMedium(){
		return dayMasehiMedium;
	}

	public String[] getDayJawaMedium(){
		return dayJawaMedium;
	}

	public String[] getDaySundaMedium(){
		return daySundaMedium;
	}

	public String[] getMonthGregLong(){
		return monthGregLong;
	}

	public String[] getMonthGregMedium(){
		return monthGregMedium;
	}

	public String[] getMonthHijriNames(){
		return monthHijri;
	}

	public String[] getMonthJavaNames(){
		return monthJava;
	}

	public String[] getMonthSundaNames(){
		return monthSunda;
	}

	public String[] getMonthSuryaNames(){
		return monthSurya;
	}

	/**
	 * Walks the dalbetor folder three levels deep and collects .inotext and .inolist files. Position
	 * 0 marks a folder, 1 a file and 2 the parent link, which is skipped. Returns null when the
	 * folder path is empty.
	 */
	public ArrayList searchAgendas(String keyword){
		ArrayList agendaList;
		// Refreshes dalbetorPath and creates the folder if needed; the empty string means that
		// step failed.
		getDalbetorPath();

		if(!dalbetorPath.equals("")){
			ArrayList themeList = listDirectory(dalbetorPath);
			agendaList = new ArrayList();

			// listDirectory returns null when the folder cannot be listed, which leaves agendaList
			// empty rather than null.
			if(themeList != null){
				for(int i = 0; i < themeList.size(); i++){
					ThemeConfig themeConfig = (ThemeConfig)themeList.get(i);

					String textResult = themeConfig.getSummary();
					int resultType = themeConfig.getPosition();

					if(resultType == 1){
						// The extension is the text after the last dot, lower-cased, so
						// "Notes.InoText" matches; a name without a dot is compared whole.
						String[] parts = textResult.split("\\.");
						String subKey = parts[parts.length - 1].toLowerCase();

						if(subKey.equals("inotext") || subKey.equals("inolist")){
							agendaList.add(themeConfig);
						}
					}else if(resultType == 0){
						// A folder row's summary holds its full path, so it can be listed
						// directly; the parent-link row (position 2) matches neither branch, which
						// keeps the walk from climbing back up.
						ArrayList subThemeList = listDirectory(textResult);

						if(subThemeList != null){
							for(int j = 0; j < subThemeList.size(); j++){
								ThemeConfig subThemeConfig = (ThemeConfig)subThemeList.get(j);

								String subResult = subThemeConfig.getSummary();
								int subResultType = subThemeConfig.getPosition();

								if(subResultType == 1){
									String[] parts = subResult.split("\\.");
									String subKey = parts[parts.length - 1].toLowerCase();

									if(subKey.equals("inotext") || subKey.equals("inolist")){
										agendaList.add(subThemeConfig);
									}
								}else if(subResultType == 0){
									ArrayList subThemeList2 = listDirectory(subResult);

									if(subThemeList2 != null){
										for(int k = 0; k < subThemeList2.size(); k++){
											ThemeConfig subThemeConfig2 = (ThemeConfig)subThemeList2.get(k);

											if(subThemeConfig2.getPosition() == 1){
												String[] parts = subThemeConfig2.getSummary().split("\\.");
												String subKey = parts[parts.length - 1].toLowerCase();

												if(subKey.equals("inotext") || subKey.equals("inolist")){
													agendaList.add(subThemeConfig2);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}else{
			// Only this branch gives null; the keyword filter below skips a null list.
			agendaList = null;
		}

		// Filters in place by case-insensitive substring match on the label, the file name. i
		// advances only when an entry is kept, because remove shifts the next entry into slot i:
		// with a.inotext and b.inolist and keyword "b", slot 0 is removed and b.inolist, now at 0,
		// is kept.
		if(!keyword.equals("")){
			if(agendaList != null && agendaList.size() > 0){
				int i = 0;
				do {
					ThemeConfig themeConfig = (ThemeConfig)agendaList.get(i);

					String textResult = themeConfig.getLabel();

					if(!textResult.toLowerCase().contains(keyword.toLowerCase())){
						agendaList.remove(i);
					}else{
						i++;
					}
				}while(i < agendaList.size());
			}
		}

		return agendaList;
	}

	/**
	 * Reads the whole file, then saves one agenda per element of the "data" array. Returns true
	 * only when the array held at least one record; an empty path, a missing file, a read error,
	 * an empty array or malformed JSON returns false.
	 */
	public boolean importAgenda(String backupFile){
		String content = "";

		try{
			if(!backupFile.equals("")){
				File file = new File(backupFile);

				if(file.exists()){
					FileInputStream fs = new FileInputStream(file);
					BufferedReader mConfigReader = new BufferedReader(new InputStreamReader(fs));
					String newLine = null;

					// readLine strips line ends and they are re-added as "\n"; trim then drops the
					// final one.
					while ((newLine = mConfigReader.readLine()) != null){
						content += newLine + "\n";
					}

					content = content.trim();
					mConfigReader.close();
				}
			}
		}catch (Exception e){
		}

		if(!content.equals("")){
			try{
				JSONObject jsonObj 	= new JSONObject(content);
				JSONArray jsonArr 	= jsonObj.getJSONArray("data");
				int lenArr 			= jsonArr.length();

				if(lenArr > 0){
					database.open();
					for(int i = 0; i < lenArr; i++){
						// Every field is required; a missing key throws JSONException, which ends
						// the loop with false while records saved before it stay in the database.
						long date 		= jsonArr.getJSONObject(i).getLong("Date");
						long reminder	= jsonArr.getJSONObject(i).getLong("Reminder");
						String agenda 	= jsonArr.getJSONObject(i).getString("Agenda");
						int icon 		= jsonArr.getJSONObject(i).getInt("Icon");
						int color 		= jsonArr.getJSONObject(i).getInt("Color");
						// The Date value is also the entry's id.
						database.saveEntry(date, date, reminder, agenda, icon, color);
					}
					database.close();

					return true;
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Lists one folder as ThemeConfig rows: a parent link (position 2) first when a parent exists,
	 * then subfolders (0), then files (1), each group sorted case-insensitively by full path.
	 * Label is the last path segment, summary the full path and count a drawable id for the row
	 * icon. Returns null when the path is not a listable folder, since listFiles then yields null
	 * and the loop throws.
	 */
	public ArrayList listDirectory(String dirPath){
		ArrayList themeList = null;

		try{
			themeList           = new ArrayList();
			File f              = new File(dirPath);
			File[] files        = f.listFiles();
			File parentDir      = f.getParentFile();
			List<String> child 	= new ArrayList<String>();
			List<String> childs 	= new ArrayList<String>();

			if(parentDir != null){
				ThemeConfig item = new ThemeConfig();
				item.setLabel(f.getName());
				item.setSummary(parentDir.getPath());
				item.setCount(R.drawable.ic_arrow_back_black);
				item.setPosition(2);
				themeList.add(item);
			}

			for(int i = 0; i < files.length; i++){
				if(files[i].isFile()){
					String name     = files[i].getName();
					String[] parts  = name.split("\\.");

					if(parts.length > 0){
						child.add(files[i].getPath());
					}
				}else{
					childs.add(files[i].getPath());
				}
			}

			Collections.sort(childs, String.CASE_INSENSITIVE_ORDER);
			Collections.sort(child, String.CASE_INSENSITIVE_ORDER);

			if(childs.size() > 0){
				for(int i = 0; i < childs.size(); i++){
					String path     = childs.get(i);
					// Splits on "/", matching the separator of Android paths, and takes the last
					// segment as the name.
					String[] parts  = path.split("\\/");
					String name     = "";
					int end   = parts.length - 1;

					if(parts.length > 0){
						name = parts[end];
					}

					ThemeConfig item = new ThemeConfig();
					item.setLabel(name);
					item.setSummary(path);
					item.setCount(R.drawable.ic_folder_black);
					item.setPosition(0);
					themeList.add(item);
				}
			}

			if(child.size() > 0){
				for(int i = 0; i < child.size(); i++){
					String path     = child.get(i);
					String[] parts  = path.split("\\/");
					String name     = "";
					int end   = parts.length - 1;

					if(parts.length > 0){
						name = parts[end];
					}

					ThemeConfig item = new ThemeConfig();
					item.setSummary(path);
					item.setLabel(name);
					item.setCount(R.drawable.ic_receipt_black);
					item.setPosition(1);
					themeList.add(item);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			themeList = null;
		}

		return themeList;
	}

	/**
	 * True when an active network exists and is connected or still connecting, so a connection in
	 * progress already counts.
	 */
	public boolean isNetworkAvailable(){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

		return isConnected;
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm:ss" in local time; any parse failure prints the error and returns
	 * the current time instead of throwing.
	 */
	public Calendar parseDateTime(String dateTimeString){
		Calendar cComapare;

		try{
			String[] dateTime 	= dateTimeString.split(" ");
			String[] dateParts 	= dateTime[0].split("-");
			String[] timeParts 	= dateTime[1].split(":");

			int yearInt 	= Integer.parseInt(dateParts[0]);
			int monthInt 	= Integer.parseInt(dateParts[1]);
			int dayInt 		= Integer.parseInt(dateParts[2]);
			int hourInt 	= Integer.parseInt(timeParts[0]);
			int minuteInt 	= Integer.parseInt(timeParts[1]);
			int secondInt 	= Integer.parseInt(timeParts[2]);

			cComapare = Calendar.getInstance();
			cComapare.set(yearInt, monthInt - 1, dayInt);
			cComapare.set(Calendar.HOUR_OF_DAY, hourInt);
			cComapare.set(Calendar.MINUTE, minuteInt);
			cComapare.set(Calendar.SECOND, secondInt);
		}catch (Exception e){
			e.printStackTrace();
			cComapare = Calendar.getInstance();
			cComapare.setTimeInMillis(System.currentTimeMillis());
		}

		return cComapare;
	}

	// True while the current time lies between the given time and the start of the following day
	public boolean isCurrentDay(String targetTime){
		boolean result = false;

		try{
			DateUtils dateUtils = new DateUtils();
			String[] parts = targetTime.split(" ");
			// The end bound is midnight after the target's date: "2024-03-05 08:00:00" counts as
			// current from 08:00 until just before "2024-03-06 00:00:00", compared in whole
			// seconds.
			String targetTime2 = dateUtils.addDateFromString("d", 1, parts[0]) + " 00:00:00";
			Calendar startCal = parseDateTime(targetTime);
			Calendar endCal = parseDateTime(targetTime2);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			long time = cal.getTimeInMillis() / 1000;
			long startTime = startCal.getTimeInMillis() / 1000;
			long endTime = endCal.getTimeInMillis() / 1000;

			result = (time >= startTime) && (time < endTime);
		}catch (Exception e){
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	public String getFontSelected(){
		if(prefStore == null) prefStore = new PrefStore(context);
		fontSelected = prefStore.getString("FontSelected", "");
		return fontSelected;
	}

	public void setFontSelected(String value){
		if(prefStore == null) prefStore = new PrefStore(context);
		prefStore.putString("FontSelected", value);
	}

	/**
	 * Style 0 picks black icons and any other style white ones; values 0 to 20 map to the same
	 * twenty-one symbols in both sets and anything else to the calendar icon of that color, so the
	 * initial value is always overwritten.
	 */
	public int getIconDrawable(int value, int style){
		int result = R.drawable.ic_calendar_white;

		if(style == 0){
			switch (value){
				case 0:
					result = R.drawable.ic_atm_black;
					break;
				case 1:
					result = R.drawable.ic_build_black;
					break;
				case 2:
					result = R.drawable.ic_bus_black;
					break;
				case 3:
					result = R.drawable.ic_cafe_black;
					break;
				case 4:
					result = R.drawable.ic_cake_black;
					break;
				case 5:
					result = R.drawable.ic_class_black;
					break;
				case 6:
					result = R.drawable.ic_dining_black;
					break;
				case 7:
					result = R.drawable.ic_domain_black;
					break;
				case 8:
					result = R.drawable.ic_gas_station_black;
					break;
				case 9:
					result = R.drawable.ic_hospital_black;
					break;
				case 10:
					result = R.drawable.ic_hotel_black;
					break;
				case 11:
					result = R.drawable.ic_library_black;
					break;
				case 12:
					result = R.drawable.ic_mall_black;
					break;
				case 13:
					result = R.drawable.ic_post_office_black;
					break;
				case 14:
					result = R.drawable.ic_receipt_black;
					break;
				case 15:
					result = R.drawable.ic_school_black;
					break;
				case 16:
					result = R.drawable.ic_shipping_black;
					break;
				case 17:
					result = R.drawable.ic_store_black;
					break;
				case 18:
					result = R.drawable.ic_taxi_black;
					break;
				case 19:
					result = R.drawable.ic_theaters_black;
					break;
				case 20:
					result = R.drawable.ic_transit_black;
					break;
				default:
					result = R.drawable.ic_calendar_black;
					break;
			}
		}else{
			switch (value){
				case 0:
					result = R.drawable.ic_atm_white;
					break;
				case 1:
					result = R.drawable.ic_build_white;
					break;
				case 2:
					result = R.drawable.ic_bus_white;
					break;
				case 3:
					result = R.drawable.ic_cafe_white;
					break;
				case 4:
					result = R.drawable.ic_cake_white;
					break;
				case 5:
					result = R.drawable.ic_class_white;
					break;
				case 6:
					result = R.drawable.ic_dining_white;
					break;
				case 7:
					result = R.drawable.ic_domain_white;
					break;
				case 8:
					result = R.drawable.ic_gas_station_white;
					break;
				case 9:
					result = R.drawable.ic_hospital_white;
					break;
				case 10:
					result = R.drawable.ic_hotel_white;
					break;
				case 11:
					result = R.drawable.ic_library_white;
					break;
				case 12:
					result = R.drawable.ic_mall_white;
					break;
				case 13:
					result = R.drawable.ic_post_office_white;
					break;
				case 14:
					result = R.drawable.ic_receipt_white;
					break;
				case 15:
					result = R.drawable.ic_school_white;
					break;
				case 16:
					result = R.drawable.ic_shipping_white;
					break;
				case 17:
					result = R.drawable.ic_store_white;
					break;
				case 18:
					result = R.drawable.ic_taxi_white;
					break;
				case 19:
					result = R.drawable.ic_theaters_white;
					break;
				case 20:
					result = R.drawable.ic_transit_white;
					break;
				default:
					result = R.drawable.ic_calendar_white;
					break;
			}
		}

		return result;
	}
}
