// Stand-in for the AdBuddiz SDK: the listener of finished requests.
package com.purplebrain.adbuddiz.sdk.request;

public interface RequestFinishedListener {
    void onRequestFinished(BaseRequest request);
}
