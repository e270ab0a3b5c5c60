// Stand-in for the AdBuddiz SDK: a background task runner; runs nothing.
package com.purplebrain.adbuddiz.sdk.util.background;

public final class TaskWrapper implements Runnable {
    public TaskWrapper(TimedRequestTask task) {
    }

    @Override
    public void run() {
    }
}
