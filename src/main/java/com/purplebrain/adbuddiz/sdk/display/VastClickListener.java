/*
 * Handles taps on the video surface: it plays the click sound and, when the displayer allows
 * clicks, sends the click tracking with the current playback position, opens the creative's "c"
 * URL in a VIEW intent and notifies the displayer.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SoundEffectConstants;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.vast.EventDispatcher;

final class VastClickListener implements View.OnClickListener {

	final VastAdDisplayer displayer;

	VastClickListener(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void onClick(View v) {
		try {
			v.playSoundEffect(SoundEffectConstants.CLICK);
			if (displayer.canClick()) {
				AdCreative ad = displayer.ad;
				MediaPlayer mediaPlayer = displayer.mediaPlayer;
				// The position is passed only when a player exists; otherwise the tracking gets
				// null.
				EventDispatcher.sendTracking("Click", ad.getUrls("ct"), ad, mediaPlayer != null ? mediaPlayer.getCurrentPosition() : null);
				try {
					Uri path = Uri.parse(displayer.getAd().getString("c"));
					Intent intent = new Intent("android.intent.action.VIEW", path);
					displayer.activity.startActivity(intent);
				}
				catch (Exception e) {
					// A click-through URL that cannot be opened is ignored.
				}
				// Runs even when opening the URL failed, so a click is always recorded once
				// tracking was sent.
				displayer.onClicked();
			}
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#OnClickListener.onClick", e);
		}
	}

}
