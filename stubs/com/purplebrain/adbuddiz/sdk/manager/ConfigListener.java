// Stand-in for the AdBuddiz SDK: the listener of config loads.
package com.purplebrain.adbuddiz.sdk.manager;

interface ConfigListener {
    void onConfigLoaded();
}
