// Stand-in for the Play services marker options: holds what the marker shows.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public String title;
    public String snippet;
    public LatLng position;
    public BitmapDescriptor icon;
    public float alpha = 1f;

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
