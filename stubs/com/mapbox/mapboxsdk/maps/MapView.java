// Stand-in for the map renderer's view (com.mapbox.mapboxsdk.maps.MapView, whose library draws through
// native code): a plain FrameLayout that keeps its camera listeners; no renderer runs, so no camera moves.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<OnCameraDidChangeListener> cameraListeners = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    /**
     * Always false; the real view reports destruction.
     */
    public boolean isDestroyed() {
        return false;
    }

    public void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        cameraListeners.add(listener);
    }

    public interface OnCameraDidChangeListener {
        void onCameraDidChange(boolean animated);
    }
}
