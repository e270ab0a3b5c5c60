/*
 * Creates a static three-entry array at class load, ordered fx, fy, fz.
 */
package com.google.android.gms.common;

final class fw {
    static final b[] a = {new fx(b.a("")), new fy(b.a("")), new fz(b.a(""))};

    fw() {
    }
}
