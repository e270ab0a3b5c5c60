// Stand-in for the AdBuddiz SDK: its error types.
package com.purplebrain.adbuddiz.sdk;

public enum ErrorType {
    INVALID_AD
}
