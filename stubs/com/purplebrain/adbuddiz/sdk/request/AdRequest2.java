// Stand-in for the AdBuddiz SDK: an ad request; asks for no ad.
package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public class AdRequest2 extends BaseRequest {
    public Ad originalAd;
    public AdRequestCallback callback;
    public int status;

    public boolean isDone() {
        return true;
    }

    public void cancel() {
    }

    public void setFinishedListener(RequestFinishedListener listener) {
    }
}
