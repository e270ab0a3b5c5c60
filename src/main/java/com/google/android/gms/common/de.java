/*
 * Holds a static, fixed two-element array of b, one df and one dg.
 */
package com.google.android.gms.common;

final class de {
    static final b[] a = {
        new df(b.a("")),
        new dg(b.a("")),
    };
}
