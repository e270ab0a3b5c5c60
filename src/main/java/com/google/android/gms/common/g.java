/*
 * Like fy, it passes its bytes upward and its b() returns b.a("").
 */
package com.google.android.gms.common;

final class g extends fc {

    g(byte[] bs) {
        super(bs);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
