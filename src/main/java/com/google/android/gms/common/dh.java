/*
 * Holds a static, fixed two-element array of b, one di and one dj.
 */
package com.google.android.gms.common;

final class dh {
    static final b[] a = {
        new di(b.a("")),
        new dj(b.a("")),
    };
}
