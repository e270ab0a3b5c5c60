/*
 * Subclass of fc: forwards its bytes to the superclass; b returns b.a of a constant.
 */
package com.google.android.gms.common;

final class im extends fc {
    im(byte[] data)
    {
        super(data);
    }

    @Override
    protected final byte[] b()
    {
        return b.a("");
    }
}
