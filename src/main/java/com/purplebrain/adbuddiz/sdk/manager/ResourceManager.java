/*
 * Caches ad resources and reads stored creatives. cacheAd checks that a config exists and that the
 * ad has resources, then starts CacheAdTask on a new thread. Outcomes reach AdManager through
 * resourceListener, and through the ResourceCallbackImpl set on the format handler.
 * openCreativeStream reads a creative from its file or from its inline content, and
 * deleteCachedAds removes the cached files of every ad type.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import com.purplebrain.adbuddiz.sdk.AdBuddizSdk;
import com.purplebrain.adbuddiz.sdk.manager.resource.ResourceCallback;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.AdType;
import com.purplebrain.adbuddiz.sdk.model.ad.creative.AdCreative;
import com.purplebrain.adbuddiz.sdk.util.FileStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public final class ResourceManager {
	
	/** The listener for when the next ad has been changed */
	NextAdListener nextAdListener = null;
	/** The listener for resource events */ 
	ResourceListener resourceListener = null;
	
	/**
	 * This callback is given to each ad's format handler before caching, so the handler can report
	 * back to this manager.
	 */
	private ResourceCallback resourceCallback = new ResourceCallbackImpl(this);

	public static InputStream openCreativeStream(AdCreative creative) throws FileNotFoundException {
		InputStream stream = null;
		// A creative stored on disk is opened by its FileStore name from app storage. A missing
		// file throws FileNotFoundException to the caller.
		if (creative.isStoredOnDisk()) {
			Context context = AdBuddizSdk.getContext();
			String path = FileStore.getFileName(creative);
			stream = context.openFileInput(path);
		} else {
			try {
				// Inline content is returned as its UTF-8 bytes. Java always supports UTF-8, so
				// the empty catch is not reached in practice.
				stream = new ByteArrayInputStream(creative.getContent().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException exception) {
			}
		}
		return stream;
	}

	@SuppressLint("NewApi")
	public final void cacheAd(Ad ad) {
		// A null ad is ignored and no listener is called.
		if (ad != null) {
			// Both early failures go through resourceListener.onFailure, which clears the ads and
			// requests a new one.
			if (ConfigManager.getInstance().getConfig() == null) {
				resourceListener.onFailure(new Exception("Cannot cache an ad without config."));
			} else {
				if (ad.getResources().isEmpty()) {
					resourceListener.onFailure(new Exception("Cannot cache an ad without resource."));
				} else {
					// The callback is set before the thread starts, so the handler can report
					// progress while caching.
					ad.getFormat().handler.setCallback(resourceCallback);
					new Thread(new CacheAdTask(this, ad)).start();
				}
			}
		}
	}
	
	
	/** Delete all the cached ad resources */ 
	public static void deleteCachedAds() {
	    // For each ad type, the files FileStore lists for that type are deleted. A file that
	    // cannot be deleted is left and no error is raised.
	    for (AdType type : AdType.all()) {
			List<File> cachedFiles = (List<File>) FileStore.listFiles(AdBuddizSdk.getContext(), type, true);
			for (File file : cachedFiles) {
				file.delete();
			}
	    }
	}
}
