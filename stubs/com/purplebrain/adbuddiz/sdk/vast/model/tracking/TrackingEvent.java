// Stand-in for the AdBuddiz SDK: the video ad events.
package com.purplebrain.adbuddiz.sdk.vast.model.tracking;

public enum TrackingEvent {
    creativeView, start, complete, mute, unmute, skip, closeLinear
}
