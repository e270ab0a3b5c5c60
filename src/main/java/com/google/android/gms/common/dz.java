/*
 * Holds one static, shared b array with two entries: an ea then an eb.
 */
package com.google.android.gms.common;

final class dz {
    static final b[] a = new b[]{new ea(b.a("")), new eb(b.a(""))};
}
