/*
 * Renders a prayer-time widget for the stored region and today's date. loadSettings reads the
 * location, calculation parameters, adjustments and visibility flags from preferences and computes
 * the times through TimeBase. It then copies the eight named values from the returned map into
 * fields. updateWidget writes those fields, the theme drawables and two tap actions into each
 * widget's layout. onUpdate runs loadSettings once and then draws every requested id, so all
 * instances in one update show the same values.
 */
package com.dalbetor.calendar.widget;

import app.calendar2.TimeBase;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.dalbetor.calendar.dialog.AppSettings;
import com.dalbetor.calendar.wizard.WizardSplash;
import com.dalbetor.calendar.wizard.WizardTheme;
import com.dalbetor.world.calendar.R;

import java.util.Calendar;
import java.util.Map;

public class WidgetPraytime extends AppWidgetProvider {

    /**
     * Map returned by TimeBase, keyed by names such as "SHUBUH" and "ISYA"; values are cast to
     * String when read.
     */
    private Map prayerTimes;
    private String subuhTime;
    private String dhuhurTime;
    private String asharTime;
    private String maghribTime;
    private String isyaTime;
    private String imsakTime;
    private String syuruqTime;
    private String dhuhaTime;
    private String region;
    private int year;
    private int month;
    private int day;
    private RemoteViews views;
    private AppSettings prefs;
    private Calendar today;
    /**
     * Visibility flags for the eight rows: 0 hides a row, any other value shows it, and 1 is the
     * default when unset.
     */
    private int imsakVisible;
    private int subuhVisible;
    private int syuruqVisible;
    private int dhuhaVisible;
    private int dhuhurVisible;
    private int asharVisible;
    private int maghribVisible;
    private int isyaVisible;
    /**
     * Location and calculation parameters read in loadSettings and passed to TimeBase in this
     * field order.
     */
    private double latitude;
    private double longitude;
    private double timezone;
    private double fajrAngle;
    private double ishaAngle;
    private double asrFactor;
    private double dhuhaAngle;
    private double imsakAngle;
    private double maghribAngle;
    private double midnightAngle;
    private double sunriseAngle;
    private double sunsetAngle;
    /**
     * Integer adjustments from preferences, passed as the last five TimeBase arguments.
     */
    private int adjustImsak;
    private int adjustSyuruq;
    private int adjustDhuha;
    private int adjustDhuhur;
    private int adjustAshar;

    /**
     * Builds a fresh RemoteViews on each call and fills it from the fields; if any step throws,
     * the exception is printed and this widget id is not updated.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager,
                              int appWidgetId) {

        views = new RemoteViews(context.getPackageName(),
                R.layout.widget_praytime);

        Log.i("updateAppWidget", "WidgetPraytime");

        try {
            // Argument 3 is used for both the shape and the circle drawable, and it matches the
            // index extra sent to the theme screen.
            int shapeDrawable = prefs.getWidgetShapeDrawable(3);
            views.setInt(R.id.linWidgetImsakiyah,
                    "setBackgroundResource", shapeDrawable);
            views.setOnClickPendingIntent(R.id.linWidgetImsakiyah,
                    buildOpenAppIntent(context));

            views.setOnClickPendingIntent(R.id.btnTheme, buildThemeIntent(context));
            views.setInt(R.id.btnTheme, "setBackgroundResource", prefs.
                    getWidgetCircleDrawable(3));

            if (imsakVisible == 0) {
                // GONE rather than INVISIBLE removes the row from the layout, so the remaining
                // rows close up.
                views.setViewVisibility(R.id.relWidgetImsyak, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetImsyak, View.VISIBLE);
            }

            if (subuhVisible == 0) {
                views.setViewVisibility(R.id.relWidgetShubuh, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetShubuh, View.VISIBLE);
            }

            if (syuruqVisible == 0) {
                views.setViewVisibility(R.id.relWidgetSyuruq, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetSyuruq, View.VISIBLE);
            }

            if (dhuhaVisible == 0) {
                views.setViewVisibility(R.id.relWidgetDhuha, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetDhuha, View.VISIBLE);
            }

            if (dhuhurVisible == 0) {
                views.setViewVisibility(R.id.relWidgetDhuhur, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetDhuhur, View.VISIBLE);
            }

            if (asharVisible == 0) {
                views.setViewVisibility(R.id.relWidgetAshar, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetAshar, View.VISIBLE);
            }

            if (maghribVisible == 0) {
                views.setViewVisibility(R.id.relWidgetMaghrib, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetMaghrib, View.VISIBLE);
            }

            if (isyaVisible == 0) {
                views.setViewVisibility(R.id.relWidgetIsya, View.GONE);
            } else {
                views.setViewVisibility(R.id.relWidgetIsya, View.VISIBLE);
            }

            views.setTextViewText(R.id.textWidgetRegion, region);
            views.setTextViewText(R.id.textWidgetImsyak, imsakTime);
            views.setTextViewText(R.id.textWidgetShubuh, subuhTime);
            views.setTextViewText(R.id.textWidgetSyuruq, syuruqTime);
            views.setTextViewText(R.id.textWidgetDhuha, dhuhaTime);
            views.setTextViewText(R.id.textWidgetDhuhur, dhuhurTime);
            views.setTextViewText(R.id.textWidgetAshar, asharTime);
            views.setTextViewText(R.id.textWidgetMaghrib, maghribTime);
            views.setTextViewText(R.id.textWidgetIsya, isyaTime);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WizardTheme with the extra "index" set to 3; request code 10005 differs from the
     * open-app intent's 90003, so each tap target keeps its own PendingIntent.
     */
    private PendingIntent buildThemeIntent(Context context) {
        Intent activeIntent = new Intent(context, WizardTheme.class);
        activeIntent.putExtra("index", 3);
        return PendingIntent.getActivity(context, 10005, activeIntent, 0);
    }

    /**
     * Must run before updateWidget, since it fills every field that method reads; Calendar.MONTH
     * is zero-based, hence the added one.
     */
    public void loadSettings(Context context) {
        try {
            prefs = new AppSettings(context);
            today = prefs.getCalendar();
            year = today.get(Calendar.YEAR);
            month = today.get(Calendar.MONTH) + 1;
            day = today.get(Calendar.DATE);

            region = prefs.getRegionZone();
            latitude = prefs.getRegionLatitude();
            longitude = prefs.getRegionLongitude();
            timezone = prefs.getRegionTimezoneOffset();

            fajrAngle = prefs.getElevation();
            ishaAngle = prefs.getFajr();
            asrFactor = prefs.getSunrise();
            dhuhaAngle = prefs.getDhuha();
            imsakAngle = prefs.getPrecaution();
            maghribAngle = prefs.getDhuhr();
            midnightAngle = prefs.getAshar();
            sunsetAngle = prefs.getIsya();
            sunriseAngle = prefs.getImsak();

            adjustImsak = prefs.getAddShubuh();
            adjustSyuruq = prefs.getAddDhuhur();
            adjustDhuha = prefs.getAddAshar();
            adjustDhuhur = prefs.getAddMaghrib();
            adjustAshar = prefs.getAddIsya();

            // Arguments must follow TimeBase's constructor order exactly; the parameters after the
            // date are plain numbers, so a swapped pair would still compile.
            prayerTimes = new
                    TimeBase(year, month, day, latitude, longitude, timezone,
                    fajrAngle, ishaAngle, asrFactor, dhuhaAngle,
                    imsakAngle, maghribAngle, midnightAngle,
                    sunsetAngle, sunriseAngle,
                    0, adjustImsak, adjustSyuruq, adjustDhuha,
                    adjustDhuhur, adjustAshar).getPrayerTimes();

            // A key missing from the map yields null, which is then stored as that row's time
            // text.
            subuhTime = (String) prayerTimes.get("SHUBUH");
            dhuhurTime = (String) prayerTimes.get("DHUHUR");
            asharTime = (String) prayerTimes.get("ASHAR");
            maghribTime = (String) prayerTimes.get("MAGHRIB");
            isyaTime = (String) prayerTimes.get("ISYA");
            imsakTime = (String) prayerTimes.get("IMSAK");
            syuruqTime = (String) prayerTimes.get("SYURUQ");
            dhuhaTime = (String) prayerTimes.get("DHUHA");

            today = prefs.getCalendar();
            imsakVisible = prefs.getPrefInt("WidgetImsyak", 1);
            subuhVisible = prefs.getPrefInt("WidgetShubuh", 1);
            syuruqVisible = prefs.getPrefInt("WidgetSyuruq", 1);
            dhuhaVisible = prefs.getPrefInt("WidgetDhuha", 1);
            dhuhurVisible = prefs.getPrefInt("WidgetDhuhur", 1);
            asharVisible = prefs.getPrefInt("WidgetAshar", 1);
            maghribVisible = prefs.getPrefInt("WidgetMaghrib", 1);
            isyaVisible = prefs.getPrefInt("WidgetIsya", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens WizardSplash when the widget body is tapped, under request code 90003.
     */
    public PendingIntent buildOpenAppIntent(Context context) {
        Intent activeIntent = new Intent(context, WizardSplash.class);
        return PendingIntent.getActivity(context, 90003, activeIntent, 0);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        loadSettings(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        // Settings are read once before the loop, so every widget id in this batch gets the same
        // computed times.
        loadSettings(context);
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
    }
}
