// Stand-in for the AdBuddiz SDK: the callback of the click loader.
package com.purplebrain.adbuddiz.sdk.h;

public interface d {
    void a();
}
