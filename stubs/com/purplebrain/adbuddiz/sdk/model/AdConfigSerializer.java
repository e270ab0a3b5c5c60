// Stand-in for the AdBuddiz SDK: its config as JSON.
package com.purplebrain.adbuddiz.sdk.model;

import org.json.JSONObject;

public final class AdConfigSerializer {
    public static JSONObject toJson(AdConfig config) {
        return new JSONObject();
    }
}
