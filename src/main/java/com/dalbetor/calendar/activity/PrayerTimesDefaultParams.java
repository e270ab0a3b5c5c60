/*
 * Builds a TimeBase that also holds a MainActivity reference, with the same constructor shape as
 * PrayerTimesAltParams.
 */
package com.dalbetor.calendar.activity;

import app.calendar2.TimeBase;

class PrayerTimesDefaultParams extends TimeBase {
    final MainActivity activity;

    /**
     * Takes the activity, then the date as month, day, year, then twelve doubles from lat to temp
     * and six ints from format to hilalCalculation.
     */
    PrayerTimesDefaultParams(MainActivity activity,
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
                             int hilalCalculation) {
        // Arguments are passed on in declaration order; because adjacent ones often share a type,
        // reordering them would compile and could go unnoticed.
        super(month, day, year, lat, lon, tZone, fajr, ishaa, asr, maghrib1, dst, pitch, polarPitch, hilalPitch, temp, format, asia, calculation, fajrCalculation, ramadlanCalculation, hilalCalculation);

        // activity is set after super returns, because Java requires the superclass constructor
        // call to come first.
        this.activity = activity;
    }

}
