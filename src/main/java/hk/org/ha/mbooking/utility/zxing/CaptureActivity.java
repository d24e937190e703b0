/*
 * Scans a QR code from the live camera preview and returns its text to the caller. Once the
 * surface exists, the camera is opened and a one-shot preview callback is armed. Each delivered
 * frame is wrapped as luminance over the full preview size and decoded; a failed decode re-arms
 * the callback, so only one frame is handled at a time. A successful decode sets the result and
 * finishes the screen. A camera that cannot be started cancels, and the surface going away
 * releases the camera.
 */
package hk.org.ha.mbooking.utility.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner with the SCAN intent protocol: shows the camera, decodes preview frames with ZXing and
 * returns RESULT_OK with SCAN_RESULT and SCAN_RESULT_FORMAT, or RESULT_CANCELED on back.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback
{
    private Camera camera;
    /**
     * One reader instance is reused for every frame.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityQrCapture);
        ((SurfaceView) findViewById(ViewIds.cameraSurface)).getHolder().addCallback(this);
    }

    /** Decodes one frame; on a QR code, returns it to the caller and finishes. */
    public boolean decode(LuminanceSource source)
    {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER asks the reader to spend more time per frame in exchange for finding harder
        // codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            Intent data = new Intent("com.google.zxing.client.android.SCAN");
            data.putExtra("SCAN_RESULT", result.getText());
            data.putExtra("SCAN_RESULT_FORMAT", BarcodeFormat.QR_CODE.toString());
            setResult(RESULT_OK, data);
            finish();
            return true;
        } catch (Exception notFound) {
            return false;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam)
    {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The crop covers the whole frame: left and top are 0, width and height equal the preview
        // size, and the image is not mirrored.
        if (!decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))
            cam.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback, rather than a continuous one, keeps frames from piling up while
            // a decode runs.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure to open or start the camera ends the screen with RESULT_CANCELED. This
            // includes Camera.open returning null when there is no back-facing camera.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera. Setting camera to null makes a second call do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
