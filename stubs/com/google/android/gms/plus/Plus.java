// Stand-in for the Play services Plus API: its options with their scopes.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public final class Plus {
    public static final class PlusOptions {
        final List<String> b = new ArrayList<String>();
    }
}
