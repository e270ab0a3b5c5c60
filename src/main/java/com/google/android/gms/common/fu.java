/*
 * Hands its constructor bytes to fc and overrides b with the value of b.a.
 */
package com.google.android.gms.common;

final class fu extends fc {
    fu(byte[] data) {
        super(data);
    }

    @Override // com.google.android.gms.common.fc
    protected final byte[] b() {
        return b.a("");
    }
}
