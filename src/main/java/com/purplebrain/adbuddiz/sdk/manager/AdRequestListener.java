/*
 * Handles the result of an ad request for AdManager. On success it clears the error flag and the
 * current request, then checks the ad. An RTB ad whose content is over the configured size, or an
 * AdBuddiz ad whose app is already installed, is discarded and another request starts. Any other
 * ad becomes the next ad and its resources are cached. On failure it drops the next ad and raises
 * the error flag.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.ErrorType;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.AdError;
import com.purplebrain.adbuddiz.sdk.model.AdErrorType;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdBuddizAd;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.request.AdFailure;
import com.purplebrain.adbuddiz.sdk.request.AdRequest2;
import com.purplebrain.adbuddiz.sdk.request.AdRequestCallback;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.device.PackageChecker;
import com.purplebrain.adbuddiz.sdk.util.background.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;

/** 
 * The listener for when an ad request is complete
 */
final class AdRequestListener implements AdRequestCallback {
	final AdManager adManager;
	
	AdRequestListener(AdManager adManager) {
		this.adManager = adManager;
	}
	
	@Override
	public final void onAdLoaded(AdRequest2 request, Ad ad) {
        // Clearing the error flag here stops AdManager.requestAd from throttling the next request
        // and stops getNextAdToShow from throwing AdFailedException.
        adManager.hasError = false;
        
        // Kill any pending requests if this one was successful
        synchronized (adManager.lock) {
            // A different outstanding request is cancelled so it cannot call back later and
            // replace the ad accepted here.
            if (adManager.currentRequest != null && adManager.currentRequest != request) {
            	adManager.currentRequest.cancel();
            }
            // Setting the current request to null, even when it is this request, lets the next
            // requestAd call start a new request straight away.
            adManager.currentRequest = null;
        }
            
        if (ad.getType() == AdType.RTB) {
			RtbAd rtbAd = (RtbAd) ad;
			AdConfig config = ConfigManager.getInstance().getConfig(); 
			int rtbAdContentSize = rtbAd.content.length();
			int rtbMaxSize = config.maxRtbContentSize;
			// For example, content of 12000 characters against a maxRtbContentSize of 10000 is
			// reported as INVALID_AD and the ad is never stored.
			if (rtbAdContentSize > rtbMaxSize) {
				final Object[] formatParameters = { rtbAdContentSize, rtbMaxSize };
				AdFailure adFailure = new AdFailure();
				adFailure.ad = ad;
				adFailure.errorType = ErrorType.INVALID_AD;
				adFailure.error = new AdError(AdErrorType.CACHE_AD, null);
				adFailure.message = String.format("RTB ad content size is over the limit fixed in the configuration. %d > %d",
						formatParameters);
				adFailure.execute();
				
				// Request the next ad
		        this.adManager.requestAd(null);
				
				// Returning here skips the installed-app check and setNextAd, so the rejected ad
				// never becomes the next ad.
				return;
			}
		}
		
    	boolean isAlreadyInstalled = false;
        if (ad.getType() == AdType.ADBUDDIZ) {
        	AdBuddizAd abAd = (AdBuddizAd) ad;
        	String packageName = abAd.packageName;
        	Context context = AdBuddizSdk.getContext();
        	// Only ADBUDDIZ ads are checked, so every other ad type leaves isAlreadyInstalled
        	// false and goes straight to setNextAd.
        	isAlreadyInstalled = PackageChecker.isInstalled(context, packageName);
        }
        if (isAlreadyInstalled) {
            Context context = AdBuddizSdk.getContext();
            AdBuddizAd adBuddizAd = (AdBuddizAd) ad;
        	JSONArray checkedApps = new JSONArray();
        	try {
        		// The array stored under the "aia" preference replaces the empty default.
        		// installedPackage is appended to it and written back as a string.
        		checkedApps = PreferenceStore.getJsonArray(context, "aia");
				String appPackage = adBuddizAd.installedPackage;
				checkedApps.put(appPackage);
				String checkedAppsString = checkedApps.toString();
				PreferenceStore.putString(context, "aia", checkedAppsString);
        	} catch (JSONException e1) {
				String message = "ABAlreadyInstalledApps.appendAlreadyInstalledApp()";
				// A JSON error is only logged, and the next request below still starts.
				AdLogger.log(message, e1);
	        }
            
	        // Request the next ad
	        this.adManager.requestAd(null);
        } else {
        	// setNextAd also writes the ad to disk. cacheAd then fetches its resources, and
        	// ResourceEventListener is told whether that worked.
        	this.adManager.setNextAd(ad);
        	this.adManager.resourceManager.cacheAd(ad);
        }
	}

	@Override
	public final void onRequestFailed(AdRequest2 request) {
        // Passing null deletes the saved next ad, so getNextAdToShow throws until a later request
        // succeeds.
        this.adManager.setNextAd(null);
        this.adManager.hasError = true;

		// Remove the request from the queue
        synchronized (this.adManager.lock) {
            // The current request is cleared only when it is this request, so a newer request
            // started in the meantime is kept.
            if (this.adManager.currentRequest == request) {
                this.adManager.currentRequest = null;
            }
        }
	}
}
