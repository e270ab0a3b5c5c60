package app.calendar4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

	@Test
	public void newYearOf2024IsTheWoodDragonOnTenFebruary() {
		// The argument is a Gregorian year, and getDateString gives the day its lunar year begins,
		// so 2024 yields 10 February.
		LunarCalendar lunar = new LunarCalendar(RuntimeEnvironment.getApplication(), 2024);
		// The new moon of 10 February 2024 (UTC+7/8) opens the year of the Wood Dragon.
		assertEquals("2024-02-10", lunar.getDateString());
		assertEquals("Dragon", lunar.getZodiac());
		assertEquals("Wood", lunar.getElement());
	}
}
