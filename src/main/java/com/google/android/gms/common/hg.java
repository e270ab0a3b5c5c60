/*
 * Holds a static one-element b array, created once at class initialization, containing an hh
 * instance.
 */
package com.google.android.gms.common;

final class hg {
    static final b[] a = {new hh(b.a(""))};
}
