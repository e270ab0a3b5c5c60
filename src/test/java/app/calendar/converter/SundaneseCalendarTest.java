/*
 * Checks two date converters against fixed Gregorian dates in yyyy-MM-dd strings, each in both
 * directions so that the inverse call must give back the starting string. It also checks the
 * pasaran and wuku names. The year-boundary cases reach past 2038 and before the 1823 reference
 * year, where the leap-day counting is easiest to get wrong.
 */
package app.calendar.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SundaneseCalendarTest {
	/**
	 * JUnit builds a new instance for each test method, so every test starts with fresh
	 * converters.
	 */
	JavaneseCalendarConverter candra = new JavaneseCalendarConverter();
	CandraCalendar surya = new CandraCalendar();

	@Test
	public void candraAndBack() {
		// Candra 1960 starts 2023-06-26; day 261 is the 25th of month 9 (after 236 days)
		assertEquals("1960-09-25", candra.toCandraDate("2024-03-12"));
		// The inverse of the line above: the same pair of strings, read the other way round.
		assertEquals("2024-03-12", candra.toMasehiDate("1960-09-25"));
	}

	@Test
	public void candraPasaranAndWukuAreTheJavaneseCycles() {
		assertEquals("Pon", candra.getPasaranName("2024-03-12"));
		assertEquals("Manis", candra.getPasaranName("1945-08-17"));
		// Same day as the pasaran check above, so the two cycles are checked on one date.
		assertEquals("Langkir", candra.getWukuName("2024-03-12"));
	}

	@Test
	public void suryaAndBack() {
		// Surya 1946 starts 2023-12-22 (1823 starts 1900-12-22; 366 days in years divisible by 4)
		assertEquals("1946-03-21", surya.toCandraDate("2024-03-12"));
		assertEquals("2024-03-12", surya.toMasehiDate("1946-03-21"));
	}

	@Test
	public void suryaYearBoundaries() {
		// The start day of year 1946 and the day before it differ by one day but fall in different
		// years, so month 12 of 1945 ends on day 30.
		assertEquals("1946-01-01", surya.toCandraDate("2023-12-22"));
		assertEquals("1945-12-30", surya.toCandraDate("2023-12-21"));
		// past 2038: Surya 1970 starts 2047-12-22 (36 leap years since 1823, 1920 not among them)
		assertEquals("2047-12-22", surya.toMasehiDate("1970-01-01"));
		// Round trip of the line above, on the first day of the year.
		assertEquals("1970-01-01", surya.toCandraDate("2047-12-22"));
		// before 1823: Surya 1822 (365 days) starts 1899-12-22
		assertEquals("1822-06-10", surya.toCandraDate("1900-06-01"));
		// Round trip of the pre-1823 date, so the backward counting is checked in both directions.
		assertEquals("1900-06-01", surya.toMasehiDate("1822-06-10"));
	}
}
