// Stand-in for the AdBuddiz SDK: an ad for an app.
package com.purplebrain.adbuddiz.sdk.model.ad;

public class AdBuddizAd extends Ad {
    public String packageName;
    public String installedPackage;
}
