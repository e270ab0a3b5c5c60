// Stand-in for the AdBuddiz SDK: a background download; downloads nothing.
package com.purplebrain.adbuddiz.sdk.util.background;

import android.content.Context;

public final class TimedRequestTask {
    public TimedRequestTask(Context context, int connectTimeout, int readTimeout) {
    }
}
