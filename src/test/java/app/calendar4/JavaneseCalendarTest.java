package app.calendar4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JavaneseCalendarTest {
	JavaneseCalendar j = new JavaneseCalendar();

	@Test
	public void gregorianToJavaneseAndBack() {
		// AJ = AH + 512: 1 Ramadan 1445 is 1 Pasa 1957 (Jimawal), a Selasa Pon in wuku Langkir
		assertEquals("1957-09-01", j.islamicToGregorianString("2024-03-12"));
		assertEquals("2024-03-12", j.normalizeDateString("1957-09-01"));
		assertEquals("Pon", j.getPasaranString("2024-03-12"));
		assertEquals("Langkir", j.getWukuNameString("2024-03-12"));
		assertEquals("Selasa (3) + Pon (7) = 10", j.getWetonDescription(2024, 3, 12, 0));
		assertEquals("Jimawal", j.getYearName(1957));
		// Besar, the last month, has 30 days in a Jimakir year such as 1962 and 29 in a Wawu year.
		assertEquals("Jimakir", j.getYearName(1962));
		assertEquals(30, j.getJavaneseMonthLength(1962, 12));
		assertEquals(29, j.getJavaneseMonthLength(1961, 12));
		// 30 Besar 1961 doesn't exist: the Gregorian estimate, the date of 29 Besar, is kept.
		assertEquals("2028-05-24", j.normalizeDateString("1961-12-30"));
	}

	@Test
	public void pasaranAndWukuCycles() {
		assertEquals("Legi", j.getPasaranString("1945-08-17")); // Jumat Legi
		// Galungan 2024-02-28 is Rabu Kliwon of wuku Galungan; the wuku turns on Sundays
		assertEquals("Kliwon", j.getPasaranString("2024-02-28"));
		assertEquals("Galungan", j.getWukuNameString("2024-02-28"));
		assertEquals("Kuningan", j.getWukuNameString("2024-03-09"));
		// 9 March 2024 is a Saturday and 10 March a Sunday, so the wuku changes between them.
		assertEquals("Langkir", j.getWukuNameString("2024-03-10"));
		// 210 days is 30 wuku of 7 days: 1 + 31 + 30 + 31 + 30 + 31 + 31 + 25 from 28 February.
		assertEquals("Galungan", j.getWukuNameString("2024-09-25")); // 210 days on
		assertEquals("Watugunung", j.getWukuNameString("2023-12-16"));
		// Watugunung is the last wuku and Sinto the first; 17 December 2023 is a Sunday.
		assertEquals("Sinto", j.getWukuNameString("2023-12-17"));
		assertEquals("2100-03-01", j.normalizeDateString("2035-12-19")); // 2100 has no 29 February
	}

	@Test
	public void mangsaCountsFromTwentySecondJune() {
		assertEquals("1 Kasongo", j.getKasaNameString("2023-03-01"));
		// the leap day lengthens Kawolu, so Kasongo still starts on 1 March and Kasa on 22 June
		assertEquals("12 Kasongo", j.getKasaNameString("2024-03-12"));
		// Sadha began 12 May: 20 days of May and 21 of June make day 41.
		assertEquals("41 Sadha", j.getKasaNameString("2024-06-21"));
		assertEquals("1 Kasa", j.getKasaNameString("2024-06-22"));
	}
}
