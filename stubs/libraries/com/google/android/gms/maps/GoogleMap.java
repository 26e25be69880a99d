// Stand-in for the Google Maps SDK's GoogleMap (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks. It draws nothing: it keeps the markers, circles and lines placed on it and its camera (target
// and zoom), and logs each placed shape and each camera stop (tag "GoogleMap"). A camera move, from code or by the
// user dragging the MapView, tells the move-started listener at once and then, on the main looper, the animation's
// callback and the idle listener; a move that starts before that cancels the callback.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

public final class GoogleMap {

    private static final String TAG = "GoogleMap";
    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> shapes = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable idle = this::cameraIdle;
    private CameraPosition camera;
    private CancelableCallback animationCallback;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    // Kept for the info windows of tapped markers; this map takes no taps.
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(CameraPosition camera) {
        this.camera = camera;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(shapes, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(shapes, options));
    }

    private <T> T add(T shape) {
        shapes.add(shape);
        Log.i(TAG, "added " + shape);
        return shape;
    }

    public void clear() {
        Log.i(TAG, "cleared " + shapes.size() + " shapes");
        shapes.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera is at once where the move ends; the callback hears of it with the idle listener. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        startMove(REASON_DEVELOPER_ANIMATION);
        camera = CameraPosition.fromLatLngZoom(update.target != null ? update.target : camera.target,
            Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom != null ? update.zoom : camera.zoom)));
        animationCallback = callback;
        handler.post(idle);
    }

    void startGesture() {
        startMove(REASON_GESTURE);
    }

    /**
     * Moves the target against a finger that moved by dx, dy pixels: on the Mercator plane, whose side at zoom z is
     * 256 dp times 2 to the z.
     */
    void dragBy(float dx, float dy, float density) {
        double side = 256 * density * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * side - dx;
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * side - dy;
        y = Math.max(0, Math.min(side, y));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / side))));
        camera = CameraPosition.fromLatLngZoom(new LatLng(latitude, x / side * 360 - 180), camera.zoom);
    }

    void endGesture() {
        handler.post(idle);
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void startMove(int reason) {
        handler.removeCallbacks(idle);
        CancelableCallback cancelled = animationCallback;
        animationCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(reason);
        }
    }

    private void cameraIdle() {
        Log.i(TAG, "camera at " + camera.target + ", zoom " + camera.zoom);
        CancelableCallback finished = animationCallback;
        animationCallback = null;
        if (finished != null) {
            finished.onFinish();
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /** False for a style that is no JSON array; nothing is drawn in it either way. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn around the target, so the padding moves nothing here. */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
