// Stand-in for the AdBuddiz SDK: its ad error types.
package com.purplebrain.adbuddiz.sdk.model;

public enum AdErrorType {
    CACHE_AD
}
