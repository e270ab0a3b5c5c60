/*
 * Holds a shared static two-element array of b, built once when the class is initialized.
 */
package com.google.android.gms.common;

final class ei {
    static final b[] a = new b[]{new ej(b.a("")), new ek(b.a(""))};
}
