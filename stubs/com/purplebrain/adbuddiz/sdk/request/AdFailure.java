// Stand-in for the AdBuddiz SDK: an ad failure report; sends nothing.
package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.ErrorType;
import com.purplebrain.adbuddiz.sdk.model.AdError;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public class AdFailure extends BaseRequest {
    public Ad ad;
    public ErrorType errorType;
    public AdError error;
    public String message;

    public void setException(Exception exception) {
    }
}
