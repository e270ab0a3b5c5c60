/*
 * Watches orientation sensor events and compares the current screen info with the last one seen.
 * When it has changed and the next ad's targeting does not support the new screen, it asks
 * AdManager for a new ad.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceProfile;

/** 
 * Listen to device orientation change and request a new ad
 * when the next ad does not fit the new screen.
 */
@SuppressLint("NewApi")
final class OrientationListener extends OrientationEventListener {
	final AdManager adManager;
	/**
	 * Holds the screen info seen at the last handled change. It starts as the info at construction
	 * time.
	 */
	private AdScreenInfo orientation = DeviceProfile.getScreenInfo();
	private int orientationChangeCount;

	public OrientationListener(AdManager adManager, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.adManager = adManager;
		orientation = DeviceProfile.getScreenInfo();
		orientationChangeCount = 0;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// The screen check runs only when orientationChangeCount is a multiple of 20.
		if (orientationChangeCount % 20 == 0) {
			AdScreenInfo currentOrientation = DeviceProfile.getScreenInfo();
			if (this.orientation != currentOrientation) {
				// requestAd rotates out the unsupported next ad before requesting a new one. With
				// no next ad, nothing is requested here.
				if (adManager.nextAd != null && !adManager.nextAd.getTargeting().supports(currentOrientation)) {
					adManager.requestAd(null);
				}
				
				// The snapshot is updated whether or not a request was made, so the same change
				// does not trigger a second request.
				this.orientation = currentOrientation;
			}
		}
	}
}
