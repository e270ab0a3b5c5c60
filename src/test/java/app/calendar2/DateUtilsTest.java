/*
 * Plain JUnit checks of DateUtils on one shared instance: month lengths under the century leap
 * rules, date arithmetic that clamps to the month's last day, and day counts that must not drift
 * at large years or clock changes.
 */
package app.calendar2;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.Test;

public class DateUtilsTest {
	DateUtils u = new DateUtils();

	@Test
	public void monthLengths() {
		assertEquals(29, u.daysInMonth(2, 2000));
		// 1900 is divisible by 100 but not by 400, so February has 28 days; 2000 is divisible by
		// 400 and keeps 29.
		assertEquals(28, u.daysInMonth(2, 1900));
		assertEquals(29, u.daysInMonth(2, 2024));
		assertEquals(30, u.daysInMonth(4, 2024));
		assertEquals(31, u.daysInMonth(7, 2024));
		assertEquals(31, u.daysInMonth(8, 2024));
		assertEquals(30, u.daysInMonth(11, 2024));
	}

	@Test
	public void dateArithmetic() {
		assertEquals("2024-02-29", u.addDateFromParts("d", 1, 2024, 2, 28));
		// Adding one month to the 31st clamps to the last day of a leap February.
		assertEquals("2024-02-29", u.addDateFromParts("m", 1, 2024, 1, 31));
		assertEquals("2025-02-28", u.addDateFromString("y", 1, "2024-02-29"));
	}

	@Test
	public void daysBetweenAcrossLeapDaysTheYear2038AndClockChanges() {
		assertEquals(2, u.daysBetween("2024-02-28", "2024-03-01"));
		// Crossing into 2038 checks that the count does not stop at a 32-bit seconds limit.
		assertEquals(1, u.daysBetween("2037-12-31", "2038-01-01"));
		assertEquals(366, u.daysBetween("2040-01-01", "2041-01-01"));
		// A zone with a spring clock change makes one of these days 23 hours long, yet the count
		// must still be 2; the finally block restores the default zone for later tests.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(2, u.daysBetween("2024-03-09", "2024-03-11"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
