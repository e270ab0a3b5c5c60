// Stand-in for the AdBuddiz SDK: its task runner; runs nothing.
package com.purplebrain.adbuddiz.sdk.util;

public final class TaskExecutor {
    public static void execute(Runnable task) {
    }
}
