// Stand-in for the AdBuddiz SDK: an ad error.
package com.purplebrain.adbuddiz.sdk.model;

public class AdError {
    public AdError(AdErrorType type, String detail) {
    }
}
