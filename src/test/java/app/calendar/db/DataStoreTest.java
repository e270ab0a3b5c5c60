/*
 * Robolectric tests of DataStore persistence: each test gets a store opened on the application
 * context, writes rows through its save and put methods, and checks what the list and find methods
 * return. The before and after methods open and close the store around every test, and the upgrade
 * test relies on that pairing when it reopens it. In every case shown, a second save with the same
 * key replaces the row instead of adding one, and lookups of absent keys return null or a
 * placeholder.
 */
package app.calendar.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar2.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

	private Context context;
	private DataStore store;

	/**
	 * Runs before each test, so every test starts with an opened store.
	 */
	@Before
	public void open() {
		context = RuntimeEnvironment.getApplication();
		store = new DataStore(context);
		store.open();
	}

	@After
	public void close() {
		store.close();
	}

	@Test
	public void agendaEntryIsListedOnItsDayAndAnEditMovesIt() {
		// AgendaActivity stores seconds: 11 March 2024 09:30, reminder at 09:20.
		long start = new GregorianCalendar(2024, 2, 11, 9, 30, 0).getTimeInMillis() / 1000;
		// An oid of 0 creates a new row; the reminder, start minus 600 seconds, falls ten minutes
		// before the start.
		store.saveEntry(0, start, start - 600, "Meeting", 4, 2);

		List day = store.listEntriesOnDate("2024-03-11");
		assertEquals(1, day.size());
		AgendaItem item = (AgendaItem) day.get(0);
		assertEquals(start, item.getDateTime());
		assertEquals(start - 600, item.getTimestamp());
		assertEquals("Meeting", item.getAgenda());
		assertEquals(4, item.getIcon());
		assertEquals(2, item.getColor());
		// The following day is empty, so the lookup is bounded to the single day of the entry.
		assertEquals(0, store.listEntriesOnDate("2024-03-12").size());

		// Editing the entry (oid = its old start) to the next day leaves one row, on that day.
		store.saveEntry(start, start + 86400, start + 86400, "Meeting", 4, 2);
		// Together with the next check, this shows the edit moved the row rather than adding a
		// second one.
		assertEquals(0, store.listEntriesOnDate("2024-03-11").size());
		assertEquals(1, store.listEntriesOnDate("2024-03-12").size());
	}

	@Test
	public void holidayIsFoundByMonthAndCategoryAndSavedAgainInPlace() {
		// Saved twice with the same date, type and category: the second title must replace the
		// first, leaving one row.
		store.saveEvent("2024-04-10", "1445-10-01", 77, 2, "Idul Fitri", 1, 0);
		store.saveEvent("2024-04-10", "1445-10-01", 77, 2, "Idul Fitri 1445 H", 1, 0);

		// Looked up by month prefix; INCLUDE with category 1 finds the single replaced row.
		List found = store.listEventsByType("2024-04", InclusionMode.INCLUDE, 1, 0, 2, 5);
		assertEquals(1, found.size());
		Holiday holiday = (Holiday) found.get(0);
		assertEquals("2024-04-10", holiday.getDate());
		assertEquals("1445-10-01", holiday.getInfo());
		assertEquals(77, holiday.getType());
		assertEquals(2, holiday.getYear());
		assertEquals("Idul Fitri 1445 H", holiday.getTitle());

		// EXCLUDE of the same category, or a different month, must both give no rows.
		assertEquals(0, store.listEventsByType("2024-04", InclusionMode.EXCLUDE, 1, 0, 2).size());
		assertEquals(0, store.listEventsByType("2024-05", InclusionMode.INCLUDE, 1, 0, 2).size());
		// Only the Hijriyah calendar's events (country 0) are Hijri events.
		assertEquals(null, store.findSession("2024-04-10"));
		// Saving a country-0 copy is what makes findSession return it.
		store.saveEvent("2024-04-10", "1445-10-01", 77, 2, "Idul Fitri", 0, 0);
		assertEquals("Idul Fitri", store.findSession("2024-04-10").getTitle());
	}

	@Test
	public void stationIsFoundByRegionCodeAndListedByCountry() {
		// Same region code saved twice: the second name and coordinates must replace the first.
		store.saveStation("001.01.00.0000", "001.01.00.0000", "Jakarta", -6.2, 106.8, 7, 1);
		store.saveStation("001.01.00.0000", "001.01.00.0000", "Jakarta Pusat", -6.18, 106.83, 7, 1);

		// The station comes back as a CurrencyRate: sell holds the latitude, value the longitude
		// and buy the sixth argument, 7.
		CurrencyRate station = store.findStation("001.01.00.0000");
		assertEquals("001.01.00.0000", station.getCurrencyCode());
		assertEquals("Jakarta Pusat", station.getCurrencyName());
		assertEquals(-6.18, station.getSell(), 1e-9);
		assertEquals(106.83, station.getValue(), 1e-9);
		assertEquals(7, station.getBuy(), 1e-9);
		// Listing filters by the last save argument, 1; no station was saved with 2.
		assertEquals(1, store.listStations(1).size());
		assertEquals(0, store.listStations(2).size());
		// An unknown region code gives null instead of throwing.
		assertEquals(null, store.findStation("002.01.00.0000"));
	}

	@Test
	public void hisabRowIsReadBothWaysAndAMissingDateGivesThePlaceholder() {
		// The second put for the same key replaces the value, so the first value no longer maps
		// back to any date.
		store.putSetting("2024-03-11", "1445-08-30");
		store.putSetting("2024-03-11", "1445-09-01");

		assertEquals("1445-09-01", store.getDateForKey("2024-03-11"));
		assertEquals("2024-03-11", store.getDateForValue("1445-09-01"));
		// A missing key and a missing value both yield the placeholder string, not null.
		assertEquals("0000-00-00", store.getDateForKey("2024-03-12"));
		assertEquals("0000-00-00", store.getDateForValue("1445-08-30"));
	}

	@Test
	public void upgradeDropsTheSeededTablesKeepsTheAgendaAndClearsTheSeededFlags() {
		// Both flags are set to 1 so the reset is visible; getInt's default of 1 also makes the
		// checks fail if the keys are just removed.
		PrefStore prefs = new PrefStore(context);
		prefs.putInt("Prepare", 1);
		prefs.putInt("AppReady", 1);
		store.saveEntry(0, 1710124200L, 1710123600L, "Kept", 1, 0);
		store.putSetting("2024-03-11", "1445-09-01");

		// A database written by version 1 is upgraded when it is opened again.
		store.getDatabase().setVersion(1);
		// Reopening with the stored version below the current one is what runs the upgrade.
		store.close();
		store.open();

		assertEquals(0, new PrefStore(context).getInt("Prepare", 1));
		assertEquals(0, new PrefStore(context).getInt("AppReady", 1));
		// The seeded table was dropped, so the key lookup falls back to the placeholder.
		assertEquals("0000-00-00", store.getDateForKey("2024-03-11"));
		// The agenda row saved above survives as the only listed event.
		assertEquals(1, store.listEvents().size());
	}
}
