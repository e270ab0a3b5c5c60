// Stand-in for the AdBuddiz SDK: an ad.
package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.manager.resource.ResourceCallback;
import com.purplebrain.adbuddiz.sdk.model.AdScreenInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Ad {
    public long getStartTime() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public AdType getType() {
        return null;
    }

    public Format getFormat() {
        return new Format();
    }

    public Targeting getTargeting() {
        return new Targeting();
    }

    public List<String> getResources() {
        return new ArrayList<String>();
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    public static Ad fromJson(JSONObject json) {
        return null;
    }

    public static class Format {
        public final Handler handler = new Handler();
    }

    public static class Handler {
        public boolean canShow(Ad ad, AdScreenInfo screen) {
            return false;
        }

        public void cache(Ad ad) {
        }

        public void clean(Ad ad, Ad previousAd) {
        }

        public void setCallback(ResourceCallback callback) {
        }
    }

    public static class Targeting {
        public boolean supports(AdScreenInfo screen) {
            return false;
        }
    }
}
