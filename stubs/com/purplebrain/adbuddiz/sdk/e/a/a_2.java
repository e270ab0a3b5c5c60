// Stand-in for the AdBuddiz SDK: an ad.
package com.purplebrain.adbuddiz.sdk.e.a;

public class a_2 {
}
