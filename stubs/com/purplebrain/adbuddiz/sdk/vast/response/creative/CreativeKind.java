// Stand-in for the AdBuddiz SDK: the video creative kinds.
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

public final class CreativeKind {
    public static final int LINEAR = 0;
    public static final int COMPANION = 1;
}
