// Stand-in for the AdBuddiz SDK: its error.
package com.purplebrain.adbuddiz.sdk.exception;

import com.purplebrain.adbuddiz.sdk.ErrorType;

public class AdBuddizException extends Exception {
    public AdBuddizException() {
    }

    public AdBuddizException(ErrorType type) {
        super(String.valueOf(type));
    }
}
