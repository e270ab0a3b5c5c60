/*
 * Replaces the ad manager's orientation listener: it disables the old one, then creates and
 * enables a new one for the given context.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.util.ErrorReporter;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;

/**
 * Replaces the orientation listener of the ad manager with a new one.
 */
public final class OrientationRegisterTask implements Runnable {
	final AdManager adManager;
	final Context context;

	/**
	 * Constructor.
	 * @param context The current application context.
	 */
	public OrientationRegisterTask(AdManager adManager, Context context) {
		this.adManager = adManager;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			if (this.adManager.orientationListener != null) {
				try {
					// The old listener is disabled first so that two listeners do not both react
					// to sensor events. An IllegalArgumentException from disable is ignored so the
					// replacement still happens.
					this.adManager.orientationListener.disable();
				} catch (IllegalArgumentException exception) {
				}
			}
			this.adManager.orientationListener = new OrientationListener(adManager, context);
			this.adManager.orientationListener.enable();
		} catch (Throwable throwable) {
			ErrorReporter.report("ABAdManager.registerOrientationEventListener", null, throwable);
			String tagWithPrefix = "ABAdManager.registerOrientationEventListener() Exception : ";
			AdLogger.log(tagWithPrefix, throwable);
		}
	}
}
