// Stand-in for the AdBuddiz SDK: the screen info.
package com.purplebrain.adbuddiz.sdk.model;

public class AdScreenInfo {
}
