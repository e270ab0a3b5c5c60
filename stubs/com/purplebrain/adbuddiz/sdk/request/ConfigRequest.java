// Stand-in for the AdBuddiz SDK: a config request; asks for nothing.
package com.purplebrain.adbuddiz.sdk.request;

public class ConfigRequest extends BaseRequest {
    public ConfigUpdateListener listener;
}
