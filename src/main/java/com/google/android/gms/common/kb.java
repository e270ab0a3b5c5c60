/*
 * Holds a static two-element b array, a kc then a kd, each constructed from b.a output.
 */
package com.google.android.gms.common;

final class kb {

    static final b[] a = {
            new kc(b.a("")),
            new kd(b.a(""))
    };
}
