/*
 * Holds a static, fixed two-element array of b, one dl and one dm.
 */
package com.google.android.gms.common;

final class dk {
    static final b[] a = {
        new dl(b.a("")),
        new dm(b.a("")),
    };
}
