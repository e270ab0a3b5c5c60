/*
 * Holds a static two-element b array made of an fj and an fk, each built from b.a("").
 */
package com.google.android.gms.common;

final class fi {
    static final b[] a = new b[]{new fj(b.a("")), new fk(b.a(""))};
}
