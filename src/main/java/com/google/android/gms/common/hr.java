/*
 * Holds a static two-element b array, filled from hs and ht instances when the class is
 * initialized.
 */
package com.google.android.gms.common;

final class hr {
    static final b[] a = {
            new hs(b.a("")),
            new ht(b.a("")),
    };
}
