// Stand-in for the AdBuddiz SDK: an ad creative; none is cached.
package com.purplebrain.adbuddiz.sdk.model.ad.creative;

import java.util.ArrayList;
import java.util.List;

public class AdCreative {
    public boolean isCached() {
        return false;
    }

    public String getMediaUrl() {
        return null;
    }

    public List<String> getUrls(String event) {
        return new ArrayList<String>();
    }

    public String getString(String key) {
        return null;
    }

    public boolean isStoredOnDisk() {
        return false;
    }

    public String getContent() {
        return "";
    }
}
