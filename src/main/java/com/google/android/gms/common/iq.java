/*
 * Builds a two-element static b array, once at class initialization: ir first, then is.
 */
package com.google.android.gms.common;

final class iq {
	static final b a[] = { 
    	new ir(b.a("")), 
    	new is(b.a("")) 
    };
}
