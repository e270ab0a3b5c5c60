/*
 * Holds one static, shared b array with two entries: a dx then a dy.
 */
package com.google.android.gms.common;

final class dw {
    static final b[] a = new b[]{new dx(b.a("")), new dy(b.a(""))};
}
