/*
 * Builds a two-element static b array, once at class initialization: io first, then ip.
 */
package com.google.android.gms.common;

final class in {
	static final b a[] = { 
    	new io(b.a("")), 
    	new ip(b.a("")) 
    };
}
