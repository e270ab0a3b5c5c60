// Stand-in for the AdBuddiz SDK: the callback of ad resources.
package com.purplebrain.adbuddiz.sdk.manager.resource;

public interface ResourceCallback {
}
