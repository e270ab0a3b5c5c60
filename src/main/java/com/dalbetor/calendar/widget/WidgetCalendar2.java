/*
 * Draws a month grid home-screen widget for one of five calendar systems, chosen by the calendar
 * id stored in AppSettings. loadSettings reads the settings and builds a CalendarMonth for the
 * chosen system. It stores the day names, the list of day cells and the week count in instance
 * fields. updateWidget then reads those fields to fill a RemoteViews layout with a 6-by-7 grid,
 * click targets and per-day colours and backgrounds. onUpdate always runs loadSettings before
 * rendering, because every helper that formats a cell depends on the fields it sets.
 */
package com.dalbetor.calendar.widget;

import app.calendar.Color;
import app.calendar.Country;
import app.calendar.State;
import app.calendar2.CalendarMonth;
import app.calendar2.Channel;
import app.calendar4.JavaneseCalendar;
import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;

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
 * Silences the lint warning for locale-default string handling, such as the toLowerCase() call
 * without a Locale in getDayText.
 */
@SuppressLint("DefaultLocale")
public class WidgetCalendar2 extends AppWidgetProvider {
    /**
     * Today's date as returned by AppSettings; for ids 1 to 4 it is passed to a converter that
     * turns it into a dash-separated year-month string.
     */
    private String selectedDate;
    /**
     * Year and 1-based month shown in the widget header; for ids 1 to 4 loadSettings replaces them
     * with the converted date's year and month.
     */
    private int year;
    private int month;
    /**
     * Calendar id from settings; values 0 to 4 select the converter, the day-name array, the
     * CalendarMonth getter and the cell text format.
     */
    private int calendarType;
    private Calendar calendar;
    /**
     * Raw list of day cells for the grid, one per slot in row-major order; each element is cast to
     * Channel and may be null, and slots past its size render as empty.
     */
    private ArrayList days;
    /**
     * Number of week rows the month needs; updateWidget uses it to decide whether rows 4, 5 and 6
     * are visible.
     */
    private int weekCount;
    private String[] localDayNames;
    /**
     * Points at one of the three arrays below, chosen by calendarType; updateWidget reads its
     * first seven entries and shows only their first letter.
     */
    private String[] dayNames;
    private String[] altDayNames;
    private String[] shortDayNames;
    private AppSettings settings;
    private Country primarySystem;
    private State secondarySystem;
    private String calendarLocale;
    private CalendarMonth calendarData;
    private Resources resources;

    /**
     * Fills every field that updateWidget and the cell helpers read, so it must run before
     * updateWidget is called.
     */
    private void loadSettings(Context context) {
        // Any exception is printed and swallowed, which leaves the fields with whatever values
        // they held before. The same happens when the id is outside 0 to 4: calendarData, days,
        // dayNames and weekCount are not set by this call.
        try {
            // Initialize settings
            settings = new AppSettings(context);
            resources = context.getResources();
            calendarLocale = settings.getRegion();
            // The Calendar from settings supplies the default year and month. Only id 0 keeps
            // them; the other branches overwrite both.
            calendar = settings.getCalendar();
            selectedDate = settings.getTodayDate();
            calendarLocale = settings.getRegion();
            localDayNames = settings.getDayMasehiMedium();
            altDayNames = settings.getDayJawaMedium();
            shortDayNames = settings.getDaySundaMedium();
            primarySystem = settings.getCalendarType();
            secondarySystem = settings.getCalendarRegion();
            calendarType = settings.getCalendarId();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get the month number shown in the
            // header, for example 0 becomes 1.
            month = calendar.get(Calendar.MONTH) + 1;
            // Id 0 builds the month straight from the settings Calendar, with no date conversion.
            if (calendarType == 0) {
                dayNames = localDayNames;
                calendarData = new CalendarMonth(context, month, year, calendarType, primarySystem, secondarySystem, calendarLocale);
                weekCount = calendarData.getWeekCount();
                days = calendarData.getHijriDays();
            } else if (calendarType == 1) {
                dayNames = localDayNames;
                // The date string is split on "-" and the first two parts are read as year and
                // month. A result with fewer than two parts, or with parts that are not numbers,
                // throws and falls into the catch below.
                String[] temp = settings.lookupDate(selectedDate).split("-");
                int parsedYear = Integer.parseInt(temp[0]);
                month = Integer.parseInt(temp[1]);
                year = parsedYear;
                calendarData = new CalendarMonth(context, month, year, calendarType, primarySystem, secondarySystem, calendarLocale);
                days = calendarData.getDaysFormatted();
                weekCount = calendarData.getWeekCount();
            } else if (calendarType == 2) {
                dayNames = altDayNames;
                // Same pattern as id 1, but the year and month come from
                // JavaneseCalendar.islamicToGregorianString and the cells come from
                // getIndonesianDays.
                String[] temp = new JavaneseCalendar().islamicToGregorianString(selectedDate).split("-");
                int parsedYear = Integer.parseInt(temp[0]);
                month = Integer.parseInt(temp[1]);
                year = parsedYear;
                calendarData = new CalendarMonth(context, month, year, calendarType, primarySystem, secondarySystem, calendarLocale);
                days = calendarData.getIndonesianDays();
                weekCount = calendarData.getWeekCount();
            } else if (calendarType == 3) {
                dayNames = shortDayNames;
                // Uses JavaneseCalendarConverter.toCandraDate for the year and month,
                // shortDayNames for the captions and getAdapterDays for the cells.
                String[] temp = new JavaneseCalendarConverter().toCandraDate(selectedDate).split("-");
                int parsedYear = Integer.parseInt(temp[0]);
                month = Integer.parseInt(temp[1]);
                year = parsedYear;
                calendarData = new CalendarMonth(context, month, year, calendarType, primarySystem, secondarySystem, calendarLocale);
                days = calendarData.getAdapterDays();
                weekCount = calendarData.getWeekCount();
            } else if (calendarType == 4) {
                dayNames = shortDayNames;
                // Uses CandraCalendar.toCandraDate for the year and month, the same short day
                // names as id 3, and getFormatterDays for the cells.
                String[] temp = new CandraCalendar().toCandraDate(selectedDate).split("-");
                int parsedYear = Integer.parseInt(temp[0]);
                month = Integer.parseInt(temp[1]);
                year = parsedYear;
                calendarData = new CalendarMonth(context, month, year, calendarType, primarySystem, secondarySystem, calendarLocale);
                days = calendarData.getFormatterDays();
                weekCount = calendarData.getWeekCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the tap action for the theme button, which opens WizardTheme with an "index" extra of
     * 2.
     */
    private PendingIntent createThemeIntent(Context context) {
        // Theme Settings
        Intent intentTheme = new Intent(context, WizardTheme.class);
        intentTheme.putExtra("index", 2);
        // Each PendingIntent in this class uses its own request code (10001, 10002, 10004), so the
        // system keeps them as separate entries and does not hand one button another button's
        // intent.
        return PendingIntent.getActivity(context, 10004, intentTheme, 0);
    }

    private PendingIntent createWebIntent(Context context) {
        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
        // The view intent is started from the widget host rather than from an activity of this
        // app, so it needs FLAG_ACTIVITY_NEW_TASK to open in a task of its own.
        intentWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentWeb.setData(Uri.parse("http://www.calendar-vendor.example"));
        return PendingIntent.getActivity(context, 10002, intentWeb, 0);
    }

    /**
     * Tapping anywhere on the widget body opens WizardSplash.
     */
    private PendingIntent createCalendarIntent(Context context) {
        Intent intentCalendar = new Intent(context, WizardSplash.class);
        return PendingIntent.getActivity(context, 10001, intentCalendar, 0);
    }

    /**
     * Chooses the background drawable for grid slot index from the cell's getFallbackAds colour.
     * BLUE uses the settings widget shape drawable, GREY uses shape_dark and any other colour uses
     * shape_light.
     */
    private int getDayBackground(int index) {
        Color color = Color.BLACK;
        // A slot past the end of days, or a null cell, falls through to shape_light. days itself
        // must be non-null, which updateWidget checks before calling this.
        if (days.size() > index) {
            Channel day = (Channel) days.get(index);
            if (day != null) {
                Color primaryColor = day.getFallbackAds();
                switch (primaryColor) {
                    case BLUE:
                        return settings.getWidgetShapeDrawable(2);
                    case GREY:
                        return R.drawable.shape_dark;
                    default:
                        return R.drawable.shape_light;
                }
            }
        }
        return R.drawable.shape_light;
    }

    /**
     * Maps the cell's getAds colour to a text colour resource, starting from black_primary_dark so
     * that empty slots and null cells stay black.
     */
    private int getDayTextColor(int index) {
        Color color = Color.BLACK;
        int currentColor = resources.getColor(R.color.black_primary_dark);
        if (days.size() > index) {
            Channel day = (Channel) days.get(index);
            if (day != null) {
                Color primaryColor = day.getAds();
                switch (primaryColor) {
                    case RED:
                        currentColor = resources.getColor(R.color.red_primary_dark);
                        break;
                    case GREEN:
                        currentColor = resources.getColor(R.color.green_primary_dark);
                        break;
                    case BLUE:
                        currentColor = resources.getColor(R.color.blue_primary_dark);
                        break;
                    case BLACK:
                        currentColor = resources.getColor(R.color.black_primary_dark);
                        break;
                    default:
                        // Any colour other than RED, GREEN, BLUE or BLACK is drawn in red_icons.
                        currentColor = resources.getColor(R.color.red_icons);
                        break;
                }
            }
        }
        return currentColor;
    }

    /**
     * Replaces each decimal digit with the entry at the same index of the table below, so "12"
     * becomes entries 1 then 2.
     */
    private String toArabicDigits(String englishDigits) {
        String[] arabicDigits = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"};
        String input = "";
        for (int index = 0; index < englishDigits.length(); index++) {
            String digitString = englishDigits.substring(index, index + 1);
            // Each character is parsed as a single digit. A sign, space or other non-digit
            // character throws NumberFormatException, which is caught only when this is called
            // from getDayText.
            String arabicDigit = arabicDigits[Integer.parseInt(digitString)];
            input += arabicDigit;
        }
        return input;
    }

    /**
     * Returns the text for one grid slot. The day field read and its format depend on
     * calendarType, and any failure yields an empty string.
     */
    private String getDayText(int index) {
        try {
            if (days.size() > index) {
                Channel day = (Channel) days.get(index);
                if (day != null) {
                    if (calendarType == 0) {
                        // Ids 0, 2 and 4 show the day of month from a date field without leading
                        // zeros; id 0 reads getName, and ids 2 and 4 read getLink.
                        return getDayOfMonth(day.getName());
                    } else if (calendarType == 1) {
                        // Id 1 reads getSummary and renders the day number in the digits from
                        // toArabicDigits.
                        return toArabicDigits(getDayOfMonth(day.getSummary()));
                    } else if (calendarType == 2) {
                        return getDayOfMonth(day.getLink());
                    } else if (calendarType == 3) {
                        // Id 3 takes a running day number from the third dash-separated part of
                        // getLink and splits it at 16. For 5: paksaIndex is 0 and paksaDate is 5
                        // with the suklapaksa caption. For 17: paksaIndex is 1 and paksaDate is 17
                        // % 16 + 1 = 2 with the kresnapaksa caption.
                        int candraDate = Integer.parseInt(day.getLink().split("-")[2]);
                        int paksaIndex = candraDate / 16;
                        int paksaDate = candraDate % 16 + paksaIndex;
                        String paksaTitle = paksaIndex == 0 ? resources.getString(R.string.caption_suklapaksa) : resources.getString(R.string.caption_kresnapaksa);
                        // The result is the number followed by the lower-cased first letter of the
                        // chosen caption. The caption must not be empty, or substring throws and
                        // the slot shows "".
                        return String.valueOf(paksaDate) + paksaTitle.substring(0, 1).toLowerCase();
                    } else if (calendarType == 4) {
                        return getDayOfMonth(day.getLink());
                    }
                }
            }
        } catch (Exception ex) {
            // Parse errors, bad splits and formatting errors on one cell only blank that cell; the
            // other slots still render.
            ex.printStackTrace();
        }
        // Reached for slots past the end of days, null cells, ids outside 0 to 4, and caught
        // exceptions.
        return "";
    }

    /**
     * Reads the third dash-separated part as an integer and prints it back, which strips leading
     * zeros: a third part "07" becomes "7". Fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getDayOfMonth(String date) {
        String[] parts = date.split("-");
        return String.valueOf(Integer.parseInt(parts[2]));
    }

    /**
     * Builds one widget's full RemoteViews from the fields set by loadSettings and sends it to the
     * manager. dayNames must hold at least seven non-empty names, or the caption lines throw.
     */
    void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Construct the RemoteViews object
        Log.i("updateAppWidget", "WidgetCalendar2");

        // A fresh RemoteViews is built on each update, so every view property the widget relies on
        // is set again here rather than kept from the previous update.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calendar2);

        // Calendar Month and Year
        if (calendarType == 1) {
            // Id 1 shows the header month and year in the same converted digits as its cells;
            // every other id uses plain decimal digits.
            views.setTextViewText(R.id.txtWidgetMonth, toArabicDigits(String.valueOf(month)));
            views.setTextViewText(R.id.txtWidgetYear, toArabicDigits(String.valueOf(year)));
        } else {
            views.setTextViewText(R.id.txtWidgetMonth, String.valueOf(month));
            views.setTextViewText(R.id.txtWidgetYear, String.valueOf(year));
        }

        // Set background
        views.setInt(R.id.linWidgetCalendar, "setBackgroundResource", settings.getWidgetShapeDrawable(2));

        // The whole widget container opens the app, and the theme button below has its own action.
        views.setOnClickPendingIntent(R.id.linWidgetCalendar, createCalendarIntent(context));

        // Theme Settings
        views.setOnClickPendingIntent(R.id.btnTheme, createThemeIntent(context));
        // The theme button's circle background comes from the settings drawable with the same
        // argument 2 used for the container's shape.
        views.setInt(R.id.btnTheme, "setBackgroundResource", settings.getWidgetCircleDrawable(2));

        // Set days captions
        views.setTextColor(R.id.txtMasehiDay1, context.getResources().getColor(R.color.red_primary_dark));
        // The seven captions are the first letters of dayNames[0] to dayNames[6]. The first column
        // is drawn in red and the sixth in green; the other five keep their layout colour.
        views.setTextViewText(R.id.txtMasehiDay1, dayNames[0].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay2, dayNames[1].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay3, dayNames[2].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay4, dayNames[3].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay5, dayNames[4].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay6, dayNames[5].substring(0, 1));
        views.setTextViewText(R.id.txtMasehiDay7, dayNames[6].substring(0, 1));
        views.setTextColor(R.id.txtMasehiDay6, context.getResources().getColor(R.color.green_primary_dark));

        // Rows 4 to 6 are hidden first and then re-shown according to weekCount. Without the hide
        // step a row made visible by the layout would stay visible, and rows 1 to 3 are never
        // changed.
        Log.i("weekCount", ""+weekCount);

        // Hide the row views
        views.setInt(R.id.linConWeek4, "setVisibility", View.GONE);
        views.setInt(R.id.linConWeek5, "setVisibility", View.GONE);
        views.setInt(R.id.linConWeek6, "setVisibility", View.GONE);

        // Showing the row views
        switch (weekCount) {
            // For example, a weekCount of 5 shows rows 4 and 5 and leaves row 6 hidden. Any value
            // other than 4, 5 or 6 leaves all three rows hidden.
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

        views.setOnClickPendingIntent(R.id.textWeb, createWebIntent(context));

        // When the running package name matches this fixed package name, the web link is removed
        // from the layout even though its click action was already set.
        if (context.getPackageName().equals("com.dalbetor.kalenesia.pro")) {
            views.setViewVisibility(R.id.textWeb, View.GONE);
        }

        // Set date
        if (days != null) {

            // The 42 slots cover six rows of seven days in row-major order, so slot n reads index
            // n-1 of days. Slots past days.size() get "" and the default colour and background;
            // the whole block is skipped when days is null.
            views.setTextViewText(R.id.txtMasehiDate1, getDayText(0));
            views.setTextViewText(R.id.txtMasehiDate2, getDayText(1));
            views.setTextViewText(R.id.txtMasehiDate3, getDayText(2));
            views.setTextViewText(R.id.txtMasehiDate4, getDayText(3));
            views.setTextViewText(R.id.txtMasehiDate5, getDayText(4));
            views.setTextViewText(R.id.txtMasehiDate6, getDayText(5));
            views.setTextViewText(R.id.txtMasehiDate7, getDayText(6));
            views.setTextViewText(R.id.txtMasehiDate8, getDayText(7));
            views.setTextViewText(R.id.txtMasehiDate9, getDayText(8));
            views.setTextViewText(R.id.txtMasehiDate10, getDayText(9));
            views.setTextViewText(R.id.txtMasehiDate11, getDayText(10));
            views.setTextViewText(R.id.txtMasehiDate12, getDayText(11));
            views.setTextViewText(R.id.txtMasehiDate13, getDayText(12));
            views.setTextViewText(R.id.txtMasehiDate14, getDayText(13));
            views.setTextViewText(R.id.txtMasehiDate15, getDayText(14));
            views.setTextViewText(R.id.txtMasehiDate16, getDayText(15));
            views.setTextViewText(R.id.txtMasehiDate17, getDayText(16));
            views.setTextViewText(R.id.txtMasehiDate18, getDayText(17));
            views.setTextViewText(R.id.txtMasehiDate19, getDayText(18));
            views.setTextViewText(R.id.txtMasehiDate20, getDayText(19));
            views.setTextViewText(R.id.txtMasehiDate21, getDayText(20));
            views.setTextViewText(R.id.txtMasehiDate22, getDayText(21));
            views.setTextViewText(R.id.txtMasehiDate23, getDayText(22));
            views.setTextViewText(R.id.txtMasehiDate24, getDayText(23));
            views.setTextViewText(R.id.txtMasehiDate25, getDayText(24));
            views.setTextViewText(R.id.txtMasehiDate26, getDayText(25));
            views.setTextViewText(R.id.txtMasehiDate27, getDayText(26));
            views.setTextViewText(R.id.txtMasehiDate28, getDayText(27));
            views.setTextViewText(R.id.txtMasehiDate29, getDayText(28));
            views.setTextViewText(R.id.txtMasehiDate30, getDayText(29));
            views.setTextViewText(R.id.txtMasehiDate31, getDayText(30));
            views.setTextViewText(R.id.txtMasehiDate32, getDayText(31));
            views.setTextViewText(R.id.txtMasehiDate33, getDayText(32));
            views.setTextViewText(R.id.txtMasehiDate34, getDayText(33));
            views.setTextViewText(R.id.txtMasehiDate35, getDayText(34));
            views.setTextViewText(R.id.txtMasehiDate36, getDayText(35));
            views.setTextViewText(R.id.txtMasehiDate37, getDayText(36));
            views.setTextViewText(R.id.txtMasehiDate38, getDayText(37));
            views.setTextViewText(R.id.txtMasehiDate39, getDayText(38));
            views.setTextViewText(R.id.txtMasehiDate40, getDayText(39));
            views.setTextViewText(R.id.txtMasehiDate41, getDayText(40));
            views.setTextViewText(R.id.txtMasehiDate42, getDayText(41));

            // Text colours are computed per slot by the same index as the text, so slot 1 here
            // matches slot 1 above.
            views.setTextColor(R.id.txtMasehiDate1, getDayTextColor(0));
            views.setTextColor(R.id.txtMasehiDate2, getDayTextColor(1));
            views.setTextColor(R.id.txtMasehiDate3, getDayTextColor(2));
            views.setTextColor(R.id.txtMasehiDate4, getDayTextColor(3));
            views.setTextColor(R.id.txtMasehiDate5, getDayTextColor(4));
            views.setTextColor(R.id.txtMasehiDate6, getDayTextColor(5));
            views.setTextColor(R.id.txtMasehiDate7, getDayTextColor(6));
            views.setTextColor(R.id.txtMasehiDate8, getDayTextColor(7));
            views.setTextColor(R.id.txtMasehiDate9, getDayTextColor(8));
            views.setTextColor(R.id.txtMasehiDate10, getDayTextColor(9));
            views.setTextColor(R.id.txtMasehiDate11, getDayTextColor(10));
            views.setTextColor(R.id.txtMasehiDate12, getDayTextColor(11));
            views.setTextColor(R.id.txtMasehiDate13, getDayTextColor(12));
            views.setTextColor(R.id.txtMasehiDate14, getDayTextColor(13));
            views.setTextColor(R.id.txtMasehiDate15, getDayTextColor(14));
            views.setTextColor(R.id.txtMasehiDate16, getDayTextColor(15));
            views.setTextColor(R.id.txtMasehiDate17, getDayTextColor(16));
            views.setTextColor(R.id.txtMasehiDate18, getDayTextColor(17));
            views.setTextColor(R.id.txtMasehiDate19, getDayTextColor(18));
            views.setTextColor(R.id.txtMasehiDate20, getDayTextColor(19));
            views.setTextColor(R.id.txtMasehiDate21, getDayTextColor(20));
            views.setTextColor(R.id.txtMasehiDate22, getDayTextColor(21));
            views.setTextColor(R.id.txtMasehiDate23, getDayTextColor(22));
            views.setTextColor(R.id.txtMasehiDate24, getDayTextColor(23));
            views.setTextColor(R.id.txtMasehiDate25, getDayTextColor(24));
            views.setTextColor(R.id.txtMasehiDate26, getDayTextColor(25));
            views.setTextColor(R.id.txtMasehiDate27, getDayTextColor(26));
            views.setTextColor(R.id.txtMasehiDate28, getDayTextColor(27));
            views.setTextColor(R.id.txtMasehiDate29, getDayTextColor(28));
            views.setTextColor(R.id.txtMasehiDate30, getDayTextColor(29));
            views.setTextColor(R.id.txtMasehiDate31, getDayTextColor(30));
            views.setTextColor(R.id.txtMasehiDate32, getDayTextColor(31));
            views.setTextColor(R.id.txtMasehiDate33, getDayTextColor(32));
            views.setTextColor(R.id.txtMasehiDate34, getDayTextColor(33));
            views.setTextColor(R.id.txtMasehiDate35, getDayTextColor(34));
            views.setTextColor(R.id.txtMasehiDate36, getDayTextColor(35));
            views.setTextColor(R.id.txtMasehiDate37, getDayTextColor(36));
            views.setTextColor(R.id.txtMasehiDate38, getDayTextColor(37));
            views.setTextColor(R.id.txtMasehiDate39, getDayTextColor(38));
            views.setTextColor(R.id.txtMasehiDate40, getDayTextColor(39));
            views.setTextColor(R.id.txtMasehiDate41, getDayTextColor(40));
            views.setTextColor(R.id.txtMasehiDate42, getDayTextColor(41));
            // Backgrounds are set on each slot's container view (linConDate), not on its text
            // view.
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

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Reloads settings once per update broadcast and then renders every widget id in it with the
     * same field values.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // This must run before the loop, because updateWidget and its helpers only read fields and
        // never load them.
        loadSettings(context);
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // Each id gets its own RemoteViews, but all of them show the same month data.
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Loads settings when the first widget instance is added but does not render anything; drawing
     * happens only in onUpdate.
     */
    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        loadSettings(context);
    }

    /**
     * Takes no action when the last widget is removed, and the fields filled by loadSettings are
     * left as they are.
     */
    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
