// Stand-in for the Play services Plus session: holds nothing, signs in nobody.
package com.google.android.gms.plus.internal;

public final class PlusSession {
    public PlusSession(String accountName, String[] scopes, String[] actions, String[] features, String packageName, String applicationPackage, String clientId, PlusCommonExtras extras) {
    }
}
