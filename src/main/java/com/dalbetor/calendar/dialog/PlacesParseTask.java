/*
 * Second stage of a nearby place search. It shows a progress dialog, downloads the query URL built
 * by PlacesSearchTask, and turns every result into a PlaceItem with name, vicinity, latitude and
 * longitude. The list is kept in PlacesSearchTask's static results field and passed to that task's
 * listener; when there are no results or anything fails, the listener gets null. The dialog is
 * created on the owning task in onPreExecute and hidden in parseResults, so the two run as a pair.
 */
package com.dalbetor.calendar.dialog;

import android.os.AsyncTask;
import android.util.Log;

import com.dalbetor.calendar.model.PlaceItem;
import com.dalbetor.world.calendar.R;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PlacesParseTask extends AsyncTask {

    final PlacesSearchTask searchTask;

    PlacesParseTask(PlacesSearchTask searchTask) {
        this.searchTask = searchTask;
    }


    /**
     * Any fetch failure returns the empty string, which then fails XML parsing and yields null for
     * the listener.
     */
    protected String fetchXml(String... params) {

        String xml = "";

        try {

            String tempQuery = params[0];
            HtmlFetcher htmlFetcher = new HtmlFetcher();

            xml = htmlFetcher.fetchHtml(tempQuery);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return xml;

    }

    protected void parseResults(String result) {

        super.onPostExecute(result);

        try {

            Document doc = PlacesSearchTask.parseXml(result);
            NodeList nodesPlaces = doc.getElementsByTagName("result");

            int numResults = nodesPlaces.getLength();

            Node node;

            // A new list is made only when there are results. An empty reply leaves the previous
            // static list in place, though the listener is then given null.
            if (numResults > 0) {
                PlacesSearchTask.results = new ArrayList();
            }

            for (int i = 0; i < numResults; ++i) {

                node = nodesPlaces.item(i);

                if (node.getNodeType() == Node.ELEMENT_NODE) {

                    Element elmPlaceResult = (Element) node;

                    Node nodeName = elmPlaceResult.getElementsByTagName("name").item(0);
                    Node nodeVicinity = elmPlaceResult.getElementsByTagName("vicinity").item(0);
                    Node nodeGeometry = elmPlaceResult.getElementsByTagName("geometry").item(0);
                    // Index 1 of geometry's children is used as the location element, because DOM
                    // parsing keeps whitespace text nodes, which sit at index 0 in an indented
                    // reply.
                    Element elmResultLocation = (Element) nodeGeometry.getChildNodes().item(1);

                    Node nodeLat = elmResultLocation.getElementsByTagName("lat").item(0);
                    Node nodeLng = elmResultLocation.getElementsByTagName("lng").item(0);

                    // Each result must carry name, vicinity, geometry, lat and lng. A missing tag
                    // or a non-numeric coordinate throws, and the whole search is then reported as
                    // null rather than that one result being skipped.
                    double dblLongitude = Double.valueOf(nodeLng.getTextContent().trim());
                    double dblLatitude = Double.valueOf(nodeLat.getTextContent().trim());

                    String strName = nodeName.getTextContent().trim();
                    String strVicinity = nodeVicinity.getTextContent().trim();

                    Log.i("dblLongitude", "" + dblLongitude);
                    Log.i("dblLatitude", "" + dblLatitude);
                    Log.i("strName", "" + strName);
                    Log.i("strVicinity", "" + strVicinity);

                    if (PlacesSearchTask.results != null) {

                        PlaceItem item = new PlaceItem(strName, strVicinity, dblLatitude, dblLongitude);
                        PlacesSearchTask.results.add(item);
                    }

                }

            }

            Log.i("length", "" + numResults);

            if (numResults > 0) {
                if (PlacesSearchTask.results != null) {
                    searchTask.listener.onListLoaded(PlacesSearchTask.results);
                }
            } else {
                searchTask.listener.onListLoaded(null);
            }

            // Hidden only after the listener returns.
            searchTask.progressDialog.hide();

        } catch (Exception ex) {
            searchTask.listener.onListLoaded(null);
            searchTask.progressDialog.hide();

            ex.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {

        return fetchXml((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {


        parseResults((String) result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {

            searchTask.progressDialog = new MessageDialog2(
                    searchTask.activity, 1000,
                    searchTask.activity.getResources().getString(R.string.caption_process),
                    searchTask.activity.getResources().getString(R.string.label_splash_grab));

            searchTask.progressDialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
