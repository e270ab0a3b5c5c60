/*
 * Plays a media creative on a SurfaceView inside the ad container, with a mute button overlaid at
 * the top right, and reports tracking events as playback goes. createContentView builds the
 * surface and a MediaPlayer for the cached file or the remote URL and prepares it asynchronously;
 * when preparation ends, VastPreparedListener calls setUpTrackers and then startPlayback, which
 * start the delay, event, progress and skip timers. The package-private fields are shared with the
 * listener classes, which mark completion or error, toggle mute and handle clicks. pause cancels
 * every timer and remembers the position, resume rebuilds the timers, and saveState/restoreState
 * carry position, completion and mute state across recreation.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.File;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.exception.ConfigParseException;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.RtbAd;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.CreativeType;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.CreativeSelector;
import com.purplebrain.adbuddiz.sdk.util.FileStore;
import com.purplebrain.adbuddiz.sdk.util.StringCodec;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceProfile;
import com.purplebrain.adbuddiz.sdk.vast.CountdownTimer;
import com.purplebrain.adbuddiz.sdk.vast.EventDispatcher;
import com.purplebrain.adbuddiz.sdk.vast.EventTimer;
import com.purplebrain.adbuddiz.sdk.vast.EventTracker;
import com.purplebrain.adbuddiz.sdk.vast.ProgressTimer;
import com.purplebrain.adbuddiz.sdk.vast.SkipTimer;
import com.purplebrain.adbuddiz.sdk.vast.error.ErrorType;
import com.purplebrain.adbuddiz.sdk.vast.error.TimerException;
import com.purplebrain.adbuddiz.sdk.vast.media.MediaDimensions;
import com.purplebrain.adbuddiz.sdk.vast.model.tracking.TrackingEvent;
import com.purplebrain.adbuddiz.sdk.view.AdContainer;

@SuppressLint("NewApi")
public final class VastAdDisplayer extends AbstractAdDisplayer {
	/**
	 * Current mute state; read and toggled by VastMuteListener and set before any view exists by
	 * the constructor and restoreState.
	 */
	boolean muted;
	private ImageButton muteButton = null;
	private Drawable muteIcon = null;
	private Drawable unmuteIcon = null;
	private SurfaceView surfaceView = null;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * Playback offset in milliseconds, captured in pause or restored from saved state; null means
	 * playback has never been positioned, which is also what makes startPlayback send the
	 * impression and start events.
	 */
	private Integer position = null;
	/**
	 * Set once by VastCompletionListener; while true, no event or progress timers are started and
	 * a restored playback is not seeked.
	 */
	boolean completed = false;
	/**
	 * Set by VastErrorListener so that the completion callback that follows an error does not
	 * count as a real completion.
	 */
	boolean errored = false;
	ProgressTimer progressTimer = null;
	EventTimer eventTimer = null;
	EventTracker eventTracker = null;
	SkipTimer skipTimer = null;
	/**
	 * Selected lazily by getAd; code that reads this field directly depends on getAd having run
	 * first, as createContainer and createMediaPlayer do.
	 */
	AdCreative ad = null;

	private SurfaceHolder.Callback surfaceCallback = new VastSurfaceCallback(this);

	private MediaPlayer.OnPreparedListener preparedListener = new VastPreparedListener(this);

	private View.OnClickListener clickListener = new VastClickListener(this);

	private View.OnClickListener muteListener = new VastMuteListener(this);

	private MediaPlayer.OnCompletionListener completionListener = new VastCompletionListener(this);

	private MediaPlayer.OnErrorListener errorListener = new VastErrorListener(this);

	public VastAdDisplayer() {
		super(false);
		// Only stores the configured start state here, since neither the button nor the player
		// exists yet; createMuteButton and setMuted later apply it.
		setMuted(ConfigManager.getInstance().getConfig().startMuted, true, false);
	}

	/**
	 * Picks a MEDIA creative from the ad data for the current screen once and caches it, so every
	 * later call returns the same creative.
	 */
	final AdCreative getAd() {
		if (ad == null) {
			AdScreenInfo info = DeviceProfile.getScreenInfo();
			ad = CreativeSelector.select(adData, CreativeType.MEDIA, info);
		}
		return ad;
	}

	/**
	 * Builds the transparent mute button and loads both icons from embedded image data, marking
	 * each bitmap with density 480 so it is scaled against the display density.
	 */
	private ImageButton createMuteButton() {
		muteButton = new ImageButton(activity);
		muteButton.setBackground(null);
		muteButton.setOnClickListener(muteListener);
		try {
			byte[] decodedByte = StringCodec.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAONJREFUeNrs3EEOgkAMQFEx3Ft68jEeQKImzLT1/YQdC/ICm2nDNsa46X13BIAAAQIECBAgQAIEqD/QAegc5wGoEE4WoLQ4GYBS46wGSo+zEqgEziqgMjgrgErhzAYqhzMTqCTOLKCyODOASuNcDVQe50qgFjiv9g/v+9v5tAMzQIAAAQIECBAgAQIECBAgQIAA6Qeg7csrvEHnHV2Qrp5qBKDmSLMmqwGoKdLs7Y4A1Axp1YZZAGqCtHrLNQAVR8qyaR+AiiLtiZ7lyAi0+XdHjU8MECBAgAQIECBAgAC16inAAAx7JBiffjKJAAAAAElFTkSuQmCC".toCharArray());
			Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
			decodedBitmap.setDensity(480);
			muteIcon = toDrawable(decodedBitmap);
			decodedByte = StringCodec.decodeBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA5VJREFUeNrsmz1oFEEUx3cvJwomnBi0ESSIRgSjiZLCQhCChagg2iSFICJRG7EJiincFCqihXZGxSKKdoIflRYpoogmpyQGMVFO8QMFFT9AxTNk/S/uwRU3M29u9zYzO/Pgx8G8vTdz/9uZnY+3ru/7jjW2ZawEViArkBXICmQFsgJZgQy1LOUi13VnvKGY0Lbg42nS9boazaSDhn4At8EVMBSWWYHKBCq3SXAaDIA/poxBnsS1zeA8eAG6atm3VcHz/xvLL7JB0BR3uzIK3TlHI8bYAMZAZ9q6GFUcyjjTAK6BE8H4moYu5lXoKqxrc2AXGPFpdglkorZRNXF84nc3gjxBpAHg6iiQx/lR1BjB3XEQ/BKIdFw3gTzBD5KN1wImBTE7dRHII3SLauI2ggecmD/AUtUF8oiDa7XxGwQiDaosEFUcP2I988FLTuydsjGTWIvJTgJdzpxtmvD9lWAYzKngewOWgaIqE8U4Zsgly4N1hOvGwRGGbzHYo8pEUaZbUbpYYFPgMKHuOjDKiD8hMzdSTRzqYvUsoQ2bOHV0xC1QkkZtwyFCux8z6rio22q+GjtGGJP6GeVbqeMv9SmW5LajK9GGUdDGaV8OfGbsva8BT9J+qrEabOP4v4N7DB/liZiKY59ugX+IUb7WFIE6QD3HP8IoX2KKQLNAO8dfYJQ3mXSy2szxvecM4MYI1Mjx/WSU15skUBwHkakW6AvHN1fyzkqlQBMc3yJG+TdTBPob7v84ko/z16YIdFfQXdolH/+pE6hf4F8vOYFM1WI1H94hrPbNA58Yi9XWcLGb2jtoCuwX/HldDHE+OsRsNZ0F6hEMzoHtY5TfcmgHAGSBXEn6aizOSXBGcM0WsIrhu0qfTuq1aV8EBwh1Z8E4I/4zlQ4OvRgFug9aifX2cOJ3p/XgkGpBt3oEZlfwvQLLw8mlo8og7SUwJpVsAbjBECewXhlxaj0GJZ28kBNkn90xOf1lIRjmxPxabQZsGhKo2kBBEHOHiSl4deHT6rdAnD4Tkzg3gzFCd72gc5arbBpwkBy1lyhMYOeiZriqIFAlkVjXFYnCTIcxY2mfau9pRHlXo/S02h5n27KKrMy98DNKNlqws7gbvIuzYaoIVC6SrBXCrY/rNdm90/iFuiAX8VS4dTFVq0qzjl72FtwEl8HDJCrUSaAV4HnSlerUxWbE7HvzViArkBXICmQFsgJZgUy1fwIMAL0jl379L/YCAAAAAElFTkSuQmCC".toCharArray());
			decodedBitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
			decodedBitmap.setDensity(480);
			unmuteIcon = toDrawable(decodedBitmap);
		}
		catch (ConfigParseException e) {
		}
		// fromPlayerTracker is true so setMuted's no-change guard is bypassed and the new button
		// receives the icon for the current state.
		setMuted(muted, true, false);
		return muteButton;
	}

	private MediaPlayer createMediaPlayer() {
		AdCreative ad = getAd();
		Uri path;
		// A cached creative is played from the app's private file storage under the name FileStore
		// gives it; otherwise it streams from its media URL.
		if (ad.isCached()) {
			File file = AdBuddizSdk.getContext().getFileStreamPath(FileStore.getFileName(ad));
			path = Uri.parse("file://" + file.getAbsolutePath());
		}
		else {
			// Not stored locally: play from the remote URL.
			path = Uri.parse(ad.getMediaUrl());
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			// On failure null is returned, and every later step checks the player for null, so the
			// ad then shows no playback.
			mediaPlayer.setDataSource(activity, path);
		}
		catch (Exception e) {
			EventDispatcher.reportError(ad, this.mediaPlayer, ErrorType.PROBLEM_DISPLAYING_MEDIA_FILE);
			errorReporter.report(new Exception("MediaPlayer.create() returned null."));
			return null;
		}
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		return mediaPlayer;
	}

	/**
	 * Builds the skip timer, event tracker, event timer and progress timer from the current
	 * position and completion state; it runs before each startPlayback because pause cancels them
	 * and resume needs fresh ones.
	 */
	final void setUpTrackers() {
		if (mediaPlayer != null) skipTimer = new SkipTimer(container, mediaPlayer);
		if (mediaPlayer != null) {
			eventTracker = new EventTracker((RtbAd) adData, ad, eventReporter, position, impressionTracker);
		}
		if (mediaPlayer != null) {
			if (!completed) {
				eventTimer = EventTimer.create((RtbAd) adData, ad, container, position);
			}
			// Closability is recomputed from the creative, the position and the completion flag,
			// so a restored completed ad can be closed at once.
			container.setClosable(EventTimer.isClosable((RtbAd) adData, ad, position, completed));
		}
		if (!completed && mediaPlayer != null) {
			try {
				// If the timer cannot be built, the error is logged and reported and progressTimer
				// stays null.
				progressTimer = new ProgressTimer(getAd(), mediaPlayer, position, eventTracker);
			}
			catch (TimerException e) {
				AdLogger.logException("ABVASTAdDisplayer.prepareTimerForTrackingEvent()", e);
				EventDispatcher.reportError(ad, mediaPlayer, e.errorType);
				errorReporter.report(e);
			}
		}
	}

	@Override
	public final View createView(Activity activity, Bundle savedInstanceState, Ad forDisplay, String trackingZoneId) {
		View result = super.createView(activity, savedInstanceState, forDisplay, trackingZoneId);

		/* Add the "Mute" button onto the AdContainer. */
		AdContainer container = this.container;
		RelativeLayout allControls = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The two rules pin the mute button to the top-right corner of the controls layer, which
		// is added over the container's content.
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageButton mute = createMuteButton();
		allControls.addView(mute, controlParams);
		container.addView(allControls);
		/* End of muteButton display code. */

		return result;
	}

	@Override
	protected final ViewGroup.LayoutParams getContentLayoutParams(View view) {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public final void saveState(Bundle outState) {
		if (mediaPlayer == null) return;
		// A duration of -1 means it is unknown; otherwise a completed ad saves its full duration
		// so a restore treats it as ended.
		if (completed && mediaPlayer.getDuration() != -1) position = mediaPlayer.getDuration();
		else position = mediaPlayer.getCurrentPosition();
		outState.putInt("pos", position);
		outState.putBoolean("complete", completed);
		outState.putBoolean("muted", muted);
	}

	final void setMuted(boolean muted, boolean fromPlayerTracker, boolean requestTracking) {
		// A repeated request with an unchanged state is ignored unless fromPlayerTracker forces it
		// to be applied again.
		if (this.muted == muted && !fromPlayerTracker) return;
		Drawable newIcon = unmuteIcon;
		TrackingEvent event = TrackingEvent.unmute;
		float newVolume = 1.0f;
		if (muted) {
			newIcon = muteIcon;
			event = TrackingEvent.mute;
			newVolume = 0f;
		}
		this.muted = muted;
		if (muteButton != null) muteButton.setImageDrawable(newIcon);
		if (mediaPlayer != null) mediaPlayer.setVolume(newVolume, newVolume);
		// Only a user toggle asks for tracking, so restoring or initialising the state sends no
		// mute or unmute event.
		if (requestTracking) EventDispatcher.trackEvent(ad, mediaPlayer, event);
	}

	@Override
	protected final View createContentView() {
		surfaceView = new SurfaceView(activity);
		surfaceView.setZOrderMediaOverlay(true);
		surfaceView.setSoundEffectsEnabled(true);
		surfaceView.setOnClickListener(clickListener);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setKeepScreenOn(true);
		// The callback attaches the player to the surface once the surface exists and detaches it
		// when it is destroyed.
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setSizeFromLayout();
		mediaPlayer = createMediaPlayer();
		try {
			// Preparation is asynchronous; playback starts only from VastPreparedListener once it
			// finishes.
			if (mediaPlayer != null) mediaPlayer.prepareAsync();
		}
		catch (Throwable e) {
			errorReporter.report(e);
		}
		return surfaceView;
	}

	@Override
	protected final void restoreState(Bundle onCreateArgs) {
		// A missing "pos" key means nothing was saved, for example because the player was null, so
		// the defaults stay.
		if (!onCreateArgs.containsKey("pos")) return;
		position = onCreateArgs.getInt("pos");
		completed = onCreateArgs.getBoolean("complete");
		setMuted(onCreateArgs.getBoolean("muted"), true, false);
	}

	final void startPlayback(boolean completed) {
		// The parameter, not the field, decides the seek: resume passes true and continues from
		// where the paused player stopped, while the first prepare passes false and seeks to any
		// restored position.
		if (position != null && !completed) mediaPlayer.seekTo(position/* milliseconds */);
		mediaPlayer.start();
		if (!this.completed) {
			// Starting (or recreating) all timers
			EventTracker tracker = eventTracker;
			// The tracker fires at once if its delay has passed; otherwise a countdown is started
			// for only the remaining delay.
			if (tracker.isDue()) {
				tracker.fire();
			}
			else if (tracker.hasDelay()) {
				long delay = tracker.getRemainingDelay();
				tracker.timer = new CountdownTimer(tracker, delay);
				tracker.timer.start();
			}
			if (eventTimer != null) eventTimer.start();
			progressTimer.start();
			skipTimer.start();
		}
		// The impression, creativeView and start events go out only on a fresh playback, not after
		// a restore or once completed.
		if (position == null && !this.completed) {
			AdCreative ad = this.ad;
			EventDispatcher.sendTracking("Impression", ad.getUrls("i"), ad, null);
			EventDispatcher.trackEvent(this.ad, mediaPlayer, TrackingEvent.creativeView);
			eventTracker.track(TrackingEvent.creativeView);
			EventDispatcher.trackEvent(this.ad, mediaPlayer, TrackingEvent.start);
			eventTracker.track(TrackingEvent.start);
		}
	}

	@Override
	public final void resume() {
		// With no player there is nothing to resume; otherwise the timers cancelled by pause are
		// rebuilt before restarting.
		if (mediaPlayer == null) return;
		setUpTrackers();
		startPlayback(true);
	}

	@Override
	protected final void onClose() {
		// No skip timer means playback was never set up, and a finished one means there is nothing
		// left to report as a skip or close.
		if (skipTimer == null || skipTimer.isFinished()) return;
		/* Closing while the ad is skippable counts as a skip, otherwise as a closeLinear. */
		if (EventTimer.isSkippable(mediaPlayer, (RtbAd) adData, ad)) {
			EventDispatcher.trackEvent(ad, mediaPlayer, TrackingEvent.skip);
			eventTracker.track(TrackingEvent.skip);
		}
		else {
			EventDispatcher.trackEvent(ad, mediaPlayer, TrackingEvent.closeLinear);
			eventTracker.track(TrackingEvent.closeLinear);
		}
	}

	@Override
	public final void pause() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					// The position is saved only while playing, so resume and saveState keep the
					// last known offset.
					position = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
				}
			}
			catch (IllegalStateException e) {
			}
		}
		if (eventTracker != null) {
			EventTracker tracker = eventTracker;
			// Only a pending delay countdown needs cancelling; startPlayback creates a new one
			// from the remaining delay.
			if (tracker.hasDelay() && tracker.timer != null) tracker.timer.cancel();
		}
		if (progressTimer != null) progressTimer.cancel();
		if (skipTimer != null) skipTimer.cancel();
		if (eventTimer != null) eventTimer.cancel();
	}

	@Override
	public final void release() {
		if (mediaPlayer != null) {
			try {
				// A player in an invalid state throws IllegalStateException, which is ignored so
				// that the field is still cleared.
				mediaPlayer.reset();
				mediaPlayer.release();
			}
			catch (IllegalStateException e) {
			}
			mediaPlayer = null;
		}
		// The surface is released as well, so nothing further is drawn to it.
		if (surfaceHolder != null && surfaceHolder.getSurface() != null) surfaceHolder.getSurface().release();
	}

	@Override
	protected final AdContainer createContainer() {
		AdContainer container = super.createContainer();
		/* Fixing the container aspect ratio. */
		container.setAspectRatio(Double.valueOf((double) MediaDimensions.getWidth(getAd())
				/ MediaDimensions.getHeight(getAd())));
		return container;
	}
}
