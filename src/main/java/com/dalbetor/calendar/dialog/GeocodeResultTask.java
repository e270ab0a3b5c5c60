/*
 * This is the background half of a place lookup. It fetches the XML URL built by a PlaceQueryTask,
 * then reads the first result on the UI thread and reports latitude, longitude, id and name to
 * that task's listener. Values are written to PlaceQueryTask's static result fields before being
 * passed on, so every lookup shares them. The owning task's mode decides which tags hold the name
 * and the id.
 */
package com.dalbetor.calendar.dialog;

import android.os.AsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class GeocodeResultTask extends AsyncTask {

    final PlaceQueryTask queryTask;

    GeocodeResultTask(PlaceQueryTask queryTask) {
        this.queryTask = queryTask;
    }


    /**
     * Runs on the background thread; params[0] is the full query URL.
     */
    protected String fetchXml(String... params) {

        String xml = "";

        String tempQuery = params[0];
        HtmlFetcher htmlFetcher = new HtmlFetcher();
        xml = htmlFetcher.fetchHtml(tempQuery);

        return xml;

    }

    protected void parseResult(String result) {

        super.onPostExecute(result);

        // Starts from an empty id and name and from the static latitude and longitude, which
        // setParameters fills only in mode 0. A ZERO_RESULTS reply therefore still reports the
        // query's own position.
        PlaceQueryTask.resultId = "";
        PlaceQueryTask.resultName = "";
        PlaceQueryTask.resultLatitude = PlaceQueryTask.latitude;
        PlaceQueryTask.resultLongitude = PlaceQueryTask.longitude;

        try {

            Document doc = PlaceQueryTask.parseXml(result);

            NodeList nodes = doc.getElementsByTagName("result");

            // A reply without a status element throws here, and the catch reports four empty
            // strings.
            String statusCode = doc.getElementsByTagName("status").item(0).getTextContent();

            if (!"ZERO_RESULTS".equals(statusCode)) {

                if (nodes.getLength() > 0) {


                    // Only the first result is used.
                    Node node = nodes.item(0);

                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;

                        Node nodeName;

                        String Id;

                        // Mode 0 reads a nearby-search reply with name and id tags; other modes
                        // read a geocode reply with formatted_address and place_id.
                        if (queryTask.mode == 0) {
                            nodeName = element.getElementsByTagName("name").item(0);
                            Id = element.getElementsByTagName("id").item(0).getTextContent().trim();
                            if (Id != null) {
                                if (Id.length() > 20) {
                                    Id = Id.substring(0, 19);
                                }
                            }

                            PlaceQueryTask.resultId = Id.trim();
                            PlaceQueryTask.resultName = nodeName.getTextContent().trim();

                        } else {
                            nodeName = element.getElementsByTagName("formatted_address").item(0);
                            Id = element.getElementsByTagName("place_id").item(0).getTextContent().trim();
                            if (Id != null) {
                                if (Id.length() > 20) {
                                    Id = Id.substring(0, 19);
                                }
                            }

                            PlaceQueryTask.resultId = Id.trim();
                            PlaceQueryTask.resultName = nodeName.getTextContent().trim();

                        }

                        Node nodeGeometry = element.getElementsByTagName("geometry").item(0);
                        // Child index 1 of geometry is taken as the location element. DOM parsing
                        // keeps whitespace text nodes, so in an indented reply index 0 is
                        // whitespace and index 1 is the first element.
                        Element elmResultLocation = (Element) nodeGeometry.getChildNodes().item(1);

                        Node nodeLat = elmResultLocation.getElementsByTagName("lat").item(0);
                        Node nodeLng = elmResultLocation.getElementsByTagName("lng").item(0);

                        int typeCount = element.getElementsByTagName("type").getLength();
                        String placeTypes[] = new String[typeCount];
                        for (int j = 0; j < typeCount; j++) {
                            placeTypes[j] = element.getElementsByTagName("type").item(j).getTextContent();
                        }

                        PlaceQueryTask.resultLatitude = nodeLat.getTextContent().trim();
                        PlaceQueryTask.resultLongitude = nodeLng.getTextContent().trim();
                    }

                }

            }

            // The listener is called on both the found and the no-result paths, with whatever the
            // static fields now hold.
            queryTask.listener.onDetailsSaved(
                    PlaceQueryTask.resultLatitude,
                    PlaceQueryTask.resultLongitude,
                    PlaceQueryTask.resultId,
                    PlaceQueryTask.resultName);

        } catch (Exception ex) {
            queryTask.listener.onDetailsSaved("", "", "", "");

            ex.printStackTrace();
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {

        return fetchXml((String[]) params);

    }

    @Override
    protected void onPostExecute(Object result) {


        parseResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
