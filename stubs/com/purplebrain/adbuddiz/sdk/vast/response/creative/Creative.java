// Stand-in for the AdBuddiz SDK: a video creative; reads none.
package com.purplebrain.adbuddiz.sdk.vast.response.creative;

import com.purplebrain.adbuddiz.sdk.vast.response.ad.Ad;

import org.w3c.dom.Node;

public abstract class Creative {
    protected Creative(Ad ad, Node node) {
    }

    public abstract int getKind();

    public static Creative create(Ad ad, Node node) {
        return null;
    }
}
