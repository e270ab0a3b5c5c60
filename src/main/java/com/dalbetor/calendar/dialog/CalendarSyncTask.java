/*
 * Runs on a background thread to prepare calendar data. It opens a data store, optionally seeds
 * it, and renders a chart for one year. Both constructors go through setup, which creates the
 * settings and data store and opens the store before the task is executed. onPreExecute shows a
 * progress dialog on the UI thread when asked, doInBackground calls syncAll, and onPostExecute
 * calls finishSync, which dismisses the dialog, closes the store and notifies the listener. In
 * sync mode 0 it renders with start 1, then inserts notes, currency names and sample rates, and
 * sets the app flags; any other mode only renders from fromYear.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalbetor.world.calendar.R;
import com.dalbetor.calendar.callback.TextEnterListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.calendar.Country;
import app.calendar.State;
import app.calendar.db.CurrencyRate;
import app.calendar.db.DataStore;
import app.calendar2.ChartRenderer;

/**
 * Raw AsyncTask, so params, progress and result are all Object; the result is cast back to String
 * in onPostExecute.
 */
public class CalendarSyncTask extends AsyncTask{
	
	/**
	 * Context for the settings, the data store, the renderer and the dialog's string resources.
	 */
	private Activity activity;
	/**
	 * Created only in onPreExecute, and only when showProgress is true; finishSync dismisses it
	 * under the same flag, so both sides agree on whether it exists.
	 */
	private MessageDialog2 loadingDialog;
	/**
	 * Source of the "Region" and "Tinggi" preferences, and target of the ready and type flags
	 * written at the end of mode 0.
	 */
	private AppSettings		settings;
	/**
	 * Replaced by a new instance on every renderCalendar call.
	 */
	private ChartRenderer 	renderer;
		
	private Country 			country;
	/**
	 * 0 selects the full path (render plus seeding plus flags); any other value only renders.
	 */
	private int				syncMode;
	/**
	 * Passed as the start argument to renderCalendar outside mode 0: 1 from the year constructor,
	 * 0 from the current-year constructor.
	 */
	private int 				fromYear;
	/**
	 * Year handed to the renderer; it does not change after setup.
	 */
	private int				year;
	private boolean			showProgress;
	/**
	 * Resolved on each renderCalendar call from the "Region" preference, with a fallback that
	 * depends on country.
	 */
	private String 				regionCode;
	/**
	 * Never null after setup, because a null argument is replaced with KUALA_LUMPUR.
	 */
	private State 		city;

	/**
	 * These three rates start at 0.0 and keep their previous values whenever the store has no row
	 * for the region code, because they are only assigned inside the null check.
	 */
	private double				maxRate;
	private double				minRate;
	private double				lastRate;
	/**
	 * Parsed from the "Tinggi" preference as a decimal; the default "10" gives 10.0.
	 */
	private double				textHeight;

	
	/**
	 * Opened in setup and closed in finishSync; every insert and lookup in this task must happen
	 * between those two calls.
	 */
	private DataStore		rateDatabase;
	
	/**
	 * Public and null until the caller sets it before execute; it receives the literal "Complete"
	 * when the task finishes.
	 */
	public TextEnterListener listener = null;
	
	/**
	 * Builds a task for a given year. fromYear is fixed at 1, so in a non-zero syncMode
	 * renderCalendar gets start 1 and the year before is rendered too.
	 */
	public CalendarSyncTask(Activity activity, Country country,  State city, int syncMode, int year, boolean showProgress){
		setup(activity, country, city, syncMode, 1, year, showProgress);
	}
	
	
	/**
	 * Targets the current year, read from Calendar in the device's default time zone and locale,
	 * and passes 0 as fromYear. In a non-zero mode renderCalendar therefore gets start 0.
	 */
	public CalendarSyncTask(Activity activity, Country country, State city, int syncMode, boolean showProgress){
		int year = Calendar.getInstance().get(java.util.Calendar.YEAR);
		setup(activity, country, city, syncMode, 0,  year, showProgress);
	}
	
	/**
	 * Converts a date and time to whole seconds since the epoch. The fields are read in the
	 * device's default time zone, so the same arguments give different results on devices in
	 * different zones. The integer division truncates the milliseconds; for example, 1000999 ms
	 * becomes 1000 s.
	 */
	private long toUnixSeconds(int year, int month,  int date, int hour, int minute, int second) {
		java.util.Calendar cal;
        // Callers pass a 1-based month, while GregorianCalendar months are 0-based. For example,
        // month 8 becomes index 7.
        cal = new GregorianCalendar(year, month-1, date, hour, minute, second);
        return cal.getTimeInMillis()/1000L;
	}
		
	/**
	 * Stores a short code paired with a display name, one call per code. A single try wraps all
	 * the calls, so the first insert that throws skips every later one. The error is printed, and
	 * syncAll still goes on.
	 */
	private void loadCurrencyNames(){
		try{
			rateDatabase.insertTag("AUD", "Australia");
			rateDatabase.insertTag("BND", "Brunei");
			rateDatabase.insertTag("CAD", "Canada");
			rateDatabase.insertTag("CHF", "Swiss");
			rateDatabase.insertTag("CNY", "Chinese");
			rateDatabase.insertTag("DKK", "Denmark");
			rateDatabase.insertTag("EUR", "Europe");
			rateDatabase.insertTag("GBP", "England");
			rateDatabase.insertTag("HKD", "Hongkong");
			rateDatabase.insertTag("JPY", "Japan");
			rateDatabase.insertTag("KRW", "South Korea");
			rateDatabase.insertTag("KWD", "Kwait");
			rateDatabase.insertTag("MYR", "Malaysia");
			rateDatabase.insertTag("NOK", "Norwegia");
			rateDatabase.insertTag("NZD", "New Zealand");
			rateDatabase.insertTag("PGK", "Papua New Guinean");
			rateDatabase.insertTag("PHP", "Philipinnes");
			rateDatabase.insertTag("SAR", "Saudi Arabia");
			rateDatabase.insertTag("SEK", "Swedia");
			rateDatabase.insertTag("SGD", "Singapore");
			rateDatabase.insertTag("THB", "Thailand");
			rateDatabase.insertTag("USD", "USA");

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
		
	/**
	 * Each row passes a currency code, a timestamp, a unit amount, two rate values and a trailing
	 * 0 to insertSample. JPY is the only row with a unit of 100.00; every other row uses 1.00. The
	 * timestamp is recomputed for each row, but all rows use the same arguments. As with the
	 * names, one exception stops all remaining inserts.
	 */
	private void loadCurrencyRates(){
		try{
// Static Currency Rates
			rateDatabase.insertSample( "AUD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 10988.64, 10875.41, 0 );
			rateDatabase.insertSample( "BND", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 9426.69, 9327.56, 0 );
			rateDatabase.insertSample( "CAD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 10823.27, 10710.40, 0 );
			rateDatabase.insertSample( "CHF", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 12853.08, 12721.90, 0 );
			rateDatabase.insertSample( "CNY", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 1904.67, 1885.85, 0 );
			rateDatabase.insertSample( "DKK", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 2081.23, 2059.93, 0 );
			rateDatabase.insertSample( "EUR", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 15510.89, 15354.14, 0 );
			rateDatabase.insertSample( "GBP", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 19483.70, 19286.54, 0 );
			rateDatabase.insertSample( "HKD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 1514.86, 1499.79, 0 );
			rateDatabase.insertSample( "JPY", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 100.00, 11312.39, 11198.46, 0 );
			rateDatabase.insertSample( "KRW", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 11.59, 11.47, 0 );
			rateDatabase.insertSample( "KWD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 41338.03, 40872.01, 0 );
			rateDatabase.insertSample( "MYR", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 3734.69, 3695.44, 0 );
			rateDatabase.insertSample( "NOK", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 1902.23, 1882.49, 0 );
			rateDatabase.insertSample( "NZD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 9848.69, 9750.21, 0 );
			rateDatabase.insertSample( "PGK", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 4854.49, 4632.16, 0 );
			rateDatabase.insertSample( "PHP", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 269.33, 266.51, 0 );
			rateDatabase.insertSample( "SAR", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 3130.33, 3099.32, 0 );
			rateDatabase.insertSample( "SEK", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 1692.69, 1674.88, 0 );
			rateDatabase.insertSample( "SGD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 9426.69, 9327.56, 0 );
			rateDatabase.insertSample( "THB", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 368.83, 364.39, 0 );
			rateDatabase.insertSample( "USD", toUnixSeconds( 2014, 8, 28, 21, 0, 0), 1.00, 11740.00, 11624.00, 0 );
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts notes keyed by a "0000-MM-DD" string with an empty third argument. Several dates
	 * carry more than one note; for example, "0000-01-10" gets two entries and "0000-12-22" gets
	 * three. Like the other loaders, it stops at the first exception and prints it.
	 */
	private void loadHolidays(){
		try{
		//Nasional Holidays
			rateDatabase.insertNote 	( "0000-01-03",  "Hari Departemen Agama Republik Indonesia",									"" ); 
			rateDatabase.insertNote 	( "0000-01-05",  "Hari Korps Wanita Angkatan Laut",											"" ); 
			rateDatabase.insertNote 	( "0000-01-10",  "Hari Gerakan Satu Juta Pohon",											"" ); 
			rateDatabase.insertNote 	( "0000-01-10",  "Hari Tritura",															"" ); 
			rateDatabase.insertNote 	( "0000-01-15",  "Hari Peristiwa Laut dan Samudera atau Hari Dharma Samudera", 			"" ); 
			rateDatabase.insertNote 	( "0000-01-25",  "Hari Gizi dan Makanan", 													"" ); 
			rateDatabase.insertNote 	( "0000-01-25",  "Hari Kusta Internasional", 												"" ); 
			rateDatabase.insertNote 	( "0000-02-05",  "Hari Peristiwa Kapal Tujuh",												"" ); 
			rateDatabase.insertNote 	( "0000-02-09",  "Hari Kavaleri",															"" ); 
			rateDatabase.insertNote 	( "0000-02-09",  "Hari Pers Nasional", 														"" ); 
			rateDatabase.insertNote 	( "0000-02-14",  "Hari Peringatan Pembela Tanah Air (PETA)",								"" ); 
			rateDatabase.insertNote 	( "0000-02-20",  "Hari Pekerja Indonesia", 													"" ); 
			rateDatabase.insertNote 	( "0000-02-22",  "Hari Istiqlal",															"" ); 
			rateDatabase.insertNote 	( "0000-02-28",  "Hari Gizi Nasional Indonesia", 											"" ); 
			rateDatabase.insertNote 	( "0000-03-01",  "Hari Kehakiman Nasional", 												"" ); 
			rateDatabase.insertNote 	( "0000-03-01",  "Hari Peringatan Serangan Umum di Yogyakarta",								"" ); 
			rateDatabase.insertNote 	( "0000-03-06",  "Hari Komando Strategis Angkatan Darat (Kostrad)", 						"" ); 
			rateDatabase.insertNote 	( "0000-03-08",  "Hari Wanita/Perempuan Internasional",										"" ); 
			rateDatabase.insertNote 	( "0000-03-09",  "Hari Musik Nasional",														"" ); 
			rateDatabase.insertNote 	( "0000-03-10",  "Hari Persatuan Artis Film Indonesia (Parfi)",								"" ); 
			rateDatabase.insertNote 	( "0000-03-11",  "Hari Surat Perintah Sebelas Maret (Supersemar)", 							"" ); 
			rateDatabase.insertNote 	( "0000-03-21",  "Hari Sindrom Down",														"" ); 
			rateDatabase.insertNote 	( "0000-03-22",  "Hari air sedunia",														"" ); 
			rateDatabase.insertNote 	( "0000-03-23",  "Hari Meteorologi Sedunia",												"" ); 
			rateDatabase.insertNote 	( "0000-03-24",  "Hari Peringatan Bandung Lautan Api", 										"" ); 
			rateDatabase.insertNote 	( "0000-03-27",  "Hari Klub Wanita Internasional",											"" ); 
			rateDatabase.insertNote 	( "0000-03-29",  "Hari Filateli Indonesia",													"" ); 
			rateDatabase.insertNote 	( "0000-03-30",  "Hari Film Nasional",														"" ); 
			rateDatabase.insertNote 	( "0000-04-01",  "Hari Bank Dunia", 														"" ); 
			rateDatabase.insertNote 	( "0000-04-06",  "Hari Nelayan Nasional",													"" ); 
			rateDatabase.insertNote 	( "0000-04-07",  "Hari Kesehatan Internasional", 	 										"" ); 
			rateDatabase.insertNote 	( "0000-04-09",  "Hari Penerbangan Nasional", 											"" ); 
			rateDatabase.insertNote 	( "0000-04-09",  "Hari TNI Angkatan Udara", 												"" ); 
			rateDatabase.insertNote 	( "0000-04-12",  "Hari Bawa Bekal Nasional",												"" ); 
			rateDatabase.insertNote 	( "0000-04-16",  "Hari Komando Pasukan Khusus (Kopassus)",									"" ); 
			rateDatabase.insertNote 	( "0000-04-18",  "Hari Peringatan Konferensi Asia Afrika",	 								"" ); 
			rateDatabase.insertNote 	( "0000-04-19",  "Hari Pertahanan Sipil (Hansip)",	 										"" ); 
			rateDatabase.insertNote 	( "0000-04-20",  "Hari Konsumen Nasional", 												"" ); 
			rateDatabase.insertNote 	( "0000-04-21",  "Hari Kartini",															"" ); 
			rateDatabase.insertNote 	( "0000-04-22",  "Hari Bumi",																"" ); 
			rateDatabase.insertNote 	( "0000-04-23",  "Hari Buku",																"" ); 
			rateDatabase.insertNote 	( "0000-04-24",  "Hari Angkutan Nasional",													"" ); 
			rateDatabase.insertNote 	( "0000-04-24",  "Hari Solidaritas Asia-Afrika",											"" ); 
			rateDatabase.insertNote 	( "0000-04-27",  "Hari Permasyarakatan Indonesia",											"" ); 
			rateDatabase.insertNote 	( "0000-05-01",  "Hari Peringatan Pembebasan Irian Barat",									"" ); 
			rateDatabase.insertNote 	( "0000-05-01",  "Hari Buruh Sedunia",														"" ); 
			rateDatabase.insertNote 	( "0000-05-02",  "Hari Pendidikan Nasional (Hardiknas)",									"" ); 
			rateDatabase.insertNote 	( "0000-05-05",  "Hari Lembaga Sosial Desa (LSD)",	 										"" ); 
			rateDatabase.insertNote 	( "0000-05-11",  "Hari POM - TNI",															"" ); 
			rateDatabase.insertNote 	( "0000-05-15",  "Hari Korps Resimen Mahadjaya/ Jayakarta (Menwa Jayakarta)", 				"" ); 
			rateDatabase.insertNote 	( "0000-05-17",  "Hari Buku Nasional",														"" ); 
			rateDatabase.insertNote 	( "0000-05-19",  "Hari Korps Cacat Veteran Indonesia", 										"" ); 
			rateDatabase.insertNote 	( "0000-05-20",  "Hari Kebangkitan Nasional", 												"" ); 
			rateDatabase.insertNote 	( "0000-05-21",  "Hari Peringatan Reformasi",												"" ); 
			rateDatabase.insertNote 	( "0000-05-23",  "Hari Penyu Sedunia", 														"" ); 
			rateDatabase.insertNote 	( "0000-05-29",  "Hari Keluarga", 															"" ); 
			rateDatabase.insertNote 	( "0000-05-31",  "Hari Tanpa Tembakau Sedunia",												"" ); 
			rateDatabase.insertNote 	( "0000-06-01",  "Hari Lahir Pancasila",													"" ); 
			rateDatabase.insertNote 	( "0000-06-01",  "Hari Anak-anak Sedunia",													"" ); 
			rateDatabase.insertNote 	( "0000-06-01",  "Hari Susu Nusantara", 													"" ); 
			rateDatabase.insertNote 	( "0000-06-03",  "Hari Pasar Modal Indonesia",												"" ); 
			rateDatabase.insertNote 	( "0000-06-05",  "Hari Lingkungan Hidup Sedunia",											"" ); 
			rateDatabase.insertNote 	( "0000-06-08",  "Hari Laut Sedunia", 														"" ); 
			rateDatabase.insertNote 	( "0000-06-15",  "Hari Demam Berdarah Dengue ASEAN",										"" ); 
			rateDatabase.insertNote 	( "0000-06-17",  "Hari Dermaga",															"" ); 
			rateDatabase.insertNote 	( "0000-06-21",  "Hari Krida Pertanian", 													"" ); 
			rateDatabase.insertNote 	( "0000-06-22",  "Hari Ulang Tahun Kota Jakarta", 											"" ); 
			rateDatabase.insertNote 	( "0000-06-24",  "Hari Bidan Nasional",														"" ); 
			rateDatabase.insertNote 	( "0000-06-26",  "Hari Anti Narkoba Sedunia", 												"" ); 
			rateDatabase.insertNote 	( "0000-06-29",  "Hari Keluarga Berencana", 												"" ); 
			rateDatabase.insertNote 	( "0000-07-01",  "Hari Bhayangkara",														"" ); 
			rateDatabase.insertNote 	( "0000-07-01",  "Hari Buah",																"" ); 
			rateDatabase.insertNote 	( "0000-07-05",  "Hari Bank Indonesia",														"" ); 
			rateDatabase.insertNote 	( "0000-07-09",  "Hari Satelit Palapa",														"" ); 
			rateDatabase.insertNote 	( "0000-07-12",  "Hari Koperasi",															"" ); 
			rateDatabase.insertNote 	( "0000-07-22",  "Hari Kejaksaan",															"" ); 
			rateDatabase.insertNote 	( "0000-07-23",  "Hari Anak Nasional",														"" ); 
			rateDatabase.insertNote 	( "0000-07-23",  "Hari Komite Nasional Pemuda Indonesia", 									"" ); 
			rateDatabase.insertNote 	( "0000-07-29",  "Hari Bhakti TNI Angkatan Udara", 											"" ); 
			rateDatabase.insertNote 	( "0000-07-31",  "Hari Lahir Korps Pelajar Islam Indonesia (PII)", 							"" ); 
			rateDatabase.insertNote 	( "0000-08-05",  "Hari Dharma Wanita Nasional",																"" ); 
			rateDatabase.insertNote 	( "0000-08-08",  "Hari Ulang Tahun ASEAN",	 																"" ); 
			rateDatabase.insertNote 	( "0000-08-10",  "Hari Veteran Nasional", 																	"" ); 
			rateDatabase.insertNote 	( "0000-08-10",  "Hari Kebangkitan Teknologi Nasional", 													"" ); 
			rateDatabase.insertNote 	( "0000-08-12",  "Hari Wanita TNI Angkatan Udara (Wara)",													"" ); 
			rateDatabase.insertNote 	( "0000-08-13",  "Hari Peringatan Pangkalan Brandan Lautan Api", 											"" ); 
			rateDatabase.insertNote 	( "0000-08-14",  "Hari Pramuka", 																			"" ); 
			rateDatabase.insertNote 	( "0000-08-17",  "Hari Proklamasi Kemerdekaan RI",	 														"" ); 
			rateDatabase.insertNote 	( "0000-08-18",  "Hari Konstitusi Republik Indonesia", 														"" ); 
			rateDatabase.insertNote 	( "0000-08-19",  "Hari Departemen Luar Negeri Indonesia",													"" ); 
			rateDatabase.insertNote 	( "0000-08-21",  "Hari Maritim Nasional", 																	"" ); 
			rateDatabase.insertNote 	( "0000-09-01",  "Hari Polisi Wanita (Polwan)", 															"" ); 
			rateDatabase.insertNote 	( "0000-09-04",  "Hari Pelanggan Nasional", 																"" ); 
			rateDatabase.insertNote 	( "0000-09-08",  "Hari Aksara",																				"" ); 
			rateDatabase.insertNote 	( "0000-09-08",  "Hari Pamong Praja", 																		"" ); 
			rateDatabase.insertNote 	( "0000-09-09",  "Hari Olahraga Nasional",																"" ); 
			rateDatabase.insertNote 	( "0000-09-11",  "Hari Radio Republik Indonesia (RRI)", 													"" ); 
			rateDatabase.insertNote 	( "0000-09-11",  "Hari Peringatan Serangan 11 September 2001", 												"" ); 
			rateDatabase.insertNote 	( "0000-09-17",  "Hari Palang Merah Indonesia",															"" ); 
			rateDatabase.insertNote 	( "0000-09-17",  "Hari Perhubungan Nasional",	 															"" ); 
			rateDatabase.insertNote 	( "0000-09-21",  "Hari Perdamaian Dunia",																	"" ); 
			rateDatabase.insertNote 	( "0000-09-24",  "Hari Tani", 																				"" ); 
			rateDatabase.insertNote 	( "0000-09-26",  "Hari Statistik", 																			"" ); 
			rateDatabase.insertNote 	( "0000-09-27",  "Hari Pos Telekomunikasi Telegraf (PTT)",												"" ); 
			rateDatabase.insertNote 	( "0000-09-28",  "Hari Kereta Api",																		"" ); 
			rateDatabase.insertNote 	( "0000-09-29",  "Hari Sarjana Nasional", 																	"" ); 
			rateDatabase.insertNote 	( "0000-09-30",  "Hari Peringatan Gerakan 30 September 1965", 												"" ); 
			rateDatabase.insertNote 	( "0000-10-01",  "Hari Kesaktian Pancasila", 																"" ); 
			rateDatabase.insertNote 	( "0000-10-02",  "Hari Batik Nasional",																	"" ); 
			rateDatabase.insertNote 	( "0000-10-05",  "Hari Tentara Nasional Indonesia (TNI)", 												"" ); 
			rateDatabase.insertNote 	( "0000-10-10",  "Hari Kesehatan Jiwa",	 																"" ); 
			rateDatabase.insertNote 	( "0000-10-15",  "Hari Hak Asasi Binatang", 																"" ); 
			rateDatabase.insertNote 	( "0000-10-16",  "Hari Parlemen Indonesia",	 																"" ); 
			rateDatabase.insertNote 	( "0000-10-16",  "Hari Pangan Sedunia", 																	"" ); 
			rateDatabase.insertNote 	( "0000-10-24",  "Hari Dokter Nasional",																	"" ); 
			rateDatabase.insertNote 	( "0000-10-24",  "Hari Perserikatan Bangsa-Bangsa (PBB)", 													"" ); 
			rateDatabase.insertNote 	( "0000-10-27",  "Hari Listrik Nasional", 																	"" ); 
			rateDatabase.insertNote 	( "0000-10-28",  "Hari Sumpah Pemuda", 																		"" ); 
			rateDatabase.insertNote 	( "0000-10-30",  "Hari Keuangan", 																			"" ); 
			rateDatabase.insertNote 	( "0000-11-05",  "Hari Cinta Puspa dan Satwa Nasional", 													"" ); 
			rateDatabase.insertNote 	( "0000-11-10",  "Hari Pahlawan",																			"" ); 
			rateDatabase.insertNote 	( "0000-11-10",  "Hari Ganefo",	 																		"" ); 
			rateDatabase.insertNote 	( "0000-11-12",  "Hari Ayah Nasional", 																		"" ); 
			rateDatabase.insertNote 	( "0000-11-12",  "Hari Kesehatan Nasional",																"" ); 
			rateDatabase.insertNote 	( "0000-11-14",  "Hari Brigade Mobil (BRIMOB)", 															"" ); 
			rateDatabase.insertNote 	( "0000-11-14",  "Hari Diabetes Sedunia", 																	"" ); 
			rateDatabase.insertNote 	( "0000-11-21",  "Hari Pohon", 																				"" ); 
			rateDatabase.insertNote 	( "0000-11-22",  "Hari Perhubungan Darat", 																	"" ); 
			rateDatabase.insertNote 	( "0000-11-25",  "Hari Guru", 																				"" ); 
			rateDatabase.insertNote 	( "0000-11-28",  "Hari Menanam Pohon Indonesia", 															"" ); 
			rateDatabase.insertNote 	( "0000-11-29",  "Hari Korps Pegawai Republik Indonesia (KORPRI)",										"" ); 
			rateDatabase.insertNote 	( "0000-12-01",  "Hari AIDS Sedunia", 																		"" ); 
			rateDatabase.insertNote 	( "0000-12-04",  "Hari Artileri", 																			"" ); 
			rateDatabase.insertNote 	( "0000-12-03",  "Hari Cacat", 																				"" ); 
			rateDatabase.insertNote 	( "0000-12-09",  "Hari Armada", 																			"" ); 
			rateDatabase.insertNote 	( "0000-12-09",  "Hari Anti Korupsi", 																		"" ); 
			rateDatabase.insertNote 	( "0000-12-10",  "Hari Hak Asasi Manusia", 																	"" ); 
			rateDatabase.insertNote 	( "0000-12-12",  "Hari Transmigrasi", 																		"" ); 
			rateDatabase.insertNote 	( "0000-12-13",  "Hari Nusantara", 																			"" ); 
			rateDatabase.insertNote 	( "0000-12-15",  "Hari Infanteri", 																		"" ); 
			rateDatabase.insertNote 	( "0000-12-19",  "Hari Bela Negara", 																		"" ); 
			rateDatabase.insertNote 	( "0000-12-20",  "Hari Kesetiakawanan Sosial Nasional", 													"" ); 
			rateDatabase.insertNote 	( "0000-12-22",  "Hari Ibu", 																				"" ); 
			rateDatabase.insertNote 	( "0000-12-22",  "Hari Sosial",																			"" ); 
			rateDatabase.insertNote 	( "0000-12-22",  "Hari Korps Wanita Angkatan Darat (KOWAD)",											"" );
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Body of the background work. The three loaders and renderCalendar each catch their own
	 * exceptions, so in mode 0 the app flags are still written even if seeding failed partway. The
	 * urls argument is not read. The result is always "Complete".
	 */
	@SuppressWarnings("deprecation")
	protected String syncAll(String... urls){
		try{
			// Mode 0 renders with a fixed start of 1 rather than fromYear. It renders before the
			// loaders run, so the rate lookup in renderCalendar happens before this call inserts
			// any seed rows.
			if(syncMode == 0){
				renderCalendar(1, city);
				loadHolidays();
				loadCurrencyNames();
				loadCurrencyRates();
				// Written only in mode 0, and only after all three loaders have returned.
				settings.setAppReady(1);
				settings.setAppType(1);
			}else{
				renderCalendar(fromYear, city);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return "Complete";
	}

	/**
	 * Resolves the region code, looks up its rates, reads the text height, then builds a new
	 * ChartRenderer and renders the year field starting at start. Any exception is caught and
	 * printed, and the render is then skipped. Examples are a null country in the enum switch or a
	 * "Tinggi" value that is not a number.
	 */
	public void renderCalendar(int start, State city){
		try{
		// Every branch reads the same "Region" key; only the fallback string differs by country.
		switch(country){ 
			case INDONESIA		: { regionCode = settings.getPrefString("Region", "032.73.00.0000"); break; } 
			case MALAYSIA		: { regionCode = settings.getPrefString("Region", "112.01.00.0000"); break; } 
			case SINGAPORE		: { regionCode = settings.getPrefString("Region", "300.01.00.0000"); break; } 
			case BRUNEI			: { regionCode = settings.getPrefString("Region", "200.01.00.0000"); break; } 
			case PHILIPPINES	: { regionCode = settings.getPrefString("Region", "400.01.00.0000"); break; }
			case VIETNAM			: { regionCode = settings.getPrefString("Region", "500.01.00.0000"); break; } 
			case USA			: { regionCode = settings.getPrefString("Region", "600.01.00.0000"); break; } 
			// Covers any Country value not listed above.
			default				: { regionCode = settings.getPrefString("Region", "000.00.00.0000"); break; }
		}
		
		// A null result leaves maxRate, minRate and lastRate as they were, which is 0.0 on the
		// first call.
		CurrencyRate result = rateDatabase.findStation(regionCode);	
		
		if(result != null){
			// Sell maps to the maximum, value to the minimum, and buy to the last rate.
			maxRate 	= result.getSell();
			minRate 	= result.getValue();		
			lastRate 	= result.getBuy();	
		}
		
		// Double.parseDouble throws for a non-numeric preference. The catch below then ends this
		// render before any renderer is built.
		textHeight = Double.parseDouble( settings.getPrefString("Tinggi", "10"));
		
		// A new renderer is built each call, so the earlier one is dropped, and settings from a
		// previous render do not carry over.
		renderer = new ChartRenderer( activity );
		renderer.setMaxRate(maxRate);
		renderer.setMinRate(minRate);
		renderer.setLastRate(lastRate);
		renderer.setTextHeight(textHeight);
		
			// Renders the year fixed at construction, starting from the start argument.
			renderer.render(year, start);	
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from both constructors on the thread that builds the task. It creates the settings
	 * and data store and opens the store right away, so the store is already open when
	 * doInBackground runs.
	 */
	public void setup(Activity activity, Country country,  State city, int syncMode, int fromYear, int year, boolean showProgress){
		
		this.activity 		= activity;
		
		// Both helpers are tied to the given activity; a null activity would fail here inside the
		// constructor.
		settings 				= new AppSettings(activity);
		rateDatabase 		= new DataStore( activity );
		rateDatabase.open();
		
		this.activity 				= activity;
		this.syncMode 			= syncMode;
		this.country					= country;
		this.showProgress 			= showProgress;
		this.year						= year;
		
		// Fallback city when the caller passes null.
		if(city == null ) this.city = State.KUALA_LUMPUR;
		else this.city = city;
		
		// Stored last; it is read only by syncAll outside mode 0.
		this.fromYear 			= fromYear;
	}
	
	/**
	 * Runs on the UI thread through onPostExecute. The result argument is ignored, and the
	 * listener always gets the literal "Complete". The order is: dismiss the dialog, close the
	 * store, notify the listener. So the store is already closed when the listener runs. Any
	 * exception in these steps is caught and printed, and the steps after it are skipped.
	 */
	protected void finishSync(String result){
		try{
			if(showProgress) loadingDialog.dismiss();

			rateDatabase.close();

			listener.onTextEntered("Complete");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs off the UI thread; its String result is what onPostExecute receives.
	 */
	@Override
	protected Object doInBackground(Object... params){
		// syncAll does not read its arguments, so params are not passed on.
		return syncAll();
	}

	/**
	 * The cast holds because syncAll returns a String.
	 */
	@Override
	protected void onPostExecute(Object result){
		 finishSync((String) result);
	}
	
	/**
	 * Runs on the UI thread before doInBackground. It builds the progress dialog from two string
	 * resources and shows it only when showProgress is set.
	 */
	@Override
	protected void onPreExecute(){
		 try{
			 // When showProgress is false, loadingDialog stays null, and finishSync skips
			 // dismissing it by checking the same flag.
			 if(showProgress){
			 	String splashCaption = activity.getResources().getString(R.string.caption_splash_hisab);
				String processCaption = activity.getResources().getString(R.string.caption_process);
				loadingDialog = new MessageDialog2( activity, 1000, processCaption, splashCaption  );
				loadingDialog.show();
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	 }
}
