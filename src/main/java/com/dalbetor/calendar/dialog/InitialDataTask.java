/*
 * Performs one-time first-run setup on an AsyncTask worker thread and reports completion to a
 * listener on the UI thread. The constructor reads the calendar region and a setup flag from
 * AppSettings and keeps them. When that flag is 0, doInBackground opens DataStore, starts one
 * SQLite transaction and calls the seeding methods in a fixed order: city stations, currency tags,
 * exchange-rate samples, note rows, then region branding, default preferences and two sample files
 * on storage. Each step except applyRegionBranding catches and prints its own exceptions, so a
 * failure there does not stop the later steps or the commit. Afterwards the flag is stored as 1,
 * and 1 is returned to onPostExecute, which forwards it to listener.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.calendar.db.DataStore;
import app.calendar.Country;
import com.dalbetor.calendar.callback.PositionSelectListener;
import com.dalbetor.world.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * The String arguments passed to execute are never read, Double is the progress type, and the
 * Integer result is the setup flag written in doInBackground.
 */
public class InitialDataTask extends AsyncTask<String, Double, Integer>{

	/**
	 * Must be assigned before the task finishes, because onPostExecute calls it without a null
	 * check and the default null would throw NullPointerException on the UI thread.
	 */
	public PositionSelectListener listener = null;
	/**
	 * Application context taken from the Activity in the constructor, so the running task keeps no
	 * reference to the Activity itself.
	 */
	private Context context;
	private DataStore database;
	private AppSettings prefs;
	/**
	 * Read once at construction, and applyRegionBranding switches on this copy. Changing the
	 * calendar type in AppSettings after the task is built does not change the chosen name and
	 * icon.
	 */
	private Country region;
	/**
	 * Copy of AppSettings.getPrepare() taken at construction. A value of 0 makes doInBackground
	 * seed everything, any other value skips seeding, and in both cases the field is then
	 * overwritten with 1.
	 */
	private int setupState;
	
	/**
	 * Builds its own AppSettings and DataStore on the application context. The DataStore is opened
	 * only inside doInBackground, not here.
	 */
	public InitialDataTask(Activity activity){
		context = activity.getApplicationContext();
		prefs = new AppSettings(context);
		database = new DataStore(context);
		region = prefs.getCalendarType();
		setupState = prefs.getPrepare();
	}

	/**
	 * Inserts station rows. Each row has a dotted code, a display name, latitude and longitude as
	 * degree/minute/second triples, a UTC offset in hours and a country code from
	 * Country.getCode(). Any exception, including a too-short name array, skips every remaining
	 * insert and the setLocationReady(1) call. Rows inserted before the exception stay in the
	 * transaction that doInBackground still commits.
	 */
	private void insertCities(){
		try{
			// The 16 Malaysian names come from this resource array by position, so c[0] to c[15]
			// must line up with codes 100 to 115 below. An array with fewer than 16 entries throws
			// ArrayIndexOutOfBoundsException at the first missing index. Every other station name
			// is a hard-coded string.
			String c[] = context.getResources().getStringArray(R.array.malaysia_capital_city);

			// code, name, latitude (deg, min, sec), longitude (deg, min, sec), UTC offset, country code
			database.insertStation ("100.01.00.0000", c[0], 1, 27, 48, 103, 45, 17, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("101.01.00.0000", c[1], 6,  7,  9, 100, 22,  3, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("102.01.00.0000", c[2], 6,  7, 19, 102, 15,  8, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("103.01.00.0000", c[3], 2, 12, 20, 102, 15, 22, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("104.01.00.0000", c[4], 2, 43,  7, 101, 56, 56, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("105.01.00.0000", c[5], 3, 49, 30, 103, 19, 26, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("106.01.00.0000", c[6], 4, 36, 42, 101,  6, 48, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("107.01.00.0000", c[7], 6, 26, 43, 100, 12,  1, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("108.01.00.0000", c[8], 5, 25,  4, 100, 19, 46, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("109.01.00.0000", c[9], 3,  5, 26, 101, 31, 46, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("110.01.00.0000", c[10],5, 18, 42, 103,  7, 11, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("111.01.00.0000", c[11],2, 55, 34, 101, 41, 47, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("112.01.00.0000", c[12],3,  8, 20, 101, 41, 12, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("113.01.00.0000", c[13],5, 25, 13, 116, 47, 48, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("114.01.00.0000", c[14],2, 33, 26, 113,  0,  4, 8, Country.MALAYSIA.getCode ());
			database.insertStation ("115.01.00.0000", c[15],5, 17, 28, 115, 14, 45, 8, Country.MALAYSIA.getCode ());

			// Each of these countries gets a single station whose code has its own leading group
			// (200, 300, 400, 500, 600), apart from the 100 to 115 range used for Malaysia.
			database.insertStation ("200.01.00.0000", "Bandar Seri Begawan", 5, 53, 25, 114, 56, 32, 8, Country.BRUNEI.getCode ());

			database.insertStation ("300.01.00.0000", "Singapore", 1, 17, 0, 103, 50, 0, 8, Country.SINGAPORE.getCode ());

			database.insertStation ("400.01.00.0000", "Manila", 14, 35, 0, 120, 58, 0, 8, Country.PHILIPPINES.getCode ());

			database.insertStation ("500.01.00.0000", "Hanoi", 21, 2, 0, 105, 53, 0, 7, Country.VIETNAM.getCode ());

			// A western longitude is passed by negating all three components, here -77, -2, -12,
			// together with a negative UTC offset of -5.
			database.insertStation ("600.01.00.0000", "Washington, D.C.", 38, 53, 42, -77, -2, -12, -5, Country.USA.getCode ());

			// Southern latitudes are negated component by component in the same way. Kota Ambon
			// passes -3, -43, 0; the seconds are zero and so carry no sign.
			database.insertStation ("081.71.00.0000", "Kota Ambon", -3, -43, 0, 128, 11, 59, 8, Country.INDONESIA.getCode ());
			database.insertStation ("011.71.00.0000", "Kota Banda Aceh", 5, 33, 19, 95, 19, 4, 7, Country.INDONESIA.getCode ());
			database.insertStation ("032.73.00.0000", "Kota Bandung", -6, -54, -46, 107, 37, 14, 7, Country.INDONESIA.getCode ());
			database.insertStation ("032.04.00.0000", "Kab. Bandung", -7, -1, -32, 107, 31, 1, 7, Country.INDONESIA.getCode ());
			database.insertStation ("063.71.00.0000", "Kota Banjarmasin", -3, -19, -59, 114, 34, 59, 8, Country.INDONESIA.getCode ());
			database.insertStation ("021.71.00.0000", "Kota Batam", 1, 4, 59, 104, 3, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("017.71.00.0000", "Kota Bengkulu", -3, -47, -59, 102, 16, 0, 7, Country.INDONESIA.getCode ());
			// Kab. Biak Numfor passes a UTC offset of 9 while other Indonesian stations pass 7 or
			// 8. The offset is therefore given per station and not derived from the country code.
			database.insertStation ("091.09.00.0000", "Kab. Biak Numfor", -1, -10, 0, 136, 5, 59, 9, Country.INDONESIA.getCode ());
			database.insertStation ("032.74.00.0000", "Kota Cirebon", -6, -44, 0, 108, 34, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("051.71.00.0000", "Kota Denpasar", -8, -39, 0, 115, 13, 0, 8, Country.INDONESIA.getCode ());
			database.insertStation ("075.71.00.0000", "Kota Gorontalo", 0, 32, 3, 123, 3, 42, 8, Country.INDONESIA.getCode ());
			database.insertStation ("031.00.00.0000", "DKI Jakarta", -6, -10, -27, 106, 49, 45, 7, Country.INDONESIA.getCode ());
			database.insertStation ("015.71.00.0000", "Kota Jambi", -1, -36, 0, 103, 37, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("091.71.00.0000", "Kota Jayapura", -2, -31, -59, 140, 41, 59, 9, Country.INDONESIA.getCode ());
			database.insertStation ("074.71.00.0000", "Kota Kendari", -3, -56, -41, 122, 29, 56, 8, Country.INDONESIA.getCode ());
			database.insertStation ("053.71.00.0000", "Kota Kupang", -10, -10, 0, 123, 34, 59, 8, Country.INDONESIA.getCode ());
			database.insertStation ("018.71.00.0000", "Kota Bandar Lampung", -5, -27, 0, 105, 16, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("076.01.00.0000", "Kab. Majene", -1, -31, -54, 119, 19, 9, 8, Country.INDONESIA.getCode ());
			database.insertStation ("073.71.00.0000", "Kota Makassar", -5, -8, -47, 119, 26, 18, 8, Country.INDONESIA.getCode ());
			database.insertStation ("071.71.00.0000", "Kota Manado", 1, 29, 32, 124, 50, 17, 8, Country.INDONESIA.getCode ());
			database.insertStation ("092.07.00.0000", "Kab. Manokwari", 0, -52, 0, 134, 4, 59, 9, Country.INDONESIA.getCode ());
			database.insertStation ("052.71.00.0000", "Kota Mataram", -8, -34, -59, 116, 6, 57, 8, Country.INDONESIA.getCode ());
			database.insertStation ("012.71.00.0000", "Kota Medan", 3, 34, 59, 98, 40, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("091.01.00.0000", "Kab. Merauke", -8, -28, 0, 140, 19, 59, 9, Country.INDONESIA.getCode ());
			database.insertStation ("013.71.00.0000", "Kota Padang", 0, -56, -60, 100, 20, 59, 7, Country.INDONESIA.getCode ());
			database.insertStation ("062.71.00.0000", "Kota Palangkaraya", -2, -12, 0, 113, 49, 59, 7, Country.INDONESIA.getCode ());
			database.insertStation ("016.71.00.0000", "Kota Palembang", -2, -55, 0, 104, 45, 0, 7, Country.INDONESIA.getCode ());
			// When the degree part is 0 it cannot carry a sign, so only the minutes and seconds
			// are negative: Kota Palu passes 0, -54, -6 for its latitude. Northern stations at
			// zero degrees, such as Kota Gorontalo, pass positive minutes.
			database.insertStation ("072.71.00.0000", "Kota Palu", 0, -54, -6, 119, 51, 34, 8, Country.INDONESIA.getCode ());
			database.insertStation ("019.71.00.0000", "Kota Pangkalpinang", -2, -7, -59, 106, 7, 59, 7, Country.INDONESIA.getCode ());
			database.insertStation ("014.71.00.0000", "Kota Pekanbaru", 0, 31, 59, 101, 27, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("061.71.00.0000", "Kota Pontianak", 0, 1, 59, 109, 19, 59, 7, Country.INDONESIA.getCode ());
			database.insertStation ("064.72.00.0000", "Kota Samarinda", 0, -30, 0, 117, 9, 0, 8, Country.INDONESIA.getCode ());
			database.insertStation ("033.74.00.0000", "Kota Semarang", -6, -58, 0, 110, 25, 0, 7, Country.INDONESIA.getCode ());
			database.insertStation ("036.03.00.0000", "Kab. Serang", -6, -6, -46, 106, 8, 52, 7, Country.INDONESIA.getCode ());
			database.insertStation ("092.06.00.0000", "Kab. Sorong", 0, -52, -59, 131, 15, 0, 9, Country.INDONESIA.getCode ());
			database.insertStation ("052.04.00.0000", "Kab. Sumbawa", -8, -30, 0, 117, 25, 59, 8, Country.INDONESIA.getCode ());
			database.insertStation ("035.78.00.0000", "Kota Surabaya", -7, -14, -57, 112, 45, 2, 7, Country.INDONESIA.getCode ());
			database.insertStation ("082.71.00.0000", "Kota Ternate", 0, 48, 0, 127, 24, 0, 8, Country.INDONESIA.getCode ());
			database.insertStation ("091.12.00.0000", "Kota Timika", -4, -46, -59, 136, 31, 59, 9, Country.INDONESIA.getCode ());
			database.insertStation ("034.71.00.0000", "Kota Yogyakarta", -7, -47, -59, 110, 22, 0, 7, Country.INDONESIA.getCode ());

			// Marks locations as ready only after the last insert returned without an exception.
			// An earlier failure jumps to the catch and leaves this flag unset.
			prefs.setLocationReady(1);

		}catch(Exception ex){
			// Printing the stack trace is the only failure handling, so doInBackground cannot tell
			// that the city list is incomplete.
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts 22 tag rows, each pairing a three-letter currency code with a country or region
	 * label. insertExchangeRates then adds one sample for each of the same 22 codes in the same
	 * order. A failure here stops the remaining tags but, being caught here, does not stop the
	 * rate samples.
	 */
	private void insertCurrencies(){
		try {

			database.insertTag("AUD","Australia");
			database.insertTag("BND","Brunei");
			database.insertTag("CAD","Canada");
			database.insertTag("CHF","Swiss");
			database.insertTag("CNY","Chinese");
			database.insertTag("DKK","Denmark");
			database.insertTag("EUR","Europe");
			database.insertTag("GBP","England");
			database.insertTag("HKD","Hongkong");
			database.insertTag("JPY","Japan");
			database.insertTag("KRW","South Korea");
			database.insertTag("KWD","Kwait");
			database.insertTag("MYR","Malaysia");
			database.insertTag("NOK","Norwegia");
			database.insertTag("NZD","New Zealand");
			database.insertTag("PGK","Papua New Guinean");
			database.insertTag("PHP","Philipinnes");
			database.insertTag("SAR","Saudi Arabia");
			database.insertTag("SEK","Swedia");
			database.insertTag("SGD","Singapore");
			database.insertTag("THB","Thailand");
			database.insertTag("USD","USA");

		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Every sample uses one timestamp built by prefs.toEpochSeconds from the same fixed fields, so
	 * all 22 rows share an identical time value. The third argument is 1 for each code except JPY,
	 * which passes 100. In every row the fourth value is larger than the fifth (for AUD, 10988.64
	 * against 10875.41), and the last argument is always 0.
	 */
	private void insertExchangeRates(){
		try{
			//AUD
			database.insertSample("AUD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 10988.64, 10875.41, 0);
			//BND
			database.insertSample("BND", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 9426.69, 9327.56, 0);
			//CAD
			database.insertSample("CAD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 10823.27, 10710.40, 0);
			//CHF
			database.insertSample("CHF", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 12853.08, 12721.90, 0);
			//CNY
			database.insertSample("CNY", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 1904.67, 1885.85, 0);
			//DKK
			database.insertSample("DKK", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 2081.23, 2059.93, 0);
			//EUR
			database.insertSample("EUR", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 15510.89, 15354.14, 0);
			//GBP
			database.insertSample("GBP", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 19483.70, 19286.54, 0);
			//HKD
			database.insertSample("HKD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 1514.86, 1499.79, 0);
			//JPY
			database.insertSample("JPY", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 100, 11312.39, 11198.46, 0);
			//KRW
			database.insertSample("KRW", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 11.59, 11.47, 0);
			//KWD
			database.insertSample("KWD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 41338.03, 40872.01, 0);
			//MYR
			database.insertSample("MYR", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 3734.69, 3695.44, 0);
			//NOK
			database.insertSample("NOK", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 1902.23, 1882.49, 0);
			//NZD
			database.insertSample("NZD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 9848.69, 9750.21, 0);
			//PGK
			database.insertSample("PGK", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 4854.49, 4632.16, 0);
			//PHP
			database.insertSample("PHP", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 269.33, 266.51, 0);
			//SAR
			database.insertSample("SAR", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 3130.33, 3099.32, 0);
			//SEK
			database.insertSample("SEK", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 1692.69, 1674.88, 0);
			//SGD
			database.insertSample("SGD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 9426.69, 9327.56, 0);
			//THB
			database.insertSample("THB", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 368.83, 364.39, 0);
			//USD
			database.insertSample("USD", prefs.toEpochSeconds (2014, 8, 28, 21, 0, 0), 1, 11740.00, 11624.00, 0);

		}catch(Exception ex){
			// A caught exception leaves the remaining currencies without a sample row, while the
			// tags and samples inserted earlier remain in the transaction.
			ex.printStackTrace();
		}
	}

	/**
	 * Inserts note rows keyed by a date string whose year part is 0000 for every entry, each with
	 * an empty third argument. Several dates appear more than once, one of them three times, and
	 * each occurrence is inserted as its own row instead of being merged.
	 */
	private void insertHolidays(){
		try{

			database.insertNote("0000-01-03", "Hari Departemen Agama Republik Indonesia","");
			database.insertNote("0000-01-05", "Hari Korps Wanita Angkatan Laut","");
			database.insertNote("0000-01-10", "Hari Gerakan Satu Juta Pohon","");
			// Shares its date with the line above. The two titles are separate calls, so removing
			// one leaves the other row in place.
			database.insertNote("0000-01-10", "Hari Tritura","");
			database.insertNote("0000-01-15", "Hari Peristiwa Laut dan Samudera atau Hari Dharma Samudera","");
			database.insertNote("0000-01-25", "Hari Gizi dan Makanan","");
			database.insertNote("0000-01-25", "Hari Kusta Internasional","");
			database.insertNote("0000-02-05", "Hari Peristiwa Kapal Tujuh","");
			database.insertNote("0000-02-09", "Hari Kavaleri","");
			database.insertNote("0000-02-09", "Hari Pers Nasional","");
			database.insertNote("0000-02-14", "Hari Peringatan Pembela Tanah Air (PETA)","");
			database.insertNote("0000-02-20", "Hari Pekerja Indonesia","");
			database.insertNote("0000-02-22", "Hari Istiqlal","");
			database.insertNote("0000-02-28", "Hari Gizi Nasional Indonesia","");
			database.insertNote("0000-03-01", "Hari Kehakiman Nasional","");
			database.insertNote("0000-03-01", "Hari Peringatan Serangan Umum di Yogyakarta","");
			database.insertNote("0000-03-06", "Hari Komando Strategis Angkatan Darat (Kostrad)","");
			database.insertNote("0000-03-08", "Hari Wanita/Perempuan Internasional","");
			database.insertNote("0000-03-09", "Hari Musik Nasional","");
			database.insertNote("0000-03-10", "Hari Persatuan Artis Film Indonesia (Parfi)","");
			database.insertNote("0000-03-11", "Hari Surat Perintah Sebelas Maret (Supersemar)","");
			database.insertNote("0000-03-21", "Hari Sindrom Down","");
			database.insertNote("0000-03-22", "Hari air sedunia","");
			database.insertNote("0000-03-23", "Hari Meteorologi Sedunia","");
			database.insertNote("0000-03-24", "Hari Peringatan Bandung Lautan Api","");
			database.insertNote("0000-03-27", "Hari Klub Wanita Internasional","");
			database.insertNote("0000-03-29", "Hari Filateli Indonesia","");
			database.insertNote("0000-03-30", "Hari Film Nasional","");
			database.insertNote("0000-04-01", "Hari Bank Dunia","");
			database.insertNote("0000-04-06", "Hari Nelayan Nasional","");
			database.insertNote("0000-04-07", "Hari Kesehatan Internasional","");
			database.insertNote("0000-04-09", "Hari Penerbangan Nasional","");
			database.insertNote("0000-04-09", "Hari TNI Angkatan Udara","");
			database.insertNote("0000-04-12", "Hari Bawa Bekal Nasional","");
			database.insertNote("0000-04-16", "Hari Komando Pasukan Khusus (Kopassus)","");
			database.insertNote("0000-04-18", "Hari Peringatan Konferensi Asia Afrika","");
			database.insertNote("0000-04-19", "Hari Pertahanan Sipil (Hansip)","");
			database.insertNote("0000-04-20", "Hari Konsumen Nasional","");
			database.insertNote("0000-04-21", "Hari Kartini","");
			database.insertNote("0000-04-22", "Hari Bumi","");
			database.insertNote("0000-04-23", "Hari Buku","");
			database.insertNote("0000-04-24", "Hari Angkutan Nasional","");
			database.insertNote("0000-04-24", "Hari Solidaritas Asia-Afrika","");
			database.insertNote("0000-04-27", "Hari Permasyarakatan Indonesia","");
			database.insertNote("0000-05-01", "Hari Peringatan Pembebasan Irian Barat","");
			database.insertNote("0000-05-01", "Hari Buruh Sedunia","");
			database.insertNote("0000-05-02", "Hari Pendidikan Nasional (Hardiknas)","");
			database.insertNote("0000-05-05", "Hari Lembaga Sosial Desa (LSD)","");
			database.insertNote("0000-05-11", "Hari POM - TNI","");
			database.insertNote("0000-05-15", "Hari Korps Resimen Mahadjaya/ Jayakarta (Menwa Jayakarta)","");
			database.insertNote("0000-05-17", "Hari Buku Nasional","");
			database.insertNote("0000-05-19", "Hari Korps Cacat Veteran Indonesia","");
			database.insertNote("0000-05-20", "Hari Kebangkitan Nasional","");
			database.insertNote("0000-05-21", "Hari Peringatan Reformasi","");
			database.insertNote("0000-05-23", "Hari Penyu Sedunia","");
			database.insertNote("0000-05-29", "Hari Keluarga","");
			database.insertNote("0000-05-31", "Hari Tanpa Tembakau Sedunia","");
			database.insertNote("0000-06-01", "Hari Lahir Pancasila","");
			database.insertNote("0000-06-01", "Hari Anak-anak Sedunia","");
			database.insertNote("0000-06-01", "Hari Susu Nusantara","");
			database.insertNote("0000-06-03", "Hari Pasar Modal Indonesia","");
			database.insertNote("0000-06-05", "Hari Lingkungan Hidup Sedunia","");
			database.insertNote("0000-06-08", "Hari Laut Sedunia","");
			database.insertNote("0000-06-15", "Hari Demam Berdarah Dengue ASEAN","");
			database.insertNote("0000-06-17", "Hari Dermaga","");
			database.insertNote("0000-06-21", "Hari Krida Pertanian","");
			database.insertNote("0000-06-22", "Hari Ulang Tahun Kota Jakarta","");
			database.insertNote("0000-06-24", "Hari Bidan Nasional","");
			database.insertNote("0000-06-26", "Hari Anti Narkoba Sedunia","");
			database.insertNote("0000-06-29", "Hari Keluarga Berencana","");
			database.insertNote("0000-07-01", "Hari Bhayangkara","");
			database.insertNote("0000-07-01", "Hari Buah","");
			database.insertNote("0000-07-05", "Hari Bank Indonesia","");
			database.insertNote("0000-07-09", "Hari Satelit Palapa","");
			database.insertNote("0000-07-12", "Hari Koperasi","");
			database.insertNote("0000-07-22", "Hari Kejaksaan","");
			database.insertNote("0000-07-23", "Hari Anak Nasional","");
			database.insertNote("0000-07-23", "Hari Komite Nasional Pemuda Indonesia","");
			database.insertNote("0000-07-29", "Hari Bhakti TNI Angkatan Udara","");
			database.insertNote("0000-07-31", "Hari Lahir Korps Pelajar Islam Indonesia (PII)","");
			database.insertNote("0000-08-05", "Hari Dharma Wanita Nasional","");
			database.insertNote("0000-08-08", "Hari Ulang Tahun ASEAN","");
			database.insertNote("0000-08-10", "Hari Veteran Nasional","");
			database.insertNote("0000-08-10", "Hari Kebangkitan Teknologi Nasional","");
			database.insertNote("0000-08-12", "Hari Wanita TNI Angkatan Udara (Wara)","");
			database.insertNote("0000-08-13", "Hari Peringatan Pangkalan Brandan Lautan Api","");
			database.insertNote("0000-08-14", "Hari Pramuka","");
			database.insertNote("0000-08-17", "Hari Proklamasi Kemerdekaan RI","");
			database.insertNote("0000-08-18", "Hari Konstitusi Republik Indonesia","");
			database.insertNote("0000-08-19", "Hari Departemen Luar Negeri Indonesia","");
			database.insertNote("0000-08-21", "Hari Maritim Nasional","");
			database.insertNote("0000-09-01", "Hari Polisi Wanita (Polwan)","");
			database.insertNote("0000-09-04", "Hari Pelanggan Nasional","");
			database.insertNote("0000-09-08", "Hari Aksara","");
			database.insertNote("0000-09-08", "Hari Pamong Praja","");
			database.insertNote("0000-09-09", "Hari Olahraga Nasional","");
			database.insertNote("0000-09-11", "Hari Radio Republik Indonesia (RRI)","");
			database.insertNote("0000-09-11", "Hari Peringatan Serangan 11 September 2001","");
			database.insertNote("0000-09-17", "Hari Palang Merah Indonesia","");
			database.insertNote("0000-09-17", "Hari Perhubungan Nasional","");
			database.insertNote("0000-09-21", "Hari Perdamaian Dunia","");
			database.insertNote("0000-09-24", "Hari Tani","");
			database.insertNote("0000-09-26", "Hari Statistik","");
			database.insertNote("0000-09-27", "Hari Pos Telekomunikasi Telegraf (PTT)","");
			database.insertNote("0000-09-28", "Hari Kereta Api","");
			database.insertNote("0000-09-29", "Hari Sarjana Nasional","");
			database.insertNote("0000-09-30", "Hari Peringatan Gerakan 30 September 1965","");
			database.insertNote("0000-10-01", "Hari Kesaktian Pancasila","");
			database.insertNote("0000-10-02", "Hari Batik Nasional","");
			database.insertNote("0000-10-05", "Hari Tentara Nasional Indonesia (TNI)","");
			database.insertNote("0000-10-10", "Hari Kesehatan Jiwa","");
			database.insertNote("0000-10-15", "Hari Hak Asasi Binatang","");
			database.insertNote("0000-10-16", "Hari Parlemen Indonesia","");
			database.insertNote("0000-10-16", "Hari Pangan Sedunia","");
			database.insertNote("0000-10-24", "Hari Dokter Nasional","");
			database.insertNote("0000-10-24", "Hari Perserikatan Bangsa-Bangsa (PBB)","");
			database.insertNote("0000-10-27", "Hari Listrik Nasional","");
			database.insertNote("0000-10-28", "Hari Sumpah Pemuda","");
			database.insertNote("0000-10-30", "Hari Keuangan","");
			database.insertNote("0000-11-05", "Hari Cinta Puspa dan Satwa Nasional","");
			database.insertNote("0000-11-10", "Hari Pahlawan","");
			database.insertNote("0000-11-10", "Hari Ganefo","");
			database.insertNote("0000-11-12", "Hari Ayah Nasional","");
			database.insertNote("0000-11-12", "Hari Kesehatan Nasional","");
			database.insertNote("0000-11-14", "Hari Brigade Mobil (BRIMOB)","");
			database.insertNote("0000-11-14", "Hari Diabetes Sedunia","");
			database.insertNote("0000-11-21", "Hari Pohon","");
			database.insertNote("0000-11-22", "Hari Perhubungan Darat","");
			database.insertNote("0000-11-25", "Hari Guru","");
			database.insertNote("0000-11-28", "Hari Menanam Pohon Indonesia","");
			database.insertNote("0000-11-29", "Hari Korps Pegawai Republik Indonesia (KORPRI)","");
			database.insertNote("0000-12-01", "Hari AIDS Sedunia","");
			database.insertNote("0000-12-04", "Hari Artileri","");
			database.insertNote("0000-12-03", "Hari Cacat","");
			// This one row carries two titles joined by a comma, instead of two rows for the same
			// date.
			database.insertNote("0000-12-09", "Hari Armada, Hari Anti Korupsi","");
			database.insertNote("0000-12-10", "Hari Hak Asasi Manusia","");
			database.insertNote("0000-12-12", "Hari Transmigrasi","");
			database.insertNote("0000-12-13", "Hari Nusantara","");
			database.insertNote("0000-12-15", "Hari Infanteri","");
			database.insertNote("0000-12-19", "Hari Bela Negara","");
			database.insertNote("0000-12-20", "Hari Kesetiakawanan Sosial Nasional","");
			database.insertNote("0000-12-22", "Hari Ibu","");
			database.insertNote("0000-12-22", "Hari Sosial","");
			database.insertNote("0000-12-22", "Hari Korps Wanita Angkatan Darat (KOWAD)","");

		} catch (Exception ex){
			// As in the other seeding methods, an exception here only stops the remaining notes
			// and is printed, and the transaction is still marked successful.
			ex.printStackTrace();
		}
	}

	/**
	 * Picks an app name string and a drawable id from the region copy and stores both in
	 * AppSettings. Nine regions have their own pair, and every other Country value falls to the
	 * generic name and world icon. Only preferences are written here, so the surrounding database
	 * transaction does not cover these values.
	 */
	private void applyRegionBranding() {
		String name;
		int icon;

		// A null region makes this enum switch throw NullPointerException. Unlike the insert
		// methods, nothing here catches it, so it propagates out of doInBackground.
		switch (region) {
		case MALAYSIA:
			name = context.getString(R.string.app_name_malaysia);
			icon = R.drawable.ic_malaysia;
			break;
		case SINGAPORE:
			name = context.getString(R.string.app_name_singapore);
			icon = R.drawable.ic_singapore;
			break;
		case BRUNEI:
			name = context.getString(R.string.app_name_brunei);
			icon = R.drawable.ic_brunei;
			break;
		case PHILIPPINES:
			name = context.getString(R.string.app_name_philippines);
			icon = R.drawable.ic_philippines;
			break;
		case VIETNAM:
			name = context.getString(R.string.app_name_vietnam);
			icon = R.drawable.ic_vietnam;
			break;
		case USA:
			name = context.getString(R.string.app_name_usa);
			icon = R.drawable.ic_usa;
			break;
		case CHINA:
			name = context.getString(R.string.app_name_china);
			icon = R.drawable.ic_china;
			break;
		case HIJRIYAH:
			name = context.getString(R.string.app_name_hijriyah);
			icon = R.drawable.ic_hijriyah;
			break;
		case INDONESIA:
			name = context.getString(R.string.app_name_indonesia);
			icon = R.drawable.ic_indonesia;
			break;
		// Reached by any Country constant not named above, so adding a constant needs a case here
		// to get its own name and icon.
		default:
			name = context.getString(R.string.app_name);
			icon = R.drawable.ic_world;
			break;
		}

		// The name is stored as text already resolved from the current locale's resources, not as
		// a resource id. The icon, by contrast, is stored as a resource id.
		prefs.setAppName(name);
		prefs.setAppIcon(icon);
	}

	/**
	 * Sets six daily display flags to 1 and clears three per-index settings for indices 0 to 4.
	 */
	private void applyDefaultSettings() {
		try {
			prefs.setDailyAgenda(1);
			prefs.setDailyPraytime(1);
			prefs.setDailyMasehi(1);
			prefs.setDailyHijri(1);
			prefs.setDailyHoliday(1);
			prefs.setDailyTahlilan(1);

			// The loop bound 5 fixes how many indexed entries get reset; indices from 5 upward are
			// not written here.
			for(int i=0; i<5; i++){
				prefs.setIntervalAfter(i,0);
				prefs.setIntervalBefore(i,0);
				prefs.setAzanEnable(i,0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates a folder named by prefs.getTodayDate() under prefs.getDalbetorPath() and writes a
	 * sample text note and a sample list into it. File names are built from localized captions
	 * plus the .inotext and .inolist extensions. For example, storage path S and date D give
	 * folder S/D/, and the note file name is caption_sample, a space, caption_text and .inotext.
	 */
	private void writeSampleFiles() {
		String date = prefs.getTodayDate();
		String storagePath = prefs.getDalbetorPath();
		String rootPath = storagePath + "/" + date + "/";

		String noteFile = rootPath + "" + context.getString(R.string.caption_sample) + " " + context.getString(R.string.caption_text)+".inotext";
		String todoFile = rootPath + "" + context.getString(R.string.caption_sample) + " " + context.getString(R.string.caption_list)+".inolist";

		File sourceFolder = null;

		try {
			sourceFolder = new File(rootPath);
			// mkdirs also creates any missing parent folders. Its boolean result is ignored, so a
			// failure shows up only in the exists check below.
			if (!sourceFolder.exists()) { sourceFolder.mkdirs(); }
			sourceFolder.getPath();
		} catch (Exception ex) { ex.printStackTrace(); }

		// Both files are skipped when the folder still does not exist after mkdirs, so a missing
		// folder never reaches the file writes.
		if ( sourceFolder!=null && sourceFolder.exists() ){
			// sample text note

			try{
				File file = new File(noteFile);
				// createNewFile returns false without error when the file already exists. The
				// FileOutputStream below then truncates and overwrites it, so a rerun replaces
				// earlier sample content.
				file.createNewFile();
				FileOutputStream os = new FileOutputStream(file);
				// No charset is given, so the text is encoded with the platform default charset.
				OutputStreamWriter w = new OutputStreamWriter(os);
				w.append("Isi catatan");
				// Closing the writer flushes its buffered text to the stream and closes that
				// stream; the os.close() call after it has no further effect.
				w.close();
				os.close();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}

			// sample list

			try{
				File file = new File(todoFile);
				file.createNewFile();
				FileOutputStream os = new FileOutputStream(file);
				OutputStreamWriter w = new OutputStreamWriter(os);

				// Writes a JSON object whose data array holds four items with text, color and type
				// fields. Every item after the first starts with a comma, so the array stays valid
				// without trailing-comma handling. Color values are 0, 1, 2 and 4, and type
				// alternates 1, 0, 1, 0.
				w.append(""+
						"{\"data\":[\n"+
						"\t{\"text\":\"Baris 1\", \"color\":0, \"type\":1}\n"+
						"\t,{\"text\":\"Baris 2\", \"color\":1, \"type\":0}\n"+
						"\t,{\"text\":\"Baris 3\", \"color\":2, \"type\":1}\n"+
						"\t,{\"text\":\"Baris 4\", \"color\":4, \"type\":0}\n");
				// Closes the data array and the outer object; without this append the file is not
				// parseable as JSON.
				w.append("]}");
				w.close();
				os.close();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the UI thread before doInBackground and only defers to AsyncTask's default
	 * behaviour.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Receives Double values on the UI thread for each publishProgress call. This override adds
	 * nothing to the superclass behaviour.
	 */
	@Override
	protected void onProgressUpdate(Double... p) {
		super.onProgressUpdate(p);
	}

	/**
	 * Runs on a worker thread. When setupState is 0, it opens the database and wraps every seeding
	 * call in one SQLite transaction so the many inserts are written together; it then marks the
	 * transaction successful, ends it to commit and closes the database. Whatever the starting
	 * state, it stores 1 through prefs.setPrepare and returns 1, so a task built afterwards skips
	 * seeding.
	 */
	@Override
	protected Integer doInBackground(String... s) {
		if(setupState==0){
			// open must come before getDatabase, which supplies the SQLiteDatabase used for the
			// transaction calls.
			database.open();
			database.getDatabase().beginTransaction();
				insertCities();
				insertCurrencies();
				insertExchangeRates();
				insertHolidays();
				applyRegionBranding();
				applyDefaultSettings();
				writeSampleFiles();
			// Reached even when a seeding method failed, because each catches its own exceptions.
			// Rows inserted before such a failure are committed, not rolled back.
			database.getDatabase().setTransactionSuccessful();
			// endTransaction commits only because setTransactionSuccessful was called first;
			// without that call every insert above would be rolled back.
			database.getDatabase().endTransaction();
			database.close();
		}
		// Set outside the if so both branches end with the flag at 1, persisted before the result
		// is returned.
		setupState = 1;
		prefs.setPrepare(setupState);
		return setupState;
	}

	@Override
	protected void onPostExecute(Integer b) {
		// Runs on the UI thread with the value 1 returned by doInBackground and passes it on to
		// the listener.
		listener.onPositionSelected(b);
		super.onPostExecute(b);
	}
}
