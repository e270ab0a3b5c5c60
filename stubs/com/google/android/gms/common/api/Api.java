// Stand-in for the Play services Api type: the client factory base that gms.plus extends.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api {
    public static abstract class zza<T, O> {
        public abstract int a();

        public abstract T a(Context context, Looper looper, zzf settings, O options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener);
    }
}
