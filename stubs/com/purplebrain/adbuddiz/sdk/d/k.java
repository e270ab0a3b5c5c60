// Stand-in for the AdBuddiz SDK: the creative store; holds none.
package com.purplebrain.adbuddiz.sdk.d;

import java.io.IOException;
import java.io.InputStream;

public final class k {
    public static InputStream a(com.purplebrain.adbuddiz.sdk.e.a.a.a_2 creative) throws IOException {
        throw new IOException("No creative.");
    }
}
