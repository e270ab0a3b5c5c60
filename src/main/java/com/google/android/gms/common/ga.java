/*
 * Holds one shared static two-entry array of b, with a gb instance at index 0 and a gc instance at
 * index 1.
 */
package com.google.android.gms.common;

final class ga {

    static final b[] a = new b[]{
            new gb(b.a("")),
            new gc(b.a("")),
    };
}
