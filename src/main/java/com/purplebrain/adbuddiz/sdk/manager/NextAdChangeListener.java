/*
 * Writes the next ad to disk again when its data changes, but only if it is still the ad AdManager
 * holds as next.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;

import org.json.JSONException;

/** 
 * The listener for when the next ad has been changed
 */
final class NextAdChangeListener implements NextAdListener {
	final AdManager adManager;
	NextAdChangeListener(AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public final void onNextAdChanged(Ad ad) {
		// The identity check skips ads that are no longer the next ad, so a stale ad cannot
		// overwrite the saved file.
		if (ad == adManager.nextAd) {
			try {
				AdManager.saveNextAdToDisk(AdBuddizSdk.getContext(), ad);
			} catch (JSONException exception) {
				// A failed write is only logged. The ad stays in memory as the next ad.
				String exceptionPrefix = "ABAdManager.onNextAdModificationListener onResourceChanged()";
				AdLogger.log(exceptionPrefix, exception);
			}
		}
	}
}
