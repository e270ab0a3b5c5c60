/*
 * Holds a static two-element b array made of an fp and an fq, each built from b.a("").
 */
package com.google.android.gms.common;

final class fo {
    static final b[] a = new b[]{new fp(b.a("")), new fq(b.a(""))};
}
