// Stand-in for the AdBuddiz SDK: the video delivery types.
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

public enum DeliveryType {
    UNKNOWN;

    public static DeliveryType fromValue(String value) {
        return UNKNOWN;
    }
}
