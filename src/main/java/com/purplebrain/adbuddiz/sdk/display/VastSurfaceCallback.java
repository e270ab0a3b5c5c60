/*
 * Connects the player to the video surface: the player draws to the surface once it has been
 * created and is detached when the surface is destroyed; errors are only logged.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.view.SurfaceHolder;

import com.purplebrain.adbuddiz.sdk.util.AdLogger;

final class VastSurfaceCallback implements SurfaceHolder.Callback {

	final VastAdDisplayer displayer;

	VastSurfaceCallback(VastAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The player may be null if creating it failed, so the surface is then left unused.
			if (displayer.mediaPlayer != null) displayer.mediaPlayer.setSurface(holder.getSurface());
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#Callback.surfaceCreated()", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Detaching keeps the player from rendering to a surface that no longer exists.
			if (displayer.mediaPlayer != null) displayer.mediaPlayer.setSurface(null);
		}
		catch (Throwable e) {
			AdLogger.logException("ABVASTAdDisplayer#Callback.surfaceDestroyed()", e);
		}
	}

}
