// Stand-in for the Play services Plus extras.
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
}
