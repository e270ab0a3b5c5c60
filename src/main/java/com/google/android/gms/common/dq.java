/*
 * Holds one static, shared b array with two entries: a dr then a ds.
 */
package com.google.android.gms.common;

final class dq {
    static final b[] a = new b[]{new dr(b.a("")), new ds(b.a(""))};
}
