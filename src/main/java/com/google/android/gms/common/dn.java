/*
 * Holds a static, fixed two-element array of b, one do_ and one dp.
 */
package com.google.android.gms.common;

final class dn {
    static final b[] a = {
        new do_(b.a("")),
        new dp(b.a("")),
    };
}
