// Stand-in for the AdBuddiz SDK: a video ad error code.
package com.purplebrain.adbuddiz.sdk.vast.error;

public class VastError {
    public int code;
}
