/*
 * Builds a one-element static b array, once at class initialization, from an im instance.
 */
package com.google.android.gms.common;

final class il {
	static final b a[] = { 
    	new im(b.a("")) 
    };
}
