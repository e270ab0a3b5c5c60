/*
 * Builds a static two-entry array at class load: index 0 fu, index 1 fv.
 */
package com.google.android.gms.common;

final class ft {
    static final b[] a;

    ft() {
    }

    static {
        b[] entries = new b[2];
        a = entries;
        entries[0] = new fu(b.a(""));
        a[1] = new fv(b.a(""));
    }
}
