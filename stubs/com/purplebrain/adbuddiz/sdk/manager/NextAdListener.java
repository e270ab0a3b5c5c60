// Stand-in for the AdBuddiz SDK: the listener of next-ad changes.
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

interface NextAdListener {
    void onNextAdChanged(Ad ad);
}
