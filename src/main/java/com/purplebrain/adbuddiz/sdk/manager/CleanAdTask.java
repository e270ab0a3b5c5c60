/*
 * Runs the format handler's clean step for an ad on a background thread, and reports and logs any
 * failure.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;

final class CleanAdTask implements Runnable {
	final ResourceManager resourceManager;
	final Ad ad;
	final Ad previousAd;

	CleanAdTask(ResourceManager resourceManager, Ad ad, Ad previousAd) {
		this.resourceManager = resourceManager;
		this.ad = ad;
		this.previousAd = previousAd;
	}

	@Override
	public final void run() {
		try {
			// The handler comes from the format of the ad field, and the second argument is passed
			// on as given. AdManager.rotateAds builds this task with the last dismissed ad first.
			ad.getFormat().handler.clean(ad, previousAd);
		} catch (Throwable throwable) {
			ErrorReporter.report("ABResourceManager.clean", null, throwable);
			AdLogger.log("ABResourceManager.clean()", throwable);
		}
	}
}
