/*
 * Holds a tracking URL bound to an EventType, plus a map of extra parameters, built either from an
 * XML element or from compact JSON. toJson and fromJson use the same keys: e for the event value,
 * u for the URL, and a for an array of k/v pairs. This lets an event be stored and later rebuilt.
 */
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

import android.annotation.SuppressLint;

import com.purplebrain.adbuddiz.sdk.util.XmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;

@SuppressLint({"NewApi" })
public final class TrackingEvent
{
  // Starts empty for the JSON path. The XML constructor replaces it with the map returned by
  // XmlUtils.attributes.
  public Map params = new HashMap();
  public EventType  event = null;
  public String url;

  private TrackingEvent()
  {
  }

  public TrackingEvent(Node paramNode)
  {
    this.event = EventType.fromValue(XmlUtils.attributeText(paramNode, "event"));
    this.url = XmlUtils.trimText(paramNode.getTextContent());
    this.params = XmlUtils.attributes(paramNode);
  }

  public static TrackingEvent fromJson(JSONObject paramJSONObject)
    throws JSONException
  {
    TrackingEvent localTrackingEvent = new TrackingEvent();
    localTrackingEvent.event = EventType.fromValue(paramJSONObject.getString("e"));
    localTrackingEvent.url = paramJSONObject.getString("u");
    JSONArray localJSONArray = paramJSONObject.getJSONArray("a");
    // Each array entry adds one pair. A repeated key keeps its last value, because HashMap.put
    // overwrites.
    for (int i = 0; i < localJSONArray.length(); i++)
    {
      JSONObject localJSONObject = localJSONArray.getJSONObject(i);
      String str1 = localJSONObject.getString("k");
      String str2 = localJSONObject.getString("v");
      localTrackingEvent.params.put(str1, str2);
    }
    return localTrackingEvent;
  }

  public final JSONObject toJson()
    throws JSONException
  {
    JSONObject localJSONObject1 = new JSONObject();
    localJSONObject1.put("e", this.event.value);
    localJSONObject1.put("u", this.url);
    // A map {x=1, y=2} becomes "a":[{"k":"x","v":"1"},{"k":"y","v":"2"}], in the map's iteration
    // order, which a HashMap does not fix.
    JSONArray localJSONArray = new JSONArray();
    Iterator localIterator = this.params.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      JSONObject localJSONObject2 = new JSONObject();
      localJSONObject2.put("k", localEntry.getKey());
      localJSONObject2.put("v", localEntry.getValue());
      localJSONArray.put(localJSONObject2);
    }
    localJSONObject1.put("a", localJSONArray);
    return localJSONObject1;
  }
}
