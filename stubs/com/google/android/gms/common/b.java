// Stand-in for a Play services base class (certificate entry); the bytes stay hidden: a() decodes nothing.
package com.google.android.gms.common;

abstract class b {
    static byte[] a(String s) {
        return new byte[0];
    }
}
