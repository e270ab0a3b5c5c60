// Stand-in for Play services client settings: no account, no scopes.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

public final class zzf {
    public Account c() {
        return null;
    }

    public Set<String> f() {
        return null;
    }
}
