/*
 * Holds a static two-element b array, a jz then a ka, each constructed from b.a output.
 */
package com.google.android.gms.common;

final class jy {

    static final b[] a = {
            new jz(b.a("")),
            new ka(b.a(""))
    };
}
