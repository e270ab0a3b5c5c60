/*
 * Forwards its constructor bytes to fc and overrides b to return b.a's result.
 */
package com.google.android.gms.common;

final class fv extends fc {
    fv(byte[] data) {
        super(data);
    }

    @Override // com.google.android.gms.common.fc
    protected final byte[] b() {
        return b.a("");
    }
}
