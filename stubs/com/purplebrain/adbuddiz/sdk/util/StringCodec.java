// Stand-in for the AdBuddiz SDK: its stored-text codec; encodes and decodes nothing.
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.exception.ConfigParseException;

public final class StringCodec {
    public static String encode(String text) {
        return "";
    }

    public static String decode(String text) throws ConfigParseException {
        throw new ConfigParseException();
    }

    public static byte[] decodeBase64(char[] text) throws ConfigParseException {
        throw new ConfigParseException();
    }
}
