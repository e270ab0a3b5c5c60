// Stand-in for the AdBuddiz SDK: its log levels.
package com.purplebrain.adbuddiz.sdk;

public enum d_2 {
    Info
}
