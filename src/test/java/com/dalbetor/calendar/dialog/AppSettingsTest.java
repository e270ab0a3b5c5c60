package com.dalbetor.calendar.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.db.DataStore;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void hijriDateComesFromTheHisabRowElseFromTheArithmetic() {
		// The hisab table starts Ramadan 1445 on 11 March 2024.
		DataStore store = new DataStore(context);
		store.open();
		// A stored row maps a Gregorian date to its Hijri date and takes precedence over the
		// arithmetic calendar.
		store.putSetting("2024-03-11", "1445-09-01");
		// The store is closed before AppSettings reads it.
		store.close();

		AppSettings settings = new AppSettings(context);
		// With a row present, its value comes back exactly as stored.
		assertEquals("1445-09-01", settings.lookupDate("2024-03-11"));
		// No row: the arithmetic calendar gives 1 March 2025 as 1 Ramadan 1446.
		assertEquals("1446-09-01", settings.lookupDate("2025-03-01"));
		// So does a month's length: Ramadan 1446 has no rows and runs from 1 to 30 March 2025.
		assertEquals(30, settings.getMonthLength(9, 1446));
	}
}
