// Stand-in for the Play services marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor a(float hue) {
        return new BitmapDescriptor(hue);
    }
}
