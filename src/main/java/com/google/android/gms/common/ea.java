/*
 * Passes its constructor byte array up to fc, and returns the result of b.a from b().
 */
package com.google.android.gms.common;

final class ea extends fc {
    ea(byte[] primaryFirstByteArray) {
        super(primaryFirstByteArray);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
