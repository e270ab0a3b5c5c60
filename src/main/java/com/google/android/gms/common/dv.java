package com.google.android.gms.common;

/**
 * Passes its byte array to fc and overrides b() to return b.a's result.
 */
final class dv extends fc {
    dv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
