/*
 * Extends fc, passing its byte array to fc's constructor and overriding b() to return the bytes
 * that b.a yields.
 */
package com.google.android.gms.common;

final class do_ extends fc {
    do_(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
