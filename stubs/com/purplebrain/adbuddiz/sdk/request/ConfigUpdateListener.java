// Stand-in for the AdBuddiz SDK: the listener of config requests.
package com.purplebrain.adbuddiz.sdk.request;

import org.json.JSONException;

public interface ConfigUpdateListener {
    void setHttpError(int status, String message);

    void updateConfig(String config) throws JSONException;
}
