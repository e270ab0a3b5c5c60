/*
 * Holds a static two-element b array, filled from hv and hw instances when the class is
 * initialized.
 */
package com.google.android.gms.common;

final class hu {
    static final b[] a = {
            new hv(b.a("")),
            new hw(b.a("")),
    };
}
