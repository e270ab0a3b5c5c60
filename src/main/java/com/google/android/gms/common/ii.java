/*
 * Static array, built once at class initialization, holding an ij and an ik instance.
 */
package com.google.android.gms.common;

final class ii {

    static final b[] a = {new ij(b.a("")), new ik(b.a(""))};
}
