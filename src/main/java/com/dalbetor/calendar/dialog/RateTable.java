/*
 * Builds, in the constructor, one display row per tag from the data store. Each row is a map whose
 * keys CODE, VALUE, SELL and BUY hold formatted strings. Tags with stored entries for the given
 * mode use their first entry; otherwise the row shows value 1 and zero rates. Rows follow the
 * order of listTags. Exceptions are only logged, so rows may be partly filled, or null if the
 * store fails before the list is created.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar.db.DataStore;
import app.calendar.db.Option;
import app.calendar.db.RateRecord;

public class RateTable  {
	private List rows;
	private DataStore database;
	/**
	 * This is the date-time of the first entry of the last tag that has entries, or 0 when no tag
	 * has any.
	 */
	private long lastTimestamp;
	
	public RateTable(Context context, int mode) {
		try {
			database = new DataStore(context);
			database.open();
			long time;
			lastTimestamp = 0;
			
			List values;
			List options = database.listTags(); 
			String strValue, strTag, strSell, strBuy;
			rows = new ArrayList();
			
			for (int i=0; i<options.size(); i++) {
				strTag = ((Option)options.get(i)).getCode();
				values = database.listEntries(strTag, mode);
				if (values != null) {
					if (values.size() > 0) {
						time = ((RateRecord)values.get(0)).getDateTime();
						lastTimestamp = time;
							
						strValue = formatValue(((RateRecord)values.get(0)).getValue());
						strBuy = formatValue(((RateRecord)values.get(0)).getBuy());
						strSell = formatValue(((RateRecord)values.get(0)).getSell());
							
						Map map = new HashMap();
						map.put("CODE", strTag);
						map.put("VALUE", strValue);
						map.put("SELL", strBuy); // reversed
						map.put("BUY", strSell); // reversed
						rows.add(map);
					} else {
						strValue = formatValue(1);
						strBuy = formatValue(0);
						strSell = formatValue(0);
							
						Map map = new HashMap();
						map.put("CODE", strTag);
						map.put("VALUE", strValue);
						map.put("SELL", strBuy);
						map.put("BUY", strSell);
						rows.add(map);
					}
				} else {
					strValue = formatValue(1);
					strBuy = formatValue(0);
					strSell = formatValue(0);
							
					Map map = new HashMap();
					map.put("CODE", strTag);
					map.put("VALUE", strValue);
					map.put("SELL", strBuy);
					map.put("BUY", strSell);
					rows.add(map);
				}
			}
			database.close();
		
		} catch (Exception e) { e.printStackTrace(); }
		
	}
	
	/**
	 * Formats with dot grouping, comma decimals and exactly two decimals: 14250.5 gives
	 * "14.250,50". The pattern has no required integer digit, so 0 gives ",00".
	 */
	public String formatValue(double value) {
		DecimalFormatSymbols sym = DecimalFormatSymbols.getInstance();
		sym.setGroupingSeparator('.');
		sym.setDecimalSeparator(',');
		DecimalFormat format = new DecimalFormat("##,###,###.00", sym);
		return format.format(value);
	}
	
	public List getRows() {
		return rows;
	}
	
	public long getLastTimestamp() {
		return lastTimestamp;
	}
}
