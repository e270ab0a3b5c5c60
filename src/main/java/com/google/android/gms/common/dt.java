/*
 * Holds one static, shared b array with two entries: a du then a dv.
 */
package com.google.android.gms.common;

final class dt {
    static final b[] a = new b[]{new du(b.a("")), new dv(b.a(""))};
}
