/*
 * Downloads a rates page in the background, parses rate values out of its HTML tables with Jsoup
 * using the layout chosen by mode, and replaces the stored samples with the new ones. grabRates
 * stores the URL and target name, fetchPage reads the page into html, and parseRates uses both, so
 * they must run in that order. A progress dialog is shown in onPreExecute and dismissed before the
 * listener receives "Complete" or "Error" on the UI thread. Every sample from one run shares a
 * single timestamp taken from the current local time.
 */
package com.dalbetor.calendar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.Time;
import android.util.Log;

import com.dalbetor.calendar.callback.NameSelectListener;
import com.dalbetor.world.calendar.R;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Iterator;

import app.calendar.db.DataStore;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RateGrabTask extends AsyncTask {
	public NameSelectListener listener = null;
	
	private Activity activity;
	private DataStore database;
	/**
	 * Modes 1, 2 and 3 each read a differently shaped table found by class name. Any other value
	 * reads rows under the element whose id is targetName. The mode is also stored with each
	 * sample.
	 */
	private int mode;
	
	/**
	 * The constructor sets this to true and nothing here changes it, so the dialog is always
	 * created.
	 */
	private boolean showProgress;
	private MessageDialog2 progressDialog;
	
	private String url;
	private String targetName;
	private HtmlFetcher pageFetcher;
	private String html;
	/**
	 * Holds the result for doInBackground. grabRates resets it to "Complete", and parseRates or
	 * grabRates overwrite it with "Error".
	 */
	private String status;

	public RateGrabTask(Activity a, int m) {
		activity = a;
		mode = m;
		database = new DataStore(activity);
		showProgress = true;
	
	}

	private String fetchPage() {
		pageFetcher = new HtmlFetcher();
		Log.i("strURL",url);
		return pageFetcher.fetchHtml(url);
	}
	
	@SuppressLint("DefaultLocale") private void parseRates() {
		    // A null or empty page never touches the database and sets "Error", so the stored
		    // samples are left as they are.
		    if (html != null)
		    if (!html.equals("")) {
				Time now = new Time(Time.getCurrentTimezone());
				now.setToNow();
				int year = now.year;
				int month = now.month;
				int day = now.monthDay;
				int hour = now.hour;
				int minute = now.minute;
				
				database.open();
				// Old samples are deleted before parsing, in one transaction with the new rows, so a
				// parse failure rolls back to the old rates.
				database.getDatabase().beginTransaction();
				database.deleteSamples();
				
				try {
				Element page = Jsoup.parseBodyFragment(html).body();
				Elements table;
				// Time.month is 0-based, hence the +1; toEpochSeconds subtracts it again.
				long samptime = toEpochSeconds(year, month+1, day, hour, minute, 0);
				// These three parallel arrays have 25 slots each and are filled in row order in
				// mode 1. A 26th code or rate row throws, which rolls the transaction back.
				String codes[] = { "", "", "", "", "", "", "", "", "", "",
								   "", "", "", "", "", "", "", "", "", "",
								   "", "", "", "", ""
					   };
				String buys[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
								  "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
								  "0", "0", "0", "0", "0"
					  };
				String sells[] = { "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
								   "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
								   "0", "0", "0", "0", "0"
					 };
				
				switch (mode) {
					case 1:
						// Mode 1 uses the first element with class targetName. Its first table
						// supplies the currency codes and its third table supplies the rates.
						table = page.getElementsByClass(targetName).first().getElementsByTag("table");
						int i = 0;
						Iterator rows = table.first().select("tr").iterator();
						while(rows.hasNext()) {
							// parsing code/currency
							Element row = (Element) rows.next();
							Elements cols = row.getElementsByTag("td");
							String val = cols.text(); 
							if (!val.equals("")) {
								// The header text "mata uang" is skipped whatever its case; every
								// other non-empty row becomes the next code.
								if (!val.toLowerCase().equals("mata uang")) {
									codes[i] = val;
									i++;
								}
							}
						}
				
						// parsing rates
						Element rateTable = table.get(2);
						if (rateTable != null) {
							// Rates are read only when the third table's text starts with "TT
							// Counter". Otherwise buys and sells keep their "0" defaults, and each
							// code is stored with 0 rates.
							if (rateTable.text().startsWith("TT Counter")) {
								i = 0;
								rows = rateTable.select("tr").iterator();
								while(rows.hasNext()) {
									Element row = (Element) rows.next();
									Elements cols = row.getElementsByTag("td");
									String val = cols.text();
									if (!val.equals("")) {
										if (!val.startsWith("TT Counter")) {
											if (!val.startsWith("Jual Beli")) {
												// Each data row is split on single spaces, with the
												// first token as sell and the second as buy; "14200
												// 14000" gives sell 14200 and buy 14000.
												String[] rset = val.split(" ");
												buys[i] = rset[1];
												sells[i] = rset[0];
												i++;
											}
										}
									}
								}
							}
						}
					
						// store
						for (i=0; i < codes.length; i++) {
							// Codes and rates pair by index, so the i-th code row must line up
							// with the i-th rate row. Commas become dots before parsing, so "1,5"
							// is stored as 1.5.
							if (!codes[i].equals("")) {
								String strId = codes[i];
								String strSell = sells[i].replace(",", ".");
								String strBuy = buys[i].replace(",", ".");
								Log.i("strId",strId);
								Log.i("strSell",strSell);
								Log.i("strBuy",strBuy);
								
								double sell = Double.parseDouble(strSell);
								double buy = Double.parseDouble(strBuy);
								database.insertSample(strId, samptime, 1.0, sell, buy, mode);
							}
						}
						break;
					case 2:
						table = page.getElementsByClass(targetName).first().select("tr");
						for(Element row : table) {
							Elements cols = row.getElementsByTag("td");
							String val = cols.text(); 
							if (!val.equals("")) {
								 // Non-breaking-space padding and runs of spaces collapse to
								 // single spaces before the split, so the last three tokens are
								 // normally code, buy and sell.
								 String[] rset = val.replace(" \u00a0\u00a0 ", " ").replace("   ", " ").replace("  ", " ").replace("  ", " ").trim().split(" ");
				
								 if (rset.length>3) {
									String strId = rset[rset.length-3].trim();
									String strSell = rset[rset.length-1].replace(",", "-");
									String strBuy = rset[rset.length-2].replace(",", "-");
				
									// the last column may be empty padding, then the values sit one column to the left
									if (strSell.equals("\u00a0\u00a0") || strSell.equals("\u00a0") || strSell.equals("")) {
										strId = rset[rset.length-4].trim();
										strSell = rset[rset.length-2].replace(",", "-");
										strBuy = rset[rset.length-3].replace(",", "-");
									}
				
									// This converts dot-grouped, comma-decimal text. "15.234,50"
									// has already become "15.234-50"; dropping the dots gives
									// "15234-50", and the dash then becomes a dot, giving
									// 15234.50.
									strBuy = strBuy.replace(".", "");
									strSell = strSell.replace(".", "");
									strBuy = strBuy.replace("-", ".");
									strSell = strSell.replace("-", ".");
									double value = Double.parseDouble("1");
									double buy = Double.parseDouble(strBuy);
									double sell = Double.parseDouble(strSell);
									
									database.insertSample(strId, samptime, value, sell, buy, mode);
								 }
				
							}
							
						}
						break;
					case 3:
						table = page.getElementsByClass(targetName).first().select("tr");
						for(Element row : table) {
							Elements cols = row.getElementsByTag("td");
							String val = cols.text(); 
							if (!val.equals("")) {
								 String[] rset = val.replace(" \u00a0\u00a0 ", " ").replace("   ", " ").replace("  ", " ").replace("  ", " ").trim().split(" ");
				
								 // Tokens are read as code, buy and sell in that order and parsed
								 // as plain numbers. Here buy is passed in the argument position
								 // that modes 1 and 2 use for sell.
								 if (rset.length>2) {
									String strId = rset[0].trim();
									String strBuy = rset[1];
									String strSell = rset[2];
									double value = Double.parseDouble("1");
									double buy = Double.parseDouble(strBuy);
									double sell = Double.parseDouble(strSell);
								
									database.insertSample(strId, samptime, value, buy, sell, mode);
								 }
				
							}
							
						}
						break;
					default:
						// Each row's cells give code, buy, sell and mid with the comma grouping
						// removed, so "14,250.00" parses as 14250.0. Rows with fewer than four
						// tokens are skipped.
						Elements tdivs = page.getElementById(targetName).select("tr");
						for (Element div: tdivs) { 
							if (div.hasText()) {
								String rv = div.getElementsByTag("td").text();
								if (!rv.equals("")) {
									String[] rset = rv.split(" ");
									if (rset.length>3) {
										String strId = rset[0];		
										String strBuy = rset[1].replace(",", "");
										String strSell = rset[2].replace(",", "");
										String strMid = rset[3].replace(",", "");
										double buy = Double.parseDouble(strBuy);
										double sell = Double.parseDouble(strSell);
										double mid = Double.parseDouble(strMid);
									
										// buy, sell and mid go into the three numeric positions
										// that the other modes fill with value, sell and buy.
										database.insertSample(strId, samptime, buy, sell, mid, mode);
									}
								}
							}
						}
						break;
				}
				database.getDatabase().setTransactionSuccessful();
				} catch (Exception e) { 
					e.printStackTrace();
					// onPostExecute reports "Error" to the listener on the UI thread.
					status = "Error";
				}
				// This runs on success and on failure alike, so the transaction is always closed
				// before the database is. Exceptions from open() come before the try and reach
				// grabRates instead.
				database.getDatabase().endTransaction();
				database.close();
			   
			} else status = "Error";
	}
	
	public long toEpochSeconds(int year, int month, int day, int hour, int min, int sec) {
		// GregorianCalendar months are 0-based, so month here is 1-based, and the default time
		// zone is used. Integer division drops the milliseconds.
		GregorianCalendar cv = new GregorianCalendar(year, month-1, day, hour, min, sec);
		long epochSeconds = cv.getTimeInMillis()/1000;
		return epochSeconds;
	}	
		
	/**
	 * Params are URL then targetName; fewer than two throw and give "Error". Returns "Error" when
	 * the page is empty, fails to fetch or fails to parse, else "Complete".
	 */
	protected String grabRates(String... p1) {
		status = "Complete";
		try {
			html = "";
			url = p1[0];
			targetName = p1[1];

			html = fetchPage();
			parseRates();
		} catch (Exception e) {
		    e.printStackTrace();
		    status = "Error";
		}
		return status;
	}
	
	protected void reportResult(String result) {
		try {
			// The dismiss and the callback share one try, so if dismiss throws, the listener is
			// not called.
			if (showProgress) progressDialog.dismiss();
			listener.onNameSelected(result);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	@Override
	protected Object doInBackground(Object... p1) {
		// The Object[] params are copied into a String[]; a non-String parameter throws
		// ArrayStoreException here, outside grabRates' catch.
		return grabRates(Arrays.copyOf(p1, p1.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object p1) {
		reportResult((String)p1);
	}
	
	@Override
	protected void onPreExecute() {
		try {
			if (showProgress) {
				progressDialog = new MessageDialog2(activity, 1000,
										activity.getResources().getString(R.string.caption_process),
										activity.getResources().getString(R.string.label_splash_grab));
				progressDialog.show();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
		
}
