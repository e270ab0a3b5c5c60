// Stand-in for the AdBuddiz SDK: its config.
package com.purplebrain.adbuddiz.sdk.e;

public final class b {
    public long f;
    public long s;
}
