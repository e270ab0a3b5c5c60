/*
 * Starts a place lookup in two stages. doInBackground only stores the parameters; onPostExecute
 * builds a request URL and hands it to a GeocodeResultTask that fetches and parses it. Mode 0
 * queries the nearby-search endpoint around a coordinate, and any other mode queries the geocode
 * endpoint for an address. Coordinates, address, region and all results live in static fields
 * shared with GeocodeResultTask, so overlapping lookups overwrite one another. The listener must
 * be set before execute, because every outcome is reported through it.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.callback.DetailsSaveListener;
import com.dalbetor.world.calendar.R;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class PlaceQueryTask extends AsyncTask {

    private String apiKey;
    private String languageId;
    private String mapsApiUrl;
    private static String address = "";
    private static String regionId;
    private StringBuilder queryBuilder = new StringBuilder();

    /**
     * Set only in mode 0; GeocodeResultTask reads them as the fallback position when a reply has
     * no usable result.
     */
    static String latitude = "";
    static String longitude = "";
    private int radius = 500;
    int mode;

    /**
     * Written by GeocodeResultTask before it calls the listener.
     */
    static String resultName = "";
    static String resultId = "";
    static String resultLatitude = "";
    static String resultLongitude = "";
    public DetailsSaveListener listener = null;

    /**
     * A missing string resource leaves the later fields null, and mode stays at its int default of
     * 0.
     */
    public PlaceQueryTask(Context context) {
        try {
            apiKey = context.getResources().getString(R.string.api_key_place);
            languageId = context.getString(R.string.lang_id);
            mapsApiUrl = context.getString(R.string.maps_api_url);
            mode = 0;
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A mode of 0 selects nearby search; any other value selects geocoding.
     */
    public PlaceQueryTask(Context context, int mode) {
        try {
            apiKey = context.getResources().getString(R.string.api_key_place);
            languageId = context.getString(R.string.lang_id);
            mapsApiUrl = context.getString(R.string.maps_api_url);
            this.mode = mode;
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null on any parse error; GeocodeResultTask then fails on the null document and
     * reports empty values.
     */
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
     * Mode 0 needs latitude, longitude, region id and radius; any other mode needs only an address.
     */
    protected Boolean setParameters(String... params) {

        Boolean vResult = false;

        try {
            if (mode == 0) {
                latitude = params[0];
                longitude = params[1];
                regionId = params[2];
                // A non-numeric radius throws, and the parameters are rejected.
                radius = Integer.parseInt(params[3]);

                if (latitude != null && longitude != null && regionId != null) {
                    vResult = true;
                } else vResult = false;
            } else {
                address = params[0];
                if (address != null) {
                    vResult = true;
                } else vResult = false;
            }

        } catch (Exception ex) {
            vResult = false;
            ex.printStackTrace();
        }

        return vResult;
    }

    protected void startQuery(Boolean sucess) {
        super.onPostExecute(sucess);

        // A failed parameter check reports four empty strings and stops before building the query.
        if (!Boolean.TRUE.equals(sucess)) {
            listener.onDetailsSaved("", "", "", "");
            return;
        }

        try {
            if (mode == 0) {
                // The region id is checked above but not sent in the nearby query.
                queryBuilder.append(mapsApiUrl + "place/nearbysearch/xml?");
                queryBuilder.append("location=" + latitude + "," + longitude + "&");
                queryBuilder.append("radius=" + radius + "&");
                queryBuilder.append("language=" + languageId + "&");
                queryBuilder.append("sensor=true&");
            } else {
                queryBuilder.append(mapsApiUrl + "geocode/xml?");
                // The address is form-encoded, so Main St 5 is sent as Main+St+5.
                queryBuilder.append("address=" + URLEncoder.encode(address, "utf-8") + "&");
                queryBuilder.append("language=" + languageId + "&");
            }
            queryBuilder.append("key=" + apiKey);

            Log.i("QueryGooglePlaces", queryBuilder.toString());

            // The fetch runs as its own task; this task's work ends here, and the reply comes back
            // through GeocodeResultTask.
            new GeocodeResultTask(this).execute(new String[]{queryBuilder.toString()});

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onDetailsSaved("", "", "", "");


        }

    }

    @Override
    protected Object doInBackground(Object[] params) {

        // Runs off the UI thread but only copies parameters. copyOf turns the Object array into a
        // String array and throws if an element is not a String.
        return setParameters(Arrays.copyOf(params, params.length, String[].class));

    }

    @Override
    protected void onPostExecute(Object result) {

        startQuery((Boolean) result);

    }


}
