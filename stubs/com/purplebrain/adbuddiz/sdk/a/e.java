// Stand-in for the AdBuddiz SDK: base of its ad displayers; shows nothing.
package com.purplebrain.adbuddiz.sdk.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class e {
    Activity b_3;
    com.purplebrain.adbuddiz.sdk.e.a.a_2 c_3;
    View g_3;
    e h_3;
    e i_3;
    e j;
    Long n;

    public View a(Activity activity, Bundle uiSettings, com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, String adNetwork) {
        return null;
    }

    protected void a() {
    }

    protected abstract View b();

    boolean f() {
        return false;
    }

    void a(boolean enabled) {
    }

    void a(com.purplebrain.adbuddiz.sdk.e.a.a_2 ad) {
    }

    void a(com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, String adNetwork, boolean shown) {
    }
}
