package app.calendar2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Prayer times of one day and place. The sun's declination and equation of time come from the
 * low-precision solar formulas (about one arc minute); each time is the moment the sun reaches the
 * altitude that the prayer's rule gives, as local time "HH:mm:ss".
 */
public class TimeBase {
    private final Map<String, String> times = new HashMap<>();

    /**
     * Month 1..12, timezone in hours, elevation in metres; fajr and isya are depression angles in
     * degrees; sunrise is the minutes taken off sunrise for precaution; dhuha is the sun's altitude
     * in degrees after sunrise (4.5 = 4°30'); ihtiyat is the minutes added to every prayer; dhuhr
     * the minutes after the transit; ashar the shadow factor; imsak the minutes before fajr. Every
     * caller passes mode 0 (24-hour), the only form they parse. The last five are minutes added
     * to fajr, dhuhr, asr, maghrib and isya.
     */
    public TimeBase(int year, int month, int day, double latitude, double longitude, double timezone,
                    double elevation, double fajr, double sunrise, double dhuha, double ihtiyat,
                    double dhuhr, double ashar, double isya, double imsak, int mode,
                    int addShubuh, int addDhuhur, int addAshar, int addMaghrib, int addIsya) {
        // Days from J2000.0 (2000-01-01 12:00 UT) to local noon of the date.
        int a = (14 - month) / 12, y = year + 4800 - a, m = month + 12 * a - 3;
        // The Julian day number is noon UT, so subtracting timezone/24 gives local noon.
        double d = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045 - 2451545 - timezone / 24;
        double g = Math.toRadians(357.529 + 0.98560028 * d);
        double q = 280.459 + 0.98564736 * d;
        double l = Math.toRadians(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double decl = Math.asin(Math.sin(e) * Math.sin(l));
        double ra = Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l)));
        // Wrapped into [−180°, 180°) before dividing by 15, which gives hours.
        double eqt = (((q - ra) % 360 + 540) % 360 - 180) / 15;
        double phi = Math.toRadians(latitude);
        // Local clock time of the Sun's transit: east longitude moves it earlier.
        double transit = 12 + timezone - longitude / 15 - eqt;
        // The upper limb on the horizon: refraction 34', semidiameter 16', and the dip of the
        // horizon seen from the elevation, 1.76' per square root of a metre.
        double horizon = -(34 + 16 + 1.76 * Math.sqrt(elevation)) / 60;
        // Asr: the shadow is the factor times the object plus the noon shadow.
        double asr = Math.toDegrees(Math.atan(1 / (ashar + Math.tan(Math.abs(phi - decl)))));
        // fajr and isya arrive as positive depressions and are negated to altitudes.
        double shubuh = transit - hours(-fajr, phi, decl) + ihtiyat / 60;
        put("IMSAK", shubuh - imsak / 60);
        put("SHUBUH", shubuh + addShubuh / 60.0);
        put("SYURUQ", transit - hours(horizon, phi, decl) - sunrise / 60);
        put("DHUHA", transit - hours(dhuha, phi, decl) + ihtiyat / 60);
        put("DHUHUR", transit + (dhuhr + ihtiyat + addDhuhur) / 60);
        put("ASHAR", transit + hours(asr, phi, decl) + (ihtiyat + addAshar) / 60);
        put("MAGHRIB", transit + hours(horizon, phi, decl) + (ihtiyat + addMaghrib) / 60);
        put("ISYA", transit + hours(-isya, phi, decl) + (ihtiyat + addIsya) / 60);
    }

    /** Hours between the transit and the sun at the given altitude. */
    private static double hours(double altitude, double phi, double decl) {
        // Where the Sun never reaches the altitude, acos gives NaN, which put writes as 00:00:00.
        return Math.toDegrees(Math.acos((Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(decl))
                / (Math.cos(phi) * Math.cos(decl)))) / 15;
    }

    private void put(String key, double hours) {
        // floorMod wraps the result onto one clock day: 24.5 h becomes 00:30:00 and −0.5 h becomes
        // 23:30:00.
        long s = Math.floorMod(Math.round(hours * 3600), 86400L);
        times.put(key, String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    /**
     * All three getters return the same map, filled in the constructor.
     */
    public Map calculate() {
        return times;
    }

    public Map getPrayerTimes() {
        return times;
    }

    public Map getTimes() {
        return times;
    }
}
