/*
 * Subclass of fc: passes its bytes to the superclass; b returns b.a of a constant.
 */
package com.google.android.gms.common;

final class ik extends fc {
    ik(byte[] data)
    {
        super(data);
    }

    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
