/*
 * Downloads a small JSON notice for this app from the web service and hands its info text, a
 * per-package code and a link to the listener on the UI thread. The first execute parameter is the
 * path segment placed between the service base URL and info.ino. The listener field must be set
 * before execute, because onPostExecute calls it without a check.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dalbetor.calendar.callback.EntrySelectListener;
import com.dalbetor.world.calendar.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoTask extends AsyncTask {

    private AppSettings prefs;
    private String info;
    public EntrySelectListener listener = null;
    private Activity activity;
    private Context context;
    private String link;
    private int code;

    public InfoTask(Activity activity) {

        this.activity = activity;
        this.context = this.activity.getApplicationContext();

        prefs = new AppSettings(context);

    }

    protected String fetchInfo(String... params) {

        try {

            // With no network the fields keep their earlier values; on a fresh task that is null,
            // 0 and null for info, code and link.
            if (prefs.isNetworkAvailable()) {

                String url = params[0];
                HtmlFetcher htmlFetcher = new HtmlFetcher();

                String baseUrl = activity.getString(R.string.web_service);
                String infoUrl = baseUrl + url + "/" + "info.ino";
                String response = "";

                try {
                    response = htmlFetcher.fetchHtml(infoUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Defaults used when the fetch fails or the reply is empty: no text, no link and
                // code 1.
                info = "";
                link = "";
                code = 1;

                String packageName = activity.getPackageName();

                if (!response.equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response);
                        JSONArray jResult = jsonObject.getJSONArray("data");

                        // Every entry overwrites the three fields, so only the last entry of data
                        // counts. Each entry needs an integer under a key named after this app's
                        // package. Without it, parsing stops with info empty and code reset to 1,
                        // while link keeps any earlier entry's value.
                        for (int i = 0, count = jResult.length(); i < count; i++) {
                            info = jResult.getJSONObject(i).getString("info");
                            code = jResult.getJSONObject(i).getInt(packageName);
                            link = jResult.getJSONObject(i).getString("link");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        info = "";
                        code = 1;
                    }
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return info;

    }

    protected void notifyInfo(String result) {
        // Reads the fields rather than result, so that code and link arrive too.
        listener.onEntrySelected(code, info, link);
        super.onPostExecute(result);
    }

    protected void reportProgress(Double... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchInfo(Arrays.copyOf(params, params.length, String[].class));

    }

    @Override
    protected void onPostExecute(Object result) {

        notifyInfo((String) result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {

        reportProgress((Double[]) values);

    }


}
