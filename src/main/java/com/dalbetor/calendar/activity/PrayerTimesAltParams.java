/*
 * Builds a TimeBase that also holds a MainActivity reference; all 21 calculation inputs go
 * unchanged to the TimeBase constructor.
 */
package com.dalbetor.calendar.activity;

import app.calendar2.TimeBase;

class PrayerTimesAltParams extends TimeBase {
    final MainActivity activity;

    /**
     * The date comes first as month, day, year, then twelve doubles from lat to temp, then six
     * ints from format to hilalCalculation.
     */
    PrayerTimesAltParams(MainActivity activity,
                         int month,
                         int day,
                         int year,
                         double lat,
                         double lon,
                         double tZone,
                         double fajr,
                         double ishaa,
                         double asr,
                         double maghrib1,
                         double dst,
                         double pitch,
                         double polarPitch,
                         double hilalPitch,
                         double temp,
                         int format,
                         int asia,
                         int calculation,
                         int fajrCalculation,
                         int ramadlanCalculation,
                         int hilalCalculation)
    {
        // Many neighbouring parameters share a type, so a swapped pair would still compile; the
        // order here must match TimeBase's constructor one to one.
        super(month, day, year, lat, lon, tZone, fajr, ishaa, asr, maghrib1, dst, pitch, polarPitch, hilalPitch, temp, format, asia, calculation, fajrCalculation, ramadlanCalculation, hilalCalculation);

        this.activity = activity;
    }

}
