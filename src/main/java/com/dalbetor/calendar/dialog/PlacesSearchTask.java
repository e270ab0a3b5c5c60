/*
 * First stage of a nearby place search around a coordinate for one place type. doInBackground
 * stores the parameters, and onPostExecute builds the request URL and starts a PlacesParseTask to
 * fetch and parse it. The activity and progressDialog fields are package-visible because
 * PlacesParseTask creates, shows and hides the dialog through them; results is static and filled
 * by that task. The listener must be set before execute; every outcome reaches it, with null
 * meaning failure or no results.
 */
package com.dalbetor.calendar.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.callback.ListLoadListener;
import com.dalbetor.world.calendar.R;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class PlacesSearchTask extends AsyncTask {

    /**
     * Shared by all instances; holds the last non-empty list of places.
     */
    static ArrayList results;
    Activity activity;
    MessageDialog2 progressDialog;
    private String apiKey;
    private String latitude;
    private String longitude;
    private int radius = 500;
    private static String type;
    private String pageToken;
    private StringBuilder queryBuilder = new StringBuilder();
    public ListLoadListener listener = null;

    public PlacesSearchTask(Activity activity) {
        try {

            this.activity = activity;
            apiKey = this.activity.getResources().getString(R.string.api_key_place);

        } catch (Resources.NotFoundException ex) {
            listener.onListLoaded(null);
            ex.printStackTrace();
        }

    }

    static Document parseXml(String xml) {
        Document doc = null;

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // refuse DOCTYPE declarations so no external entities get resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // parser does not know the feature
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource isrc = new InputSource(new StringReader(xml));
            doc = db.parse(isrc);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return doc;
    }

    /**
     * Expects latitude, longitude, place type and radius in that order; a non-numeric radius or
     * fewer than four parameters rejects them.
     */
    protected Boolean setParameters(String... params) {

        Boolean vResult = false;

        try {

            latitude = params[0];
            longitude = params[1];
            type = params[2];
            radius = Integer.parseInt(params[3]);
            pageToken = "";

            if (latitude != null && longitude != null && type != null) {
                vResult = true;
            } else vResult = false;

        } catch (Exception ex) {
            vResult = false;
            ex.printStackTrace();
        }

        return vResult;
    }

    protected void startQuery(Boolean sucess) {
        super.onPostExecute(sucess);

        // A failed parameter check reports an empty result and stops before building the query.
        if (!Boolean.TRUE.equals(sucess)) {
            listener.onListLoaded(null);
            return;
        }

        try {

            // Latitude 40.0, longitude -3.5, radius 500 and type cafe give
            // place/nearbysearch/xml?location=40.0,-3.5&radius=500&type=cafe&sensor=true, followed
            // by the language and key parameters.
            queryBuilder.append(activity.getString(R.string.maps_api_url) + "place/nearbysearch/xml?");
            queryBuilder.append("location=" + latitude + "," + longitude + "&");
            queryBuilder.append("radius=" + radius + "&");
            queryBuilder.append("type=" + URLEncoder.encode(type, "utf-8") + "&");
            queryBuilder.append("sensor=true&");
            queryBuilder.append("language=" + activity.getString(R.string.lang_id) + "&");
            queryBuilder.append("key=" + apiKey);

            if (!pageToken.equals("")) {
                queryBuilder.append("&" + "pagetoken=" + pageToken);
            }

            Log.i("query", queryBuilder.toString());
            // The builder is never cleared; it is filled once per task, because an AsyncTask
            // instance can execute only once.
            new PlacesParseTask(this).execute(new String[]{queryBuilder.toString()});

        } catch (Exception ex) {
            listener.onListLoaded(null);
            ex.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The cast only succeeds when execute is given an actual String[] array, as in new
        // String[]{...}; separate string arguments would arrive as an Object[].
        return setParameters((String[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {

        startQuery((Boolean) result);

    }


}
