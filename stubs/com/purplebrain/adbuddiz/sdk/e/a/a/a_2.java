// Stand-in for the AdBuddiz SDK: an ad creative.
package com.purplebrain.adbuddiz.sdk.e.a.a;

public final class a_2 {
}
