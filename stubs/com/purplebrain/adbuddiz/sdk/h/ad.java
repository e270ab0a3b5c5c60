// Stand-in for the AdBuddiz SDK: the click loader; loads nothing.
package com.purplebrain.adbuddiz.sdk.h;

import android.app.Activity;

public final class ad {
    public d b;
    public ae c;

    public ad(Activity activity) {
    }
}
