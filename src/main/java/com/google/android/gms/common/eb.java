/*
 * Passes its constructor byte array up to fc, and returns the result of b.a from b().
 */
package com.google.android.gms.common;

final class eb extends fc {
    eb(byte[] secondFirstByteArray) {
        super(secondFirstByteArray);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
