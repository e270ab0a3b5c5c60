// Stand-in for the Play services GoogleApiClient: its callback types only.
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    interface ConnectionCallbacks {
    }

    interface OnConnectionFailedListener {
    }
}
