/*
 * Subclass of fc that forwards its byte array to fc's constructor and overrides b() to return
 * whatever b.a yields.
 */
package com.google.android.gms.common;

final class he extends fc {
    he(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
