// Stand-in for the Play services map: keeps the markers and the camera and lists them in its
// fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    TextView view;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private CameraUpdate camera;

    public void a(boolean myLocationEnabled) {
    }

    public void a(CameraUpdate update) {
        camera = update;
        show();
    }

    public void a(MarkerOptions marker) {
        markers.add(marker);
        show();
    }

    public void b() {
        markers.clear();
        show();
    }

    /**
     * Unlike the Play services map, nothing is drawn; each change rebuilds the whole text from the
     * markers and camera.
     */
    void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker.title).append(": ").append(marker.position).append('\n');
        }
        if (camera != null) {
            text.append("Camera: ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        view.setText(text);
    }
}
