// Stand-in for a Play services helper: a set of scopes as an array.
package com.google.android.gms.internal;

import java.util.Set;

public final class zzna {
    public static String[] a(Set<String> scopes) {
        return scopes.toArray(new String[0]);
    }
}
