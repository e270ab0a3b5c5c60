/*
 * Subclass of fc, placed in hx's array, that overrides b() to return the result of b.a.
 */
package com.google.android.gms.common;

final class hy extends fc {
    hy(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
