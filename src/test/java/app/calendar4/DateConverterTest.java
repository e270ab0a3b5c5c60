package app.calendar4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Arithmetic Hijri rule: day count / 354.3671-day mean year, months of 30 and 29 days. */
public class DateConverterTest {
	DateConverter c = new DateConverter();

	@Test
	public void gregorianToHijriAndBack() {
		assertEquals("1445-09-01", c.toHijri(2024, 3, 12));
		assertEquals("2024-03-12", c.toGregorian(1445, 9, 1));
	}

	@Test
	public void yearBoundaries() {
		assertEquals("1445-12-29", c.toHijri(2024, 7, 7));
		// The arithmetic rule starts 1446 on 8 July, a day after the 7 July that ChartRendererTest
		// expects from the observed rule.
		assertEquals("1446-01-01", c.toHijri(2024, 7, 8));
		assertEquals("2024-07-08", c.toGregorian(1446, 1, 1));
		// 1447 ends with a 355th day, which the raw count carries into 1448 as a second 1 Muharram.
		assertEquals("1447-12-30", c.previousHijriDay(2026, 6, 16));
		assertEquals("1448-01-01", c.toHijri(2026, 6, 17));
		assertEquals("2026-06-16", c.toGregorian(1447, 12, 30));
		assertEquals("2100-03-01", c.toGregorian(1523, 12, 19)); // 2100 has no 29 February
		// Julian dates (no century correction): the epoch, 15 July 622
		assertEquals("1-01-01", c.toHijri(622, 7, 15));
	}
}
