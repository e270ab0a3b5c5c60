/*
 * Holds a static one-element b array whose only entry is an fs built from b.a("").
 */
package com.google.android.gms.common;

final class fr_2 {
    static final b[] a = new b[]{new fs(b.a(""))};
}
