/*
 * Checks TimeBase prayer times for one fixed place and day: a helper builds a schedule from the
 * fajr angle, ashar shadow factor, isya angle and five minute additions, times are turned into
 * seconds of the day, and assertMoves compares two schedules key by key. The tests cover the dhuhr
 * formula, the order and format of the eight times, and that each setting shifts only its own
 * time.
 */
package app.calendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class TimeBaseTest {
    /**
     * Expected order of the returned map's keys; the ordering test walks this array pairwise.
     */
    static final String[] KEYS = {"IMSAK", "SHUBUH", "SYURUQ", "DHUHA", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};

    /** Jakarta, 12 February 2024, UTC+7, 10 m; ihtiyat 2 and dhuhr 4 minutes, other settings the app's defaults. */
    static Map times(double fajr, double ashar, double isya, int... add) {
        // The add array must hold at least five values, read in order as minute additions for
        // SHUBUH, DHUHUR, ASHAR, MAGHRIB and ISYA.
        return new TimeBase(2024, 2, 12, -6.2, 106.8167, 7, 10, fajr, 1, 4.5, 2, 4, ashar, isya, 10, 0,
                add[0], add[1], add[2], add[3], add[4]).getTimes();
    }

    static int seconds(Map map, String key) {
        // Expects HH:MM:SS; a value without three colon-separated parts throws instead of failing
        // an assertion.
        String[] p = ((String) map.get(key)).split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /** Asserts that only the keys named move, each by the sign given (or by exactly {@code exact} seconds). */
    static void assertMoves(Map base, Map changed, String key, int sign, int exact) {
        for (String k : KEYS) {
            int delta = seconds(changed, k) - seconds(base, k);
            // With key SHUBUH and exact 0, IMSAK is also required to move in the same direction as
            // SHUBUH; with an exact shift it must stay put.
            if (!k.equals(key) && !(key.equals("SHUBUH") && k.equals("IMSAK") && exact == 0)) assertEquals(k, 0, delta);
            else if (exact != 0) assertEquals(k, exact, delta);
            else assertTrue(k + " " + delta, delta * sign > 0);
        }
    }

    @Test
    public void dhuhrIsTheTransitFromTheEquationOfTimePlusIhtiyatAndDhuhrMinutes() {
        // NOAA's equation of time (minutes) for day 43 at local noon, 05:00 UT.
        double g = 2 * Math.PI / 365 * (43 - 1 + (5 - 12) / 24.0);
        double eot = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
                - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        // Transit is 12 h plus the zone's 7 h minus 106.8167/15 ≈ 7.12 h, about 11:52:44, then
        // minus the equation of time (about -14.2 min) plus 2 + 4 minutes, giving about 12:13
        // within a 60-second tolerance.
        double expected = (12 + 7 - 106.8167 / 15) * 3600 + (-eot + 2 + 4) * 60;
        assertEquals(expected, seconds(times(20, 1, 18, 0, 0, 0, 0, 0), "DHUHUR"), 60);
    }

    @Test
    public void theEightTimesComeInOrderAsHhMmSs() {
        Map map = times(20, 1, 18, 0, 0, 0, 0, 0);
        for (int i = 0; i < KEYS.length; i++) {
            assertTrue(KEYS[i], ((String) map.get(KEYS[i])).matches("\\d\\d:\\d\\d:\\d\\d"));
            if (i > 0) assertTrue(KEYS[i], seconds(map, KEYS[i - 1]) < seconds(map, KEYS[i]));
        }
        // With these settings IMSAK sits exactly ten minutes before SHUBUH.
        assertEquals(10 * 60, seconds(map, "SHUBUH") - seconds(map, "IMSAK"));
    }

    @Test
    public void anAngleOrShadowFactorMovesOnlyItsOwnTime() {
        Map base = times(20, 1, 18, 0, 0, 0, 0, 0);
        // A fajr angle of 18 instead of 20 makes SHUBUH later, a shadow factor of 2 delays ASHAR,
        // and a smaller isya angle brings ISYA earlier.
        assertMoves(base, times(18, 1, 18, 0, 0, 0, 0, 0), "SHUBUH", 1, 0);
        assertMoves(base, times(20, 2, 18, 0, 0, 0, 0, 0), "ASHAR", 1, 0);
        assertMoves(base, times(20, 1, 17, 0, 0, 0, 0, 0), "ISYA", -1, 0);
    }

    @Test
    public void aMinuteAdditionMovesOnlyItsPrayer() {
        Map base = times(20, 1, 18, 0, 0, 0, 0, 0);
        String[] prayers = {"SHUBUH", "DHUHUR", "ASHAR", "MAGHRIB", "ISYA"};
        for (int i = 0; i < prayers.length; i++) {
            int[] add = new int[5];
            // Three minutes added to one slot must shift that prayer by exactly 180 seconds and
            // leave every other time, IMSAK included, unchanged.
            add[i] = 3;
            assertMoves(base, times(20, 1, 18, add), prayers[i], 1, 180);
        }
    }
}
