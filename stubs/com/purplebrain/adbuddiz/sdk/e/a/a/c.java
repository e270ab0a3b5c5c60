// Stand-in for the AdBuddiz SDK: the creative types.
package com.purplebrain.adbuddiz.sdk.e.a.a;

public enum c {
    MEDIA
}
