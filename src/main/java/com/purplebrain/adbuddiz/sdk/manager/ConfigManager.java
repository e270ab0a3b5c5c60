/*
 * Holds the single ad configuration and decides whether ad requests may be sent. updateConfig
 * parses the server text once to check it, then merges it into the shared config, writes it to
 * disk and notifies the waiting listener. checkRequirements checks the internet permission, the
 * network, the last HTTP error and the config, in that order, and throws at the first unmet one.
 * refreshConfigIfNeeded and requestConfig start a ConfigRequest, at most one per 5000 window, and
 * this manager is that request's listener.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.ErrorType;
import com.purplebrain.adbuddiz.sdk.exception.AdBuddizException;
import com.purplebrain.adbuddiz.sdk.exception.ConfigDisabledException;
import com.purplebrain.adbuddiz.sdk.exception.InvalidErrorCodeException;
import com.purplebrain.adbuddiz.sdk.exception.MissingErrorCodeException;
import com.purplebrain.adbuddiz.sdk.exception.NoInternetPermissionException;
import com.purplebrain.adbuddiz.sdk.exception.NoNetworkException;
import com.purplebrain.adbuddiz.sdk.exception.NotInitializedException;
import com.purplebrain.adbuddiz.sdk.exception.ServerErrorException;
import com.purplebrain.adbuddiz.sdk.model.AdConfig;
import com.purplebrain.adbuddiz.sdk.model.AdConfigSerializer;
import com.purplebrain.adbuddiz.sdk.request.ConfigRequest;
import com.purplebrain.adbuddiz.sdk.request.ConfigUpdateListener;
import com.purplebrain.adbuddiz.sdk.util.Clock;
import com.purplebrain.adbuddiz.sdk.util.ErrorCodeParser;
import com.purplebrain.adbuddiz.sdk.util.FileStore;
import com.purplebrain.adbuddiz.sdk.util.NetworkInfo2;
import com.purplebrain.adbuddiz.sdk.util.StringCodec;
import com.purplebrain.adbuddiz.sdk.util.device.PermissionChecker;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigManager implements ConfigUpdateListener {

	private static ConfigManager instance;
	
	private ConfigListener configListener = null;
	
	/**
	 * These static fields are set through setHttpError and read by checkRequirements. A status of
	 * -1 or 403 blocks every ad request until it is set again.
	 */
	public static Integer httpStatusCode;
	public static String httpErrorMessage;
	
    public Long lastRequestTime;

    /**
     * The config is static and shared. getConfig fills it from disk the first time, and saveConfig
     * changes it in place.
     */
    public static AdConfig config;

    private ConfigManager() {}

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
        	instance = new ConfigManager ();
        }
        return instance;
    }
    
    /**
     * Parses into a new AdConfig that is then thrown away. A JSONException here ends updateConfig
     * before saveConfig can change the shared config or the saved file.
     */
    private synchronized boolean parseConfig(String configString) throws JSONException {
        AdConfig config = new AdConfig();
    	config.parse(configString);
		return true;
    }

    private synchronized void saveConfig(String configString) throws JSONException {
    	if (getConfig() == null) {
    		config = new AdConfig();
    	}
    	// Parsing into the existing object updates it in place, so callers that already hold it
    	// see the new values.
    	config.parse(configString);
    	JSONObject configJson = AdConfigSerializer.toJson(config);
    	String compressedJsonConfig = StringCodec.encode(configJson.toString());
    	FileStore.write(AdBuddizSdk.getContext(), "ABZ_cfg.abz", compressedJsonConfig);
    	if (configListener != null) {
    		// The listener is called inside this synchronized method. ConfigLoadedListener removes
    		// itself and may start an ad request.
    		configListener.onConfigLoaded();
    	}
    }
    
    private synchronized boolean isConfigExpired() {
        // The config is expired when there is none, when it is older than its validity, or when
        // its fetch time is in the future. For example, with fetchTime 1000, validity 600 and now
        // 1700, the age of 700 is over 600, so it is expired.
        if (getConfig() == null
                || System.currentTimeMillis() - getConfig().fetchTime > getConfig().validity
                || getConfig().fetchTime > System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public final synchronized void setHttpError(int httpStatusCode, String httpErrorMessage) {
        ConfigManager.httpStatusCode = httpStatusCode;
        ConfigManager.httpErrorMessage = httpErrorMessage;
    }
    
	public final void setConfigListener(ConfigListener configListener) {
        this.configListener = configListener;
        // This reads the static field directly rather than getConfig, so no config is loaded from
        // disk here. If an enabled config is already present, the listener fires at once.
        if (this.configListener != null && config != null && !config.isDisabled()) {
        	this.configListener.onConfigLoaded();
        }
    }
    
    public final synchronized boolean isIgnoredApp(String packageName) {
    	return getConfig().ignoredApps.contains(packageName);
    }
    
    public final synchronized AdConfig getConfig() {
    	if (config == null) {
    		config = AdConfig.load();
    	}
    	return config;
	}
    
    /**
     * Parse first, then save: a bad string throws before anything is stored.
     */
    @Override
	public final synchronized void updateConfig(String configString) throws JSONException {
        this.parseConfig(configString);
        this.saveConfig(configString);
	}

	/**
     * Check if all the requirements are in place
     * @throws AdBuddizException
     */
    public final synchronized void checkRequirements() throws AdBuddizException {
        // Check AndroidManifest for permissions
        if (!PermissionChecker.hasPermission(AdBuddizSdk.getContext(), "android.permission.INTERNET")) {
            throw new NoInternetPermissionException();
        } 
        // Check for network connectivity
        if (NetworkInfo2.getActiveNetwork(AdBuddizSdk.getContext()) == null) {
            throw new NoNetworkException();
        }
        // Each HTTP check runs only when a status has been recorded. With none recorded, only the
        // permission, network and config checks apply.
        if (httpStatusCode != null && httpStatusCode.intValue() == -1) {
        	throw new ServerErrorException();
	    }
        if (httpStatusCode != null && httpStatusCode.intValue() == 403) {
        	String errorCode = ErrorCodeParser.parse(httpErrorMessage);
        	if (errorCode == null) {
        		throw new MissingErrorCodeException();
        	} else {
	        	try {
		        	// The error code becomes an ErrorType name. An unknown name makes valueOf
		        	// throw IllegalArgumentException, which is turned into
		        	// InvalidErrorCodeException.
		        	throw new AdBuddizException(ErrorType.valueOf(errorCode));
	        	} catch (IllegalArgumentException exception) {
		        	throw new InvalidErrorCodeException();
				}
        	}
	    }
        
        // The config is checked last, so the connectivity and HTTP errors above win over
        // NotInitializedException and ConfigDisabledException. AdManager.requestAd waits for a new
        // config only on those last two.
        AdConfig config = this.getConfig();
        if (config == null) {
            throw new NotInitializedException();
        } else if (config.isDisabled()) {
            throw new ConfigDisabledException();
        }
    }

	public final synchronized void refreshConfigIfNeeded() {
        if (this.isConfigExpired()) {
        	this.requestConfig();
        }
	}

	public final synchronized void requestConfig() {
		// Throttle the config request
        if (this.lastRequestTime == null || !Clock.isWithin(this.lastRequestTime, 5000)) {
        	// A request starts only when none was sent before or the last one is outside the 5000
        	// window according to Clock.isWithin.
        	ConfigRequest request = new ConfigRequest();
        	request.listener = this;
        	request.execute();
        	// The time is stored after execute, so it marks when this request was started.
        	this.lastRequestTime = System.currentTimeMillis();
        }
	}
	
	public final synchronized Long getLastRequestTime() {
		return lastRequestTime;
	}
}
