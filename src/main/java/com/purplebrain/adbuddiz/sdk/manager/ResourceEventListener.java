/*
 * Receives the outcome of caching the next ad's resources. Success schedules a report event.
 * Failure may report an INVALID_AD and always clears the ads so that a new one is requested.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.ErrorType;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.AdError;
import com.purplebrain.adbuddiz.sdk.model.AdErrorType;
import com.purplebrain.adbuddiz.sdk.request.AdFailure;
import com.purplebrain.adbuddiz.sdk.util.ReportEvent;
import com.purplebrain.adbuddiz.sdk.util.TaskExecutor;

/** 
 * The listener for resource events
 */
final class ResourceEventListener implements ResourceListener {
	final AdManager adManager;
	ResourceEventListener(AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public final void onSuccess() {
		// ReportEvent is handed to TaskExecutor rather than run on the caller's thread.
		TaskExecutor.execute(new ReportEvent());
	}

	@Override
	public final void onFailure(Exception exception) {
		AdConfig config = ConfigManager.getInstance().getConfig();
		// The failure is reported only when the config lists INVALID_AD among its reported errors.
		// A null config skips the report.
		if (config != null && config.reportedErrors.contains(ErrorType.INVALID_AD)) {
			AdError adError = new AdError(AdErrorType.CACHE_AD, null);
			AdFailure adFailure = new AdFailure();
			adFailure.ad = adManager.nextAd;
			adFailure.errorType = ErrorType.INVALID_AD;
			adFailure.error = adError;
			adFailure.setException(exception);
			adFailure.execute();
		}
		// clearAds runs on every failure. It rotates out the ad whose resources failed and starts
		// a new request.
		adManager.clearAds();
		
	}
}
