// Stand-in for the Google Maps SDK's MapView (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks: a plain placeholder in one solid colour (no tiles) holding a GoogleMap. onCreate makes the map
// (with the camera a saved state holds) and getMapAsync hands it over on the main looper; a finger dragged over the
// view moves the camera, unless the map's gestures are off.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int PLACEHOLDER_COLOR = 0xFFE8E4DA;
    private static final String SAVED_CAMERA = "MapView.camera";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private final int touchSlop;
    private GoogleMap map;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(SAVED_CAMERA);
        map = new GoogleMap(saved == null ? CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f)
            : CameraPosition.fromLatLngZoom(new LatLng(saved[0], saved[1]), (float) saved[2]));
        handler.post(this::handOver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) {
            handler.post(this::handOver);
        }
    }

    private void handOver() {
        List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDoubleArray(SAVED_CAMERA, new double[] {camera.target.latitude, camera.target.longitude, camera.zoom});
        }
    }

    // Nothing is rendered, so there is nothing to start, stop or free.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        if (map != null) {
            map.destroy();
            map = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || !map.getUiSettings().gesturesEnabled) {
            return false;
        }
        // Only one-finger drags move the camera here; unlike the real map, pinches, double taps,
        // rotation, tilt and flings leave it as it is.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging) {
                    if (Math.hypot(dx, dy) < touchSlop) {
                        return true;
                    }
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    map.startGesture();
                }
                map.dragBy(dx, dy, getResources().getDisplayMetrics().density);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.endGesture();
                }
                break;
            default:
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
