/*
 * Builds a two-element static b array, once at class initialization: iu first, then iv.
 */
package com.google.android.gms.common;

final class it {
	static final b a[] = { 
    	new iu(b.a("")), 
    	new iv(b.a("")) 
    };
}
