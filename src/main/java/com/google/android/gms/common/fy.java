/*
 * Subclass that hands its bytes to the parent constructor and overrides b() to return b.a("").
 */
package com.google.android.gms.common;

final class fy extends fc {

    fy(byte[] bs) {
        super(bs);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
