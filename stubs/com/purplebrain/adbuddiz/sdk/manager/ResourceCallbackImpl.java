// Stand-in for the AdBuddiz SDK: the resource callback of the resource manager.
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.manager.resource.ResourceCallback;

final class ResourceCallbackImpl implements ResourceCallback {
    ResourceCallbackImpl(ResourceManager manager) {
    }
}
