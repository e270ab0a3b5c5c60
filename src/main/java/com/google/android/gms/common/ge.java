/*
 * Subclass that forwards its byte array to the parent and overrides b() to yield b.a("").
 */
package com.google.android.gms.common;

final class ge extends fc {

    ge(byte[] bs) {
        super(bs);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
