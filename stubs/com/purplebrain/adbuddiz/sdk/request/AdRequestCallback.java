// Stand-in for the AdBuddiz SDK: the callback of an ad request.
package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public interface AdRequestCallback {
    void onAdLoaded(AdRequest2 request, Ad ad);

    void onRequestFailed(AdRequest2 request);
}
