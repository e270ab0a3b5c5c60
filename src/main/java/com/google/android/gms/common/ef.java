/*
 * Holds a shared static two-element array of b, built once when the class is initialized.
 */
package com.google.android.gms.common;

final class ef {
    static final b[] a = new b[]{new eg(b.a("")), new eh(b.a(""))};
}
