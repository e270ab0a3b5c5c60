/*
 * Static one-element array, built once at class initialization, holding an ih instance.
 */
package com.google.android.gms.common;

final class ig {
    static final b[] a = {new ih(b.a(""))};

}
