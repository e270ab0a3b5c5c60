/*
 * Runs the format handler's cache step for one ad on its own thread, and reports and logs any
 * failure.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;

final class CacheAdTask implements Runnable {
	final ResourceManager resourceManager;
	final Ad ad;
	CacheAdTask(ResourceManager resourceManager, Ad ad) {
		this.resourceManager = resourceManager;
		this.ad = ad;
	}

	@Override
	public final void run() {
		try {
			// Catching Throwable keeps a failing cache step from ending the thread unreported. The
			// report includes the ad.
			ad.getFormat().handler.cache(ad);
		} catch (Throwable throwable) {
			ErrorReporter.report("ABResourceManager.cacheAd", ad, throwable);
			AdLogger.log("ABResourceManager.cacheAd()", throwable);
		}
	}
}
