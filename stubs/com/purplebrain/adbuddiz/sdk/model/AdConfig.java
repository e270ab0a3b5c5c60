// Stand-in for the AdBuddiz SDK: its config; ads stay disabled.
package com.purplebrain.adbuddiz.sdk.model;

import com.purplebrain.adbuddiz.sdk.ErrorType;

import java.util.ArrayList;
import java.util.Collection;

public class AdConfig {
    public boolean startMuted;
    public int connectTimeout;
    public int readTimeout;
    public double mediaErrorProgressRatio;
    public int maxRtbContentSize;
    public Collection<ErrorType> reportedErrors = new ArrayList<ErrorType>();
    public Collection<String> ignoredApps = new ArrayList<String>();
    public long fetchTime;
    public long validity;

    public void parse(String config) {
    }

    public boolean isDisabled() {
        return true;
    }

    public static AdConfig load() {
        return null;
    }
}
