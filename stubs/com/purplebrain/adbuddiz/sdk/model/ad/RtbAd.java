// Stand-in for the AdBuddiz SDK: a bidding ad.
package com.purplebrain.adbuddiz.sdk.model.ad;

public class RtbAd extends Ad {
    public String content;
}
