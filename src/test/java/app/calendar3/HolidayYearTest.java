/*
 * Checks the yearly dates that several classes compute for a given Gregorian year, read back as
 * yyyy-MM-dd strings. It also checks the era numbers they report through getOffset. Fixed years
 * make every expected value exact, and a second year is added where the date moves, so a
 * hard-coded day cannot pass.
 */
package app.calendar3;

import static org.junit.Assert.assertEquals;

import app.calendar.javanese.MoonPhase;
import app.hijri.IslamicDate;
import app.hijri.MoonCalendar;
import calendar.floating.FloatingDates;
import org.junit.Test;

public class HolidayYearTest {

	@Test
	public void nyepiIsTheDayAfterTheNinthNewMoon() {
		// The constructor takes the Gregorian year, and getHijriDate returns a Gregorian date
		// string, as the assertion shows.
		IslamicDate nyepi = new IslamicDate(2024);
		assertEquals("2024-03-11", nyepi.getHijriDate());
		assertEquals(1946, nyepi.getOffset()); // Saka year
		assertEquals("2025-03-29", new IslamicDate(2025).getHijriDate());
	}

	@Test
	public void vesakIsTheFullMoonOfMay() {
		// full moon 2024-05-23 13:53 UT, 20:53 in UTC+7; Buddhist era 2568
		MoonCalendar moon = new MoonCalendar(2024);
		// Three separate classes must agree on one date for the same year, so a drift in any one
		// of them fails here.
		assertEquals("2024-05-23", moon.getMoonDate());
		assertEquals(2568, moon.getOffset());
		assertEquals("2024-05-23", new LunarDate(2024).getDate());
		assertEquals("2024-05-23", new MoonPhase(2024).getPhaseDate());
	}

	@Test
	public void weekdayAndLeapYearRules() {
		HolidayCalendar my = new HolidayCalendar(2024);
		assertEquals("2024-06-01", my.getHolidayDate1()); // first Saturday of June
		assertEquals("2024-01-21", my.getHolidayDate7()); // third Sunday of January
		assertEquals("2024-07-13", my.getHolidayDate20()); // second Saturday of July
		assertEquals("2024-04-26", my.getHolidayDate8());
		// A second year for the same getter, where the date lands in a different month.
		assertEquals("2012-07-20", new HolidayCalendar(2012).getHolidayDate8());
		assertEquals("2024-04-04", new FloatingDates(2024).getFirstDate()); // Qingming
		// One year earlier the day is the 5th, not the 4th, so a fixed calendar day would fail one
		// of these two lines.
		assertEquals("2023-04-05", new FloatingDates(2023).getFirstDate());
	}
}
