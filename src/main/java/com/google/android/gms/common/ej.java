/*
 * Passes its constructor byte array up to fc, and returns the result of b.a from b().
 */
package com.google.android.gms.common;

final class ej extends fc {
    ej(byte[] thirdFirstByteArray) {
        super(thirdFirstByteArray);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
