/*
 * Passes its constructor bytes up to fc and overrides b() to return b.a("").
 */
package com.google.android.gms.common;

final class fj extends fc {
    fj(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
