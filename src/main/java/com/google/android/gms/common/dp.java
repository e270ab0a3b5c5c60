/*
 * Passes its byte array to fc and overrides b() to return b.a's result.
 */
package com.google.android.gms.common;

final class dp extends fc {
    dp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
