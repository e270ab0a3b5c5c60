// Stand-in for the AdBuddiz SDK: one of its errors.
package com.purplebrain.adbuddiz.sdk.exception;

public class AdFailedException extends AdBuddizException {
}
