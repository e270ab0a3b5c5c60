// Stand-in for the AdBuddiz SDK: an event report; sends nothing.
package com.purplebrain.adbuddiz.sdk.util;

public final class ReportEvent implements Runnable {
    @Override
    public void run() {
    }
}
