/*
 * Holds a static two-element b array of hy and hz; because hy extends fc and sits in this array,
 * fc is assignable to b.
 */
package com.google.android.gms.common;

final class hx {
    static final b[] a = {
            new hy(b.a("")),
            new hz(b.a("")),
    };
}
