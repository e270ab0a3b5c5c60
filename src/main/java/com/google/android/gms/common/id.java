/*
 * Static array, built once at class initialization, holding an ie and an if_ instance.
 */
package com.google.android.gms.common;

final class id {

    static final b[] a = {new ie(b.a("")), new if_(b.a(""))};
}
