/*
 * Draws a month grid for a home-screen calendar widget, showing one of five calendar systems
 * chosen by a numeric calendar type. On each update, loadSettings reads names, today's date and
 * the calendar type from AppSettings. It converts today's date into the chosen system's year and
 * month and builds a CalendarMonth, keeping its day list and week count in fields. updateWidget
 * then reads those fields to fill a 42-cell RemoteViews layout: a primary date, a secondary date,
 * a third date and a caption per cell, each with colours and backgrounds from small per-index
 * helpers. It also sets click actions and pushes the result to the AppWidgetManager. loadSettings
 * must run before updateWidget, because every helper reads the fields it sets.
 */
package com.dalbetor.calendar.widget;

import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar4.JavaneseCalendar;
import app.calendar.Country;
import app.calendar.State;
import app.calendar2.CalendarMonth;
import app.calendar2.Channel;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.calendar.wizard.WizardTheme;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The lint suppression covers case conversion without an explicit locale, such as the toLowerCase
 * call that builds the half-month suffix in getMasehiDate.
 */
@SuppressLint("DefaultLocale")
public class WidgetCalendar1 extends AppWidgetProvider {

	/**
	 * Source of every name array, today's date, the calendar type and the widget drawables;
	 * loadSettings creates it again on each call.
	 */
	private AppSettings settings;
	/**
	 * Used by the per-cell helpers to turn colour and string resource ids into values; set in
	 * loadSettings from the context.
	 */
	private Resources resources;

	/**
	 * Raw list of Channel items from the CalendarMonth builder; position i feeds cell i+1 of the
	 * 42-cell grid, and positions past its end render as empty cells with default colour and
	 * background.
	 */
	private ArrayList days;
	
	/**
	 * Read from settings.getCalendarType() and used to decide which secondary rows are shown: the
	 * third date and caption appear only for INDONESIA, and the secondary date is blanked for
	 * VIETNAM.
	 */
	private Country region;
	/**
	 * Read from settings.getCalendarRegion() and only passed through to the CalendarMonth
	 * constructor.
	 */
	private State theme;
	
	/**
	 * Today's date string from settings; for calendar types 1 to 4 it is the input to the
	 * converter that yields the displayed year and month.
	 */
	private String dateString;
	/**
	 * Value of settings.getRegion(), passed to CalendarMonth only.
	 */
	private String language;
	
	/**
	 * Year and month of the grid being shown; month is 1-based, because updateWidget indexes the
	 * month-name arrays with month - 1.
	 */
	private int year;
	private int month;
	/**
	 * Number of week rows the builder reports; updateWidget uses it to show rows 4 to 6.
	 */
	private int weekCount;
	/**
	 * Selects the calendar system, 0 to 4; it drives which day list loadSettings requests, which
	 * Channel field each date cell reads and which month-name array titles the widget.
	 */
	private int calendarType;

	/**
	 * Month model built in loadSettings from month, year, type, region, theme and language; the
	 * source of days and weekCount.
	 */
	private CalendarMonth builder;
	private Calendar calendar;

	/**
	 * Seven names written to the header row in order; loadSettings replaces this array with
	 * dayNamesHijri for type 2 and with dayNamesJava for types 3 and 4, so the header follows the
	 * chosen system.
	 */
	private String[] dayNamesMasehi;
	private String[] dayNamesHijri;
	private String[] dayNamesJava;
	
	/**
	 * Each array is indexed with month - 1 in updateWidget, so it needs at least as many entries
	 * as the largest month number the converters return.
	 */
	private String[] monthNamesMasehi;
	private String[] monthNamesHijri;
	private String[] monthNamesJava;
	private String[] monthNamesChinese;
	private String[] monthNamesLunar;

	/**
	 * Nothing is held outside the instance, so there is nothing to release when the last widget is
	 * removed.
	 */
	@Override
	public void onDisabled(Context context) { }

	/**
	 * Loads settings only; nothing is drawn until onUpdate runs.
	 */
	@Override
	public void onEnabled(Context context) { loadSettings(context); }

	/**
	 * Loads settings once for the whole batch, then renders each widget id with the same shared
	 * fields.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		try {

			// Must come before the loop, since updateWidget and every per-cell helper read the
			// fields it fills.
			this.loadSettings(context);

			// An exception while rendering one id ends the loop, so the remaining ids in the array
			// are not updated in that pass.
			for (int appWidgetId : appWidgetIds)
				this.updateWidget(context, appWidgetManager, appWidgetId);

		}
		catch (Exception e) {
			// Failures are only printed, so the system keeps whatever each widget showed before.
			e.printStackTrace();
		}		

	}
	
	/**
	 * Returns the large date text for one grid cell, taking it from the Channel field that holds
	 * the chosen system's date for the calendar type. Out-of-range indexes, null items and any
	 * parse failure all yield an empty string, because the whole body is inside the try.
	 */
	private String getMasehiDate(int index) {

		String date = "";

		try {

			// Months that fit in fewer than six weeks give a shorter list, so the trailing cells
			// stay empty.
			if (days.size() > index) {

				final Channel day = (Channel) days.get(index);

				if (day != null) {

					// Type 0 reads the day number from the name field; types 2 and 4 read it from
					// the link field.
					if (calendarType == 0) {
						date = getDayOfMonth(day.getName());
					}
					else if (calendarType == 1) {
						// Type 1 takes the date from the summary field and renders it in
						// Arabic-Indic digits; getHijriDate uses the name field for this type, so
						// the two fields swap roles compared with type 0.
						date = toArabicDigits(getDayOfMonth(day.getSummary()));
					}
					else if (calendarType == 2) {
						date = getDayOfMonth(day.getLink());
					}
					else if (calendarType == 3) {

						// The link field is expected to be dash-separated with the day number in
						// the third part; fewer than three parts throws and the cell stays empty.
						final String[] temp = day.getLink().split("-");

						// Despite the local name, this value is the day number from the third
						// part, not a year.
						final int year = Integer.parseInt(temp[2]);
						// Integer division by 16 gives 0 for days 1 to 15 and 1 for days 16 to 31,
						// and that picks which half caption is used below.
						final int yearTemp = year / 16;

						String paksa = "";

						// Days 1-15 form the first half, later days are counted again from 1 in the second half
						final int paksaDate = year %16;
						// Worked through: day 15 gives 15 / 16 = 0 and 15 % 16 = 15, so 15 in the
						// first half; day 16 gives 1 + 0 = 1, and day 20 gives 1 + 4 = 5, both in
						// the second half.
						final int masehiDate = year / 16 + paksaDate;

						// A quotient of 0 selects the first-half caption; every other quotient
						// selects the second-half caption.
						if (yearTemp == 0) {
							paksa = resources.getString(R.string.caption_suklapaksa);
						}
						else {
							paksa = resources.getString(R.string.caption_kresnapaksa);
						}

						// Only the first letter of the caption, lowercased, is added, so day 20
						// renders as the number 5 followed by the initial of the second-half
						// caption.
						date =  String.valueOf(masehiDate) + paksa
								.substring(0, 1)
								.toLowerCase();

					}
					else if (calendarType == 4) {
						date = getDayOfMonth(day.getLink());
					}

				}

			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return date;
		
	}


	/**
	 * Returns the third date line for a cell, taken as the day number from the link field;
	 * getDayOfMonth is called outside any try, so a malformed link throws out to onUpdate's catch.
	 */
	private String getJavaDate(int index) {

		String date = "";

		if (days.size() > index) {

			final Channel day = (Channel) days.get(index);

			if (day != null)
				date = getDayOfMonth(day.getLink());

		}

		// Only shown for Indonesia
		switch (region) {
			case INDONESIA:
				break;
			// Every region other than INDONESIA blanks the value, even when a day number was
			// found.
			default:
				date = "";
				break;
		}

		return date;
	}

	/**
	 * Returns the secondary date line for a cell. For types 0 and 2 it is the summary field in
	 * Arabic-Indic digits, for type 1 the name field, and for types 3 and 4 the summary field in
	 * Western digits. A calendar type outside 0 to 4 leaves it empty.
	 */
	private String getHijriDate(int index) {

		String date = "";
		Channel day;

		if (days.size() > index) {

			day = (Channel) days.get(index);

			if (day != null) {

				// toArabicDigits and getDayOfMonth run without a try here, so a non-numeric
				// summary throws out to onUpdate and stops rendering.
				if (calendarType == 0)
					date = toArabicDigits(getDayOfMonth(day.getSummary()));

				else if (calendarType == 1)
					date = getDayOfMonth(day.getName());

				else if (calendarType == 2)
					date = toArabicDigits(getDayOfMonth(day.getSummary()));

				else if (calendarType == 3)
					date = getDayOfMonth(day.getSummary());

				else if (calendarType == 4)
					date = getDayOfMonth(day.getSummary());

			}

		}

		// Hidden for Vietnam only
		switch (region) {
			// Only VIETNAM blanks this line; every other region keeps the computed value.
			case VIETNAM:
				date = "";
				break;
			default:
				break;
		}

		return date;
	}


	/**
	 * Returns the caption text of the Channel at the index, which is shown under the third date,
	 * and blanks it for every region except INDONESIA, as getJavaDate does.
	 */
	private String getJavaDay(int index) {

		String date = "";

		if (days.size() > index) {

			final Channel day = (Channel) days.get(index);

			if (day != null) 
				date = day.getCaption();

		}

		// Only shown for Indonesia
		switch (region) {
			case INDONESIA:
				break;
			default:
				date = "";
				break;
		}

		return date;
	}
	
	/**
	 * Chooses the text colour shared by all four text views of a cell from the Channel's getAds()
	 * value. Cells with no item keep black_primary_dark, and any value other than the four listed
	 * falls to red_icons.
	 */
	private int getDayColor(int index) {
		
		// This default covers indexes past the end of the list and null items, so empty trailing
		// cells render in the ordinary dark colour.
		int color = resources.getColor(R.color.black_primary_dark);
		
		if (days.size() > index) {
			
			final Channel day = (Channel) days.get(index);
			
			if (day != null) {

				switch(day.getAds()) {
					case BLACK:
						color = resources.getColor(R.color.black_primary_dark); break;
					case BLUE:
						color = resources.getColor(R.color.blue_primary_dark); break;
					case RED:
						color = resources.getColor(R.color.red_primary_dark); break;
					case GREEN:
						color = resources.getColor(R.color.green_primary_dark); break;
				// Reached for any other constant, so a new value added to that enum shows in this
				// colour until it gets its own case.
				default:
					color = resources.getColor(R.color.red_icons);
				}
				
			}
		}
		
		return color;
		
	}
	
	/**
	 * Chooses a drawable id for a cell's container from the Channel's getFallbackAds() value;
	 * missing items and values other than BLUE and GREY get shape_light.
	 */
	private int getDayBackground(int index) {
		
		int background = R.drawable.shape_light;
		
		if (days.size() > index) {
			
			final Channel day = (Channel) days.get(index);
			
			if (day != null) {
			
				switch (day.getFallbackAds()) {
				case BLUE:
					// BLUE uses the same drawable that updateWidget sets as the whole widget's
					// background, so such cells blend into the frame rather than standing out.
					background = settings.getWidgetShapeDrawable(1);
					break;
				case GREY:
					background = R.drawable.shape_dark;
					break;
				default:
					background = R.drawable.shape_light;
				}
				
			}
			
		}
		
		return background;
		
	}

	/**
	 * Converts a string of ASCII digits to Arabic-Indic digits, one character at a time. Each
	 * character is parsed as a number and used as an index into the table, so a minus sign or any
	 * non-digit makes Integer.parseInt throw NumberFormatException.
	 */
	private String toArabicDigits(String englishDigits) {

		// Entry i is the Arabic-Indic form of digit i, which is why the parsed digit can be used
		// directly as the index.
		final String[] arabicDigits = {
				"\u0660", "\u0661", "\u0662", "\u0663", "\u0664", "\u0665", 
				"\u0666", "\u0667", "\u0668", "\u0669",
		};

		String result = "";

		for (int i = 0; i < englishDigits.length(); i++) {

			final String temp = englishDigits.substring(i, i + 1);
			// For example, "12" looks up entries 1 and 2 and joins them in that order, keeping the
			// digit order of the input.
			final String arabicDigit = arabicDigits[Integer.parseInt(temp)];

			result = result + arabicDigit;

		}

		return result;

	}	
	
	/**
	 * Tapping the widget body opens WizardSplash. The request codes 10001, 10002 and 10006 differ
	 * so that the system does not treat these three PendingIntents as the same one and reuse one
	 * in place of another.
	 */
	private PendingIntent createCalendarIntent(Context context) {
		return PendingIntent.getActivity(context, 10001, 
				new Intent(context, WizardSplash.class), 0);
	}	
	
	private PendingIntent createWebIntent(Context context) {

		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// The intent starts from a PendingIntent outside any activity, so it needs a new task to
		// open the browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("http://www.example-vendor.example"));
		
		return PendingIntent.getActivity(context, 10002, intent, 0);
		
	}
	
	/**
	 * Opens WizardTheme from the theme button.
	 */
	private PendingIntent createThemeIntent(Context context) {
		
		final Intent intent = new Intent(context, WizardTheme.class);
		// WizardTheme reads this value; 1 matches the index passed to getWidgetShapeDrawable and
		// getWidgetCircleDrawable in this widget.
		intent.putExtra("index", 1);
		
		return PendingIntent.getActivity(context, 10006, intent, 0); 
		
	}
	
	/**
	 * Returns the third dash-separated part as a plain number, so "x-y-07" gives "7" with the
	 * leading zero dropped. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric part throws NumberFormatException; the caller decides whether that is caught.
	 */
	private String getDayOfMonth(String dateString) {

		final String[] temp = dateString.split("-");

		return String.valueOf(Integer.parseInt(temp[2]));

	}	

	/**
	 * Refreshes every field that rendering reads. It resolves the displayed year and month for the
	 * chosen calendar type and asks CalendarMonth for that type's day list and week count. Any
	 * failure is only printed, so fields set before the failure keep their new values and the rest
	 * keep their old ones, or null on a fresh instance.
	 */
	private void loadSettings(Context context) {

		try {
			
			// A new AppSettings on every call, so changes saved elsewhere show up at the next
			// update.
			settings = new AppSettings(context);
			resources = context.getResources();

			language = settings.getRegion();

			// The month-name fields are filled crosswise: monthNamesJava gets the Hijri names and
			// monthNamesHijri gets the Java names. updateWidget depends on this layout, using
			// monthNamesJava for type 1 and monthNamesHijri for type 2.
			monthNamesJava = settings.getMonthHijriNames();
			monthNamesHijri = settings.getMonthJavaNames();
			monthNamesChinese = settings.getMonthSundaNames();
			monthNamesMasehi = settings.getMonthGregLong();
			monthNamesLunar = settings.getMonthSuryaNames();
			
			// Default header names; the type 2 to 4 branches below may overwrite dayNamesMasehi.
			dayNamesMasehi = settings.getDayMasehiMedium();
			dayNamesHijri = settings.getDayJawaMedium();
			dayNamesJava = settings.getDaySundaMedium();
			
			// The system calendar gives the month shown for type 0; the other types replace year
			// and month with values converted from dateString.
			calendar = settings.getCalendar();
			dateString = settings.getTodayDate();
			
			// region comes from getCalendarType() and theme from getCalendarRegion(); these fields
			// are not the same as calendarType, which comes from getCalendarId().
			region = settings.getCalendarType();
			theme = settings.getCalendarRegion();
			calendarType = settings.getCalendarId();

			year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added to keep month 1-based like the converted
			// months in the other branches.
			month = calendar.get(Calendar.MONTH) + 1;

			// Each branch takes a different day list from the builder, and the per-cell helpers
			// read it field by field based on the same calendarType, so a new type needs matching
			// cases here, in updateWidget and in every helper.
			if (calendarType == 0) {
				
				builder = new CalendarMonth(context, month, year, calendarType, region, theme, language);
				days = builder.getHijriDays();
				weekCount = builder.getWeekCount();
				
			}
			else if (calendarType == 1) {
				
				// The looked-up date is expected as year-month-... with the year first and the
				// month second, unlike the day-first third part that getDayOfMonth reads.
				final String[] date = settings.lookupDate(dateString).split("-");
				
				final int newYear = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				year = newYear;
				
				builder = new CalendarMonth(context, month, year, calendarType, region, theme, language);
				days = builder.getDaysFormatted();
				weekCount = builder.getWeekCount();
				
			}
			else if (calendarType == 2) {

				// Type 2 shows dayNamesHijri, filled from getDayJawaMedium, as the header row.
				dayNamesMasehi = dayNamesHijri;
				
				// Converts today's date with JavaneseCalendar, then takes the year and month from
				// the first two dash-separated parts, as the other branches do.
				final String[] date = new JavaneseCalendar()
					.islamicToGregorianString(dateString).split("-");
				
				final int newYear = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				year = newYear;

				builder = new CalendarMonth(context, month, year, calendarType, region, theme, language);
				days = builder.getIndonesianDays();
				weekCount = builder.getWeekCount();

			}
			else if (calendarType == 3) {

				// Types 3 and 4 share the header names and differ in the converter used and in
				// which builder list they read.
				dayNamesMasehi = dayNamesJava;
				
				final String[] date = new JavaneseCalendarConverter()
					.toCandraDate(dateString).split("-");
				
				final int newYear = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				year = newYear;

				builder = new CalendarMonth(context, month, year, calendarType, region, theme, language);	
				days = builder.getAdapterDays();
				weekCount = builder.getWeekCount();

			}
			else if (calendarType == 4) {

				// The same header names as type 3; the year and month come from CandraCalendar
				// instead of JavaneseCalendarConverter.
				dayNamesMasehi = dayNamesJava;
				
				final String[] date = new CandraCalendar()
					.toCandraDate(dateString).split("-");
				
				final int newYear = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				year = newYear;

				builder = new CalendarMonth(context, month, year, calendarType, region, theme, language);
				days = builder.getFormatterDays();
				weekCount = builder.getWeekCount();
				
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
		
	/**
	 * Builds the full RemoteViews for one widget id from the fields loadSettings filled, then
	 * hands it to the manager. The grid has 42 cells, six rows of seven, each with four text views
	 * and a container. Every cell is refreshed on every call, so cells beyond the current month
	 * are overwritten with empty text instead of keeping old values.
	 */
	private void updateWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId) {
		
		// Stays empty when calendarType is outside 0 to 4, which leaves the title blank.
		String monthName = "";
		
		Log.i("updateAppWidget", "WidgetCalendar1");

		// Each type pairs one month-name array with the year; month - 1 turns the 1-based month
		// into an array index.
		if (calendarType == 0) {
			
			monthName = monthNamesMasehi[month - 1] + " " + 
						String.valueOf(year);
			
		}
		else if (calendarType == 1) {
			
			// Type 1 also shows the year in Arabic-Indic digits, matching its primary date cells.
			monthName = monthNamesJava[month - 1] + " " + 
					toArabicDigits(String.valueOf(year));
			
		}
		else if (calendarType == 2) {
			
			monthName = monthNamesHijri[month - 1] + " " + 
					String.valueOf(year);	
			
		}
		else if (calendarType == 3) {
			
			monthName = monthNamesChinese[month - 1] + " " + 
			            String.valueOf(year);
			
		}
		else if (calendarType == 4) {

			monthName = monthNamesLunar[month - 1] + " " + 
					String.valueOf(year);
			
		}

		// The layout must contain every id set below; RemoteViews applies these actions when the
		// host inflates the layout.
		final RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.widget_calendar1);

		views.setTextViewText(R.id.txtWidgetMonthYear, monthName);

		// Index 1 selects the widget's frame drawable; getDayBackground uses the same drawable for
		// BLUE cells.
		views.setInt(R.id.linWidgetCalendar, "setBackgroundResource", 
				settings.getWidgetShapeDrawable(1));

		// A tap on any part of the body not covered by its own click target opens the app.
		views.setOnClickPendingIntent(R.id.linWidgetCalendar, 
				createCalendarIntent(context));
				
		// The header always reads dayNamesMasehi, which loadSettings may have replaced for types 2
		// to 4, so the array needs at least seven entries.
		views.setTextViewText(R.id.txtMasehiDay1, dayNamesMasehi[0]);
		views.setTextViewText(R.id.txtMasehiDay2, dayNamesMasehi[1]);
		views.setTextViewText(R.id.txtMasehiDay3, dayNamesMasehi[2]);
		views.setTextViewText(R.id.txtMasehiDay4, dayNamesMasehi[3]);		
		views.setTextViewText(R.id.txtMasehiDay5, dayNamesMasehi[4]);
		views.setTextViewText(R.id.txtMasehiDay6, dayNamesMasehi[5]);
		views.setTextViewText(R.id.txtMasehiDay7, dayNamesMasehi[6]);
		
		// Fixed header colours: the first column is red, the sixth green and the rest black,
		// whatever calendar type is chosen.
		views.setTextColor(R.id.txtMasehiDay1, context.getResources().getColor(R.color.red_primary_dark));
		views.setTextColor(R.id.txtMasehiDay2, context.getResources().getColor(R.color.black_primary_dark));
		views.setTextColor(R.id.txtMasehiDay3, context.getResources().getColor(R.color.black_primary_dark));
		views.setTextColor(R.id.txtMasehiDay4, context.getResources().getColor(R.color.black_primary_dark));
		views.setTextColor(R.id.txtMasehiDay5, context.getResources().getColor(R.color.black_primary_dark));
		views.setTextColor(R.id.txtMasehiDay6, context.getResources().getColor(R.color.green_primary_dark));
		views.setTextColor(R.id.txtMasehiDay7, context.getResources().getColor(R.color.black_primary_dark));
		
		// Both actions are set even when the web link is hidden below; a view that is gone cannot
		// be tapped.
		views.setOnClickPendingIntent(R.id.textWeb, createWebIntent(context));
		views.setOnClickPendingIntent(R.id.btnTheme, createThemeIntent(context));
		
		views.setInt(R.id.btnTheme, "setBackgroundResource", 
				settings.getWidgetCircleDrawable(1));

		// The web link is hidden only when the running package name equals this value.
		if (context.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
			views.setViewVisibility(R.id.textWeb, View.GONE);		
		}
		
		Log.i("weekCount", "" + weekCount);
		// Rows 4 to 6 are hidden first and then shown according to weekCount, so a value below 4
		// or above 6 leaves all three hidden.
		views.setInt(R.id.linConWeek4, "setVisibility", View.GONE);
		views.setInt(R.id.linConWeek5, "setVisibility", View.GONE);
		views.setInt(R.id.linConWeek6, "setVisibility", View.GONE);		
		
		// For example, a weekCount of 5 shows rows 4 and 5 and keeps row 6 hidden.
		switch (weekCount) {
		case 4:
			views.setInt(R.id.linConWeek4, "setVisibility", View.VISIBLE);
			break;
		case 5:
			views.setInt(R.id.linConWeek4, "setVisibility", View.VISIBLE);
			views.setInt(R.id.linConWeek5, "setVisibility", View.VISIBLE);
			break;
		case 6:
			views.setInt(R.id.linConWeek4, "setVisibility", View.VISIBLE);
			views.setInt(R.id.linConWeek5, "setVisibility", View.VISIBLE);
			views.setInt(R.id.linConWeek6, "setVisibility", View.VISIBLE);					
			break;
		}
		
		// days is null when loadSettings failed before a list was assigned; the date cells are
		// then left as the layout defines them instead of calling helpers that read days.size().
		if (days != null) {
			
			// Primary dates for all 42 cells; index i fills cell i + 1.
			views.setTextViewText(R.id.txtMasehiDate1, getMasehiDate(0));
			views.setTextViewText(R.id.txtMasehiDate2, getMasehiDate(1));
			views.setTextViewText(R.id.txtMasehiDate3, getMasehiDate(2));
			views.setTextViewText(R.id.txtMasehiDate4, getMasehiDate(3));
			views.setTextViewText(R.id.txtMasehiDate5, getMasehiDate(4));
			views.setTextViewText(R.id.txtMasehiDate6, getMasehiDate(5));
			views.setTextViewText(R.id.txtMasehiDate7, getMasehiDate(6));
			views.setTextViewText(R.id.txtMasehiDate8, getMasehiDate(7));			
			views.setTextViewText(R.id.txtMasehiDate9, getMasehiDate(8));
			views.setTextViewText(R.id.txtMasehiDate10, getMasehiDate(9));
			views.setTextViewText(R.id.txtMasehiDate11, getMasehiDate(10));
			views.setTextViewText(R.id.txtMasehiDate12, getMasehiDate(11));
			views.setTextViewText(R.id.txtMasehiDate13, getMasehiDate(12));
			views.setTextViewText(R.id.txtMasehiDate14, getMasehiDate(13));
			views.setTextViewText(R.id.txtMasehiDate15, getMasehiDate(14));
			views.setTextViewText(R.id.txtMasehiDate16, getMasehiDate(15));
			views.setTextViewText(R.id.txtMasehiDate17, getMasehiDate(16));
			views.setTextViewText(R.id.txtMasehiDate18, getMasehiDate(17));			
			views.setTextViewText(R.id.txtMasehiDate19, getMasehiDate(18));
			views.setTextViewText(R.id.txtMasehiDate20, getMasehiDate(19));
			views.setTextViewText(R.id.txtMasehiDate21, getMasehiDate(20));
			views.setTextViewText(R.id.txtMasehiDate22, getMasehiDate(21));
			views.setTextViewText(R.id.txtMasehiDate23, getMasehiDate(22));
			views.setTextViewText(R.id.txtMasehiDate24, getMasehiDate(23));
			views.setTextViewText(R.id.txtMasehiDate25, getMasehiDate(24));
			views.setTextViewText(R.id.txtMasehiDate26, getMasehiDate(25));
			views.setTextViewText(R.id.txtMasehiDate27, getMasehiDate(26));
			views.setTextViewText(R.id.txtMasehiDate28, getMasehiDate(27));			
			views.setTextViewText(R.id.txtMasehiDate29, getMasehiDate(28));
			views.setTextViewText(R.id.txtMasehiDate30, getMasehiDate(29));
			views.setTextViewText(R.id.txtMasehiDate31, getMasehiDate(30));
			views.setTextViewText(R.id.txtMasehiDate32, getMasehiDate(31));
			views.setTextViewText(R.id.txtMasehiDate33, getMasehiDate(32));
			views.setTextViewText(R.id.txtMasehiDate34, getMasehiDate(33));
			views.setTextViewText(R.id.txtMasehiDate35, getMasehiDate(34));
			views.setTextViewText(R.id.txtMasehiDate36, getMasehiDate(35));
			views.setTextViewText(R.id.txtMasehiDate37, getMasehiDate(36));
			views.setTextViewText(R.id.txtMasehiDate38, getMasehiDate(37));			
			views.setTextViewText(R.id.txtMasehiDate39, getMasehiDate(38));
			views.setTextViewText(R.id.txtMasehiDate40, getMasehiDate(39));
			views.setTextViewText(R.id.txtMasehiDate41, getMasehiDate(40));
			views.setTextViewText(R.id.txtMasehiDate42, getMasehiDate(41));

			// Secondary dates use the same index mapping; getHijriDate blanks them for VIETNAM.
			views.setTextViewText(R.id.txtHijriDate1, getHijriDate(0));
			views.setTextViewText(R.id.txtHijriDate2, getHijriDate(1));
			views.setTextViewText(R.id.txtHijriDate3, getHijriDate(2));
			views.setTextViewText(R.id.txtHijriDate4, getHijriDate(3));
			views.setTextViewText(R.id.txtHijriDate5, getHijriDate(4));
			views.setTextViewText(R.id.txtHijriDate6, getHijriDate(5));
			views.setTextViewText(R.id.txtHijriDate7, getHijriDate(6));
			views.setTextViewText(R.id.txtHijriDate8, getHijriDate(7));			
			views.setTextViewText(R.id.txtHijriDate9, getHijriDate(8));
			views.setTextViewText(R.id.txtHijriDate10, getHijriDate(9));
			views.setTextViewText(R.id.txtHijriDate11, getHijriDate(10));
			views.setTextViewText(R.id.txtHijriDate12, getHijriDate(11));
			views.setTextViewText(R.id.txtHijriDate13, getHijriDate(12));
			views.setTextViewText(R.id.txtHijriDate14, getHijriDate(13));
			views.setTextViewText(R.id.txtHijriDate15, getHijriDate(14));
			views.setTextViewText(R.id.txtHijriDate16, getHijriDate(15));
			views.setTextViewText(R.id.txtHijriDate17, getHijriDate(16));
			views.setTextViewText(R.id.txtHijriDate18, getHijriDate(17));			
			views.setTextViewText(R.id.txtHijriDate19, getHijriDate(18));
			views.setTextViewText(R.id.txtHijriDate20, getHijriDate(19));
			views.setTextViewText(R.id.txtHijriDate21, getHijriDate(20));
			views.setTextViewText(R.id.txtHijriDate22, getHijriDate(21));
			views.setTextViewText(R.id.txtHijriDate23, getHijriDate(22));
			views.setTextViewText(R.id.txtHijriDate24, getHijriDate(23));
			views.setTextViewText(R.id.txtHijriDate25, getHijriDate(24));
			views.setTextViewText(R.id.txtHijriDate26, getHijriDate(25));
			views.setTextViewText(R.id.txtHijriDate27, getHijriDate(26));
			views.setTextViewText(R.id.txtHijriDate28, getHijriDate(27));			
			views.setTextViewText(R.id.txtHijriDate29, getHijriDate(28));
			views.setTextViewText(R.id.txtHijriDate30, getHijriDate(29));
			views.setTextViewText(R.id.txtHijriDate31, getHijriDate(30));
			views.setTextViewText(R.id.txtHijriDate32, getHijriDate(31));
			views.setTextViewText(R.id.txtHijriDate33, getHijriDate(32));
			views.setTextViewText(R.id.txtHijriDate34, getHijriDate(33));
			views.setTextViewText(R.id.txtHijriDate35, getHijriDate(34));
			views.setTextViewText(R.id.txtHijriDate36, getHijriDate(35));
			views.setTextViewText(R.id.txtHijriDate37, getHijriDate(36));
			views.setTextViewText(R.id.txtHijriDate38, getHijriDate(37));			
			views.setTextViewText(R.id.txtHijriDate39, getHijriDate(38));
			views.setTextViewText(R.id.txtHijriDate40, getHijriDate(39));
			views.setTextViewText(R.id.txtHijriDate41, getHijriDate(40));
			views.setTextViewText(R.id.txtHijriDate42, getHijriDate(41));
			
			// Third dates, which getJavaDate keeps only for INDONESIA.
			views.setTextViewText(R.id.txtJavaDate1, getJavaDate(0));
			views.setTextViewText(R.id.txtJavaDate2, getJavaDate(1));
			views.setTextViewText(R.id.txtJavaDate3, getJavaDate(2));
			views.setTextViewText(R.id.txtJavaDate4, getJavaDate(3));
			views.setTextViewText(R.id.txtJavaDate5, getJavaDate(4));
			views.setTextViewText(R.id.txtJavaDate6, getJavaDate(5));
			views.setTextViewText(R.id.txtJavaDate7, getJavaDate(6));
			views.setTextViewText(R.id.txtJavaDate8, getJavaDate(7));			
			views.setTextViewText(R.id.txtJavaDate9, getJavaDate(8));
			views.setTextViewText(R.id.txtJavaDate10, getJavaDate(9));
			views.setTextViewText(R.id.txtJavaDate11, getJavaDate(10));
			views.setTextViewText(R.id.txtJavaDate12, getJavaDate(11));
			views.setTextViewText(R.id.txtJavaDate13, getJavaDate(12));
			views.setTextViewText(R.id.txtJavaDate14, getJavaDate(13));
			views.setTextViewText(R.id.txtJavaDate15, getJavaDate(14));
			views.setTextViewText(R.id.txtJavaDate16, getJavaDate(15));
			views.setTextViewText(R.id.txtJavaDate17, getJavaDate(16));
			views.setTextViewText(R.id.txtJavaDate18, getJavaDate(17));			
			views.setTextViewText(R.id.txtJavaDate19, getJavaDate(18));
			views.setTextViewText(R.id.txtJavaDate20, getJavaDate(19));
			views.setTextViewText(R.id.txtJavaDate21, getJavaDate(20));
			views.setTextViewText(R.id.txtJavaDate22, getJavaDate(21));
			views.setTextViewText(R.id.txtJavaDate23, getJavaDate(22));
			views.setTextViewText(R.id.txtJavaDate24, getJavaDate(23));
			views.setTextViewText(R.id.txtJavaDate25, getJavaDate(24));
			views.setTextViewText(R.id.txtJavaDate26, getJavaDate(25));
			views.setTextViewText(R.id.txtJavaDate27, getJavaDate(26));
			views.setTextViewText(R.id.txtJavaDate28, getJavaDate(27));			
			views.setTextViewText(R.id.txtJavaDate29, getJavaDate(28));
			views.setTextViewText(R.id.txtJavaDate30, getJavaDate(29));
			views.setTextViewText(R.id.txtJavaDate31, getJavaDate(30));
			views.setTextViewText(R.id.txtJavaDate32, getJavaDate(31));
			views.setTextViewText(R.id.txtJavaDate33, getJavaDate(32));
			views.setTextViewText(R.id.txtJavaDate34, getJavaDate(33));
			views.setTextViewText(R.id.txtJavaDate35, getJavaDate(34));
			views.setTextViewText(R.id.txtJavaDate36, getJavaDate(35));
			views.setTextViewText(R.id.txtJavaDate37, getJavaDate(36));
			views.setTextViewText(R.id.txtJavaDate38, getJavaDate(37));			
			views.setTextViewText(R.id.txtJavaDate39, getJavaDate(38));
			views.setTextViewText(R.id.txtJavaDate40, getJavaDate(39));
			views.setTextViewText(R.id.txtJavaDate41, getJavaDate(40));
			views.setTextViewText(R.id.txtJavaDate42, getJavaDate(41));

			// Captions under the third date, which getJavaDay also keeps only for INDONESIA.
			views.setTextViewText(R.id.txtJavaDay1, getJavaDay(0));
			views.setTextViewText(R.id.txtJavaDay2, getJavaDay(1));
			views.setTextViewText(R.id.txtJavaDay3, getJavaDay(2));
			views.setTextViewText(R.id.txtJavaDay4, getJavaDay(3));
			views.setTextViewText(R.id.txtJavaDay5, getJavaDay(4));
			views.setTextViewText(R.id.txtJavaDay6, getJavaDay(5));
			views.setTextViewText(R.id.txtJavaDay7, getJavaDay(6));
			views.setTextViewText(R.id.txtJavaDay8, getJavaDay(7));			
			views.setTextViewText(R.id.txtJavaDay9, getJavaDay(8));
			views.setTextViewText(R.id.txtJavaDay10, getJavaDay(9));
			views.setTextViewText(R.id.txtJavaDay11, getJavaDay(10));
			views.setTextViewText(R.id.txtJavaDay12, getJavaDay(11));
			views.setTextViewText(R.id.txtJavaDay13, getJavaDay(12));
			views.setTextViewText(R.id.txtJavaDay14, getJavaDay(13));
			views.setTextViewText(R.id.txtJavaDay15, getJavaDay(14));
			views.setTextViewText(R.id.txtJavaDay16, getJavaDay(15));
			views.setTextViewText(R.id.txtJavaDay17, getJavaDay(16));
			views.setTextViewText(R.id.txtJavaDay18, getJavaDay(17));			
			views.setTextViewText(R.id.txtJavaDay19, getJavaDay(18));
			views.setTextViewText(R.id.txtJavaDay20, getJavaDay(19));
			views.setTextViewText(R.id.txtJavaDay21, getJavaDay(20));
			views.setTextViewText(R.id.txtJavaDay22, getJavaDay(21));
			views.setTextViewText(R.id.txtJavaDay23, getJavaDay(22));
			views.setTextViewText(R.id.txtJavaDay24, getJavaDay(23));
			views.setTextViewText(R.id.txtJavaDay25, getJavaDay(24));
			views.setTextViewText(R.id.txtJavaDay26, getJavaDay(25));
			views.setTextViewText(R.id.txtJavaDay27, getJavaDay(26));
			views.setTextViewText(R.id.txtJavaDay28, getJavaDay(27));			
			views.setTextViewText(R.id.txtJavaDay29, getJavaDay(28));
			views.setTextViewText(R.id.txtJavaDay30, getJavaDay(29));
			views.setTextViewText(R.id.txtJavaDay31, getJavaDay(30));
			views.setTextViewText(R.id.txtJavaDay32, getJavaDay(31));
			views.setTextViewText(R.id.txtJavaDay33, getJavaDay(32));
			views.setTextViewText(R.id.txtJavaDay34, getJavaDay(33));
			views.setTextViewText(R.id.txtJavaDay35, getJavaDay(34));
			views.setTextViewText(R.id.txtJavaDay36, getJavaDay(35));
			views.setTextViewText(R.id.txtJavaDay37, getJavaDay(36));
			views.setTextViewText(R.id.txtJavaDay38, getJavaDay(37));			
			views.setTextViewText(R.id.txtJavaDay39, getJavaDay(38));
			views.setTextViewText(R.id.txtJavaDay40, getJavaDay(39));
			views.setTextViewText(R.id.txtJavaDay41, getJavaDay(40));
			views.setTextViewText(R.id.txtJavaDay42, getJavaDay(41));
			
			// The primary dates, secondary dates, third dates and captions of one cell all get the
			// same colour from getDayColor at that index.
			views.setTextColor(R.id.txtMasehiDate1, getDayColor(0));
			views.setTextColor(R.id.txtMasehiDate2, getDayColor(1));
			views.setTextColor(R.id.txtMasehiDate3, getDayColor(2));
			views.setTextColor(R.id.txtMasehiDate4, getDayColor(3));
			views.setTextColor(R.id.txtMasehiDate5, getDayColor(4));
			views.setTextColor(R.id.txtMasehiDate6, getDayColor(5));
			views.setTextColor(R.id.txtMasehiDate7, getDayColor(6));
			views.setTextColor(R.id.txtMasehiDate8, getDayColor(7));			
			views.setTextColor(R.id.txtMasehiDate9, getDayColor(8));
			views.setTextColor(R.id.txtMasehiDate10, getDayColor(9));
			views.setTextColor(R.id.txtMasehiDate11, getDayColor(10));
			views.setTextColor(R.id.txtMasehiDate12, getDayColor(11));
			views.setTextColor(R.id.txtMasehiDate13, getDayColor(12));
			views.setTextColor(R.id.txtMasehiDate14, getDayColor(13));
			views.setTextColor(R.id.txtMasehiDate15, getDayColor(14));
			views.setTextColor(R.id.txtMasehiDate16, getDayColor(15));
			views.setTextColor(R.id.txtMasehiDate17, getDayColor(16));
			views.setTextColor(R.id.txtMasehiDate18, getDayColor(17));			
			views.setTextColor(R.id.txtMasehiDate19, getDayColor(18));
			views.setTextColor(R.id.txtMasehiDate20, getDayColor(19));
			views.setTextColor(R.id.txtMasehiDate21, getDayColor(20));
			views.setTextColor(R.id.txtMasehiDate22, getDayColor(21));
			views.setTextColor(R.id.txtMasehiDate23, getDayColor(22));
			views.setTextColor(R.id.txtMasehiDate24, getDayColor(23));
			views.setTextColor(R.id.txtMasehiDate25, getDayColor(24));
			views.setTextColor(R.id.txtMasehiDate26, getDayColor(25));
			views.setTextColor(R.id.txtMasehiDate27, getDayColor(26));
			views.setTextColor(R.id.txtMasehiDate28, getDayColor(27));			
			views.setTextColor(R.id.txtMasehiDate29, getDayColor(28));
			views.setTextColor(R.id.txtMasehiDate30, getDayColor(29));
			views.setTextColor(R.id.txtMasehiDate31, getDayColor(30));
			views.setTextColor(R.id.txtMasehiDate32, getDayColor(31));
			views.setTextColor(R.id.txtMasehiDate33, getDayColor(32));
			views.setTextColor(R.id.txtMasehiDate34, getDayColor(33));
			views.setTextColor(R.id.txtMasehiDate35, getDayColor(34));
			views.setTextColor(R.id.txtMasehiDate36, getDayColor(35));
			views.setTextColor(R.id.txtMasehiDate37, getDayColor(36));
			views.setTextColor(R.id.txtMasehiDate38, getDayColor(37));			
			views.setTextColor(R.id.txtMasehiDate39, getDayColor(38));
			views.setTextColor(R.id.txtMasehiDate40, getDayColor(39));
			views.setTextColor(R.id.txtMasehiDate41, getDayColor(40));
			views.setTextColor(R.id.txtMasehiDate42, getDayColor(41));

			// Same per-index colour as the primary dates, so a cell's secondary date matches its
			// primary date.
			views.setTextColor(R.id.txtHijriDate1, getDayColor(0));
			views.setTextColor(R.id.txtHijriDate2, getDayColor(1));
			views.setTextColor(R.id.txtHijriDate3, getDayColor(2));
			views.setTextColor(R.id.txtHijriDate4, getDayColor(3));
			views.setTextColor(R.id.txtHijriDate5, getDayColor(4));
			views.setTextColor(R.id.txtHijriDate6, getDayColor(5));
			views.setTextColor(R.id.txtHijriDate7, getDayColor(6));
			views.setTextColor(R.id.txtHijriDate8, getDayColor(7));			
			views.setTextColor(R.id.txtHijriDate9, getDayColor(8));
			views.setTextColor(R.id.txtHijriDate10, getDayColor(9));
			views.setTextColor(R.id.txtHijriDate11, getDayColor(10));
			views.setTextColor(R.id.txtHijriDate12, getDayColor(11));
			views.setTextColor(R.id.txtHijriDate13, getDayColor(12));
			views.setTextColor(R.id.txtHijriDate14, getDayColor(13));
			views.setTextColor(R.id.txtHijriDate15, getDayColor(14));
			views.setTextColor(R.id.txtHijriDate16, getDayColor(15));
			views.setTextColor(R.id.txtHijriDate17, getDayColor(16));
			views.setTextColor(R.id.txtHijriDate18, getDayColor(17));			
			views.setTextColor(R.id.txtHijriDate19, getDayColor(18));
			views.setTextColor(R.id.txtHijriDate20, getDayColor(19));
			views.setTextColor(R.id.txtHijriDate21, getDayColor(20));
			views.setTextColor(R.id.txtHijriDate22, getDayColor(21));
			views.setTextColor(R.id.txtHijriDate23, getDayColor(22));
			views.setTextColor(R.id.txtHijriDate24, getDayColor(23));
			views.setTextColor(R.id.txtHijriDate25, getDayColor(24));
			views.setTextColor(R.id.txtHijriDate26, getDayColor(25));
			views.setTextColor(R.id.txtHijriDate27, getDayColor(26));
			views.setTextColor(R.id.txtHijriDate28, getDayColor(27));			
			views.setTextColor(R.id.txtHijriDate29, getDayColor(28));
			views.setTextColor(R.id.txtHijriDate30, getDayColor(29));
			views.setTextColor(R.id.txtHijriDate31, getDayColor(30));
			views.setTextColor(R.id.txtHijriDate32, getDayColor(31));
			views.setTextColor(R.id.txtHijriDate33, getDayColor(32));
			views.setTextColor(R.id.txtHijriDate34, getDayColor(33));
			views.setTextColor(R.id.txtHijriDate35, getDayColor(34));
			views.setTextColor(R.id.txtHijriDate36, getDayColor(35));
			views.setTextColor(R.id.txtHijriDate37, getDayColor(36));
			views.setTextColor(R.id.txtHijriDate38, getDayColor(37));			
			views.setTextColor(R.id.txtHijriDate39, getDayColor(38));
			views.setTextColor(R.id.txtHijriDate40, getDayColor(39));
			views.setTextColor(R.id.txtHijriDate41, getDayColor(40));
			views.setTextColor(R.id.txtHijriDate42, getDayColor(41));
			
			// Same per-index colour for the third date line.
			views.setTextColor(R.id.txtJavaDate1, getDayColor(0));
			views.setTextColor(R.id.txtJavaDate2, getDayColor(1));
			views.setTextColor(R.id.txtJavaDate3, getDayColor(2));
			views.setTextColor(R.id.txtJavaDate4, getDayColor(3));
			views.setTextColor(R.id.txtJavaDate5, getDayColor(4));
			views.setTextColor(R.id.txtJavaDate6, getDayColor(5));
			views.setTextColor(R.id.txtJavaDate7, getDayColor(6));
			views.setTextColor(R.id.txtJavaDate8, getDayColor(7));			
			views.setTextColor(R.id.txtJavaDate9, getDayColor(8));
			views.setTextColor(R.id.txtJavaDate10, getDayColor(9));
			views.setTextColor(R.id.txtJavaDate11, getDayColor(10));
			views.setTextColor(R.id.txtJavaDate12, getDayColor(11));
			views.setTextColor(R.id.txtJavaDate13, getDayColor(12));
			views.setTextColor(R.id.txtJavaDate14, getDayColor(13));
			views.setTextColor(R.id.txtJavaDate15, getDayColor(14));
			views.setTextColor(R.id.txtJavaDate16, getDayColor(15));
			views.setTextColor(R.id.txtJavaDate17, getDayColor(16));
			views.setTextColor(R.id.txtJavaDate18, getDayColor(17));			
			views.setTextColor(R.id.txtJavaDate19, getDayColor(18));
			views.setTextColor(R.id.txtJavaDate20, getDayColor(19));
			views.setTextColor(R.id.txtJavaDate21, getDayColor(20));
			views.setTextColor(R.id.txtJavaDate22, getDayColor(21));
			views.setTextColor(R.id.txtJavaDate23, getDayColor(22));
			views.setTextColor(R.id.txtJavaDate24, getDayColor(23));
			views.setTextColor(R.id.txtJavaDate25, getDayColor(24));
			views.setTextColor(R.id.txtJavaDate26, getDayColor(25));
			views.setTextColor(R.id.txtJavaDate27, getDayColor(26));
			views.setTextColor(R.id.txtJavaDate28, getDayColor(27));			
			views.setTextColor(R.id.txtJavaDate29, getDayColor(28));
			views.setTextColor(R.id.txtJavaDate30, getDayColor(29));
			views.setTextColor(R.id.txtJavaDate31, getDayColor(30));
			views.setTextColor(R.id.txtJavaDate32, getDayColor(31));
			views.setTextColor(R.id.txtJavaDate33, getDayColor(32));
			views.setTextColor(R.id.txtJavaDate34, getDayColor(33));
			views.setTextColor(R.id.txtJavaDate35, getDayColor(34));
			views.setTextColor(R.id.txtJavaDate36, getDayColor(35));
			views.setTextColor(R.id.txtJavaDate37, getDayColor(36));
			views.setTextColor(R.id.txtJavaDate38, getDayColor(37));			
			views.setTextColor(R.id.txtJavaDate39, getDayColor(38));
			views.setTextColor(R.id.txtJavaDate40, getDayColor(39));
			views.setTextColor(R.id.txtJavaDate41, getDayColor(40));
			views.setTextColor(R.id.txtJavaDate42, getDayColor(41));
		
			// Captions use the same per-index colour as the other three lines of the cell.
			views.setTextColor(R.id.txtJavaDay1, getDayColor(0));
			views.setTextColor(R.id.txtJavaDay2, getDayColor(1));
			views.setTextColor(R.id.txtJavaDay3, getDayColor(2));
			views.setTextColor(R.id.txtJavaDay4, getDayColor(3));
			views.setTextColor(R.id.txtJavaDay5, getDayColor(4));
			views.setTextColor(R.id.txtJavaDay6, getDayColor(5));
			views.setTextColor(R.id.txtJavaDay7, getDayColor(6));
			views.setTextColor(R.id.txtJavaDay8, getDayColor(7));			
			views.setTextColor(R.id.txtJavaDay9, getDayColor(8));
			views.setTextColor(R.id.txtJavaDay10, getDayColor(9));
			views.setTextColor(R.id.txtJavaDay11, getDayColor(10));
			views.setTextColor(R.id.txtJavaDay12, getDayColor(11));
			views.setTextColor(R.id.txtJavaDay13, getDayColor(12));
			views.setTextColor(R.id.txtJavaDay14, getDayColor(13));
			views.setTextColor(R.id.txtJavaDay15, getDayColor(14));
			views.setTextColor(R.id.txtJavaDay16, getDayColor(15));
			views.setTextColor(R.id.txtJavaDay17, getDayColor(16));
			views.setTextColor(R.id.txtJavaDay18, getDayColor(17));			
			views.setTextColor(R.id.txtJavaDay19, getDayColor(18));
			views.setTextColor(R.id.txtJavaDay20, getDayColor(19));
			views.setTextColor(R.id.txtJavaDay21, getDayColor(20));
			views.setTextColor(R.id.txtJavaDay22, getDayColor(21));
			views.setTextColor(R.id.txtJavaDay23, getDayColor(22));
			views.setTextColor(R.id.txtJavaDay24, getDayColor(23));
			views.setTextColor(R.id.txtJavaDay25, getDayColor(24));
			views.setTextColor(R.id.txtJavaDay26, getDayColor(25));
			views.setTextColor(R.id.txtJavaDay27, getDayColor(26));
			views.setTextColor(R.id.txtJavaDay28, getDayColor(27));			
			views.setTextColor(R.id.txtJavaDay29, getDayColor(28));
			views.setTextColor(R.id.txtJavaDay30, getDayColor(29));
			views.setTextColor(R.id.txtJavaDay31, getDayColor(30));
			views.setTextColor(R.id.txtJavaDay32, getDayColor(31));
			views.setTextColor(R.id.txtJavaDay33, getDayColor(32));
			views.setTextColor(R.id.txtJavaDay34, getDayColor(33));
			views.setTextColor(R.id.txtJavaDay35, getDayColor(34));
			views.setTextColor(R.id.txtJavaDay36, getDayColor(35));
			views.setTextColor(R.id.txtJavaDay37, getDayColor(36));
			views.setTextColor(R.id.txtJavaDay38, getDayColor(37));			
			views.setTextColor(R.id.txtJavaDay39, getDayColor(38));
			views.setTextColor(R.id.txtJavaDay40, getDayColor(39));
			views.setTextColor(R.id.txtJavaDay41, getDayColor(40));
			views.setTextColor(R.id.txtJavaDay42, getDayColor(41));

			// Container backgrounds come from getDayBackground; cells past the end of the list get
			// shape_light.
			views.setInt(R.id.linConDate1, "setBackgroundResource", getDayBackground(0));
			views.setInt(R.id.linConDate2, "setBackgroundResource", getDayBackground(1));
			views.setInt(R.id.linConDate3, "setBackgroundResource", getDayBackground(2));
			views.setInt(R.id.linConDate4, "setBackgroundResource", getDayBackground(3));
			views.setInt(R.id.linConDate5, "setBackgroundResource", getDayBackground(4));
			views.setInt(R.id.linConDate6, "setBackgroundResource", getDayBackground(5));
			views.setInt(R.id.linConDate7, "setBackgroundResource", getDayBackground(6));
			views.setInt(R.id.linConDate8, "setBackgroundResource", getDayBackground(7));			
			views.setInt(R.id.linConDate9, "setBackgroundResource", getDayBackground(8));
			views.setInt(R.id.linConDate10, "setBackgroundResource", getDayBackground(9));
			views.setInt(R.id.linConDate11, "setBackgroundResource", getDayBackground(10));
			views.setInt(R.id.linConDate12, "setBackgroundResource", getDayBackground(11));
			views.setInt(R.id.linConDate13, "setBackgroundResource", getDayBackground(12));
			views.setInt(R.id.linConDate14, "setBackgroundResource", getDayBackground(13));
			views.setInt(R.id.linConDate15, "setBackgroundResource", getDayBackground(14));
			views.setInt(R.id.linConDate16, "setBackgroundResource", getDayBackground(15));
			views.setInt(R.id.linConDate17, "setBackgroundResource", getDayBackground(16));
			views.setInt(R.id.linConDate18, "setBackgroundResource", getDayBackground(17));			
			views.setInt(R.id.linConDate19, "setBackgroundResource", getDayBackground(18));
			views.setInt(R.id.linConDate20, "setBackgroundResource", getDayBackground(19));
			views.setInt(R.id.linConDate21, "setBackgroundResource", getDayBackground(20));
			views.setInt(R.id.linConDate22, "setBackgroundResource", getDayBackground(21));
			views.setInt(R.id.linConDate23, "setBackgroundResource", getDayBackground(22));
			views.setInt(R.id.linConDate24, "setBackgroundResource", getDayBackground(23));
			views.setInt(R.id.linConDate25, "setBackgroundResource", getDayBackground(24));
			views.setInt(R.id.linConDate26, "setBackgroundResource", getDayBackground(25));
			views.setInt(R.id.linConDate27, "setBackgroundResource", getDayBackground(26));
			views.setInt(R.id.linConDate28, "setBackgroundResource", getDayBackground(27));			
			views.setInt(R.id.linConDate29, "setBackgroundResource", getDayBackground(28));
			views.setInt(R.id.linConDate30, "setBackgroundResource", getDayBackground(29));
			views.setInt(R.id.linConDate31, "setBackgroundResource", getDayBackground(30));
			views.setInt(R.id.linConDate32, "setBackgroundResource", getDayBackground(31));
			views.setInt(R.id.linConDate33, "setBackgroundResource", getDayBackground(32));
			views.setInt(R.id.linConDate34, "setBackgroundResource", getDayBackground(33));
			views.setInt(R.id.linConDate35, "setBackgroundResource", getDayBackground(34));
			views.setInt(R.id.linConDate36, "setBackgroundResource", getDayBackground(35));
			views.setInt(R.id.linConDate37, "setBackgroundResource", getDayBackground(36));
			views.setInt(R.id.linConDate38, "setBackgroundResource", getDayBackground(37));			
			views.setInt(R.id.linConDate39, "setBackgroundResource", getDayBackground(38));
			views.setInt(R.id.linConDate40, "setBackgroundResource", getDayBackground(39));
			views.setInt(R.id.linConDate41, "setBackgroundResource", getDayBackground(40));
			views.setInt(R.id.linConDate42, "setBackgroundResource", getDayBackground(41));
			
		}
		
		// Sends the complete view tree for this id, replacing whatever the widget showed before.
		appWidgetManager.updateAppWidget(appWidgetId, views);

	}

}
