// Stand-in for the AdBuddiz SDK: the click worker task; opens nothing.
package com.purplebrain.adbuddiz.sdk.h;

public final class b_2 implements Runnable {
    public b_2(ae worker, String url) {
    }

    @Override
    public void run() {
    }
}
