// Stand-in for the AdBuddiz SDK: the delayed step after an ad click; does nothing.
package com.purplebrain.adbuddiz.sdk.a;

final class d implements Runnable {
    d(b clickListener) {
    }

    @Override
    public void run() {
    }
}
