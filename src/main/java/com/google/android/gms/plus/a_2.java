/*
 * Builds a Plus client object: the factory method takes the context, looper, client settings,
 * options and callbacks and returns a zze wrapping a PlusSession assembled from them. a() returns
 * the constant 2.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzna;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a_2
  extends Api.zza<zze, Plus.PlusOptions>
{
  @Override
  public int a()
  {
    return 2;
  }
  
  public zze a(Context context, Looper looper, zzf clientSettings, Plus.PlusOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // A null options argument is replaced by a default PlusOptions, so the later read of options.b
    // always has an instance.
    if (options == null) {
      options = new Plus.PlusOptions();
    }
    for (;;)
    {
      // The package name fills two session arguments, and an empty array is passed for the second
      // string list. The loop exits on its first pass through this return.
      return new zze(context, looper, clientSettings, new PlusSession(clientSettings.c().name, zzna.a(clientSettings.f()), (String[])options.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), callbacks, listener);
    }
  }
}
