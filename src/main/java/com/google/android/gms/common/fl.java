/*
 * Holds a static two-element b array made of an fm and an fn, each built from b.a("").
 */
package com.google.android.gms.common;

final class fl {
    static final b[] a = new b[]{new fm(b.a("")), new fn(b.a(""))};
}
