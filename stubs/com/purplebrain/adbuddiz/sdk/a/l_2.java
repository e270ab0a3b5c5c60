// Stand-in for the AdBuddiz SDK: its error report; sends nothing.
package com.purplebrain.adbuddiz.sdk.a;

final class l_2 {
    static void a(Throwable t) {
    }
}
