/*
 * Loader callback for a click: it passes the creative to the displayer's j and then calls a(false)
 * on the displayer.
 */
package com.purplebrain.adbuddiz.sdk.a;

final class c implements com.purplebrain.adbuddiz.sdk.h.d {
    final b a;

    c(b clickListener) {
        a = clickListener;
    }

    @Override
    public final void a() {
        a.a.j.a(a.a.c_3);
        a.a.a(false);
    }
}
