// Stand-in for the AdBuddiz SDK: a config that cannot be read.
package com.purplebrain.adbuddiz.sdk.exception;

public class ConfigParseException extends Exception {
}
