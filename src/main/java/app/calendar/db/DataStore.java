/*
 * Wraps one SQLite database opened through DatabaseHelper and maps rows of its tables to model
 * objects and back. Every query passes a whole column-name array as the projection, and the
 * private to* mappers read the cursor by position. So the order of names in each array decides
 * which value lands in which setter. Writers build ContentValues from the same arrays, and the
 * save and put methods pair an insert with an update so a row gets written whether or not it
 * already exists. open() must run before any other call, because it is the only place the database
 * field is assigned.
 */
package app.calendar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DataStore {
	/**
	 * Null until open() assigns the writable handle; any query or write before that throws
	 * NullPointerException.
	 */
	private SQLiteDatabase database;
	/**
	 * Created by the constructor and kept for the life of the store; open() obtains the database
	 * from it and close() closes through it.
	 */
	private DatabaseHelper helper;
	
	//Date table
	private String[] settingColumns = DatabaseHelper
			.dateColumns;
	//Holiday table
	private String[] eventColumns = DatabaseHelper.holidayColumns;
	//Important table
	private String[] noteColumns = DatabaseHelper.importantColumns;
	//Agenda
	private String[] entryColumns = DatabaseHelper.agendaColumns;
	//Country
	private String[] tagColumns = DatabaseHelper.countryColumns;
	//Rate
	private String[] sampleColumns = DatabaseHelper.rateColumns;
	//Region
	private String[] stationColumns = DatabaseHelper.regionColumns;
	//Days count
	private String[] profileColumns = DatabaseHelper.daysCountColumns;
	
	/**
	 * Only builds the helper; no database handle exists until open() is called.
	 */
	public DataStore(Context context) {
		helper = new DatabaseHelper(context);
	}
	/**
	 * Maps a holidayTable row by position in the order insertEvent writes it. Column 3 (category)
	 * goes to setYear, column 4 (message) to setTitle, column 5 (importance) to setMonth and
	 * column 6 (holiday flag) to setDays.
	 */
	private Holiday toSession(Cursor cursor) {
		Holiday session = new Holiday();
		session.setDate(cursor.getString(0));
		session.setInfo(cursor.getString(1));
		session.setType(cursor.getInt(2));
		session.setYear(cursor.getInt(3));
		session.setTitle(cursor.getString(4));
		session.setMonth(cursor.getInt(5));
		session.setDays(cursor.getInt(6));
		return session;
	}
	/**
	 * Matches the row whose column 0 equals oid and overwrites column 0 with stime, so afterwards
	 * the entry is found by stime. Both path columns are reset to empty strings. saveEntry reads
	 * the returned row count to decide whether to insert instead.
	 */
	private int updateEntry(long oid, long stime, long ftime, String agenda, int icon, int color) {
		ContentValues values = new ContentValues();
		values.put(entryColumns[0], stime);
		values.put(entryColumns[1], ftime);
		values.put(entryColumns[2], agenda);
		values.put(entryColumns[3], icon);
		values.put(entryColumns[4], color);
		values.put(entryColumns[5], "");
		values.put(entryColumns[6], "");
		return database.update(DatabaseHelper.agendaTable, values, entryColumns[0] + " = " +  String.valueOf(oid), null);
	}

	/**
	 * The WHERE clause compares column 0 against rid, but column 0 is written with newRid, so a
	 * changed id also changes the key the next lookup uses.
	 */
	private int updateStation(String rid, String newRid, String name, double lat, double lon, double alt, int dst) {
		// Returns the number of rows changed; saveStation inserts a new row when this is zero.
		ContentValues values = new ContentValues();
		values.put(stationColumns[0], newRid);
		values.put(stationColumns[1], name);
		values.put(stationColumns[2], lat);
		values.put(stationColumns[3], lon);
		values.put(stationColumns[4], alt);
		values.put(stationColumns[5], dst);
		return database.update(DatabaseHelper.locationTable, values, stationColumns[0] + " = ? ", new String[] {rid} );
	}
	
	/**
	 * Reads the first two columns of a hisabTable row. The key goes to setCountryCode and the
	 * stored value to setCountryName, which is why getDateForKey reads getCountryName and
	 * getDateForValue reads getCountryCode.
	 */
	private HisabEntry toSetting(Cursor cursor) {
		HisabEntry tag = new HisabEntry();
		tag.setCountryCode(cursor.getString(0));
		tag.setCountryName(cursor.getString(1));
		return tag;
	}
	
	/**
	 * Key, title and text as written by insertNote come back through setKey, setValue and
	 * setDescription.
	 */
	private Setting toNote(Cursor cursor) {
		Setting setting = new Setting();
		setting.setKey(cursor.getString(0));
		setting.setValue(cursor.getString(1));
		setting.setDescription(cursor.getString(2));
		return setting;
	}
	/**
	 * Positions follow insertEntry: the start time goes to setDateTime and the finish time to
	 * setTimestamp. Columns 5 and 6 hold the empty strings that this class always writes.
	 */
	private AgendaItem toEvent(Cursor cursor) {
		AgendaItem event = new AgendaItem();
		event.setDateTime(cursor.getLong(0));
		event.setTimestamp(cursor.getLong(1));
		event.setAgenda(cursor.getString(2));
		event.setIcon(cursor.getInt(3));
		event.setColor(cursor.getInt(4));
		event.setPathAgenda(cursor.getString(5));
		event.setPathReminder(cursor.getString(6));
		return event;
	}
	/**
	 * Rewrites the value stored under key. putSetting calls it only after the insert was refused,
	 * and any exception is dropped, so a failure leaves no trace.
	 */
	private void updateSetting(String key, String value) {
		try {
			ContentValues values = new ContentValues();
			values.put(settingColumns[0], key);
			values.put(settingColumns[1], value);
			database.update(DatabaseHelper.hisabTable, values, settingColumns[0] + " = ? ", new String[] {key} );
		} catch(Exception exception) {
		}
	}
	/**
	 * Replaces the name for an existing code. insertTag calls it when the plain insert fails and
	 * ignores the returned count.
	 */
	private int updateTag(String code, String name) {
		ContentValues values = new ContentValues();
		values.put(tagColumns[0], code);
		values.put(tagColumns[1], name);
		return database.update(DatabaseHelper.countryTable, values, tagColumns[0] + " = ? ", new String[] {code} );
	}
	
	private Option toTag(Cursor cursor) {
		Option tag = new Option();
		tag.setCode(cursor.getString(0));
		tag.setTitle(cursor.getString(1));
		return tag;
	}
	/**
	 * Positions follow rateColumns: id, time, value, then columns 3 and 4 and the bank id.
	 */
	private RateRecord toSample(Cursor cursor) {
		RateRecord sample = new RateRecord();
		sample.setRateId(cursor.getString(0));
		sample.setDateTime(cursor.getLong(1));
		sample.setValue(cursor.getDouble(2));
		sample.setBuy(cursor.getDouble(3));
		sample.setSell(cursor.getDouble(4));
		sample.setBankId(cursor.getInt(5));
		return sample;
	}
	/**
	 * Maps a locationTable row. Latitude (column 2) goes to setSell, longitude (3) to setValue,
	 * altitude (4) to setBuy and the domestic flag (5) to setBankId.
	 */
	private CurrencyRate toStation(Cursor cursor) {
		CurrencyRate value = new CurrencyRate();
		value.setCurrencyCode(cursor.getString(0));
		value.setCurrencyName(cursor.getString(1));
		value.setSell(cursor.getDouble(2));
		value.setValue(cursor.getDouble(3));
		value.setBuy(cursor.getDouble(4));
		value.setBankId(cursor.getInt(5));
		return value;
	}
	/**
	 * Counts rows on exactly this date whose column 5 equals type and column 6 equals holiday,
	 * leaving out categories 7 and 8, which countSevenEvents and countEightEvents count on their
	 * own. Any exception yields 0.
	 */
	public int countEvents( String date, int type, int holiday ) {
		int number = 0;
		try {
			Cursor cursor = database.query(DatabaseHelper.holidayTable, 
					eventColumns, eventColumns[0] + " = ? AND " + 
					eventColumns[5] + " = " + type + " AND " + 
					eventColumns[6] + " = " + holiday + " AND " + 
					eventColumns[3] + " NOT IN (7, 8) ", 
					new String[] { date }, null, null, null);
			// Both branches close the cursor; zero rows falls through to return 0.
			cursor.moveToFirst();
			if ((number = cursor.getCount()) > 0) {
				cursor.close();
				return number;
			} else {
				cursor.close();
				number = 0;
			}
		} catch (Exception exception) {
			number = 0;
		}
		return number;
	}
	/**
	 * SQLiteDatabase.insert returns -1 when the row is refused, and this maps that to 0.
	 * putSetting then has a single value to test before falling back to an update.
	 */
	public long insertSetting( String key, String value ) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(settingColumns[0], key);
			values.put(settingColumns[1], value);
			id = database.insert(DatabaseHelper.hisabTable, null, values);
			if ( id < 0 ) {
				id = 0;
			} 
		} catch (Exception ex) {
		}
		return id;
	}
	/**
	 * Column 0 holds the start time set by insertEntry or updateEntry, so oid must be that value.
	 * Returns the first match, or null.
	 */
	public AgendaItem findEvent( long oid ) {
		AgendaItem note = null;
		Cursor cursor = database.query(DatabaseHelper.agendaTable, 
				entryColumns, entryColumns[0] + " = " + String.valueOf(oid), null, null, null, null );
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			note = toEvent(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return note;
	}
	/**
	 * Only importance 0 rows are considered. The loop maps every match and keeps the last one, so
	 * with several rows on a date the final row in cursor order wins. Returns null when none
	 * match.
	 */
	public Holiday findSession( String date ) {
		Holiday event = null;
		Cursor cursor = database.query(DatabaseHelper.holidayTable, 
				eventColumns, 
				eventColumns[5] + " = 0 AND " + 
				eventColumns[0] + " = ? ", 
				new String[] { date }, null, null, null );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				event = toSession(cursor);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return event;
	}
	/**
	 * Builds a key prefix from the importance and a zero-padded month. For example, importance 0
	 * and month 3 give "0000-03-", and the trailing % makes LIKE match every note key in that
	 * month, sorted by key.
	 */
	public List listNotes( int month, int importance ) {
		List events = new ArrayList();
		String date = (importance == 0 ? "0000" : "1111") + "-" + String.format("%02d", month) + "-";
		Cursor cursor = database.query(DatabaseHelper.importantTable, 
				noteColumns, noteColumns[0] + " LIKE ? ", 
				new String[] { date + "%" }, null, null, noteColumns[0]);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				Setting note = toNote(cursor);
				events.add(note);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * Same prefix as listNotes with the padded day added. For example, importance 1, month 3, day
	 * 5 give "1111-03-05%".
	 */
	public List listNotesByDate( int day, int month, int importance ) {
		List events = new ArrayList();
		String date = (importance == 0 ? "0000" : "1111") + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
		Cursor cursor = database.query(DatabaseHelper.importantTable, 
				noteColumns, noteColumns[0] + " LIKE ? ", 
				new String[] { date + "%" }, null, null, noteColumns[0]);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				Setting note = toNote(cursor);
				events.add(note);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * Filters column 5 by importance, column 6 by the holiday flag, column 2 (written with type by
	 * insertEvent) by month, and keeps dates that start with the year's digits. Results are sorted
	 * by date.
	 */
	public List listSessions( int year, int month, int importance, int holiday ) {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.holidayTable, 
				eventColumns, 
				eventColumns[5] + " = " + importance + " AND " + 
				eventColumns[6] + " = " + holiday + " AND " + 
				eventColumns[2] + " = " + month + " AND " + 
				eventColumns[0] + " LIKE ? ", 
				new String[] { year + "%" }, null, null, eventColumns[0] );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				Holiday session = toSession(cursor);
				events.add(session);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * SQL BETWEEN includes both bounds. listEntriesOnDate passes seconds, not milliseconds,
	 * despite the parameter names. Results are sorted by column 0 ascending.
	 */
	public List listEventsBetween( long fromMillis, long toMillis ) {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.agendaTable, 
				entryColumns, entryColumns[0] + " BETWEEN " + String.valueOf(fromMillis) + " AND " + String.valueOf(toMillis), 
				null, null, null, entryColumns[0] );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				AgendaItem event = toEvent(cursor);
				events.add(event);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * Returns rate rows for tag whose column 5 (the bank id in insertSample) equals limit, newest
	 * first by column 1.
	 */
	public List listEntries( String tag, int limit ) {
		List list = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.rateTable, 
				sampleColumns, 
				sampleColumns[0] + " = ? " + " AND " + 
				sampleColumns[5] + " = " + limit, 
				new String[] { tag }, 
				null, null, sampleColumns[1] + " DESC" );
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				RateRecord sample = toSample(cursor);
				list.add(sample);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}	
	/**
	 * Builds an extra category clause from mode and the given types, then adds it to the
	 * importance, holiday and date-prefix filter. Results are sorted by date.
	 */
	public List listEventsByType( String date, InclusionMode mode, int type, int holiday, int... eventType) {
		List events = new ArrayList();
		String query = "";
		if ( mode == InclusionMode.INCLUDE) {
			query += " AND " + eventColumns[3] + " IN (";
		} else if ( mode == InclusionMode.EXCLUDE ) {
			query += " AND " + eventColumns[3] + " NOT IN (";
		}
		// Each type is followed by a comma. For example, INCLUDE with 7 and 8 builds " AND <col3>
		// IN (7,8,", which the next step trims to " IN (7,8".
		if (eventType.length > 0) {
			for (int index = 0; index < eventType.length; index++) {
				query += eventType[index] + ",";
			}
		} 
		// drop the trailing comma
		query = query.substring(0, query.length()-1);
		// Closes the list, giving " IN (7,8)".
		query += ")";
		Cursor cursor = database.query(DatabaseHelper.holidayTable,
				eventColumns, eventColumns[5] + " = " + type + " AND " +
	                                        eventColumns[6] + " = " + holiday + " AND " + 
	                                        eventColumns[0] + " LIKE ? " + query, new String[] { date + "%" },
	                                        null, null, eventColumns[0]);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				Holiday holidayEvent = toSession(cursor);
				events.add(holidayEvent);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	
	/**
	 * Must be called before any query, insert, update or delete; every method reads the handle
	 * assigned here.
	 */
	public void open() {
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Removes holidayTable rows whose date begins with the year's digits; any exception is
	 * dropped.
	 */
	public void deleteNotes(int year) {
                try {
                        database.delete(DatabaseHelper.holidayTable, eventColumns[0] + " LIKE ? ", new String[]{year + "%"});
                } catch (Exception exception) {
                }
        }
	/**
	 * An oid of 0 means a new entry. Otherwise the update runs first, and a zero row count (no row
	 * keyed by oid) turns the save into an insert.
	 */
	public void saveEntry( long oid, long stime, long ftime, String agenda, int icon, int color ) {
		if ( oid == 0 ) {
			insertEntry(stime, ftime, agenda, icon, color);
		} else {
			if ( updateEntry(oid, stime, ftime, agenda, icon, color) == 0 ) {
				insertEntry(stime, ftime, agenda, icon, color);
			}
		}
	}
	/**
	 * Both path columns are always written as empty strings, and the insert result is not checked.
	 */
	public void insertEntry( long stime, long ftime, String agenda, int icon, int color) {
		ContentValues values = new ContentValues();
		values.put(entryColumns[0], stime);
		values.put(entryColumns[1], ftime);
		values.put(entryColumns[2], agenda);
		values.put(entryColumns[3], icon);
		values.put(entryColumns[4], color);
		values.put(entryColumns[5], "");
		values.put(entryColumns[6], "");
		database.insert(DatabaseHelper.agendaTable, null, values);
	}
	/**
	 * Matches on the same four columns updateEvent uses: date, category, holiday flag and
	 * importance.
	 */
	public void deleteEvent(String date, int category, int importance, int holiday) {
		try {
			database.delete(DatabaseHelper.holidayTable, eventColumns[0]
					+ " = ? AND " + eventColumns[3] + " = " + category
					+ " AND " + eventColumns[6] + " = " + holiday + " AND "
					+ eventColumns[5] + " = " + importance,
					new String[] { date });
		} catch (Exception exception) {
		}
	}
	/**
	 * Column 5 takes the bank id, the column listEntries filters on.
	 */
	public void insertSample( String tag, long date, double value, double sell, double buy, int bank ) {
		ContentValues values = new ContentValues();
		values.put(sampleColumns[0], tag);
		values.put(sampleColumns[1], date);
		values.put(sampleColumns[2], value);
		values.put(sampleColumns[3], sell);
		values.put(sampleColumns[4], buy);
		values.put(sampleColumns[5], bank);
		database.insert(DatabaseHelper.rateTable, null, values);
	}
	/**
	 * Converts degrees, minutes and seconds to decimal degrees before storing. For example, 35,
	 * 30, 36 gives 35 + 30/60 + 36/3600 = 35.51.
	 */
	public void insertStation( String rid, String name, double latitude, double latMin, double latSec, double longitude, double lonMin, double lonSec, double altitude, int domestic ) {
		ContentValues values = new ContentValues();
		values.put(stationColumns[0], rid);
		values.put(stationColumns[1], name);
		values.put(stationColumns[2], latitude + (latMin/60) + (latSec/3600));
		values.put(stationColumns[3], longitude + (lonMin/60) + (lonSec/3600));
		values.put(stationColumns[4], altitude);
		values.put(stationColumns[5], domestic);
		database.insert(DatabaseHelper.locationTable, null, values);
	}
	/**
	 * Stores latitude and longitude as already-decimal degrees; saveStation uses this overload.
	 */
	public void insertStation( String rid, String name, double latitude, double longitude, double altitude, int domestic ) {
		ContentValues values = new ContentValues();
		values.put(stationColumns[0], rid);
		values.put(stationColumns[1], name);
		values.put(stationColumns[2], latitude);
		values.put(stationColumns[3], longitude);
		values.put(stationColumns[4], altitude);
		values.put(stationColumns[5], domestic);
		database.insert(DatabaseHelper.locationTable, null, values);
	}
	/**
	 * Skips the "0000-00-00" placeholder that getDateForKey returns for a missing key. Tries an
	 * insert with holiday flag 0, and updates only when insertEvent reports 0 (insert refused).
	 * Exceptions are dropped.
	 */
	public void saveEvent( String date, String info, int type, int category, String message, int importance ) {
		try { 
			if (!date.equals("0000-00-00")) {
				if ( insertEvent(date, info, type, category, message, importance, 0)  == 0 ) {
					updateEvent(date, info, type, category, message, importance, 0);
				}
			}
		} catch ( Exception exception ) { }
	}
	/**
	 * Same as the six-argument form, but with the holiday flag supplied by the caller.
	 */
	public void saveEvent( String date, String info, int type, int category, String message, int importance, int holiday ) {
		try { 
			if (!date.equals("0000-00-00")) {
				if ( insertEvent(date, info, type, category, message, importance, holiday)  == 0 ) {
					updateEvent(date, info, type, category, message, importance, holiday);
				}
			}
		} catch ( Exception exception ) { }
	}
	/**
	 * The date key written here is what listNotes and listNotesByDate match against with LIKE
	 * prefixes.
	 */
	public void insertNote(String date, String title, String text) {
		ContentValues values = new ContentValues();
		values.put(noteColumns[0], date);
		values.put(noteColumns[1], title);
		values.put(noteColumns[2], text);
		database.insert(DatabaseHelper.importantTable, null, values);
	}
	/**
	 * Tries an update first and inserts under rid when no row matched.
	 */
	public void saveStation( String rid, String newRid, String name, double lat, double lon, double alt, int dst ) {
		try { 
			if ( updateStation(rid, newRid, name, lat, lon, alt, dst) == 0 ) {
				insertStation(rid, name, lat, lon, alt, dst);
			}
		} catch ( Exception exception ) { }
	}
	/**
	 * Calendar months are zero-based, hence month-1. The range runs from 00:00:00 to 23:59:59 in
	 * the default time zone. Dividing by 1000 turns both bounds into seconds, so column 0 must
	 * hold seconds for the count to match.
	 */
	public int countEntriesOnDate( int year, int month, int day ) {
		Calendar fromDate = new GregorianCalendar(year, month-1, day, 0, 0, 0);
		Calendar toDate = new GregorianCalendar(year, month-1, day, 23, 59, 59);
		long fromMillis = fromDate.getTimeInMillis()/1000;
		long toMillis = toDate.getTimeInMillis()/1000;
		return countEntriesBetween(fromMillis, toMillis);
	}
	/**
	 * Same range test as listEventsBetween, but only the row count is returned.
	 */
	public int countEntriesBetween( long fromMillis, long toMillis ) {
		Cursor cursor = database.query(DatabaseHelper.agendaTable, 
				entryColumns, entryColumns[0] + " BETWEEN " + String.valueOf(fromMillis) + " AND " + String.valueOf(toMillis), 
				null, null, null, null );
		cursor.moveToFirst();
		int number = cursor.getCount();
		cursor.close();
		return number;
	}
	/**
	 * Same filter as countEvents, but counts category 7 only; any exception yields 0.
	 */
	public int countSevenEvents( String date, int type, int holiday ) {
		int number = 0;
		try {
			Cursor cursor = database.query(DatabaseHelper.holidayTable, 
					eventColumns, eventColumns[0] + " = ? AND " + 
					eventColumns[5] + " = " + type + " AND " + 
					eventColumns[6] + " = " + holiday + " AND " + 
					eventColumns[3] + " = 7 ", 
					new String[] { date }, null, null, null);
			cursor.moveToFirst();
			if ((number = cursor.getCount()) > 0) {
				cursor.close();
				return number;
			} else {
				cursor.close();
				number = 0;
			}
		} catch (Exception exception) {
			number = 0;
		}
		return number;
	}
	/**
	 * Returns the new row id, or 0 when insert reports -1 or throws; saveEvent treats 0 as the cue
	 * to update.
	 */
	public long insertEvent( String date, String info, int type, int category, String message, int importance, int holiday ) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(eventColumns[0], date);
			values.put(eventColumns[1], info);
			values.put(eventColumns[2], type);
			values.put(eventColumns[3], category);
			values.put(eventColumns[4], message);
			values.put(eventColumns[5], importance);
			values.put(eventColumns[6], holiday);
			id = database.insert(DatabaseHelper.holidayTable, null, values);
			if ( id < 0 ) {
				id = 0;
			} 
		} catch (Exception ex) {
		}
		return id;
	}
	/**
	 * Returns the first row stored under key, or null when there is none or the query throws.
	 */
	public HisabEntry findSettingByKey(String key) {
                HisabEntry setting = null;
                try {
                        Cursor cursor = database.query(DatabaseHelper.hisabTable, settingColumns, settingColumns[0] + " = ? ", new String[]{key}, null, null, null );
                        cursor.moveToFirst();
                        if (cursor.getCount() > 0) {
                                setting = toSetting(cursor);
                                cursor.close();
                        } else {
                                cursor.close();
                                setting = null;
                        }
                } catch (Exception exception) {
                } 
                return setting;
        }
	/**
	 * Returns every location row with the given domestic flag, sorted by id and mapped through
	 * toStation.
	 */
	public List listStations(int domestic) {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.locationTable, 
				stationColumns, stationColumns[5] + " = " + String.valueOf(domestic), 
				null, null, null, stationColumns[0] );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				CurrencyRate region = toStation(cursor);
				events.add(region);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * Closes through the helper; the database field keeps its old reference, so open() must run
	 * again before further use.
	 */
	public void close() {
		helper.close();
	}
	/**
	 * Deletes by column 0, which holds the start time written by insertEntry or updateEntry.
	 */
	public void deleteEntry(long oid) {
		database.delete(DatabaseHelper.agendaTable, entryColumns[0] + " = " + String.valueOf(oid), null);
	}
	/**
	 * Insert first; a 0 result means the row was refused, and the value is then rewritten in
	 * place.
	 */
	public void putSetting( String key, String value ) {
		if ( insertSetting(key, value) == 0 ) {
			updateSetting(key, value);
		}
	}
	/**
	 * Same filter as countEvents, but counts category 7's neighbour, category 8, only.
	 */
	public int countEightEvents( String date, int type, int holiday ) {
		int number = 0;
		try {
			Cursor cursor = database.query(DatabaseHelper.holidayTable, 
					eventColumns, eventColumns[0] + " = ? AND " + 
					eventColumns[5] + " = " + type + " AND " + 
					eventColumns[6] + " = " + holiday + " AND " + 
					eventColumns[3] + " = 8 ", 
					new String[] { date }, null, null, null);
			cursor.moveToFirst();
			if ((number = cursor.getCount()) > 0) {
				cursor.close();
				return number;
			} else {
				cursor.close();
				number = 0;
			}
		} catch (Exception exception) {
			number = 0;
		}
		return number;
	}
	/**
	 * Matches on date, category, holiday flag and importance and writes those four back unchanged,
	 * so only info, type and message can differ afterwards. Returns the number of rows changed, or
	 * 0 on exception.
	 */
	public int updateEvent( String date, String info, int type, int category, String message, int importance, int holiday ) {
		int number = 0;
		try {
			ContentValues values = new ContentValues();
			values.put(eventColumns[0], date);
			values.put(eventColumns[1], info);
			values.put(eventColumns[2], type);
			values.put(eventColumns[3], category);
			values.put(eventColumns[4], message);
			values.put(eventColumns[5], importance);
			values.put(eventColumns[6], holiday);
			number = database.update(DatabaseHelper.holidayTable, values,
					eventColumns[0] + " = ? AND " + eventColumns[3] + " = " + category + " AND " + 
					eventColumns[6] + " = " + holiday + " AND " + 
					eventColumns[5] + " = " + importance,
					new String[] { date });
		} catch (Exception exception) {
			
		}
		return number;
	}
	
	/**
	 * Reverse lookup on the value column; with several matches only the first row is returned, and
	 * null when none.
	 */
	public HisabEntry findSettingByValue(String value) {
		HisabEntry setting = null;
		Cursor cursor = database.query(DatabaseHelper.hisabTable,
				settingColumns, settingColumns[1] + " = ? ", new String[] { value }, null, null,
				null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			setting = toSetting(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return setting;
	}
	
	/**
	 * Returns every agenda row, sorted by column 0 ascending.
	 */
	public List listEvents() {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.agendaTable, 
				entryColumns, null, 
				null, null, null, entryColumns[0] );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				AgendaItem event = toEvent(cursor);
				events.add(event);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	/**
	 * Returns hisabTable rows whose key starts with the year's digits, in the order the database
	 * returns them.
	 */
	public List listSettings(int year) {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.hisabTable, 
				settingColumns, settingColumns[0] + " LIKE ? ", 
				new String[] { String.valueOf(year) + "%" }, null, null, null );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				HisabEntry setting = toSetting(cursor);
				events.add(setting);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	public void insertTag(String code, String name) {
		ContentValues values = new ContentValues();
		values.put(tagColumns[0], code);
		values.put(tagColumns[1], name);
		// insert returns -1 on failure, so this fallback to updateTag runs when the insert fails.
		if ( database.insert(DatabaseHelper.countryTable, null, values) < 0 ) {
			updateTag(code, name);
		}
	}
	
	/**
	 * Returns the value stored under key, or "0000-00-00" when no row exists; saveEvent ignores
	 * that placeholder.
	 */
	public String getDateForKey(String key) {
		HisabEntry setting = findSettingByKey(key);
		String result = "0000-00-00";
		try {
			result = setting != null? setting.getCountryName() : "0000-00-00";
		} catch (Exception exception) { }
		return result;
	}
	/**
	 * Returns every row of countryTable, sorted by code.
	 */
	public List listTags() {
		List tags = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.countryTable, 
				tagColumns, null, 
				null, null, null, tagColumns[0] );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				Option tag = toTag(cursor);
				tags.add(tag);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return tags;
	}
	/**
	 * Exact-date match with column 5 equal to type and column 6 equal to holiday, in no set order.
	 */
	public List listEventsFor( String date, int type, int holiday ) {
		List events = new ArrayList();
		Cursor cursor = database.query(DatabaseHelper.holidayTable, 
				eventColumns, eventColumns[5] + " = " + type + " AND " + 
				eventColumns[6] + " = " + holiday + " AND " + 
				eventColumns[0] + " = ? ", new String[] { date }, null, 
				null, null );
		cursor.moveToFirst();
		if ( cursor.getCount() > 0 ) {
			while ( !cursor.isAfterLast() ) {
				Holiday event = toSession(cursor);
				events.add(event);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return events;
	}
	
	/**
	 * Returns the key whose stored value equals value, or "0000-00-00" when none does.
	 */
	public String getDateForValue(String value) {
		HisabEntry tag = findSettingByValue(value);
		return tag != null ? tag.getCountryCode() : "0000-00-00";
	}
	/**
	 * Deletes every row of rateTable; any exception is dropped.
	 */
	public void deleteSamples() {
		try{
			database.delete(DatabaseHelper.rateTable, null, null);
		} catch ( Exception exception ) {
		}
	}
	/**
	 * Exposes the shared handle, which is null until open() runs.
	 */
	public SQLiteDatabase getDatabase() {
		return database;
	}
	
	/**
	 * Expects year, month and day separated by '-'. Fewer than three parts throws
	 * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. For
	 * example, "…-03-05" yields month 3, passed to Calendar as 2.
	 */
	public List listEntriesOnDate( String date ) {
		String[] parts = date.split("-");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		Calendar fromDate = new GregorianCalendar(year, month-1, day, 0, 0, 0);
		Calendar toDate = new GregorianCalendar(year, month-1, day, 23, 59, 59);
		long fromMillis = fromDate.getTimeInMillis()/1000;
		long toMillis = toDate.getTimeInMillis()/1000;
		return listEventsBetween(fromMillis, toMillis);
	}
	
	public CurrencyRate findStation( String rid ) {
		CurrencyRate station = null;
		ContentValues values = new ContentValues();
		values.put(stationColumns[0], rid);
		// Returns the first row whose id equals rid, mapped by toStation, or null when none
		// matches.
		Cursor cursor = database.query(DatabaseHelper.locationTable, 
				stationColumns, stationColumns[0] + " = ? ", 
				new String[] { rid }, null, null, null );
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			station = toStation(cursor);
			cursor.close();
		} else {
			cursor.close();
		}
		return station;
	}
}
