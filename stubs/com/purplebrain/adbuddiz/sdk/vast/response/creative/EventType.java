// Stand-in for the AdBuddiz SDK: a video tracking event type.
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

public final class EventType {
    public String value;

    public static EventType fromValue(String value) {
        EventType type = new EventType();
        type.value = value;
        return type;
    }
}
