/*
 * Holds a static two-element b array, a kf then a kg, each constructed from b.a output.
 */
package com.google.android.gms.common;

final class ke {

    static final b[] a = {
            new kf(b.a("")),
            new kg(b.a(""))
    };

}
