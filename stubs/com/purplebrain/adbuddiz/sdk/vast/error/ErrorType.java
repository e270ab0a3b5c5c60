// Stand-in for the AdBuddiz SDK: its video ad error types.
package com.purplebrain.adbuddiz.sdk.vast.error;

public enum ErrorType {
    PROBLEM_DISPLAYING_MEDIA_FILE
}
