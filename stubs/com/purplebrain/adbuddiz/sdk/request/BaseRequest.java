// Stand-in for the AdBuddiz SDK: a server request; sends nothing.
package com.purplebrain.adbuddiz.sdk.request;

public class BaseRequest {
    public void execute() {
    }
}
