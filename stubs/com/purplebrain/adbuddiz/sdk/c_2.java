// Stand-in for the AdBuddiz SDK: why an ad was not shown.
package com.purplebrain.adbuddiz.sdk;

public enum c_2 {
    NO_AD
}
