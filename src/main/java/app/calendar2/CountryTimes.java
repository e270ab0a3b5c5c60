/*
 * Extends TimeBase with a CalendarMonth reference. The constructor forwards every other argument
 * to the superclass in the same order, then stores the month in a final, package-visible field.
 */
package app.calendar2;

class CountryTimes extends TimeBase {
    final CalendarMonth country;

    CountryTimes(CalendarMonth country, int day, int month, int year, double KiblatAzimuth, double riseTime,
                 double subhTime, double sunriseTime, double DohaTime, double ZohrTime, double asrTime, double maghribTime,
                 double IsyaTime, double PartTime, double dayTotal, double midnightTime, int nextMonth, int lastdt,
                 int nextdt, int HijriOfs, int first_on, int ramadan_on) {
        super(day, month, year, KiblatAzimuth, riseTime, subhTime, sunriseTime, DohaTime, ZohrTime, asrTime, maghribTime,
                IsyaTime, PartTime, dayTotal, midnightTime, nextMonth, lastdt, nextdt, HijriOfs, first_on, ramadan_on);
        this.country = country;
    }
}
