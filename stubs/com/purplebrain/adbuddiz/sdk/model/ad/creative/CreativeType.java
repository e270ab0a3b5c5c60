// Stand-in for the AdBuddiz SDK: its creative types.
package com.purplebrain.adbuddiz.sdk.model.ad.creative;

public enum CreativeType {
    MEDIA
}
