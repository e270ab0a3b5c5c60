/*
 * Passes its constructor bytes up to fc and overrides b() to return b.a("").
 */
package com.google.android.gms.common;

final class fk extends fc {
    fk(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
