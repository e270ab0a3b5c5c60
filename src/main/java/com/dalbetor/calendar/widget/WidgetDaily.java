/*
 * Renders a home-screen widget showing today's date in one of five calendar systems, chosen by the
 * stored calendar id. On each update, loadSettings reads preferences and converts today's key date
 * into the chosen calendar to get a year and month. It then builds a CalendarMonth whose day list
 * becomes entries. updateWidget finds today's entry in that list and fills the layout through the
 * per-field getters. Every getter reads the shared fields entries, calendarType, country,
 * resources and prefs, so loadSettings must run before updateWidget.
 */
package com.dalbetor.calendar.widget;

import app.calendar.Color;
import app.calendar.Country;
import app.calendar.State;
import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar2.CalendarMonth;
import app.calendar2.Channel;
import app.calendar4.JavaneseCalendar;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("DefaultLocale")
public class WidgetDaily extends AppWidgetProvider {
    /**
     * Weekday names for the first panel, indexed 0 to 6 from DAY_OF_WEEK minus one; loadSettings
     * replaces the array according to the calendar type.
     */
    private String[] dayNames;
    private String[] localDayNames;
    private String[] islamicDayNames;
    private String[] javaDayNames;
    private int month;
    private int year;
    private String region;

    /**
     * Selects the calendar system as 0 to 4; any other value matches no branch in loadSettings or
     * the getters.
     */
    private int calendarType;
    private State pasaranMode;
    private Country country;

    private AppSettings prefs;
    private CalendarMonth calendarData;
    /**
     * Day entries for the shown month, each cast to Channel; filled by loadSettings and read by
     * index in every getter.
     */
    private ArrayList entries;
    private Calendar today;
    /**
     * Today's key from preferences, matched against each entry's name to find today and converted
     * into the year and month of the other calendars.
     */
    private String dateKey;
    private Resources resources;

    /**
     * Builds the main date number for the entry at gridPosition, reading a different Channel field
     * per calendar type; an index past the list or a null entry gives an empty string, and any
     * parse or lookup failure is printed and also leaves the text empty.
     */
    private String getDayText(int gridPosition) {

        String text = "";
        try {
            if (entries.size() > gridPosition) {
                Channel content = (Channel) entries.get(gridPosition);
                if (content != null) {
                    if (calendarType == 0) {
                        text = extractDay(content.getName());
                    } else if (calendarType == 1) {
                        // Type 1 shows the day from the summary in Arabic-Indic digits.
                        text = toArabicDigits(extractDay(content.getSummary()));
                    } else if (calendarType == 2) {
                        text = extractDay(content.getLink());
                    } else if (calendarType == 3) {
                        String[] elements = content.getLink().split("-");
                        // day numbers above 15 belong to the second half of the month
                        int pasarani = Integer.parseInt(
                                elements[2]) / 16;
                        // Example: day 20 gives 20 / 16 = 1 and 20 % 16 + 1 = 5, so the text is 5
                        // plus the kresnapaksa suffix; day 15 gives 0 and 15 with the suklapaksa
                        // suffix; day 16 gives 1 and 1.
                        int wuku = Integer.parseInt(
                                elements[2]) % 16 + pasarani;
                        String paksa = resources.getString(R.string.caption_suklapaksa);
                        if (pasarani != 0) {
                            paksa = resources.getString(R.string.caption_kresnapaksa);
                        }
                        // Only the first character of the chosen caption is kept, lowercased, as a
                        // suffix after the number.
                        paksa = paksa.substring(0, 1).toLowerCase();
                        text = String.valueOf(wuku) + paksa;
                    } else if (calendarType == 4) {
                        text = extractDay(content.getLink());
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return text;
    }

    /**
     * Takes the third dash-separated part and parses it, so "a-b-07" becomes "7" with the leading
     * zero dropped; fewer than three parts or a non-numeric part throws.
     */
    private String extractDay(String date) {
        String[] elements = date.split("-");
        return String.valueOf(Integer.parseInt(elements[2]));
    }

    /**
     * Reads all preferences and builds entries for the month containing today in the selected
     * calendar. Types 1 to 4 convert dateKey into a dash-separated string whose first two parts
     * replace the Gregorian year and month, and each type reads a different day list from
     * CalendarMonth. Any exception is printed, and fields not yet reached keep their earlier
     * values.
     */
    private void loadSettings(Context context) {
        try {
            resources = context.getResources();
            prefs = new AppSettings(context);
            resources = context.getResources();
            region = prefs.getRegion();
            dayNames = prefs.getDayMasehiMedium();
            localDayNames = prefs.getDayMasehiMedium();
            islamicDayNames = prefs.getDayJawaMedium();
            javaDayNames = prefs.getDaySundaMedium();
            today = prefs.getCalendar();
            dateKey = prefs.getTodayDate();

            country = prefs.getCalendarType();
            pasaranMode = prefs.getCalendarRegion();
            calendarType = prefs.getCalendarId();

            year = today.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
            month = today.get(Calendar.MONTH) + 1;

            // Type 0 keeps today's Gregorian year and month from the Calendar.
            if (calendarType == 0) {
                dayNames = localDayNames;
                calendarData = new CalendarMonth(context, month, year, calendarType,
                        country, pasaranMode, region);
                entries = calendarData.getHijriDays();
            } else if (calendarType == 1) {
                dayNames = localDayNames;
                // lookupDate maps the key to a string whose first two dash-separated parts give
                // this calendar's year and month.
                String strNewDate = prefs.lookupDate(dateKey);
                String[] tempDate = strNewDate.split("-");
                year = Integer.parseInt(tempDate[0]);
                month = Integer.parseInt(tempDate[1]);
                calendarData = new CalendarMonth(context, month, year, calendarType,
                        country, pasaranMode, region);
                entries = calendarData.getDaysFormatted();
            } else if (calendarType == 2) {
                dayNames = islamicDayNames;
                JavaneseCalendar indonesianCalendar = new JavaneseCalendar();
                String dateIndo = indonesianCalendar.
                        islamicToGregorianString(dateKey);
                String[] tempDate = dateIndo.split("-");
                year = Integer.parseInt(tempDate[0]);
                month = Integer.parseInt(tempDate[1]);
                calendarData = new CalendarMonth(context, month, year, calendarType,
                        country, pasaranMode, region);
                entries = calendarData.getIndonesianDays();
            } else if (calendarType == 3) {
                dayNames = javaDayNames;
                JavaneseCalendarConverter javaCalendar =
                        new JavaneseCalendarConverter();
                String dateJava = javaCalendar.
                        toCandraDate(dateKey);
                String[] tempDate = dateJava.split("-");
                year = Integer.parseInt(tempDate[0]);
                month = Integer.parseInt(tempDate[1]);
                calendarData = new CalendarMonth(context, month, year, calendarType,
                        country, pasaranMode, region);
                entries = calendarData.getAdapterDays();
            } else if (calendarType == 4) {
                dayNames = javaDayNames;
                CandraCalendar candraCalendar = new CandraCalendar();
                String dateCandra = candraCalendar
                        .toCandraDate(dateKey);
                String[] tempDate = dateCandra.split("-");
                year = Integer.parseInt(tempDate[0]);
                month = Integer.parseInt(tempDate[1]);
                calendarData = new CalendarMonth(context, month, year, calendarType,
                        country, pasaranMode, region);
                entries = calendarData.getFormatterDays();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WizardSplash when the date panel is tapped; request code 10001 keeps this
     * PendingIntent separate from ones created with other codes.
     */
    private PendingIntent buildOpenAppIntent(Context context) {
        Intent activeIntent = new Intent(context, WizardSplash.class);
        return PendingIntent.getActivity(context, 10001, activeIntent, 0);
    }

    /**
     * Builds the secondary date number, reading summary or name per calendar type; types 0 and 2
     * use Arabic-Indic digits. There is no catch here, so a parse failure reaches updateWidget.
     */
    private String getHijriText(int gridPosition) {

        String text = "";
        if (entries.size() > gridPosition) {
            Channel content = (Channel) entries.get(gridPosition);
            if (content != null) {
                if (calendarType == 0) {
                    text = toArabicDigits(extractDay(content.getSummary()));
                } else if (calendarType == 1) {
                    text = extractDay(content.getName());
                } else if (calendarType == 2) {
                    text = toArabicDigits(extractDay(content.getSummary()));
                } else if (calendarType == 3) {
                    text = extractDay(content.getSummary());
                } else if (calendarType == 4) {
                    text = extractDay(content.getSummary());
                }
            }
        }

        // For VIETNAM the secondary date is blanked whatever the calendar type.
        switch (country) {
            case VIETNAM:
                text = "";
                break;
        }

        return text;
    }

    /**
     * Replaces each character with the digit at that index in the table, so "12" becomes "١٢";
     * empty input returns an empty string, and any non-digit character makes parseInt throw.
     */
    private String toArabicDigits(String latinText) {
        String[] arabNumber = {"٠", "١", "٢", "٣", "٤", "٥",
                "٦", "٧", "٨", "٩"};
        String arabicText = "";
        for (int i = 0; i < latinText.length(); i++) {
            String latinChar = latinText.substring(i, i + 1);
            String arabicChar = arabNumber[Integer.parseInt(latinChar)];
            arabicText = arabicText + arabicChar;
        }
        return arabicText;
    }

    /**
     * Maps the entry's getAds colour to a colour resource. Out-of-range or null entries keep
     * black_primary_dark, and colours other than the four listed fall to red_icons; updateWidget
     * applies this colour to all five text fields.
     */
    private int getTextColor(int gridPosition) {
        Color ads = Color.BLACK;
        int colorId = resources.getColor(R.color.black_primary_dark);
        if (entries.size() > gridPosition) {
            Channel content = (Channel) entries.get(gridPosition);
            if (content != null) {
                ads = content.getAds();
                switch (ads) {
                    case RED:
                        colorId = resources.getColor(R.color.red_primary_dark);
                        break;
                    case GREEN:
                        colorId = resources.getColor(R.color.green_primary_dark);
                        break;
                    case BLUE:
                        colorId =
                                resources.getColor(R.color.blue_primary_dark);
                        break;
                    case BLACK:
                        colorId = resources.getColor(R.color.black_primary_dark);
                        break;
                    default:
                        colorId =
                                resources.getColor(R.color.red_icons);
                        break;
                }
            }
        }
        return colorId;
    }

    /**
     * Picks the second panel's background from getFallbackAds: BLUE uses
     * prefs.getWidgetShapeDrawable(2), GREY the dark shape, and anything else, or a missing entry,
     * the light shape.
     */
    private int getBackgroundRes(int gridPosition) {
        Color ads = Color.BLACK;
        int colorId = R.drawable.shape_light;
        if (entries.size() > gridPosition) {
            Channel content = (Channel) entries.get(gridPosition);
            if (content != null) {
                ads = content.getFallbackAds();
                switch (ads) {
                    case BLUE:
                        colorId = prefs.getWidgetShapeDrawable(2);
                        break;
                    case GREY:
                        colorId = R.drawable.shape_dark;
                        break;
                    default: colorId = R.drawable.shape_light;
                }
            }
        }
        return colorId;
    }

    /**
     * Returns the day part of the entry's link only when the country is INDONESIA; every other
     * country gets an empty string.
     */
    private String getJavaDateText(int gridPosition) {

        String text = "";
        if (entries.size() > gridPosition) {
            Channel content = (Channel) entries.get(gridPosition);
            if (content != null) {
                text = extractDay(content.getLink());
            }
        }

        switch (country) {
            case INDONESIA:
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    /**
     * Returns the entry's caption only for INDONESIA, otherwise an empty string, with the same
     * country rule as getJavaDateText.
     */
    private String getJavaDayText(int gridPosition) {

        String text = "";
        if (entries.size() > gridPosition) {
            Channel content = (Channel) entries.get(gridPosition);
            if (content != null) {
                text = content.getCaption();
            }
        }

        switch (country) {
            case INDONESIA:
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    void updateWidget(Context context, AppWidgetManager appWidgetManager,
                      int appWidgetId) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_daily);
        // Scans all entries for the one whose name equals dateKey. If several match, the last one
        // wins; if none match, index 0 is used.
        int idxToday = 0;
        for (int i = 0; i < entries.size(); i++) {
            Channel content = (Channel) entries.get(i);
            if (content.getName().equals(dateKey)) {
                idxToday = i;
            }
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives an index 0 to 6 into
        // dayNames.
        int day = today.get(Calendar.DAY_OF_WEEK) - 1;
        remoteViews.setTextViewText(R.id.txtMasehiDay1, dayNames[day]);
        // The first panel always uses the blue shape; only the second panel's background depends
        // on today's entry.
        remoteViews.setInt(R.id.linConDate1, "setBackgroundResource",
                R.drawable.shape_blue);
        remoteViews.setInt(R.id.linConDate2, "setBackgroundResource",
                getBackgroundRes(idxToday));

        remoteViews.setOnClickPendingIntent(R.id.linConDate1, buildOpenAppIntent(context));
        remoteViews.setTextViewText(R.id.txtMasehiDate1, getDayText(idxToday));
        remoteViews.setTextViewText(R.id.txtHijriDate1, getHijriText(idxToday));
        remoteViews.setTextViewText(R.id.txtJavaDate1, getJavaDateText(idxToday));
        remoteViews.setTextViewText(R.id.txtJavaDay1, getJavaDayText(idxToday));
        remoteViews.setTextColor(R.id.txtHijriDate1, getTextColor(idxToday));
        remoteViews.setTextColor(R.id.txtJavaDate1, getTextColor(idxToday));
        remoteViews.setTextColor(R.id.txtJavaDay1, getTextColor(idxToday));
        remoteViews.setTextColor(R.id.txtMasehiDay1, getTextColor(idxToday));
        remoteViews.setTextColor(R.id.txtMasehiDate1, getTextColor(idxToday));
        // Pushes the filled views to this widget id, replacing its previous layout.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Loads settings when the widget is enabled; onUpdate loads them again before drawing, so
        // drawing does not depend on this call.
        loadSettings(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // Settings are reloaded on every update so the date and calendar follow current
        // preferences; every id in this batch then shares the same entries.
        loadSettings(context);
        final int count = appWidgetIds.length;
        for (int i = 0; i < count; i++) {
            int widgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, widgetId);
        }
    }
}
