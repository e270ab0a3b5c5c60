/*
 * Subclass of fc that passes its byte array to fc's constructor and overrides b to return the
 * bytes from a fixed b.a call.
 */
package com.google.android.gms.common;

final class kf extends fc {

    kf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
