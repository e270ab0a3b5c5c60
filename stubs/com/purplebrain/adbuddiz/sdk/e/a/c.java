// Stand-in for the AdBuddiz SDK: an ad with a click URL.
package com.purplebrain.adbuddiz.sdk.e.a;

public class c extends a_2 {
    public String g;
}
