// Stand-in for the AdBuddiz SDK: the listener of ad resources.
package com.purplebrain.adbuddiz.sdk.manager;

interface ResourceListener {
    void onSuccess();

    void onFailure(Exception exception);
}
