/*
 * Holds a shared static two-element array of b, built once when the class is initialized.
 */
package com.google.android.gms.common;

final class ec {
    static final b[] a = new b[]{new ed(b.a("")), new ee(b.a(""))};
}
