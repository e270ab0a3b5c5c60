// Stand-in for the AdBuddiz SDK: a video ad timer error.
package com.purplebrain.adbuddiz.sdk.vast.error;

public class TimerException extends Exception {
    public ErrorType errorType;
}
