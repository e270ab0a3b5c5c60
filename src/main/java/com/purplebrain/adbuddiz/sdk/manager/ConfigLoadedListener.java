package com.purplebrain.adbuddiz.sdk.manager;

/** 
 * The listener for when the ad config is done loading
 */
final class ConfigLoadedListener implements ConfigListener {
	final AdManager adManager;
	ConfigLoadedListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onConfigLoaded() {
		ConfigManager.getInstance().setConfigListener(null);
		if (adManager.nextAd == null) {
			adManager.requestAd(null);
		}
	}
}
