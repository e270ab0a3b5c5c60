// Stand-in for the Play services ad sizes that the app picks from.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize a = new AdSize();
    public static final AdSize g = new AdSize();
}
