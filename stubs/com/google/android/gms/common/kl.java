// Stand-in for a Play services certificate entry; its bytes stay hidden.
package com.google.android.gms.common;

final class kl extends fc {
    kl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return b.a("");
    }
}
