package com.purplebrain.adbuddiz.sdk.manager;

import android.content.Context;
import android.view.OrientationEventListener;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.exception.AdBuddizException;
import com.purplebrain.adbuddiz.sdk.exception.ConfigDisabledException;
import com.purplebrain.adbuddiz.sdk.exception.ConfigParseException;
import com.purplebrain.adbuddiz.sdk.exception.NoAdAvailableException;
import com.purplebrain.adbuddiz.sdk.exception.AdFailedException;
import com.purplebrain.adbuddiz.sdk.exception.NotInitializedException;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.request.AdRequest2;
import com.purplebrain.adbuddiz.sdk.request.AdRequestCallback;
import com.purplebrain.adbuddiz.sdk.request.RequestFinishedListener;
import com.purplebrain.adbuddiz.sdk.util.AdLogger;
import com.purplebrain.adbuddiz.sdk.util.Clock;
import com.purplebrain.adbuddiz.sdk.util.FileStore;
import com.purplebrain.adbuddiz.sdk.util.RequestThrottle;
import com.purplebrain.adbuddiz.sdk.util.StringCodec;
import com.purplebrain.adbuddiz.sdk.util.device.DeviceProfile;
import com.purplebrain.adbuddiz.sdk.util.background.TaskWrapper;
import com.purplebrain.adbuddiz.sdk.util.background.TimedRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the ad pipeline: the next ad to show, the last dismissed ad, and at most one
 * outstanding ad request guarded by lock.
 */
public class AdManager {
	
	private static AdManager instance = null;
	
	public ResourceManager resourceManager = null;

	public boolean initialized = false;
	
	/** Next ad to show */
	public Ad nextAd = null;
	/** The last dismissed ad */
	public Ad lastDismissedAd = null;
	/** Lock object, for synchronized block */
	Object lock = new Object();
	AdRequest2 currentRequest = null;
	
	boolean hasError = false;
	
	/**
	 * Listener fields are initialised before the constructor body runs, so the listeners wired
	 * here are never null.
	 */
	public AdManager() {
		resourceManager = new ResourceManager();
		resourceManager.resourceListener = resourceEventListener;
		resourceManager.nextAdListener = nextAdChangeListener;
	}

	/**
	 * Double-checked lazy creation; the field is not volatile, so the outer check alone is not a
	 * memory barrier.
	 */
	public static AdManager getInstance() {
		// lazy loading
		if (instance == null) {
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new AdManager();
				}
			}
		}
		return instance;
	}
	
    /**
     * Starts a background task using the connection timeouts of the config.
     * @param context
     */
    public static void downloadInBackground(Context context) {
    	AdConfig config = ConfigManager.getInstance().getConfig();
        int connectTimeout = config.connectTimeout;
        int readTimeout = config.readTimeout;
        TimedRequestTask task = new TimedRequestTask(context, connectTimeout, readTimeout);
		new Thread(
				new TaskWrapper(task)
		).start();
    }

    OrientationEventListener orientationListener = null;
    
    /**
     * An ad is live only while start time <= now <= start time + duration; e.g. start 1000 and
     * duration 500 is live from 1000 to 1500 inclusive. A null ad counts as expired.
     */
    public static boolean isExpired(Ad ad) {
		boolean isExpired = true;
        if (ad != null) {
            long now = Clock.now().getTime();
            if (ad.getStartTime() <= now && ad.getStartTime() + ad.getDuration() >= now) {
                isExpired = false;
            }
        }
        return isExpired;
    }
    
    /**
     * Returns null when the file is absent or its content cannot be decoded into an ad; JSON
     * syntax errors still propagate.
     */
    public static Ad loadNextAdFromDisk(Context context) throws JSONException {
        Ad readAd = null;
        String inputString = FileStore.read(context, "ABZ_next.abz");
        if (inputString != null) {
            try {
                String decompressed = StringCodec.decode(inputString);
                JSONObject jsonAd = new JSONObject(decompressed);
                readAd = Ad.fromJson(jsonAd);
            } catch(ConfigParseException e) {
            }
        }
        return readAd;
    }
    
    static void saveNextAdToDisk(Context context, Ad ad) throws JSONException {
        JSONObject jsonAd = ad.toJson();
        String compressedJString = StringCodec.encode(jsonAd.toString());
        FileStore.write(context, "ABZ_next.abz", compressedJString);
    }
    
    public static Ad loadLastDismissedAdFromDisk(Context context) throws JSONException {
        Ad readAd = null;
        String inputString = FileStore.read(context, "ABZ_prev.abz");
        if (inputString != null) {
            try {
                String decompressed = StringCodec.decode(inputString);
                JSONObject jsonAd = new JSONObject(decompressed);
                readAd = Ad.fromJson(jsonAd);
            } catch(ConfigParseException e) {
            }
        }
        return readAd;
    }
    
	/**
	 * Uses the targeting of the ad against the current screen; a null ad is never allowed.
	 */
	public static boolean isOrientationAllowed(Ad ad) {
		AdScreenInfo screenInfo = DeviceProfile.getScreenInfo();
		if (ad == null) {
			return false;
		} else {
			return ad.getTargeting().supports(screenInfo);
		}
	}

	/** The listener for when a request is complete */
	private RequestFinishedListener requestCompleteListener = new RequestCompleteListener(this);

	/** The listener for when an ad request is complete */
	private AdRequestCallback adRequestListener = new AdRequestListener(this);

	/** The listener for when the ad config is done loading */
	private ConfigListener configLoadedListener = new ConfigLoadedListener(this);

	/** The listener for when the next ad has been changed */
	private NextAdListener nextAdChangeListener = new NextAdChangeListener(this);

	/** The listener for resource events */
	private ResourceListener resourceEventListener = new ResourceEventListener(this);

	/**
	 * Return the next ad ready to be shown. When no ad can be shown, a new
	 * ad request is launched and an exception is thrown.
	 * @return the next ad to show
	 * @throws NotInitializedException 
	 * @throws AdFailedException 
	 * @throws NoAdAvailableException 
	 */
    public final Ad getNextAdToShow() throws NotInitializedException, AdFailedException, NoAdAvailableException {
    	// Order matters: the init check comes first, then the error state, then availability. The
    	// two middle branches also start a new request before throwing, so a later call may
    	// succeed.
    	Ad adToShow = null;
		if (!initialized) {
			throw new NotInitializedException();
		} else if (hasError) {
			requestAd(null);
			throw new AdFailedException();
		} else if (nextAd == null || isExpired(nextAd)) {
			requestAd(null);
			throw new NoAdAvailableException();
		} else {
			adToShow = nextAd;
			AdScreenInfo currentScreenInfo = DeviceProfile.getScreenInfo();
			boolean isOrientationAllowed = adToShow.getFormat().handler.canShow(adToShow, currentScreenInfo);
			// An ad that does not fit the current orientation is kept as nextAd and no new request
			// is sent here; the orientation listener handles that case.
			if (!isOrientationAllowed) {
				throw new NoAdAvailableException();
			}
		}
		
		return adToShow;
	}

    /**
	 * Clear the current ads and request a new one
	 */
	public final void clearAds() {
		// Rotating first moves the current next ad to last dismissed, so the new request starts
		// with nextAd null.
		rotateAds();
		requestAd(null);
	}
	
	/** Request a new ad; after an error, only once the throttle delay has passed */
	public final void requestAd(Ad originalAd) {

		RequestThrottle req = RequestThrottle.getInstance();

        // Without a prior error, requests always go through. After an error, a request goes
        // through only once the throttle delay has elapsed since the last request time.
        boolean canSendRequest = !this.hasError
        	|| !(req.lastRequestTime != null
        		&& System.currentTimeMillis() - req.lastRequestTime.longValue() < RequestThrottle.getDelay());

        if (canSendRequest) {
        	// If there is already an outstanding request, don't start a new one
            synchronized (this.lock) {
	            // A new request is allowed only if none exists, the current one is done, or its
	            // status is 4 or more.
	            boolean requestQueued = this.currentRequest == null || this.currentRequest.isDone() || this.currentRequest.status >= 4;
                if (requestQueued) {
	                try {
	                	// Throws when permissions, network, server state or config are not ready;
	                	// nothing below runs in that case.
	                	ConfigManager.getInstance().checkRequirements();
	                	if (this.nextAd != null) {
	                		this.rotateAds();
	                    }
	
		                // The throttle time is stamped before the request is built, so a request
		                // that fails quickly still delays the retry.
		                req.lastRequestTime = System.currentTimeMillis();
	                    // Cancel any pending requests before starting the next one.
	                    if (this.currentRequest != null) {
	                        this.currentRequest.cancel();
	                    }
                        AdRequest2 request = new AdRequest2();
                        request.originalAd = originalAd;
                        request.callback = adRequestListener;
                        request.setFinishedListener(this.requestCompleteListener);
                        request.execute();
                        
                        // Assigned after execute while still holding the lock, so the completion
                        // listeners, which also lock, see this request.
                        this.currentRequest = request;
	                	
	                } catch (NotInitializedException e) {
	                	
	                    // No config found, wait for one
		                ConfigManager.getInstance().setConfigListener(configLoadedListener);
	
	                } catch (ConfigDisabledException e) {
	                	
	                    // Ads are disabled, wait for a new config
		                ConfigManager.getInstance().setConfigListener(configLoadedListener);
	
	                } catch (AdBuddizException e) {
	                    // Other unmet requirements: no request is sent
	                }
                }
            }
        }
    }

    /** Makes the next ad become the last dismissed ad */
    public final void rotateAds() {
        // The previous ad's resources are cleaned on a separate thread. They are skipped when it
        // equals the next ad, because the next ad still needs them.
        ResourceManager manager = this.resourceManager;
        Ad ad = this.nextAd;
        Ad previousAd = this.lastDismissedAd;
		// Clean the resources of the last dismissed ad unless it is also the next ad
		if (previousAd != null && !previousAd.equals(ad)) {
			new Thread(
					new CleanAdTask(manager, previousAd, ad)
			).start();
		}
		// The ad being shown next becomes the dismissed one; both states are then persisted, and
		// nextAd's file is deleted.
		lastDismissedAd = nextAd;
		this.setNextAd(null);
		this.setLastDismissedAd(lastDismissedAd);
	}
    
    /** Set the ad to show next and save it on disk */
    public final void setNextAd(Ad ad) {
        // On a serialisation failure both the memory field and the file are cleared, so disk and
        // memory never disagree.
        try {
            nextAd = ad;
            if (ad != null) {
                saveNextAdToDisk(AdBuddizSdk.getContext(), ad);
            } else {
            	AdBuddizSdk.getContext().deleteFile("ABZ_next.abz");
            }
        } catch (JSONException exception) {
            nextAd = null;
            AdBuddizSdk.getContext().deleteFile("ABZ_next.abz");
            AdLogger.log("ABAdManager.setNextAdToShowAndSaveOnDisk() Exception :", exception);
        }
    }
    
    /**
     * Set the last dismissed ad and save it on disk
     */
    public final void setLastDismissedAd(Ad ad) {
        // Same rule as setNextAd: on a JSON failure the field and the file are both cleared.
        try {
            lastDismissedAd = ad;
            if (ad != null) {
                FileStore.write(
                		AdBuddizSdk.getContext(),
                		"ABZ_prev.abz",
                		StringCodec.encode(ad.toJson().toString())
                );
            } else {
            	AdBuddizSdk.getContext().deleteFile("ABZ_prev.abz");
            }
        } catch (JSONException exception) {
            lastDismissedAd = null;
            AdBuddizSdk.getContext().deleteFile("ABZ_prev.abz");
            AdLogger.log("ABAdManager.setLastDismissedAdAndSaveOnDisk() Exception :", exception);
        }
    }
	
}
