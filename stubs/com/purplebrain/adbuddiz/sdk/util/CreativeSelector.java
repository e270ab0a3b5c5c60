// Stand-in for the AdBuddiz SDK: the creative picker; finds none.
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.CreativeType;

public final class CreativeSelector {
    public static AdCreative select(Ad ad, CreativeType type, AdScreenInfo screen) {
        return null;
    }
}
