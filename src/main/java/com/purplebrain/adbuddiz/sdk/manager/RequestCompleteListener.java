package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.request.BaseRequest;
import com.purplebrain.adbuddiz.sdk.request.RequestFinishedListener;

/**
 * The listener for when a request is complete
 */
final class RequestCompleteListener implements RequestFinishedListener {
	final AdManager adManager;

	RequestCompleteListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onRequestFinished(BaseRequest result) {
		// Remove the request from the queue
		synchronized (adManager.lock) {
			if (adManager.currentRequest == result) {
				adManager.currentRequest = null;
			}
		}
	}
}
