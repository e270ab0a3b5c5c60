/*
 * Holds a static two-element b array, an hj then an hk, created once at class initialization.
 */
package com.google.android.gms.common;

final class hi {
    static final b[] a = {new hj(b.a("")), new hk(b.a(""))};
}
