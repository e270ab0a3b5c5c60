/*
 * Fetches the HTML of this app's store page in the background and hands the page text to the
 * listener on the UI thread. The URL is the store_url string resource with the app's package name
 * appended. doInBackground and onPostExecute cast the raw AsyncTask types and forward to
 * fetchStorePage and deliverResult. The listener must be set before the task finishes, since
 * deliverResult calls it directly.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.os.AsyncTask;

import com.dalbetor.calendar.callback.LabelChooseListener;
import com.dalbetor.world.calendar.R;

public class PlayStorePageTask extends AsyncTask {
	public LabelChooseListener listener = null;
	
	private Activity activity;
	private String result;
	private String packageName;
	private String storeUrl;

	public PlayStorePageTask(Activity a) {
		activity = a;
	}

	/**
	 * The parameters are not read. Any exception from the resource lookup or the fetch is caught
	 * and gives an empty string, so the listener gets "" rather than an error.
	 */
	protected String fetchStorePage(String... p1) {
		result = "";
		try {
			packageName = activity.getPackageName();
			HtmlFetcher pageFetcher = new HtmlFetcher();
			storeUrl = activity.getString(R.string.store_url);
			storeUrl = storeUrl + packageName;
			result = pageFetcher.fetchHtml(storeUrl);
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}
		return result;
	}
	
	protected void deliverResult(String result) {
		listener.onLabelChosen(result);
   	 	super.onPostExecute(result);
	}
	
	protected void reportProgress(Double... progress) {
		super.onProgressUpdate(progress);
	}
	
	@Override
	protected Object doInBackground(Object... p1) {
		return fetchStorePage((String[])p1);
	}
	
	@Override
	protected void onPostExecute(Object p1) {
		deliverResult((String)p1);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Double[]) values);
	}
	
}
