/*
 * Subclass of fc that passes its constructor bytes to fc and returns a b.a result from b().
 */
package com.google.android.gms.common;

final class if_ extends fc {

    if_(byte[] passkey) {
        super(passkey);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
