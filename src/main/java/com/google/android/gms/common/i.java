/*
 * Static array, built once at class initialization, holding a j and a k instance.
 */
package com.google.android.gms.common;

final class i {

    static final b[] a = {new j(b.a("")), new k(b.a(""))};

}
