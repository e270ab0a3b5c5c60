/*
 * Toggles the displayer's mute state on each tap of the mute button, with tracking requested.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.view.View;

final class VastMuteListener implements View.OnClickListener {

	final VastAdDisplayer displayer;

	VastMuteListener(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void onClick(View v) {
		// The state always changes here, so the no-change guard never stops it, and
		// requestTracking sends the mute or unmute event.
		displayer.setMuted(!displayer.muted, false, true);
	}

}
