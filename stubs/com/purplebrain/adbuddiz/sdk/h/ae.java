// Stand-in for the AdBuddiz SDK: the click worker.
package com.purplebrain.adbuddiz.sdk.h;

public final class ae {
    public Thread a;

    public ae(ad loader, byte unused) {
    }

    public void a() {
    }
}
