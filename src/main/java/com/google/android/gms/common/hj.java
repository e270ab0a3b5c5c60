/*
 * Subclass of fc, and so usable in hi's b array, that overrides b() to return b.a's result.
 */
package com.google.android.gms.common;

final class hj extends fc {
    hj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
