// Stand-in for a Play services base class of certificate entries.
package com.google.android.gms.common;

abstract class fc extends b {
    fc(byte[] bytes) {
    }

    protected abstract byte[] b();
}
