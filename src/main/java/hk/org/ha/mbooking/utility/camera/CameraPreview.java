/*
 * Keeps a camera preview on a SurfaceView's surface in step with both the camera and the surface
 * lifecycle. setCamera swaps the camera and starts the preview only if the surface is already
 * valid. Otherwise the surface callbacks start it once the surface exists, restart it on every
 * size or format change, and stop it when the surface goes away.
 */
package hk.org.ha.mbooking.utility.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/** Shows a camera's preview on the given surface; setCamera(null) stops it. */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback
{
    private final SurfaceHolder holder;
    private Camera camera;

    public CameraPreview(Context context, SurfaceView surface)
    {
        super(context);
        holder = surface.getHolder();
        holder.addCallback(this);
    }

    public void setCamera(Camera camera)
    {
        // The old camera's preview is stopped before the swap; this class never releases a camera.
        if (this.camera != null) this.camera.stopPreview();
        this.camera = camera;
        if (camera != null && holder.getSurface() != null && holder.getSurface().isValid()) startPreview();
    }

    private void startPreview()
    {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // A failed start leaves the preview stopped instead of throwing to the caller.
            camera.stopPreview();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    public void surfaceCreated(SurfaceHolder h) { if (camera != null) startPreview(); }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) { if (camera != null) startPreview(); }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) { if (camera != null) camera.stopPreview(); }
}
