/*
 * Holds one shared static two-entry array of b, with a ge instance at index 0 and a gf instance at
 * index 1.
 */
package com.google.android.gms.common;

final class gd {

    static final b[] a = new b[]{
            new ge(b.a("")),
            new gf(b.a("")),
    };
}
