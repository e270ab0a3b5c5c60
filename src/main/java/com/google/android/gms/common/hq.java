/*
 * Subclass of fc that passes its constructor bytes up to fc and overrides b() to return the result
 * of b.a.
 */
package com.google.android.gms.common;

final class hq extends fc {
    hq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
