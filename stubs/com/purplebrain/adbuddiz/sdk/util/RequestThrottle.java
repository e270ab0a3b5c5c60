// Stand-in for the AdBuddiz SDK: the ad request throttle.
package com.purplebrain.adbuddiz.sdk.util;

public final class RequestThrottle {
    private static final RequestThrottle instance = new RequestThrottle();
    public Long lastRequestTime;

    public static RequestThrottle getInstance() {
        return instance;
    }

    public static long getDelay() {
        return 0;
    }
}
